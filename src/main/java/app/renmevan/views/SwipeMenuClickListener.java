/*
 * Swipe-menu handler for the centre list: closes the open menu, deletes the record at the adapter
 * position in activity.records, then has the activity refresh its records.
 */
package app.renmevan.views;

import com.raldator.renmevan.ui.PetCentreInfoActivity;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

/**
 * The centre list's delete item: deletes the record and reloads the list.
 */
public class SwipeMenuClickListener implements OnItemMenuClickListener {
    public final PetCentreInfoActivity activity;

    public SwipeMenuClickListener(PetCentreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        menuBridge.closeMenu();
        // The position indexes activity.records directly, so that list must keep the same order as
        // the rows.
        activity.records.get(adapterPosition).delete();
        activity.refreshRecords();
    }
}
