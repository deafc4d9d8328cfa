/*
 * Shows a saved pet record as a card and lets the user delete it or share the card as an image.
 * initBaseView reads the record and an optional "type" flag from the launching intent, fills the
 * card and wires the buttons. Each share button first goes through the shared storage permission
 * requester. prepareAndShare then renders backgroundLayout to a PNG in AppUtils.getSaveDir() on a
 * new thread, unless that file already exists, in which case it calls shareImage directly to send
 * it with ACTION_SEND. imagePath and fileName are written by prepareAndShare and read by
 * shareImage, so prepareAndShare has to run first.
 */
package com.raldator.renmevan.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.raldator.renmevan.bean.UserRecordInfo;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.renmevan.views.AppUtils;
import app.renmevan.views.DeleteClickListener;
import app.renmevan.views.IdProductionDialog;
import pet.housekeeper.app.common.ImageFileSaver;
import pet.housekeeper.app.common.SaveFailedRunnable;
import pet.housekeeper.app.common.SaveImageTask;
import pet.housekeeper.app.common.ShareAfterSaveCallback;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;

import java.io.File;

import per.goweii.anylayer.AnyLayer;

@SuppressLint("NonConstantResourceId")
public class AddEventSuccessActivity extends BFYBaseActivity {
    /**
     * Full path of the PNG to share. prepareAndShare writes it and shareImage reads it, and it
     * stays empty until the first share.
     */
    public String imagePath="";
    /**
     * Rebuilt on every prepareAndShare call and passed to SaveImageTask as the target file name.
     */
    public String fileName;
    /**
     * Set once when the activity object is created. Every share from the same screen therefore
     * falls back to the same name and finds the PNG saved the first time.
     */
    public long createTime = System.currentTimeMillis();

    @Override
    public int getBaseLayout() {
        return R.layout.activity_add_event_success_pet_housekeeper;
    }

    public ConstraintLayout backgroundLayout;
    public TextView shareFriendView;
    public TextView shareFriendCircleView;
    public ImageView petPhotoView;
    public ConstraintLayout mainLayout;
    public TextView timeView;
    public TextView addressView;
    public TextView remakeView;
    public TextView titleView;
    public TextView backView;
    public TextView deleteView;
    /**
     * Record passed in as the "userInfo" Serializable extra. When it is null, the card keeps the
     * layout's default texts and image.
     */
    public UserRecordInfo userInfo;
    /**
     * True only when the intent's "type" extra equals "isMain". The title is then hidden, the
     * delete button shown and the back text turned white.
     */
    public boolean isMain;

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        AppUtils.adaptScreenView(this,findViewById(R.id.iv_screen));
        setBarForBlack();
        backgroundLayout=findViewById(R.id.cl_bg);
        shareFriendView=findViewById(R.id.tv_share_friend);
        shareFriendCircleView=findViewById(R.id.tv_share_friend_circle);
        petPhotoView=findViewById(R.id.iv_pet_photo);
        mainLayout=findViewById(R.id.cl_main);
        timeView=findViewById(R.id.tv_time);
        addressView=findViewById(R.id.tv_address);
        remakeView=findViewById(R.id.tv_remake);
        titleView=findViewById(R.id.tv_title);
        backView=findViewById(R.id.tv_back);
        deleteView=findViewById(R.id.tv_delete);

        backView.setOnClickListener(this::onBackClick);
        deleteView.setOnClickListener(this::showDeleteDialog);
        shareFriendView.setOnClickListener(this::onShareFriendClick);
        shareFriendCircleView.setOnClickListener(this::onShareCircleClick);
        if(getIntent()!=null){
            String type=getIntent().getStringExtra("type");
            // The null check comes first because a missing extra returns null, which leaves isMain
            // false.
            if(type!=null&&type.equals("isMain")){
                isMain=true;
            }
        }
        AppUtils.addClickEffect(backView);
        AppUtils.addClickEffect(shareFriendCircleView);
        AppUtils.addClickEffect(shareFriendView);
        AppUtils.addClickEffect(deleteView);
        if(getIntent()!=null){
            // A missing extra yields null, which the check below handles.
            userInfo= (UserRecordInfo) getIntent().getSerializableExtra("userInfo");
        }
        if(userInfo!=null){
            if(isMain){
                titleView.setVisibility(View.INVISIBLE);
                deleteView.setVisibility(View.VISIBLE);
                backView.setTextColor(Color.WHITE);
            }
           // Glide loads the photo path into the card image, while the texts are set right away.
           Glide.with(this).load(userInfo.getPhotoPath()).into(petPhotoView);
            timeView.setText(userInfo.getTime());
           addressView.setText(userInfo.getAddress());
           remakeView.setText(userInfo.getRemake());
        }

        // This runs after layout so getHeight() is measured. It only shrinks the card to SizeUtils.dp2px(546F)
        // when it is taller than that. A zero height leaves the card unchanged.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                int maxHeight=SizeUtils.dp2px(546F);
                if (mainLayout!=null && mainLayout.getHeight() > 0&&mainLayout.getHeight()>maxHeight) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)mainLayout.getLayoutParams();
                    params.height = maxHeight;
                    mainLayout.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Clicks that AppUtils.isFastClick flags are dropped, here and in every other click handler of
     * this class, so a double tap does not finish the screen or open a dialog twice.
     */
    private void onBackClick(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }
        finish();
    }

    private void showDeleteDialog(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }
        DeleteDialogCallback callback=new DeleteDialogCallback(this);
        // Touching outside and the back key are both disabled, so only tv_cancel or the tv_save
        // handler can close the dialog. tv_save hands off to DeleteClickListener with a callback
        // that holds this activity.
        AnyLayer.with(this)
                .contentView(R.layout.dialog_delete_pet_housekeeper)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.cl_90000))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .onClickToDismiss(R.id.tv_cancel)
                .onClick(R.id.tv_save, new DeleteClickListener(callback))
                .show();
    }


    /**
     * 分享微信好友
     */
    private void onShareFriendClick(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }
        // Asks for read and write storage under the key "storage48" and hands shareToFriend over
        // as the follow-up action. The circle button does the same with "storage49" and
        // shareToTimeline.
        AddEventActivity.permissionRequester.requestPetPermission(this, "storage48", "存储权限:保存图片到系统相册并转发给微信好友", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, () -> shareToFriend());
    }

    private void shareToFriend() {
        // Mode 0 selects the friend branch in shareImage.
        prepareAndShare(0);
    }

    /**
     * 分享微信朋友圈
     */
    private void onShareCircleClick(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }
        AddEventActivity.permissionRequester.requestPetPermission(this, "storage49", "存储权限:保存图片到系统相册并分享到微信朋友圈", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, () -> shareToTimeline());
    }

    private void shareToTimeline() {
        // Mode 1 selects the timeline branch, which shareImage also takes for any other non-zero
        // mode.
        prepareAndShare(1);
    }


    /**
     * Builds the share file name from the photo path, then reuses the file if it exists or saves a
     * new one. For example, ".../img_cache/abc.jpg" splits into two parts, so fileName becomes
     * "/abc.jpg.png". No record, or a path without "img_cache", ending in it, or holding it twice
     * falls back to createTime plus ".png".
     */
    public final void prepareAndShare(int mode) {
        // Reset on every call, so the ".png" suffix below is never appended twice across repeated
        // shares.
        fileName = String.valueOf(createTime);
        if (userInfo != null && userInfo.getPhotoPath() != null) {
            if (userInfo.getPhotoPath().contains("img_cache")) {
                String[] split = userInfo.getPhotoPath().split("img_cache");
                if (split.length == 2) {
                    fileName = split[1];
                }
            }
        }
        fileName += ".png";
        imagePath = AppUtils.getSaveDir() + "/" + fileName;
        File file = new File(imagePath);
        // A PNG from an earlier share is reused as it is, which skips both the render and the
        // progress dialog.
        if (file.exists()) {
            shareImage(mode);
            return;
        }

        IdProductionDialog.showIdDialog(this, "图片文案制作中...");

        try {
            ImageFileSaver fileSave = new ImageFileSaver(this, AppUtils.getSaveDir());
            // ImageUtils.view2Bitmap(backgroundLayout) is evaluated here on the calling thread, before the thread
            // starts. Only SaveImageTask runs on the new thread, and ShareAfterSaveCallback
            // carries mode on to the share.
            new Thread(new SaveImageTask(fileSave, ImageUtils.view2Bitmap(backgroundLayout), fileName, new ShareAfterSaveCallback(this, mode))).start();
        } catch (Exception e) {
            e.printStackTrace();

            // On failure, SaveFailedRunnable is posted to the UI thread, but only while
            // backgroundLayout is set.
            if (backgroundLayout != null) {
                runOnUiThread(new SaveFailedRunnable(this));
            }
        }
    }

    /**
     * Shares the saved image: mode 0 to a friend, and every other value to the timeline.
     */
    public final void shareImage(int mode) {
        if (mode == 0) { // 分享给微信好友
            // Reads imagePath as prepareAndShare left it.
            String path=imagePath;
            Uri uri = null;
            // If the app is not installed, the share stops with a toast before any intent is
            // built.
            if (!AppUtils.isWeChatInstalled(this)) {
                Toast.makeText(this, "您没有安装微信", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            File file = new File(path);
            if (file.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
            }
            // uri stays null only when the file is missing.
            if (uri == null) {
                Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intent);

        } else { // mode = 1, 分享微信朋友圈
            String path=imagePath;
            Uri uri = null;
            Log.e("afsas","imagePath2="+path);
            if (!AppUtils.isWeChatInstalled(AddEventSuccessActivity.this)) {
                Toast.makeText(AddEventSuccessActivity.this, "您没有安装微信", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            File file = new File(path);
            if (file.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String filePath = file.getAbsolutePath();
                    // On N and later, the timeline target gets a MediaStore URI rather than a
                    // FileProvider one. The row whose DATA column equals the absolute path is
                    // looked up, and its _ID is appended to the external images base URI, so an id
                    // of 42 gives ".../images/media/42".
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            Uri baseUri = Uri.parse("content://media/external/images/media");
                            uri = Uri.withAppendedPath(baseUri, "" + id);
                        }
                        cursor.close();
                    }
                    // When no row matches, the file is not indexed yet, so a new row pointing at
                    // the path is inserted and the URI it returns is used.
                    if (uri == null) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                } else {
                    uri = Uri.fromFile(file);
                }

                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Failures to launch the share screen are caught here and only printed.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(AddEventSuccessActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Both base-class hooks are overridden with no work.
     */
    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initAnylayerShow() {

    }

    /**
     * Holds the activity so the delete dialog's DeleteClickListener can reach it. No other members
     * are declared here.
     */
    public static class DeleteDialogCallback implements IdProductionDialog.DialogCallback {
        public final AddEventSuccessActivity activity;

        public DeleteDialogCallback(AddEventSuccessActivity activity) {
            this.activity = activity;
        }
    }
}
