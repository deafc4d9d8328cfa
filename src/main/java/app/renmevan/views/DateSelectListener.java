package app.renmevan.views;

import java.util.Date;

/**
 * One abstract method, so it can be given as a lambda.
 */
public interface DateSelectListener {

    /**
     * Date selected
     *
     * @param date Selected date
     */
    void onDateSelected(Date date);
}
