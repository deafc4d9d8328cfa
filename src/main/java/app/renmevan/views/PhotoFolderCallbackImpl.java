package app.renmevan.views;

import com.raldator.renmevan.ui.AllPhotoActivity;

/**
 * Hands the photo picked in the grid to the activity.
 */
public class PhotoFolderCallbackImpl implements PhotoGridAdapter.FolderCallback {
    public final AllPhotoActivity activity;

    public PhotoFolderCallbackImpl(AllPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(String path) {
        activity.selectedPath = path;
    }

}
