/*
 * Shows the settings screen by passing a token, the round launcher icon, a background color, a
 * text and the shared SettingsHandler instance to the SettingsView once the view is created.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import butterknife.BindView;

import com.raldator.settings.ui.SettingsView;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import lib.main.core.common.SettingsHandler;

@SuppressLint("NonConstantResourceId")
public class SettingFragment extends BaseFragment {
    @BindView(R.id.settingView)
    public SettingsView settingView;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void finishCreateView(Bundle state) {
        settingView.setup("YOUR_APP_TOKEN", R.mipmap.ic_launcher_round, R.color.color_f6f6f6_100,  "保活文案", SettingsHandler.INSTANCE);
    }
}
