package app.renmevan.views;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * Options of the date wheel picker (DateWheelPicker).
 */
public class DateWheelOptions {
    /** Picker kind as the caller gives it (2: date and time). */
    public final int type;
    public Context context;
    public DateViewListener selectListener;
    /** Selected, first and last date. */
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /** Wheel text size, sp. */
    public int textSize;
    public int layoutRes;
    public CustomLayoutListener customListener;
    /** Year, month, day, hour, minute, second wheel shown. */
    public boolean[] shownWheels;
    /** Lunar wheels. */
    public boolean lunar;
    public int lineColor;
    /** Item height as a multiple of the text size. */
    public float lineSpacingMultiplier;
    /** Where the picker is attached; the activity's decor view when left null. */
    public ViewGroup decorView;

    public DateWheelOptions(int type) {
        this.type = type;
    }
}
