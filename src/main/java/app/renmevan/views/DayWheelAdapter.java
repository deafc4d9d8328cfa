/*
 * Supplies the day wheel: it rebuilds the numbers 1..n for the selected year and month and keeps
 * the selected day within n.
 */
package app.renmevan.views;

import androidx.annotation.NonNull;

import java.util.Calendar;

public class DayWheelAdapter extends WheelAdapterBase {

    public DayWheelAdapter(@NonNull DateState state,
                           @NonNull SelectedDate selectedDate) {
        super(state, selectedDate);
    }

    @Override
    public void setupItems() {
        Calendar cal = Calendar.getInstance();
        // Calendar months count from 0, hence month − 1; setting day 1 explicitly keeps a leftover
        // day of month from rolling the date into the next month.
        cal.set(selectedDate.year, selectedDate.month - 1, 1);

        // day in month
        int day = selectedDate.day;
        int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For example, day 31 in a 30-day April becomes 30.
        selectedDate.day = Math.min(day, daysInMonth);
        setItems(createNumbers(daysInMonth));
    }

    @Override
    public String getUnit() {
        return "日";
    }

    @Override
    public int getSelectedIndex() {
        // indexOf finds the position of the day's value and returns −1 if that value is not in
        // numbers.
        return numbers.indexOf(selectedDate.day);
    }

}
