/*
 * Lets the user pick one image from the device media store and hand it on, either through the crop
 * screen or directly, according to the intent's "type" extra. A background thread queries
 * MediaStore, drops unusable rows, groups the rest by parent folder, and adds an "all" folder and,
 * when there are videos, a video folder before passing the list to AllPhotoLoader. The confirm
 * button reads selectedPath and either starts ImageCropActivity or writes a PreferenceUtil key and
 * posts an EventBus code. Crop results return through onActivityResult and end the same way. The
 * activity also listens on EventBus, so it closes itself when a code 5 event arrives.
 */
package com.raldator.renmevan.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.renmevan.bean.PhotoInfo;
import com.raldator.renmevan.crop.ImageCropActivity;
import com.raldator.renmevan.util.MediaSelectorFile;
import com.raldator.renmevan.util.MediaSelectorFolder;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.renmevan.views.AllPhotoLoader;
import app.renmevan.views.AppUtils;
import app.renmevan.views.EventMessage;
import app.renmevan.views.FolderPopupWindow;
import app.renmevan.views.MediaStoreQuery;
import app.renmevan.views.PhotoActivityRef;
import app.renmevan.views.PhotoFolderCallbackImpl;
import app.renmevan.views.PhotoGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllPhotoActivity extends BFYBaseActivity {

    /**
     * Set from the intent extra: 1 for "setPetPhoto", 2 for "changeHead", 3 for "petCentre". A
     * missing or other value leaves 0, and confirm then does nothing once a path is chosen.
     */
    public int pageType = 0;
    public TextView tvConfirm;
    public TextView tvGetTitle;
    public RecyclerView rcAllPhoto;
    public ArrayList<PhotoInfo> photos = new ArrayList<>();
    public MediaStoreQuery mediaQuery = new MediaStoreQuery(this);
    /**
     * cropPath is the crop output file, built at confirm time and read back in onActivityResult;
     * while it is empty the result branches show the crop-failed toast.
     */
    public String selectedPath = "", cropPath = "";
    /**
     * Stored only when registerResultCallback actually registers with EventBus.
     */
    public AddEventActivity.PhotoEventListener resultCallback;
    public PhotoGridAdapter photoAdapter;
    public TextView tvLoadingTips;
    public TextView tvClose;
    public FolderPopupWindow folderPopup;
    /**
     * Handed to the folder popup only when the popup is first created, so reassigning this field
     * later does not reach an existing popup.
     */
    public List<MediaSelectorFolder> folders;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_all_photo_pet_housekeeper;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(@Nullable Bundle savedInstanceState) {
        View statusBar = findViewById(R.id.iv_screen);
        AppUtils.adaptScreenView(this, statusBar);
        setBarForBlack();
        tvConfirm = findViewById(R.id.tv_sure);
        rcAllPhoto = findViewById(R.id.rc_all_photo);
        tvGetTitle = findViewById(R.id.tv_get_title);
        tvLoadingTips = findViewById(R.id.tv_loading_tips);
        tvClose = findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this::onCloseClick);
        tvConfirm.setOnClickListener(this::onConfirmClick);
        tvGetTitle.setOnClickListener(this::onFolderClick);
        AppUtils.setBoldFont(tvConfirm);
        AppUtils.setBoldFont(tvGetTitle);
        photoAdapter = new PhotoGridAdapter(this, photos, new PhotoFolderCallbackImpl(this));
        // Three images per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rcAllPhoto.setLayoutManager(gridLayoutManager);
        rcAllPhoto.setAdapter(photoAdapter);
        Intent intent = getIntent();
        // Each comparison is null-guarded, so a missing extra keeps pageType at 0.
        if (getIntent() != null) {
            String type = intent.getStringExtra("type");
            if (type != null && type.equals("setPetPhoto")) {
                pageType = 1;
            }
            if (type != null && type.equals("changeHead")) {
                pageType = 2;
            }
            if (type != null && type.equals("petCentre")) {
                pageType = 3;
            }
        }
        // The query and the file-system checks run on a plain background thread, and the result is
        // handed to AllPhotoLoader from that same thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AllPhotoLoader allPhotoLoader = new AllPhotoLoader(AllPhotoActivity.this);

                // Rows with a zero size are excluded and the newest modified come first. The one
                // placeholder in the selection is filled from MediaStoreQuery.SELECTION_ARGS.
                Cursor data = mediaQuery.context.getContentResolver().query(
                        MediaStoreQuery.URI,
                        MediaStoreQuery.PROJECTION,
                        "media_type=? AND _size>0",
                        MediaStoreQuery.SELECTION_ARGS,
                        "date_modified desc"
                );

                if (data != null && !data.isClosed()) {
                    if (data.getCount() > 0) {
                        List<MediaSelectorFile> mediaSelectorFiles = new ArrayList<>();   // 选择器数据
                        List<MediaSelectorFolder> mediaSelectorFolders = new ArrayList<>();   // 选择器文件夹集合
                        List<MediaSelectorFile> videoFiles = new ArrayList<>();

                        while (data.moveToNext()) {
                            MediaSelectorFile file = new MediaSelectorFile();
                            file.name = data.getString(data.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                            file.path = data.getString(data.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                            file.dateAdded = data.getLong(data.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED));
                            // Rows with an empty or whitespace-only name or path are skipped. So
                            // are names ending in ".gif", a case-sensitive check: "a.GIF" is kept.
                            if (TextUtils.isEmpty(file.name) || TextUtils.isEmpty(file.path))
                                continue;
                            if (TextUtils.getTrimmedLength(file.name) == 0 || TextUtils.getTrimmedLength(file.path) == 0)
                                continue;
                            if (file.name.endsWith(".gif")){
                                continue;
                            }
                            file.size = data.getInt(data.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                            // Width and height are read only on API 16 and above; on older devices
                            // they keep their default.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                file.width = data.getInt(data.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH));
                                file.height = data.getInt(data.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT));
                            }

                            File imgFile = new File(file.path);
                            // Rows whose path no longer points to an existing regular file are
                            // dropped without entering any list.
                            if (imgFile.exists() && imgFile.isFile()) {
                                file.folderName = AppUtils.getFolder(file.path).getName();
                                file.folderPath = AppUtils.getFolder(file.path).getAbsolutePath();
                                file.isVideo = data.getInt(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE))==MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                                if (file.isVideo){
                                    file.duration = data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                                    // Videos under 1 second or at least 1 hour long are dropped
                                    // from every list: 999 ms and 3,600,000 ms are skipped, 1,000
                                    // ms is kept. Kept videos still fall through and join their
                                    // folder and the all-files list.
                                    if (file.duration>=60*60*1000||file.duration<1000){
                                        continue;
                                    }
                                    videoFiles.add(file);
                                }

                                // The grouping key is the file's folder path (folderPath), matched
                                // through contains and indexOf (equals). A new folder takes its name
                                // from folderName, and its cover from the file path.
                                MediaSelectorFolder selectorFolder = new MediaSelectorFolder();
                                selectorFolder.path = file.folderPath;
                                if (mediaSelectorFolders.size() > 0 && mediaSelectorFolders.contains(selectorFolder)) {
                                    int index = mediaSelectorFolders.indexOf(selectorFolder);
                                    if (index >= 0) mediaSelectorFolders.get(index).images.add(file);
                                } else {
                                    selectorFolder.name = file.folderName;
                                    selectorFolder.images.add(file);
                                    // Because rows arrive newest first, each folder's cover is its
                                    // most recently modified file.
                                    selectorFolder.coverPath = file.path;
                                    mediaSelectorFolders.add(selectorFolder);
                                }

                                mediaSelectorFiles.add(file);
                            }
                        }
                        // Only reached after the loop finishes; it closes the cursor before the
                        // lists are post-processed.
                        data.close();

                        // A placeholder file with isAll is put at index 0, so the real files start
                        // at index 1. The get(1) below is safe because the list had at least one
                        // file before the insert. For example, 3 real files become a list of 4,
                        // and the cover is the newest real file. The "all" folder copies the list
                        // after the insert, so it contains the placeholder too.
                        if (mediaSelectorFiles.size() > 0) {   // 全部照片/视频
                            MediaSelectorFile allFile = new MediaSelectorFile();
                            allFile.isAll = true;
                            mediaSelectorFiles.add(0, allFile);

                            MediaSelectorFolder allFolder = new MediaSelectorFolder();
                            allFolder.path = "全部照片";
                            allFolder.name = "全部照片";
                            allFolder.coverPath = mediaSelectorFiles.get(1).path;
                            allFolder.images.addAll(mediaSelectorFiles);
                            allFolder.isAll = true;
                            mediaSelectorFolders.add(0, allFolder);
                        }
                        if (videoFiles.size() > 0) {
                            MediaSelectorFolder videoFolder = new MediaSelectorFolder();
                            videoFolder.path = "全部视频";
                            videoFolder.name = "全部视频";
                            videoFolder.coverPath = videoFiles.get(0).path;
                            videoFolder.images.addAll(videoFiles);
                            videoFolder.isVideo = true;
                            // Every video was also added to mediaSelectorFiles, so the "all"
                            // folder exists at index 0 whenever this runs. indexOf of element 0
                            // gives 0, which places the video folder at position 1. Its cover is
                            // the newest kept video.
                            mediaSelectorFolders.add(mediaSelectorFolders.indexOf(mediaSelectorFolders.get(0))+1,videoFolder);
                        }

                        // If every row was filtered out, the empty list gets the no-photos text.
                        allPhotoLoader.onFoldersLoaded(mediaSelectorFolders);
                    } else {
                        data.close();
                        // A query that returns zero rows is reported as null, not as an empty
                        // list.
                        allPhotoLoader.onFoldersLoaded(null);
                    }
                } else {
                    // A null or already closed cursor is also reported as null.
                    allPhotoLoader.onFoldersLoaded(null);
                }
            }
        }).start(); // 启动新线程
        // The callback closes this picker when an event with code 5 arrives.
        registerResultCallback(this::onCloseEvent);
    }

    /**
     * Registration happens at most once, and the callback is stored only on that first call; later
     * calls, including their callbacks, are ignored.
     */
    public void registerResultCallback(AddEventActivity.PhotoEventListener callback) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            this.resultCallback = callback;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription started in initBaseView so a destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        // Every EventMessage posted anywhere is delivered here on the main thread; filtering by
        // code is left to resultCallback.
        resultCallback.onEvent(message);
    }

    /**
     * Posts to all subscribers, this activity included. The codes 4, 10 and 13 it sends come back
     * to onCloseEvent, which ignores anything but 5.
     */
    public static void postEvent(int code, Object data) {
        EventBus.getDefault().post(new EventMessage(code, data));
    }

    @Override
    public void initAnylayerShow() {
    }


    private void onCloseEvent(EventMessage eventMessage) {
        if (eventMessage.code == 5)
            finish();
    }

    private void onConfirmClick(View v) {
        if (AppUtils.isFastClick())
            return;
        // With no path selected, only a toast is shown.
        if (selectedPath.equals("")) {
            AppUtils.showToast(this, "请选择一张图片");
        } else {
            if (pageType == 1) {
                // The uncropped path is stored under "initPetPhotoPath" before cropping. The
                // cropped path later goes to "setPetPhotoPath" in the 5004 branch of
                // onActivityResult.
                PreferenceUtil.put("initPetPhotoPath", selectedPath);
                if (BFYConfig.getApp().getFilesDir() != null) {
                    // The crop output is a file named "img_cache2" plus the current millisecond
                    // count, with no extension, in the app files directory: for example
                    // ".../files/img_cache2<millis>". The same cropPath field is read when the
                    // result returns.
                    cropPath = BFYConfig.getApp().getFilesDir().getAbsolutePath() + "/img_cache2" + System.currentTimeMillis();
                    startActivityForResult(ImageCropActivity.newIntent(this, selectedPath, cropPath, getCropArea()), 5004);
                } else {
                    PreferenceUtil.put("setPetPhotoPath", selectedPath);
                    postEvent(10, null);
                    finish();
                }
            } else if (pageType == 2) {
                if (BFYConfig.getApp().getFilesDir() != null) {
                    cropPath = BFYConfig.getApp().getFilesDir().getAbsolutePath() + "/img_cache2" + System.currentTimeMillis();
                    startActivityForResult(ImageCropActivity.newIntent(this, selectedPath, cropPath, getCropArea()), 5003);
                } else {
                    PreferenceUtil.put("headPath", selectedPath);
                    postEvent(4, null);
                    setResult(552, new Intent());
                    finish();
                }
            }
            if (pageType == 3) {
                // Same as pageType 1 but with request 5005, key "petCentrePath" and event code 13.
                PreferenceUtil.put("initPetPhotoPath", selectedPath);
                if (BFYConfig.getApp().getFilesDir() != null) {
                    cropPath = BFYConfig.getApp().getFilesDir().getAbsolutePath() + "/img_cache2" + System.currentTimeMillis();
                    startActivityForResult(ImageCropActivity.newIntent(this, selectedPath, cropPath, getCropArea()), 5005);
                } else {
                    PreferenceUtil.put("petCentrePath", selectedPath);
                    postEvent(13, null);
                    finish();
                }
            }
        }
    }

    private void onFolderClick(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }
        // The popup is built on the first click; after that, each click toggles it between shown
        // and dismissed.
        if (folderPopup == null) {
            folderPopup = new FolderPopupWindow(this, folders);
            folderPopup.owner = new PhotoActivityRef(this);
            folderPopup.show(v);
        } else {
            if (folderPopup.popupWindow.isShowing()) {
                folderPopup.dismiss();
            } else {
                folderPopup.show(v);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive while the activity is already finishing are ignored.
        if (isFinishing())
            return;
        // Each request code mirrors the no-crop branch of onConfirmClick for its pageType: 5003
        // head, 5004 pet photo, 5005 centre. Only result code 111 counts as success; any other
        // result leaves the picker open with nothing stored.
        switch (requestCode) {
            case 5003:
                if (resultCode == 111) {
                    if (!cropPath.equals("")) {
                        PreferenceUtil.put("headPath", cropPath);
                        postEvent(4, null);
                        setResult(552, new Intent());
                        finish();
                    } else {
                        AppUtils.showToast(this, "裁剪失败");
                    }
                }
                break;
            case 5004:
                if (resultCode == 111) {
                    if (!cropPath.equals("")) {
                        PreferenceUtil.put("setPetPhotoPath", cropPath);
                        postEvent(10, null);
                        finish();
                    } else {
                        AppUtils.showToast(this, "裁剪失败");
                    }
                }
                break;
            case 5005:
                if (resultCode == 111) {
                    if (!cropPath.equals("")) {
                        PreferenceUtil.put("petCentrePath", cropPath);
                        postEvent(13, null);
                        finish();
                    } else {
                        AppUtils.showToast(this, "裁剪失败");
                    }
                }
                break;
        }
    }


    private void onCloseClick(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }
        finish();
    }

    // Square crop area centred on the screen, half the screen width wide: "left, top, right, bottom"
    public final String getCropArea() {
        DisplayMetrics dMetrics = getResources().getDisplayMetrics();
        int w = dMetrics.widthPixels;
        int h = dMetrics.heightPixels;
        // Integer division throughout. On a 1080x1920 screen, w/4 = 270, so left = 270, top = 960
        // - 270 = 690, right = 810, bottom = 1230, giving "270, 690, 810, 1230". The top and
        // bottom use the width so the area stays square.
        int left = w / 2 - w / 4;
        int top = h / 2 - w / 4;
        int right = w / 2 + w / 4;
        int bottom = h / 2 + w / 4;
        return left + ", " + top + ", " + right + ", " + bottom;
    }
}
