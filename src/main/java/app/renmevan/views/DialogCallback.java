/*
 * Receives the new Date when a picker reports that its date changed.
 */
package app.renmevan.views;

import java.util.Date;

public interface DialogCallback {
    void onDateChanged(Date date);
}
