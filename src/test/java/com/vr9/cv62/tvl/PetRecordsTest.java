/*
 * Robolectric tests for the pet home list, the add-record screen and the record detail. Records
 * are stored through LitePal and read back ordered by LTime descending. Each test opens the home
 * through TestUtil. The share test runs the real background save, so it waits on the main looper
 * until the worker posts back before it checks toasts, files and the WeChat intents that were
 * started.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.TestUtil.click;
import static com.vr9.cv62.tvl.TestUtil.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raldator.renmevan.bean.UserRecordInfo;
import com.raldator.renmevan.ui.AddEventActivity;
import com.raldator.renmevan.ui.AddEventSuccessActivity;
import com.raldator.renmevan.ui.PetCentreInfoActivity;
import com.raldator.renmevan.ui.PetRemindActivity;
import com.raldator.renmevan.ui.R;
import com.raldator.renmevan.ui.RenmeVanActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.renmevan.views.AppUtils;
import app.renmevan.views.EventMessage;

/** The pet home list, adding a photo record, the record's detail with delete and share. */
@RunWith(RobolectricTestRunner.class)
public class PetRecordsTest {
    /**
     * Runs TestUtil's bus setup before every test; the add-record test depends on bus delivery of
     * event 10.
     */
    @Before
    public void setUp() throws Exception {
        TestUtil.newEventBus();
    }

    /**
     * Stores a record directly, without the add screen. The photo path doubles as the remark, so
     * the list order can be read off the remarks, as in "bcab", and the same photo can sit on two
     * records.
     */
    static UserRecordInfo save(String photo, String time, long create) {
        UserRecordInfo r = new UserRecordInfo();
        r.setPhotoPath(photo);
        r.setTime(time);
        r.setAddress("");
        r.setRemake(photo);
        r.setCreate(create);
        r.save();
        return r;
    }

    /**
     * Returns all records in LTime descending order, so index 0 is the record the add screen just
     * saved.
     */
    static List<UserRecordInfo> stored() {
        return LitePal.order("LTime desc").find(UserRecordInfo.class);
    }

    @Test
    public void homeShowsTipsThenAddingARecordSavesItAndOpensItsDetail() {
        RenmeVanActivity home = TestUtil.openPetHome();
        // With an empty database the tips show and the list stays hidden.
        assertEquals(View.VISIBLE, home.noneTipsView.getVisibility());
        assertEquals(View.GONE, home.infoRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, home.tvSecurity.getVisibility());
        // Tab 1 opens the reminders and tab 3 opens the centre info screen with pos 3.
        click(home.findViewById(R.id.cl_tab1));
        next(home, PetRemindActivity.class);
        click(home.findViewById(R.id.cl_tab3));
        Intent grooming = shadowOf(home).getNextStartedActivity();
        assertEquals(PetCentreInfoActivity.class.getName(), grooming.getComponent().getClassName());
        assertEquals(3, grooming.getIntExtra("pos", -1));

        click(home.findViewById(R.id.iv_add_event));
        AddEventActivity add = next(home, AddEventActivity.class);
        // Saving before a photo is chosen is refused with a toast and stores nothing.
        click(add.saveView);
        assertEquals("请上传宠物照片", ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());

        // The photo as the picker leaves it: the preference, then event 10.
        PreferenceUtil.put("setPetPhotoPath", "/photos/cat.jpg");
        EventBus.getDefault().post(new EventMessage(10, null));
        add.addressEdit.setText("公园");
        add.remarkEdit.setText("散步");
        // Once a photo is set, saving finishes the add screen, stores the record with the time the
        // screen showed, and opens its detail.
        click(add.saveView);
        assertTrue(add.isFinishing());
        UserRecordInfo saved = stored().get(0);
        assertEquals("/photos/cat.jpg", saved.getPhotoPath());
        assertEquals(add.timeText.getText().toString(), saved.getTime());
        AddEventSuccessActivity detail = next(add, AddEventSuccessActivity.class);
        assertEquals("公园", detail.addressView.getText().toString());
        assertEquals("散步", detail.remakeView.getText().toString());
        // The detail opened straight after adding hides delete.
        assertEquals(View.GONE, detail.deleteView.getVisibility());
        // The home, still open underneath, now lists the new record and shows the list instead of
        // the tips.
        assertEquals(1, home.adapter.getItemCount());
        assertEquals(View.VISIBLE, home.infoRecyclerView.getVisibility());
        // Both activities must leave the bus when destroyed.
        assertTrue(TestUtil.leavesBusOnDestroy(add) && TestUtil.leavesBusOnDestroy(home));
    }

    @Test
    public void listIsNewestDayFirstThenNewestCreatedAndATapOpensTheDetailWhichDeletesByPhoto() {
        RenmeVanActivity.initDatabase();
        // The four records are worked through to the expected order "bcab". Day 2024.3.9 comes
        // first (b). Next come the two 2024.3.5 records, newest created first: c (create 3), then
        // a (create 1). Last is 2023.1.1 (b).
        save("a", "2024.3.5", 1);
        save("b", "2024.3.9", 2);
        save("c", "2024.3.5", 3);
        save("b", "2023.1.1", 4);
        RenmeVanActivity home = TestUtil.openPetHome();
        StringBuilder order = new StringBuilder();
        for (UserRecordInfo r : home.adapter.records) order.append(r.getRemake());
        assertEquals("bcab", order.toString());

        // The first row is b of 2024.3.9. Its detail, opened from the list, shows delete and hides
        // the title.
        click(home.infoRecyclerView.findViewHolderForAdapterPosition(0).itemView);
        AddEventSuccessActivity detail = next(home, AddEventSuccessActivity.class);
        assertEquals(View.VISIBLE, detail.deleteView.getVisibility());
        assertEquals(View.INVISIBLE, detail.titleView.getVisibility());
        click(detail.deleteView);
        // Cancelling the confirm dialog keeps all 4 records.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertEquals(4, stored().size());
        click(detail.deleteView);
        // Confirming deletes by photo path, so both b records go (2024.3.9 and 2023.1.1). That
        // finishes the detail and leaves c then a in the list.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_save));
        assertTrue(detail.isFinishing());
        assertEquals("ca", home.adapter.records.get(0).getRemake() + home.adapter.records.get(1).getRemake());
        assertEquals(2, stored().size());
    }

    @Test
    public void shareSavesTheCardThenSendsItToWeChatOrSaysItIsMissing() throws Exception {
        // Storage read and write are granted before the detail opens, so the share reaches the
        // save step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RenmeVanActivity.initDatabase();
        save("/x/img_cache/pets/cat.jpg", "2024.3.5", 1);
        RenmeVanActivity home = TestUtil.openPetHome();
        click(home.infoRecyclerView.findViewHolderForAdapterPosition(0).itemView);
        AddEventSuccessActivity detail = next(home, AddEventSuccessActivity.class);

        // The card is saved as <Pictures>/pets/cat.jpg.png: without that folder the save fails.
        File card = new File(AppUtils.getSaveDir(), "pets/cat.jpg.png");
        click(detail.shareFriendView);
        // The worker thread posts either the share or the failure runnable, and this waits for
        // whichever arrives.
        awaitSave(detail);
        assertEquals("图片保存失败，请重试", ShadowToast.getTextOfLatestToast());
        // Making the pets folder lets the second share save the card.
        card.getParentFile().mkdirs();

        click(detail.shareFriendView);
        awaitSave(detail);
        assertTrue(card.isFile());
        // The detail's imagePath now points at the saved card. With no WeChat package installed,
        // the share stops at a toast.
        assertEquals(card.getPath(), new File(detail.imagePath).getPath());
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());

        // Once a package named com.tencent.mm is installed, sharing to a friend starts the image
        // share screen with a URI from the app's FileProvider.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(detail.getPackageManager()).installPackage(weChat);
        click(detail.shareFriendView);
        // The intent is read without awaitSave, so this share starts synchronously on the click.
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
        assertEquals("com.vr9.cv62.tvl.fileprovider", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // A media store as a legacy-storage app sees it (Robolectric's refuses _data).
        Robolectric.setupContentProvider(LegacyMediaStore.class, "media");
        click(detail.shareFriendCircleView);
        sent = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", sent.getComponent().getClassName());
        // The timeline share passes on the URI the media store's insert returned, here the stub's
        // row 7.
        assertEquals("content://media/external/images/media/7", sent.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // A detail opened without its record shares its card all the same.
        AddEventSuccessActivity bare = Robolectric.buildActivity(AddEventSuccessActivity.class).setup().get();
        click(bare.shareFriendView);
        awaitSave(bare);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", shadowOf(bare).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Every insert answers with the given URI plus id 7; queries, updates and deletes return empty
     * values.
     */
    public static class LegacyMediaStore extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 7); }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static void awaitSave(AddEventSuccessActivity detail) throws InterruptedException {
        // Polls up to 200 times at 10 ms, about 2 s, while the main looper is idle, so it stops as
        // soon as the worker has posted. It then runs what was posted. If nothing arrives it
        // returns anyway.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
