package com.vr9.cv62.tvl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, run by Robolectric as Android would (App, then the launcher MainActivity):
 * prints what the first screen shows. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("First screen: " + TestUtil.texts(activity.fragments[0].requireView()));
        StringBuilder tabs = new StringBuilder();
        for (TextView tab : activity.tabs) tabs.append(" [").append(tab.getText()).append(']');
        System.out.println("Tabs:" + tabs);
    }
}
