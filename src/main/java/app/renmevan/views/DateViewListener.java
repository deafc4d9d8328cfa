package app.renmevan.views;

import android.view.View;

import java.util.Date;

/**
 * One abstract method, so a lambda can implement it.
 */
public interface DateViewListener {

    /**
     * DateView selected
     *
     * @param date     Selected date
     * @param dateView DateView
     */
    void onDateViewSelected(Date date, View dateView);
}
