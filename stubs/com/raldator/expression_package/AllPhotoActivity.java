// Plain stand-in for the maker's expression-package module (not served by any registry): asks for storage on opening.
package com.raldator.expression_package;

import android.app.Activity;
import android.os.Bundle;

import lib.app.expression.permission.ExpressionPermissionRequester;
import lib.main.core.common.ModuleStandInActivity;

public class AllPhotoActivity extends ModuleStandInActivity {
    public static ExpressionPermissionRequester requester;

    public AllPhotoActivity() {
        super("表情包");
    }

    public static void startActivity(Activity activity, String token, ExpressionPermissionRequester permissionRequester) {
        requester = permissionRequester;
        start(activity, AllPhotoActivity.class);
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        super.initBaseView(savedInstanceState);
        requester.requestExpressionPermission(this, "storage", "存储权限:读取相册图片并保存制作的表情包", STORAGE, this::onPermissionGranted);
    }
}
