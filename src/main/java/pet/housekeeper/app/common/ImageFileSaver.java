/*
 * Saves Android bitmaps as PNG files into one folder, which the constructor creates if it is
 * missing. Each later save opens a file in that folder and compresses the bitmap into it. A
 * failure to make the folder, open the file or compress raises IOException.
 */
package pet.housekeeper.app.common;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps as PNG files into one folder, made when missing.
 */
public class ImageFileSaver {
    public final Context context;
    public final File dir;

    public ImageFileSaver(Context context, String dir) throws IOException {
        this.context = context;
        this.dir = new File(dir);
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists; a plain file at that path also makes this throw.
        if (!this.dir.isDirectory() && !this.dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
    }

    public File save(Bitmap bitmap, String fileName) throws IOException {
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot write " + file);
            }
        }
        return file;
    }
}
