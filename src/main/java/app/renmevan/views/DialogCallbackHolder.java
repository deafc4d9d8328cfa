package app.renmevan.views;

import java.util.Date;

/**
 * Shows the wheels' date on the dialog as they turn.
 */
public class DialogCallbackHolder implements DialogCallback {

    public final DateTimePickerDialog dialog;

    public DialogCallbackHolder(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateChanged(Date date) {
        dialog.updateDateText(date);
    }

}
