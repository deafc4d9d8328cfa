package app.renmevan.views;

import com.raldator.renmevan.ui.AllPhotoActivity;

/**
 * Only keeps the activity it was created for and adds no members.
 */
public class PhotoFolderCallbackImpl implements PhotoGridAdapter.FolderCallback {
    public final AllPhotoActivity activity;

    public PhotoFolderCallbackImpl(AllPhotoActivity activity) {
        this.activity = activity;
    }

}
