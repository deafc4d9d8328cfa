// Stand-in for the maker's common utilities (not served by any registry): lunar date names and toasts.
package lib.main.core.common.util;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.widget.Toast;

import java.util.GregorianCalendar;

public class AppUtil {

    /**
     * The lunar day name of a Gregorian date (month 1-12), 初一 to 三十; on the first day of a
     * lunar month its month name instead (正月 to 腊月, 闰 before a leap month).
     */
    public static String getLunarDate(int year, int month, int day) {
        ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
                    + "正二三四五六七八九十冬腊".charAt(lunar.get(ChineseCalendar.MONTH)) + "月";
        }
        if (lunarDay % 10 == 0) return new String[]{"初十", "二十", "三十"}[lunarDay / 10 - 1];
        return "初十廿".charAt(lunarDay / 10) + "" + "一二三四五六七八九".charAt(lunarDay % 10 - 1);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
