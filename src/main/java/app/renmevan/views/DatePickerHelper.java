/*
 * Shows a modal year/month/day wheel dialog that never offers a year after today's and reports the
 * chosen date through DateSelectListener. showDateDialog seeds the static year, month and day from
 * its arguments or from today. Its bind step fills the wheels and hooks listeners that rewrite
 * those statics as the wheels turn. updateDays picks the day list for a month and clamps day,
 * reading the same statics, so year must be set before it runs. All state is static, so opening a
 * new dialog overwrites the values the last one left.
 */
package app.renmevan.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldator.renmevan.ui.R;
import com.raldator.renmevan.view.wighet.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class DatePickerHelper {
    /**
     * day, year and month hold the wheels' current choice, with month and day counting from 1; the
     * wheel listeners rewrite them and tv_save passes them out.
     */
    public static int day;
    /**
     * currentYear, currentMonth and currentDay hold today's date, taken each time the dialog
     * opens; they bound the year list, the current year's month list and the current month's day
     * list.
     */
    public static int currentMonth;
    public static int year;
    public static int month;
    public static int currentYear;
    public static int currentDay;

    /**
     * Day labels for months of 28, 29, 30 and 31 days; showDateDialog clears them and bind refills
     * them, so entries don't pile up across dialogs.
     */
    public static List<String> days28 = new ArrayList<>();
    public static List<String> days29 = new ArrayList<>();
    public static List<String> days30 = new ArrayList<>();
    public static List<String> days31 = new ArrayList<>();


    /**
     * 显示日期选择器
     *
     * @param titleStr           标题
     * @param currentSelectYear  当前日期(可以指定)
     * @param currentSelectMonth 当前日期(可以指定)
     * @param currentSelectDay   当前日期(可以指定)
     * @param listener           日期选择接口
     */
    public static void showDateDialog(Activity activity, String titleStr, int currentSelectYear, int currentSelectMonth, int currentSelectDay, DateSelectListener listener) {

        Calendar calendar = Calendar.getInstance();

        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1 to match the 1-based month wheel.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // A year of 0 means no preset date, so the dialog opens on today; otherwise the three
        // arguments are used as given, with month and day counting from 1.
        if (currentSelectYear == 0) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            year = currentSelectYear;
            month = currentSelectMonth;
            day = currentSelectDay;
        }
        if (!days28.isEmpty())
            days28.clear();
        if (!days29.isEmpty())
            days29.clear();
        if (!days30.isEmpty())
            days30.clear();
        if (!days31.isEmpty())
            days31.clear();

        // months holds all 12 months, monthList only months up to currentMonth, and dayList only
        // days up to currentDay; the last two are used when the current year or month is shown.
        List<String> years = new ArrayList<>();
        List<String> months = new ArrayList<>();
        List<String> monthList = new ArrayList<>();
        List<String> dayList = new ArrayList<>();

        // The layer can't be closed by touching outside it or by the back key, so only tv_save or
        // tv_cancel ends it.
        AnyLayer.with(activity).contentView(R.layout.dialog_birth_select_pet_housekeeper).
                backgroundColorInt(ContextCompat.getColor(activity, R.color.cl_90000)).
                cancelableOnTouchOutside(false).
                cancelableOnClickKeyBack(false).
                bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tv_cancel = anyLayer.getView(R.id.tv_cancel);
                        TextView tv_save = anyLayer.getView(R.id.tv_save);
                        AppUtils.addClickEffect(tv_cancel);
                        AppUtils.addClickEffect(tv_save);
                        TextView tvTitle = anyLayer.getView(R.id.tv_title);
                        // Only a non-empty titleStr replaces the layout's own title text.
                        if (!titleStr.equals("")) {
                            tvTitle.setText(titleStr);
                        }
                        // Years run from 1901 to this year, so a year's wheel index is year −
                        // 1901; for example, 1990 is index 89.
                        for (int i = 1901; i <= currentYear; i++) {
                            years.add(i + "");
                        }
                        for (int i = 1; i < 13; i++) {
                            months.add(i + "");
                        }
                        for (int i = 1; i < 32; i++) {
                            days31.add(i + "");
                        }
                        for (int i = 1; i < 31; i++) {
                            days30.add(i + "");
                        }
                        for (int i = 1; i < 30; i++) {
                            days29.add(i + "");
                        }

                        for (int i = 1; i < 29; i++) {
                            days28.add(i + "");
                        }
                        for (int i = 1; i <= currentMonth; i++) {
                            monthList.add(i + "");
                        }
                        for (int i = 1; i <= currentDay; i++) {
                            dayList.add(i + "");
                        }

                        WheelPicker yearPicker = anyLayer.getView(R.id.wheelpicker_year);
                        WheelPicker monthPicker = anyLayer.getView(R.id.wheelpicker_month);
                        WheelPicker dayPicker = anyLayer.getView(R.id.wheelpicker_day);

                        yearPicker.setData(years);
                        yearPicker.setSelectedItemPosition(year - 1901);
                        // In the current year only months up to today are offered, and in the
                        // current month only days up to today; any other month gets a full-length
                        // list from updateDays, which may also clamp day.
                        if (year == currentYear) {
                            monthPicker.setData(monthList);
                            if (month == currentMonth) {
                                dayPicker.setData(dayList);
                            } else {
                                updateDays(dayPicker, month);
                            }
                        } else {
                            monthPicker.setData(months);
                            updateDays(dayPicker, month);
                        }


                        // Positions are set after the data so they index the final lists; month −
                        // 1 and day − 1 turn 1-based values into indexes, so day 15 becomes 14.
                        monthPicker.setSelectedItemPosition(month - 1);
                        dayPicker.setSelectedItemPosition(day - 1);

                        // Turning the year recomputes the month and day limits. For example, with
                        // currentMonth 6 and month 9, picking the current year drops month to 6,
                        // and day is then capped at currentDay. Leaving the current year restores
                        // all 12 months and a full day list.
                        yearPicker.setOnItemSelectedListener((picker, data, position) -> {
                            // year is written before updateDays runs because its February check
                            // reads this static year.
                            year = position + 1901;
                            if (year == currentYear) {
                                monthPicker.setData(monthList);
                                if (currentMonth < month) {
                                    month = currentMonth;
                                }
                                if (month == currentMonth) {
                                    dayPicker.setData(dayList);
                                    if (day > currentDay) {
                                        day = currentDay;
                                    }
                                } else {
                                    updateDays(dayPicker, month);
                                }
                            } else {
                                monthPicker.setData(months);
                                updateDays(dayPicker, month);
                            }
                            // Day and month are reselected after clamping so the wheels show the
                            // corrected values.
                            dayPicker.setSelectedItemPosition(day - 1);
                            monthPicker.setSelectedItemPosition(month - 1);
                        });

                        // updateDays runs first to set the month's full list and clamp day to its
                        // length. In the current year and month, that list is then swapped for
                        // dayList, which stops at today.
                        monthPicker.setOnItemSelectedListener((picker, data, position) -> {
                            month = position + 1;
                            updateDays(dayPicker, month);
                            if (year == currentYear) {
                                if (month == currentMonth) {
                                    dayPicker.setData(dayList);
                                    if (day > currentDay) {
                                        day = currentDay;
                                    }
                                }
                            }
                            dayPicker.setSelectedItemPosition(day - 1);
                        });

                        dayPicker.setOnItemSelectedListener((picker, data, position) -> {
                            day = position + 1;
                        });
                    }
                }).
                onClick(R.id.tv_save, (layer, view) -> {
                    // Reports whatever the statics hold at the moment of the click, with month and
                    // day counting from 1, then closes the dialog.
                    listener.onDateSelected(year, month, day);
                    layer.dismiss();
                }).
                onClick(R.id.tv_cancel, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        anyLayer.dismiss();
                    }
                }).show();

    }

    /**
     * 天数更新
     */
    public static void updateDays(WheelPicker dayPicker, int newMonth) {
        // The seven 31-day months take days31 and leave day unchanged.
        if (newMonth == 1 || newMonth == 3 || newMonth == 5 || newMonth == 7 || newMonth == 8 || newMonth == 10 || newMonth == 12) {
            dayPicker.setData(days31);
        } else if (newMonth == 2) {
            // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400, so 2000 and
            // 2024 are leap years and 1900 is not. day is clamped to the month's length before the
            // list is swapped, so 31 becomes 29 or 28.
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                if (day > 29) {
                    day = 29;
                }
                dayPicker.setData(days29);
            } else {
                if (day > 28) {
                    day = 28;
                }
                dayPicker.setData(days28);
            }
        } else {
            // April, June, September and November, where day 31 drops to 30.
            if (day > 30) {
                day = 30;
            }
            dayPicker.setData(days30);
        }
    }

    /**
     * 日期选择接口
     */
    public interface DateSelectListener {
        /**
         * Receives the chosen date, with month and day counting from 1.
         */
        void onDateSelected(int year, int month, int day);
    }
}
