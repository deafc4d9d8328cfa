/*
 * Swipe-menu handler for the reminder list: closes the swiped row's menu, deletes the note at that
 * adapter position in the activity's notes, then has the activity reload them.
 */
package app.renmevan.common.views;

import com.raldator.renmevan.ui.PetRemindActivity;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

/**
 * The reminder list's delete item: deletes the note and reloads the list.
 */
public class MenuItemClickListener implements OnItemMenuClickListener {
    public final PetRemindActivity activity;

    public MenuItemClickListener(PetRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        menuBridge.closeMenu();
        // The adapter position indexes activity.notes directly, so that list must keep the same
        // order as the rows.
        activity.notes.get(adapterPosition).delete();
        activity.loadNotes();
    }
}
