package app.renmevan.views;

/**
 * FolderAdapter's link back to its popup.
 */
public class SelectDialogHolder implements PickerTag {
    public final FolderPopupWindow popup;

    public SelectDialogHolder(FolderPopupWindow popup) {
        this.popup = popup;
    }
}
