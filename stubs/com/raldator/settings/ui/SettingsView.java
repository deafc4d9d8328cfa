// Plain stand-in for the maker's settings screen (not served by any registry): icon, text, app name and version.
package com.raldator.settings.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import lib.main.core.common.SettingsHandler;

public class SettingsView extends LinearLayout {

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setup(String token, int iconRes, int bgColorRes, String text, SettingsHandler handler) {
        Context context = getContext();
        setBackgroundColor(ContextCompat.getColor(context, bgColorRes));
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        addView(icon);
        addText(text);
        PackageManager pm = context.getPackageManager();
        try {
            addText(context.getApplicationInfo().loadLabel(pm) + " " + pm.getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    void addText(CharSequence text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        addView(textView);
    }
}
