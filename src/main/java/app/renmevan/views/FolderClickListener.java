/*
 * Handles a tap on a folder row by moving the check mark to that row. If the adapter has a
 * callback whose popup has an owner, it replaces the AllPhotoActivity's photos with that folder's
 * images, sets the title to the folder's name and redraws the grid. The popup is dismissed
 * whenever a callback exists, even when there is no owner.
 */
package app.renmevan.views;

import android.view.View;

import com.raldator.renmevan.bean.PhotoInfo;
import com.raldator.renmevan.ui.AllPhotoActivity;

public class FolderClickListener implements View.OnClickListener {

    public final FolderAdapter adapter;
    /**
     * Row position captured at bind time; it indexes both the adapter's folders and the activity's
     * folders.
     */
    public final int position;

    public FolderClickListener(FolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectFolder(adapter.folders, position);
        if (adapter.callback != null) {
            SelectDialogHolder selectDialogHolder = adapter.callback;
            PhotoActivityRef dialogOwner = selectDialogHolder.popup.owner;
            if (dialogOwner != null) {
                AllPhotoActivity allPhotoActivity = dialogOwner.activity;
                allPhotoActivity.photos.clear();
                allPhotoActivity.tvGetTitle.setText(allPhotoActivity.folders.get(position).name);
                // Row 0 copies from index 1 and skips its first entry, so 11 entries give 10
                // photos; every other row copies all of its images.
                if (position == 0) {
                    for (int i = 1; i < allPhotoActivity.folders.get(position).images.size(); i++) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPath(allPhotoActivity.folders.get(position).images.get(i).path);
                        photoInfo.setIsSelect(0);
                        photoInfo.setTest(false);
                        allPhotoActivity.photos.add(photoInfo);
                    }
                } else {
                    for (int i = 0; i < allPhotoActivity.folders.get(position).images.size(); i++) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPath(allPhotoActivity.folders.get(position).images.get(i).path);
                        photoInfo.setIsSelect(0);
                        photoInfo.setTest(false);
                        allPhotoActivity.photos.add(photoInfo);
                    }
                }

                // One full redraw after the list has been rebuilt.
                allPhotoActivity.photoAdapter.notifyDataSetChanged();
            }
            selectDialogHolder.popup.dismiss();
        }
    }
}
