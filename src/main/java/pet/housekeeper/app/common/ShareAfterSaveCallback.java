package pet.housekeeper.app.common;

import com.raldator.renmevan.ui.AddEventSuccessActivity;

import app.renmevan.views.IdProductionDialog;

/**
 * Once the image is saved: closes the progress dialog and shares it (mode 0 friend, 1 timeline).
 */
public class ShareAfterSaveCallback implements Runnable {
    public final AddEventSuccessActivity activity;
    public final int mode;

    public ShareAfterSaveCallback(AddEventSuccessActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        IdProductionDialog.dismissDialog();
        activity.shareImage(mode);
    }
}
