// Plain stand-in for the maker's lighting-tools module (not served by any registry): asks for the camera on opening.
package com.raldator.lightingtools.ui;

import android.content.Context;
import android.os.Bundle;

import lib.app.lightingtools.permission.LightingPermissionRequester;
import lib.main.core.common.ModuleStandInActivity;

public class LightingToolsActivity extends ModuleStandInActivity {
    public static LightingPermissionRequester requester;

    public LightingToolsActivity() {
        super("照明工具");
    }

    public static void startActivity(Context context, String token, LightingPermissionRequester permissionRequester) {
        requester = permissionRequester;
        start(context, LightingToolsActivity.class);
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        super.initBaseView(savedInstanceState);
        requester.requestLightingPermission(this, "camera", "相机权限:打开闪光灯照明", CAMERA, this::onPermissionGranted);
    }
}
