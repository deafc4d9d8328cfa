/*
 * Hosts four tab fragments in one container and switches between them by hiding all but the
 * selected one. initBaseView adds each fragment under a tag from "tab0" to "tab3", or adopts the
 * instance the FragmentManager already restored under that tag. It commits synchronously and then
 * shows the first tab. showTab relies on fragments and tabs sharing the same index.
 */
package com.vr9.cv62.tvl;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.copy.tab3fragment.FragmentC9;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.SettingFragment;
import com.vr9.cv62.tvl.fragment.TabThreeFragment;

/**
 * The launcher: four tabs (home, content, C9, settings), each a fragment shown under its tab;
 * after a recreate the pages that the FragmentManager restores (by their tags) are the tabs' pages.
 */
public class MainActivity extends BFYBaseActivity {
    /**
     * After a recreate these fresh instances are replaced by the restored ones, so pages should be
     * reached through this array only after initBaseView.
     */
    public Fragment[] fragments = {new HomeFragment(), new TabThreeFragment(), new FragmentC9(), new SettingFragment()};
    public TextView[] tabs;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setBarForBlack();
        tabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_content), findViewById(R.id.tv_tab_c9), findViewById(R.id.tv_tab_setting)};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Looking up by tag avoids adding a second copy of a page that survived a recreate.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored == null) {
                transaction.add(R.id.fl_content, fragments[i], "tab" + i);
            } else {
                fragments[i] = restored;
            }
            // Copied to an effectively final local so the lambda can capture it.
            int index = i;
            tabs[i].setOnClickListener(v -> showTab(index));
        }
        // commitNow completes the adds before showTab's own transaction refers to these fragments.
        transaction.commitNow();
        // After a recreate the first tab is shown again, whatever tab was selected before.
        showTab(0);
    }

    public final void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            tabs[i].setTextColor(i == index ? Color.parseColor("#D35400") : Color.DKGRAY);
        }
        transaction.commitNow();
    }

    @Override
    public void initAnylayerShow() {

    }
}
