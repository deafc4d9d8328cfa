/*
 * Holds the fixed parts of an image query on the media store's external files table, plus the
 * context to run it with.
 */
package app.renmevan.views;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * What AllPhotoActivity asks the media store for: images among all external files.
 */
public class MediaStoreQuery {
    public static final Uri URI = MediaStore.Files.getContentUri("external");
    /**
     * DATA is the file path column; the other columns give name, date added, size, dimensions,
     * media type and duration for each row.
     */
    public static final String[] PROJECTION = {
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Video.VideoColumns.DURATION
    };
    /**
     * The image media type as text, because selection arguments are strings.
     */
    public static final String[] SELECTION_ARGS = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};

    public Context context;

    public MediaStoreQuery(Context context) {
        this.context = context;
    }
}
