/*
 * Static helpers for views, dates, files and installed packages that keep no state, except
 * isFastClick, whose last-tap time sits in a static field that every caller shares.
 */
package app.renmevan.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.raldator.zh.bafenyilib.config.BFYConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppUtils {
    public static int screenHeight;
    public static long lastClickTime;

    /**
     * True when the previous call was less than 500 ms ago.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call is never fast. It is updated even on a fast
        // call, so taps 400 ms apart all return true after the first, because each one is measured
        // from the tap before it.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Gives the status-bar spacer the status bar's height.
     */
    public static void adaptScreenView(Activity activity, View view) {
        // Looks up the platform's status bar height by resource name in the android package and
        // writes its pixel size into the view's existing layout params; requestLayout makes the
        // new height take effect.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        view.getLayoutParams().height = activity.getResources().getDimensionPixelSize(id);
        view.requestLayout();
    }

    public static void addClickEffect(View view) {
        view.setOnTouchListener(new ScaleTouchListener());
    }

    public static void setBoldFont(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Days from date2 to date1, both "yyyy-MM-dd": later dates give larger values.
     */
    public static long dateDiff(String date1, String date2) {
        return TimeUtils.getTimeSpan(date1, date2, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()), TimeConstants.DAY);
    }

    public static String formatDate(int year, int month, int day, String separator) {
        // Pads year to four digits and month and day to two: formatDate(7, 3, 9, "/") gives
        // "0007/03/09".
        return String.format(Locale.getDefault(), "%04d%s%02d%s%02d", year, separator, month, separator, day);
    }

    /**
     * The folder that holds the file at path.
     */
    public static File getFolder(String path) {
        // getParentFile returns null when the path has no parent part, as for a bare file name.
        return new File(path).getParentFile();
    }

    public static String getSaveDir() {
        // The app-specific external Pictures folder, reached through the library's application
        // context.
        return BFYConfig.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the named package isn't installed,
            // and the catch turns that into false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
