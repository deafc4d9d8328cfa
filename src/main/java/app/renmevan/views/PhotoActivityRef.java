package app.renmevan.views;

import com.raldator.renmevan.ui.AllPhotoActivity;

/**
 * The folder popup's owner: the picker whose grid it switches.
 */
public class PhotoActivityRef {
    public final AllPhotoActivity activity;

    public PhotoActivityRef(AllPhotoActivity activity) {
        this.activity = activity;
    }
}
