package app.renmevan.views;

import android.icu.util.ChineseCalendar;

import java.util.ArrayList;
import java.util.List;

/**
 * Lunar months and days through ChineseCalendar. A year is the lunar year that begins in that
 * Gregorian year; months are 1-based.
 */
public class CalendarUtils {

    public static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    public static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * Leap month (leap 1) yields the 29/30 days after the month of the same number.
     */
    public static ChineseCalendar lunar(int year, int month, int leap, int day) {
        ChineseCalendar cal = new ChineseCalendar();
        cal.set(ChineseCalendar.EXTENDED_YEAR, year + 2637);
        cal.set(ChineseCalendar.MONTH, month - 1);
        cal.set(ChineseCalendar.IS_LEAP_MONTH, leap);
        cal.set(ChineseCalendar.DAY_OF_MONTH, day);
        return cal;
    }

    /**
     * Twelve months, with the leap month ("闰" name) right after the month it repeats.
     */
    public static List<String> getMonthList(int year) {
        List<String> list = new ArrayList<>();
        int leap = getLeapMonth(year);
        for (int i = 1; i <= 12; i++) {
            list.add(MONTHS[i - 1]);
            if (i == leap) {
                list.add("闰" + MONTHS[i - 1]);
            }
        }
        return list;
    }

    public static int getLeapMonth(int year) {
        for (int i = 1; i <= 12; i++) {
            if (lunar(year, i, 1, 1).get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 初一 .. 三十
     */
    public static List<String> createDayList(int days) {
        List<String> list = new ArrayList<>();
        for (int d = 1; d <= days; d++) {
            list.add(d == 10 ? "初十" : d == 20 ? "二十" : d == 30 ? "三十"
                    : new String[]{"初", "十", "廿"}[(d - 1) / 10] + DIGITS[(d - 1) % 10]);
        }
        return list;
    }

    public static int getLeapMonthDays(int year) {
        int leap = getLeapMonth(year);
        return leap == 0 ? 0 : lunar(year, leap, 1, 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }

    public static int getDaysInMonth(int year, int month) {
        return lunar(year, month, 0, 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }
}
