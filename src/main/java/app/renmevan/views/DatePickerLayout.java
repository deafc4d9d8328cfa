/*
 * Fills three date wheels from the options, keeps them consistent as the user scrolls, and turns
 * the picked items back into a Date. In solar mode, updateSolar derives the month and day lists
 * and their offsets monthStart and dayStart from the picked year. In lunar mode, the month list
 * holds the year's lunar months and updateLunarDays sizes the day list. The wheel listeners rerun
 * these updates, and getDate reads the current items back through the same offsets or through
 * lunarMonth.
 */
package app.renmevan.views;

import android.icu.util.ChineseCalendar;
import android.view.View;

import com.raldator.renmevan.ui.R;
import com.raldator.renmevan.wheelview.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The year, month and day wheels of DateWheelPicker's layout. Solar wheels (item = start + index)
 * keep to startDate..endDate; lunar ones (options.lunar) list CalendarUtils months, leap month
 * included, and days.
 */
public class DatePickerLayout {

    public final DateWheelOptions options;
    public final WheelView yearWheel;
    public final WheelView monthWheel;
    public final WheelView dayWheel;
    public int startYear;
    public int monthStart;
    public int dayStart;
    public PickerCallbackHandler callback;

    public DatePickerLayout(View view, DateWheelOptions options) {
        this.options = options;
        yearWheel = view.findViewById(R.id.wheel_year);
        monthWheel = view.findViewById(R.id.wheel_month);
        dayWheel = view.findViewById(R.id.wheel_day);
        WheelView[] wheels = {yearWheel, monthWheel, dayWheel};
        float density = view.getResources().getDisplayMetrics().density;
        for (int k = 0; k < 3; k++) {
            wheels[k].textSize = options.textSize;
            wheels[k].lineColor = options.lineColor;
            // Item height in pixels: textSize 18 with multiplier 1.6 at density 2 gives 57.6, cut
            // to 57.
            wheels[k].itemHeight = (int) (options.textSize * options.lineSpacingMultiplier * density);
            wheels[k].setVisibility(options.shownWheels[k] ? View.VISIBLE : View.GONE);
        }
        startYear = options.startDate.get(Calendar.YEAR);
        yearWheel.setAdapter(new WheelAdapter<>(numbers(startYear, options.endDate.get(Calendar.YEAR), "年")));
        if (options.lunar) {
            ChineseCalendar lunar = new ChineseCalendar(options.date.getTime());
            // Subtracts the offset that CalendarUtils.lunar adds, so year takes the form the month
            // helpers expect.
            int year = lunar.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
            int month = lunar.get(ChineseCalendar.MONTH) + 1;
            int leap = CalendarUtils.getLeapMonth(year);
            yearWheel.setCurrentItem(year - startYear);
            monthWheel.setAdapter(new WheelAdapter<>(CalendarUtils.getMonthList(year)));
            // With leap month 4 the list runs 正月..四月 at indexes 0..3, the leap copy at 4 and the
            // fifth month at 5, so the leap month and every later month move one item down.
            boolean afterLeap = leap != 0 && (month > leap || lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1);
            monthWheel.setCurrentItem(month - 1 + (afterLeap ? 1 : 0));
            // The day list must exist before the next line sets its current item.
            updateLunarDays();
            dayWheel.setCurrentItem(lunar.get(ChineseCalendar.DAY_OF_MONTH) - 1);
            yearWheel.valueListener = new MonthChangeListener(this);
            monthWheel.valueListener = value -> updateLunarDays();
        } else {
            yearWheel.setCurrentItem(options.date.get(Calendar.YEAR) - startYear);
            updateSolar(options.date.get(Calendar.MONTH) + 1, options.date.get(Calendar.DAY_OF_MONTH));
            // The month and day are worked out from the old monthStart and dayStart before
            // updateSolar resets them, so the same calendar month and day carry over and are then
            // clamped to the new range.
            yearWheel.valueListener = value -> updateSolar(monthStart + monthWheel.getCurrentItem(), dayStart + dayWheel.getCurrentItem());
            monthWheel.valueListener = yearWheel.valueListener;
        }
    }

    /**
     * The list is empty when from is after to; numbers(1, 3, unit) gives three items, each a
     * number followed by unit.
     */
    public static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i + unit);
        }
        return list;
    }

    /**
     * Lists the months and days the picked year and month allow and keeps month and day in them.
     */
    public void updateSolar(int month, int day) {
        int year = startYear + yearWheel.getCurrentItem();
        Calendar startDate = options.startDate;
        Calendar endDate = options.endDate;
        // Example: with the start date on month 3, day 15 of year S and a later end year, picking
        // year S and month 1 clamps month to 3, lists months 3..12 and days 15..31.
        monthStart = year == startDate.get(Calendar.YEAR) ? startDate.get(Calendar.MONTH) + 1 : 1;
        int monthEnd = year == endDate.get(Calendar.YEAR) ? endDate.get(Calendar.MONTH) + 1 : 12;
        month = Math.max(monthStart, Math.min(month, monthEnd));
        monthWheel.setAdapter(new WheelAdapter<>(numbers(monthStart, monthEnd, "月")));
        monthWheel.setCurrentItem(month - monthStart);
        Calendar cal = Calendar.getInstance();
        // clear drops the current time and other fields, so getActualMaximum sees only this year
        // and month.
        cal.clear();
        cal.set(year, month - 1, 1);
        boolean first = year == startDate.get(Calendar.YEAR) && month == startDate.get(Calendar.MONTH) + 1;
        boolean last = year == endDate.get(Calendar.YEAR) && month == endDate.get(Calendar.MONTH) + 1;
        dayStart = first ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int dayEnd = last ? endDate.get(Calendar.DAY_OF_MONTH) : cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setAdapter(new WheelAdapter<>(numbers(dayStart, dayEnd, "日")));
        dayWheel.setCurrentItem(Math.max(dayStart, Math.min(day, dayEnd)) - dayStart);
    }

    /**
     * {month, leap} of the month wheel's item in the year given.
     */
    public int[] lunarMonth(int year) {
        int leap = CalendarUtils.getLeapMonth(year);
        int index = monthWheel.getCurrentItem();
        if (leap != 0 && index >= leap) {
            // This reverses the constructor's mapping: with leap month 4, index 4 gives {4, 1} and
            // index 5 gives {5, 0}, while index 3 falls through to the last line as {4, 0}.
            return new int[]{index == leap ? leap : index, index == leap ? 1 : 0};
        }
        return new int[]{index + 1, 0};
    }

    public void updateLunarDays() {
        int year = startYear + yearWheel.getCurrentItem();
        int[] month = lunarMonth(year);
        int days = month[1] == 1 ? CalendarUtils.getLeapMonthDays(year) : CalendarUtils.getDaysInMonth(year, month[0]);
        dayWheel.setAdapter(new WheelAdapter<>(CalendarUtils.createDayList(days)));
    }

    /**
     * The picked day at the time of day of DateWheelOptions.date.
     */
    public Date getDate() {
        int year = startYear + yearWheel.getCurrentItem();
        // The clone keeps options.date's time of day and leaves options.date itself unchanged.
        Calendar cal = (Calendar) options.date.clone();
        if (options.lunar) {
            int[] month = lunarMonth(year);
            Calendar solar = Calendar.getInstance();
            // The lunar fields go through ChineseCalendar to an instant, and that instant's
            // Gregorian year, month and day are copied into cal.
            solar.setTime(CalendarUtils.lunar(year, month[0], month[1], dayWheel.getCurrentItem() + 1).getTime());
            cal.set(solar.get(Calendar.YEAR), solar.get(Calendar.MONTH), solar.get(Calendar.DAY_OF_MONTH));
        } else {
            // Calendar months are 0-based, hence the minus one; the actual month and day are the
            // wheel indexes plus monthStart and dayStart.
            cal.set(year, monthStart + monthWheel.getCurrentItem() - 1, dayStart + dayWheel.getCurrentItem());
        }
        return cal.getTime();
    }
}
