package app.renmevan.views;

import android.view.View;

import com.raldator.renmevan.bean.UserRecordInfo;
import com.raldator.renmevan.ui.AddEventSuccessActivity;

import org.greenrobot.eventbus.EventBus;

import org.litepal.LitePal;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Confirm action of the delete dialog. It removes the record and its photo rows, then closes the
 * screen.
 */
public final class DeleteClickListener implements LayerManager.OnLayerClickListener {

    public final IdProductionDialog.DialogCallback owner;

    public DeleteClickListener(IdProductionDialog.DialogCallback dialogCallback2) {
        this.owner = dialogCallback2;
    }

    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        // owner must be an AddEventSuccessActivity.DeleteDialogCallback, or this throws
        // ClassCastException.
        AddEventSuccessActivity.DeleteDialogCallback deleteDialogCallback = (AddEventSuccessActivity.DeleteDialogCallback) this.owner;
        if (deleteDialogCallback.activity.userInfo != null) {
            deleteDialogCallback.activity.userInfo.delete();
            // Removes every UserRecordInfo with the same photo path, not just this record.
            LitePal.deleteAll(UserRecordInfo.class, "photoPath = ?", deleteDialogCallback.activity.userInfo.getPhotoPath());
            EventBus.getDefault().post(new EventMessage(11,null));
        }
        // Finishes the activity even when there was no record.
        deleteDialogCallback.activity.finish();
        anyLayer.dismiss();
    }
}
