/*
 * Worker-thread step that writes the bitmap through ImageFileSaver, then hands the next step to
 * the activity's UI thread. On success that step is the ShareAfterSaveCallback; on IOException it
 * is a SaveFailedRunnable, because both steps touch dialogs and toasts.
 */
package pet.housekeeper.app.common;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Saves the card image off the main thread, then runs the share, or SaveFailedRunnable, on it.
 */
public class SaveImageTask implements Runnable {
    public final ImageFileSaver saver;
    public final Bitmap bitmap;
    public final String fileName;
    public final ShareAfterSaveCallback callback;

    public SaveImageTask(ImageFileSaver saver, Bitmap bitmap, String fileName, ShareAfterSaveCallback callback) {
        this.saver = saver;
        this.bitmap = bitmap;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            saver.save(bitmap, fileName);
            callback.activity.runOnUiThread(callback);
        } catch (IOException e) {
            e.printStackTrace();
            // The failure path also uses the callback's activity, so that activity must be set
            // even when the save fails.
            callback.activity.runOnUiThread(new SaveFailedRunnable(callback.activity));
        }
    }
}
