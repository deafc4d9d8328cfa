// Plain stand-in for the maker's animal-cutting module (not served by any registry): asks for storage on opening.
package com.raldator.animalcutting.ui;

import android.content.Context;
import android.os.Bundle;

import lib.app.animalcutting.permission.CuttingPermissionRequester;
import lib.main.core.common.ModuleStandInActivity;

public class AnimalCuttingActivity extends ModuleStandInActivity {
    public static CuttingPermissionRequester requester;

    public AnimalCuttingActivity() {
        super("动物切割");
    }

    public static void startActivity(Context context, String token, CuttingPermissionRequester permissionRequester) {
        requester = permissionRequester;
        start(context, AnimalCuttingActivity.class);
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        super.initBaseView(savedInstanceState);
        requester.requestCuttingPermission(this, "storage", "存储权限:读取相册图片并保存切割后的图片", STORAGE, this::onPermissionGranted);
    }
}
