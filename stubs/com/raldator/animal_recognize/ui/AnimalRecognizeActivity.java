// Plain stand-in for the maker's animal-recognition module (not served by any registry): asks for the camera on opening.
package com.raldator.animal_recognize.ui;

import android.content.Context;
import android.os.Bundle;

import lib.app.animalrecognize.permission.RecognizePermissionRequester;
import lib.main.core.common.ModuleStandInActivity;

public class AnimalRecognizeActivity extends ModuleStandInActivity {
    public static RecognizePermissionRequester requester;

    public AnimalRecognizeActivity() {
        super("动物识别");
    }

    public static void startActivity(Context context, String token, RecognizePermissionRequester permissionRequester) {
        requester = permissionRequester;
        start(context, AnimalRecognizeActivity.class);
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        super.initBaseView(savedInstanceState);
        requester.requestRecognizePermission(this, "camera", "相机权限:拍摄动物照片进行识别", CAMERA, this::onPermissionGranted);
    }
}
