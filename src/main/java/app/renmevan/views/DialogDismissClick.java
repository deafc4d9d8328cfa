/*
 * Click listener that closes its DateTimePickerDialog on any click.
 */
package app.renmevan.views;

import android.view.View;

public class DialogDismissClick implements View.OnClickListener {

    public final DateTimePickerDialog dialog;

    public DialogDismissClick(DateTimePickerDialog dateTimePickerDialog) {
        this.dialog = dateTimePickerDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

}
