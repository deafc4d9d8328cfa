/*
 * Confirms a delete from AddEventSuccessActivity's dialog. When the activity holds a record, the
 * record is deleted along with every UserRecordInfo row that shares its photoPath, and an
 * EventMessage with code 11 is posted on the default EventBus. The activity finishes and the layer
 * closes either way.
 */
package app.renmevan.views;

import android.view.View;

import com.raldator.renmevan.bean.UserRecordInfo;
import com.raldator.renmevan.ui.AddEventSuccessActivity;

import org.greenrobot.eventbus.EventBus;

import org.litepal.LitePal;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public final class DeleteClickListener implements LayerManager.OnLayerClickListener {

    public final AddEventSuccessActivity.DeleteDialogCallback owner;

    public DeleteClickListener(AddEventSuccessActivity.DeleteDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(AnyLayer anyLayer, View view) {
        if (owner.activity.userInfo != null) {
            owner.activity.userInfo.delete();
            LitePal.deleteAll(UserRecordInfo.class, "photoPath = ?", owner.activity.userInfo.getPhotoPath());
            EventBus.getDefault().post(new EventMessage(11,null));
        }
        owner.activity.finish();
        anyLayer.dismiss();
    }
}
