/*
 * Builds a row of wheels for the requested date fields and keeps the chosen date in selectedDate,
 * which is also handed to each wheel's adapter. setState seeds that date from the initial date,
 * then adds one wheel per field value 4, 8 or 16, in the order given. When a wheel stops,
 * onWheelStop writes the settled number into the matching part of the date and passes the rebuilt
 * Date to the listener.
 */
package com.raldator.renmevan.pickdatetime;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.raldator.renmevan.pickdatetime.view.WheelView;

import java.util.Calendar;
import java.util.Date;

import app.renmevan.views.DateState;
import app.renmevan.views.DayWheelAdapter;
import app.renmevan.views.DialogCallback;
import app.renmevan.views.HourWheelAdapter;
import app.renmevan.views.MinuteWheelAdapter;
import app.renmevan.views.SelectedDate;
import app.renmevan.views.WheelAdapterBase;
import app.renmevan.views.WheelScrollListener;

/**
 * Cyclic day (field 4), hour (8) and minute (16) wheels side by side; other fields get none.
 */
public class DateTimePickerView extends LinearLayout implements WheelScrollListener {

    public DialogCallback listener;
    /**
     * Passed to every adapter created in setState; its month is stored 1-based.
     */
    public SelectedDate selectedDate = new SelectedDate();

    public DateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangeListener(DialogCallback listener) {
        this.listener = listener;
    }

    public void setState(DateState state) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(state.initialDate);
        selectedDate.year = cal.get(Calendar.YEAR);
        // Calendar months are 0-based; getSelectDate subtracts the 1 again.
        selectedDate.month = cal.get(Calendar.MONTH) + 1;
        selectedDate.day = cal.get(Calendar.DAY_OF_MONTH);
        selectedDate.hour = cal.get(Calendar.HOUR_OF_DAY);
        selectedDate.minute = cal.get(Calendar.MINUTE);
        // Drops the wheels from any earlier call, so setState can be called again.
        removeAllViews();
        for (int field : state.fields) {
            WheelAdapterBase adapter = field == 4 ? new DayWheelAdapter(state, selectedDate)
                    : field == 8 ? new HourWheelAdapter(state, selectedDate)
                    : field == 16 ? new MinuteWheelAdapter(state, selectedDate) : null;
            if (adapter == null) {
                continue;
            }
            WheelView wheel = new WheelView(getContext(), null);
            wheel.cyclic = true;
            wheel.setAdapter(adapter);
            wheel.setCurrentItem(adapter.getSelectedIndex());
            wheel.scrollingListeners.add(this);
            // A zero width with weight 1 shares the row equally among the wheels.
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public Date getSelectDate() {
        Calendar cal = Calendar.getInstance();
        // clear zeroes seconds and milliseconds, so only the five stored fields make up the Date.
        cal.clear();
        cal.set(selectedDate.year, selectedDate.month - 1, selectedDate.day, selectedDate.hour, selectedDate.minute);
        return cal.getTime();
    }

    @Override
    public void onWheelStart(WheelView wheel) {
        // The date changes only where a wheel settles.
    }

    @Override
    public void onWheelStop(WheelView wheel) {
        // The adapter's type chooses the field, and any adapter that is neither hour nor minute
        // counts as the day.
        WheelAdapterBase adapter = (WheelAdapterBase) wheel.getViewAdapter();
        // Converts the settled index to the value the adapter lists at that position.
        int value = adapter.numbers.get(wheel.currentItem);
        if (adapter instanceof HourWheelAdapter) {
            selectedDate.hour = value;
        } else if (adapter instanceof MinuteWheelAdapter) {
            selectedDate.minute = value;
        } else {
            selectedDate.day = value;
        }
        // listener stays null until setOnChangeListener is called.
        listener.onDateChanged(getSelectDate());
    }
}
