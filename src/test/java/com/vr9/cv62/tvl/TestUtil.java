package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import app.renmevan.views.AppUtils;

import com.raldator.renmevan.ui.RenmeVanActivity;

/** What the tests share: a user's tap, and the screen that a tap opened. */
public class TestUtil {

    /** The default EventBus outlives a test's activities: every test starts with a new one. */
    public static void newEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Android destroys a screen that the user left: true when it has left the EventBus too. */
    public static boolean leavesBusOnDestroy(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        return !EventBus.getDefault().isRegistered(screen);
    }

    /** A tap well after the last one (not a fast click), then the main looper runs. */
    public static void click(View view) {
        AppUtils.lastClickTime = 0;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the activity that `from` started last, which must be of class `screen`. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The app's start, then the home tab's first button: the pet home as a user reaches it. */
    public static RenmeVanActivity openPetHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.iv_bottom_one));
        return next(main, RenmeVanActivity.class);
    }

    /** The texts of the shown TextViews under view, in layout order, joined by " | ". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (!view.isShown()) return "";
        if (view instanceof TextView && ((TextView) view).length() > 0) out.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
