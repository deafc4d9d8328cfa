/*
 * Reacts to a year wheel change, where newValue is an offset from pickers.startYear. It rebuilds
 * the month wheel for that year and the day wheel for the current month. It then keeps the day
 * index inside the new month and notifies pickers.callback if one is set.
 */
package app.renmevan.views;

public class MonthChangeListener implements ValueChangeListener {

    public final DatePickerLayout pickers;

    public MonthChangeListener(DatePickerLayout pickers) {
        this.pickers = pickers;
    }

    @Override
    public void onValueChanged(int newValue) {
        int year = newValue + pickers.startYear;
        pickers.monthWheel.setAdapter(new WheelAdapter<>(CalendarUtils.getMonthList(year)));
        // When the year has a leap month, its month list gains a slot, so an index at or past that
        // slot moves up one: with getLeapMonth 4, index 4 becomes 5.
        if (CalendarUtils.getLeapMonth(year) != 0 && pickers.monthWheel.getCurrentItem() > CalendarUtils.getLeapMonth(year) - 1) {
            pickers.monthWheel.setCurrentItem(pickers.monthWheel.getCurrentItem() + 1);
        } else {
            pickers.monthWheel.setCurrentItem(pickers.monthWheel.getCurrentItem());
        }
        // Read before the day adapter is replaced so the old day can be clamped to the new month.
        int currentDay = pickers.dayWheel.getCurrentItem();
        int maxDay;
        // Index leap is the leap month and uses its length. Other indices past the slot pass the
        // index as the month, and the rest pass index + 1.
        if (CalendarUtils.getLeapMonth(year) != 0 && pickers.monthWheel.getCurrentItem() > CalendarUtils.getLeapMonth(year) - 1) {
            if (pickers.monthWheel.getCurrentItem() == CalendarUtils.getLeapMonth(year)) {
                pickers.dayWheel.setAdapter(new WheelAdapter<>(CalendarUtils.createDayList(CalendarUtils.getLeapMonthDays(year))));
                maxDay = CalendarUtils.getLeapMonthDays(year);
            } else {
                pickers.dayWheel.setAdapter(new WheelAdapter<>(CalendarUtils.createDayList(CalendarUtils.getDaysInMonth(year, pickers.monthWheel.getCurrentItem()))));
                maxDay = CalendarUtils.getDaysInMonth(year, pickers.monthWheel.getCurrentItem());
            }
        } else {
            pickers.dayWheel.setAdapter(new WheelAdapter<>(CalendarUtils.createDayList(CalendarUtils.getDaysInMonth(year, pickers.monthWheel.getCurrentItem() + 1))));
            maxDay = CalendarUtils.getDaysInMonth(year, pickers.monthWheel.getCurrentItem() + 1);
        }
        // Clamp to the last day: an index of 30 in a 29-day month becomes 28.
        if (currentDay > maxDay - 1) {
            pickers.dayWheel.setCurrentItem(maxDay - 1);
        }
        if (pickers.callback != null) {
            pickers.callback.notifyChanged();
        }
    }


}
