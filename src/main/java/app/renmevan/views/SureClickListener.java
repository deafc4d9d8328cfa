/*
 * Confirm-button handler for DateTimePickerDialog: it dismisses the dialog, then passes the
 * picker's selected date to the options listener if one is set.
 */
package app.renmevan.views;

import android.view.View;

public class SureClickListener implements View.OnClickListener {

    public final DateTimePickerDialog dialog;

    public SureClickListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        DateSelectListener listener = dialog.options.listener;
        if (listener != null) {
            listener.onDateSelected(dialog.pickerView.getSelectDate());
        }
    }

}
