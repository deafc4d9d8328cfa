package app.renmevan.views;

import android.view.View;

import com.raldator.renmevan.bean.UserRecordInfo;
import com.raldator.renmevan.ui.AddEventSuccessActivity;

import n.a.a.c_2;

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
        if (deleteDialogCallback.activity.record != null) {
            deleteDialogCallback.activity.record.delete();
            // Removes every UserRecordInfo with the same photo path, not just this record.
            LitePal.deleteAll(UserRecordInfo.class, "photoPath = ?", deleteDialogCallback.activity.record.getPhotoPath());
            c_2.d().b(new EventMessage(11,null));
        }
        // Finishes the activity even when there was no record.
        deleteDialogCallback.activity.finish();
        anyLayer.dismiss();
    }
}
