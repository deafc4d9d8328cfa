// Stand-in for the maker's SDK config (not served by any registry): the Application, through utilcode's Utils.
package com.raldator.zh.bafenyilib.config;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class BFYConfig {
    public static Application getApp() {
        return Utils.getApp();
    }
}
