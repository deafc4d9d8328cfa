/*
 * Robolectric tests for the photo picker, the crop screen and the way a cropped photo reaches a
 * new record or centre record. A stub media-store provider lists real JPEG files written into the
 * cache dir. The picker loads them off the main thread, and the test polls until the picker shows
 * them. A chosen photo goes to the crop activity for a result, and the result is handed back by
 * hand. The crop's output is then checked by its decoded pixel size.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.TestUtil.click;
import static com.vr9.cv62.tvl.TestUtil.next;
import static com.vr9.cv62.tvl.TestUtil.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.renmevan.bean.CentreRecordInfo;
import com.raldator.renmevan.bean.UserRecordInfo;
import com.raldator.renmevan.crop.ImageCropActivity;
import com.raldator.renmevan.ui.AddCentreInfoActivity;
import com.raldator.renmevan.ui.AddEventActivity;
import com.raldator.renmevan.ui.AllPhotoActivity;
import com.raldator.renmevan.ui.PetCentreInfoActivity;
import com.raldator.renmevan.ui.RenmeVanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The photo picker and crop, and the photo's way into a new record and a new centre record. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    /**
     * Static because Robolectric creates the provider instance. Holds the files the stub reports
     * and is cleared before each test.
     */
    static final List<File> rows = new ArrayList<>();

    /** Stands in for Android's media store: an image row for each file in rows. */
    public static class Store extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(cols);
            // Rows come back only when the first selection argument is "1". Each row fills the
            // caller's projection by position with eight values, so the projection must have
            // exactly eight columns or MatrixCursor.addRow throws.
            if (args[0].equals("1")) for (File f : rows) c.addRow(new Object[]{f.getName(), f.getPath(), 1, f.length(), 40, 30, 1, 0});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void start() throws Exception {
        TestUtil.newEventBus();
        rows.clear();
        Robolectric.setupContentProvider(Store.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A real 40x30 JPEG in the store, with an EXIF tag when given. */
    File jpeg(String path, String tag, String value) throws Exception {
        // Created under the app cache dir so each path is a real, decodable file; adding it to
        // rows makes the stub list it.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), path);
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        if (tag != null) {
            // ExifInterface rewrites the file with the given tag, such as a date or an
            // orientation.
            ExifInterface e = new ExifInterface(f.getPath());
            e.setAttribute(tag, value);
            e.saveAttributes();
        }
        rows.add(f);
        return f;
    }

    AddEventActivity addEvent() {
        RenmeVanActivity home = TestUtil.openPetHome();
        click(home.findViewById(R.id.iv_add_event));
        return next(home, AddEventActivity.class);
    }

    /** Taps the screen's photo and waits for the picker's media-store thread. */
    AllPhotoActivity picker(Activity from, int photo) throws Exception {
        click(from.findViewById(photo));
        AllPhotoActivity p = next(from, AllPhotoActivity.class);
        // Polls up to 500 times at 10 ms while the tips still start with the loading text, idling
        // the main looper each round so the loaded list gets shown.
        for (int i = 0; i < 500 && p.tvLoadingTips.getText().toString().startsWith("加载"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return p;
    }

    View cell(AllPhotoActivity p, int i) {
        // Reads the laid-out child views, so i is a visible cell rather than an adapter index.
        return p.rcAllPhoto.getChildAt(i);
    }

    ImageCropActivity crop(Intent i) {
        ImageCropActivity c = Robolectric.buildActivity(ImageCropActivity.class, i).setup().get();
        // Idles the main looper so work posted during setup runs before the test taps.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** Picks the first photo, confirms, crops and hands the crop's answer back; returns the crop's file. */
    String pickAndCrop(AllPhotoActivity p) {
        click(cell(p, 0));
        click(p.tvConfirm);
        Intent i = shadowOf(p).getNextStartedActivityForResult().intent;
        ImageCropActivity c = crop(i);
        click(c.findViewById(R.id.tv_crop_sure));
        // Robolectric does not pass results between activities, so the crop's result code is
        // delivered to the picker here; the picker must then finish.
        shadowOf(p).receiveResult(i, shadowOf(c).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(p.isFinishing());
        // The crop writes to the path in the intent's destination extra.
        return i.getStringExtra("destination");
    }

    String size(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the header is read, giving the size without decoding pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return o.outWidth + "x" + o.outHeight;
    }

    @Test
    public void addEventPhotoIsPickedCroppedShownDatedAndSaved() throws Exception {
        // The EXIF date 2019:03:07 14:05:30 is expected as "2019.3.7  14:05:30": month and day
        // unpadded, two spaces before the time.
        jpeg("DCIM/a.jpg", ExifInterface.TAG_DATETIME, "2019:03:07 14:05:30");
        AddEventActivity add = addEvent();
        String out = pickAndCrop(picker(add, R.id.iv_add_photo));
        assertEquals(out, add.photoPath);
        assertEquals("2019.3.7  14:05:30", add.timeText.getText().toString());
        click(add.saveView);
        UserRecordInfo r = LitePal.order("LTime desc").find(UserRecordInfo.class).get(0);
        assertEquals(out, r.getPhotoPath());
        assertEquals("2019.3.7  14:05:30", r.getTime());
        // the 160 px screen square over the 40x30 image fitted 8x to the 320 px wide screen
        assertEquals("20x20", size(out));
    }

    @Test
    public void centreRecordPhotoWithoutExifDateKeepsTheDate() throws Exception {
        jpeg("DCIM/b.jpg", null, null);
        RenmeVanActivity home = TestUtil.openPetHome();
        click(home.findViewById(R.id.cl_tab2));
        PetCentreInfoActivity centre = next(home, PetCentreInfoActivity.class);
        click(centre.findViewById(R.id.iv_add));
        AddCentreInfoActivity add = next(centre, AddCentreInfoActivity.class);
        // Taken before the pick, to prove a photo without an EXIF date leaves the date unchanged.
        String today = add.timeText.getText().toString();
        String out = pickAndCrop(picker(add, R.id.iv_add_src));
        assertEquals(out, add.photoPath);
        assertEquals(today, add.timeText.getText().toString());
        // Both fields are filled so that the save stores a row to check.
        add.remarkEdit.setText("r");
        add.addressEdit.setText("5");
        click(add.saveView);
        assertEquals(out, LitePal.order("id").find(CentreRecordInfo.class).get(0).getPhotoPath());
    }

    @Test
    public void pickerSwitchesFoldersAndPicksOnePhoto() throws Exception {
        jpeg("A/a.jpg", null, null);
        File b = jpeg("B/b.jpg", null, null);
        File c = jpeg("B/c.jpg", null, null);
        AllPhotoActivity p = picker(addEvent(), R.id.iv_add_photo);
        // All three files, from both folders, show under the all-photos view.
        assertEquals(3, p.rcAllPhoto.getChildCount());
        click(p.tvConfirm);
        // Confirming with nothing picked only toasts and starts nothing.
        assertEquals("请选择一张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(p).getNextStartedActivity());
        click(p.tvGetTitle);
        RecyclerView list = (RecyclerView) p.folderPopup.popupWindow.getContentView();
        // The list shows the all entry, then one entry per parent folder, each with its count: 3
        // in all, 1 in A, 2 in B.
        assertEquals("全部照片 | 3张 | A | 1张 | B | 2张 | ", texts(list));
        // Child 2 is folder B; choosing it closes the popup and shows only B's two photos.
        click(list.getChildAt(2));
        assertFalse(p.folderPopup.popupWindow.isShowing());
        assertEquals("B", p.tvGetTitle.getText().toString());
        assertEquals(2, p.rcAllPhoto.getChildCount());
        click(cell(p, 0));
        click(cell(p, 1));
        // Only one photo stays picked: tapping c after b moves the check to c.
        assertEquals(c.getPath(), p.selectedPath);
        assertFalse(cell(p, 0).findViewById(R.id.iv_photo_check).isShown());
        assertTrue(cell(p, 1).findViewById(R.id.iv_photo_check).isShown());
        click(p.tvGetTitle);
        // Child 0 returns to all three photos.
        click(list.getChildAt(0));
        assertEquals(3, p.rcAllPhoto.getChildCount());
        click(p.tvClose);
        assertTrue(p.isFinishing());
        assertTrue(TestUtil.leavesBusOnDestroy(p));
    }

    @Test
    public void emptyStoreSaysThereAreNoPhotos() throws Exception {
        // Listed by the store but missing on disk, this file is not shown, so the picker reports
        // an empty album.
        rows.add(new File("/gone.jpg"));
        AllPhotoActivity p = picker(addEvent(), R.id.iv_add_photo);
        assertEquals("当前相册没有照片，先去拍摄~", p.tvLoadingTips.getText().toString());
    }

    @Test
    public void cropCutsWhatLiesUnderTheSquareUpright() throws Exception {
        // EXIF orientation 6 means rotated 90 degrees clockwise, so the 40x30 file is shown
        // upright as 30x40.
        File src = jpeg("c.jpg", ExifInterface.TAG_ORIENTATION, "6");
        String out = src.getParent() + "/out";
        Intent i = ImageCropActivity.newIntent(RuntimeEnvironment.getApplication(), src.getPath(), out, "80, 155, 240, 315");
        ImageCropActivity c = crop(i);
        click(c.findViewById(R.id.tv_crop_back));
        // Back cancels, so the crop finishes with RESULT_CANCELED and writes nothing.
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
        c = crop(i);
        // A 1000 px drag carries the image fully off the square, so sure is refused with a toast
        // and no file is written.
        drag(c, MotionEvent.ACTION_DOWN, 0);
        drag(c, MotionEvent.ACTION_MOVE, 1000);
        click(c.findViewById(R.id.tv_crop_sure));
        assertEquals("请把图片移到方框内", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(out).exists());
        // The move back to x 120 brings part of the image under the square again. Sure then
        // returns result code 111. At 10.67x, the 160 px square spans 15 source pixels, which
        // gives the height of 15.
        drag(c, MotionEvent.ACTION_MOVE, 120);
        click(c.findViewById(R.id.tv_crop_sure));
        assertEquals(111, shadowOf(c).getResultCode());
        // upright (EXIF 6) 30x40 fitted 10.67x; dragged 120 px right, the square's left part is off the image
        assertEquals("11x15", size(out));
    }

    void drag(ImageCropActivity c, int action, float x) {
        // Each event has time 0 and y 0, so the drags are purely horizontal.
        c.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 0, 0));
    }
}
