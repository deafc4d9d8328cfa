package app.renmevan.views;

import java.util.Date;

/**
 * What DateTimePickerView shows: the fields (1 year, 2 month, 4 day, 8 hour, 16 minute) and dates.
 */
public class DateState {
    public int[] fields;
    public Date initialDate;
    public Date minDate;
    public Date maxDate;
}
