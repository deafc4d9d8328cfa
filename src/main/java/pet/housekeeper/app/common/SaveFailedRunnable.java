/*
 * UI-thread step after a failed image save: closes the shared IdProductionDialog, then shows the
 * retry toast on the given activity.
 */
package pet.housekeeper.app.common;

import com.raldator.renmevan.ui.AddEventSuccessActivity;

import app.renmevan.views.AppUtils;
import app.renmevan.views.IdProductionDialog;

public class SaveFailedRunnable implements Runnable {
    public final AddEventSuccessActivity activity;

    public SaveFailedRunnable(AddEventSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        IdProductionDialog.dismissDialog();
        AppUtils.showToast(activity, "图片保存失败，请重试");
    }
}
