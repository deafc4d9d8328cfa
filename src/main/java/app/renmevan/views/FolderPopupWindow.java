/*
 * Shows the picker's media folders as a list in a white drop-down popup under an anchor view. The
 * list's adapter gets a SelectDialogHolder that points back at this window, which is how a folder
 * tap can reach it.
 */
package app.renmevan.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.renmevan.ui.R;
import com.raldator.renmevan.util.MediaSelectorFolder;

import java.util.List;

/**
 * The picker's folder list, dropped under the title; FolderClickListener switches the grid.
 */
public class FolderPopupWindow {
    public PhotoActivityRef owner;
    public PopupWindow popupWindow;

    public FolderPopupWindow(Context context, List<MediaSelectorFolder> folders) {
        // Inflated with no parent, so the popup's size comes from the PopupWindow constructor:
        // full width and the list's own height.
        RecyclerView list = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.popup_folder_pet_housekeeper, null);
        list.setLayoutManager(new LinearLayoutManager(context));
        FolderAdapter adapter = new FolderAdapter(folders);
        adapter.callback = new SelectDialogHolder(this);
        list.setAdapter(adapter);
        // The last argument makes the popup focusable, so it takes key input such as back while
        // shown.
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
