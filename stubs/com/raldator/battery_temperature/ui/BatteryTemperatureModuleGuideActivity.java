// Plain stand-in for the maker's battery-temperature module (not served by any registry): a screen with its name.
package com.raldator.battery_temperature.ui;

import android.app.Activity;

import lib.main.core.common.ModuleStandInActivity;

public class BatteryTemperatureModuleGuideActivity extends ModuleStandInActivity {

    public BatteryTemperatureModuleGuideActivity() {
        super("电池温度");
    }

    public static void startActivity(Activity activity, String token) {
        start(activity, BatteryTemperatureModuleGuideActivity.class);
    }
}
