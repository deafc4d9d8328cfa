// Plain stand-in screen shared by the maker's feature modules (not served by any registry): the module's name, then its permission.
package lib.main.core.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public abstract class ModuleStandInActivity extends BFYBaseActivity {
    public static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    public final String name;
    public TextView textView;

    public ModuleStandInActivity(String name) {
        this.name = name;
    }

    /** Opens a module screen; FLAG_ACTIVITY_NEW_TASK only when the context is not an Activity. */
    public static void start(Context context, Class<? extends ModuleStandInActivity> screen) {
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        textView = findViewById(android.R.id.text1);
        textView.setText(name);
    }

    @Override
    public void initAnylayerShow() {
    }

    /** The listener of the module's permission request. */
    public void onPermissionGranted() {
        textView.setText(name + " 已获得权限");
    }
}
