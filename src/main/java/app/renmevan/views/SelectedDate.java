package app.renmevan.views;

/**
 * The date the wheels stand on. month is 1-based.
 */
public class SelectedDate {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
}
