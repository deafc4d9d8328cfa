package app.renmevan.views;

/**
 * Only keeps the dialog it was created for and adds no members.
 */
public class DialogCallbackHolder implements DialogCallback {

    public final DateTimePickerDialog dialog;

    public DialogCallbackHolder(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

}
