package app.renmevan.views;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * Options of the date wheel picker (e3).
 */
public class v1 {
    /** Picker kind as the caller gives it (2: date and time). */
    public final int type;
    public Context B;
    public DateViewListener a;
    /** Selected, first and last date. */
    public Calendar f;
    public Calendar g;
    public Calendar h;
    /** Wheel text size, sp. */
    public int M;
    public int y;
    public y1 d;
    /** Year, month, day, hour, minute, second wheel shown. */
    public boolean[] e;
    /** Lunar wheels. */
    public boolean T;
    public int O;
    /** Item height as a multiple of the text size. */
    public float Q;
    /** Where the picker is attached; the activity's decor view when left null. */
    public ViewGroup z;

    public v1(int type) {
        this.type = type;
    }
}
