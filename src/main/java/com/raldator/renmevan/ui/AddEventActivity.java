/*
 * Adds a pet photo record: the user picks and crops a photo, optionally edits the address and
 * remark, picks a date, and the result is saved as a UserRecordInfo. initBaseView binds the views,
 * defaults the date to today and registers this activity on EventBus. A photo tap goes through the
 * static permission requester to AllPhotoActivity. After a successful crop, the path is stored
 * under "setPetPhotoPath" and event 10 is posted, which loadPhoto handles by showing the image and
 * taking the photo's EXIF date. Saving requires a photo, stores the record, posts event 11 and
 * hands the record to AddEventSuccessActivity.
 */
package com.raldator.renmevan.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.renmevan.bean.UserRecordInfo;
import com.raldator.renmevan.crop.ImageCropActivity;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.renmevan.views.AppCachePaths;
import app.renmevan.views.AppUtils;
import app.renmevan.views.DatePickerHelper;
import app.renmevan.views.EventMessage;

import com.bumptech.glide.Glide;

import lib.app.pethousekeeper.views.PetPermissionRequester;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class AddEventActivity extends BFYBaseActivity {

    public TextView cancelView;
    public TextView saveView;
    public EditText remarkEdit;
    public EditText addressEdit;
    public TextView timeText;
    public ConstraintLayout timeLayout;
    public ImageView photoImage;
    public ConstraintLayout mainLayout;
    /**
     * Set only on the first successful registerListener call; onMessageEvent forwards every bus
     * event to it.
     */
    public PhotoEventListener eventListener;
    public int currentYear;
    public int currentMonth;
    public int currentDay;
    /**
     * These initial values are always replaced with today's date in initBaseView.
     */
    public int selectedYear = 2019;
    public int selectedMonth = 1;
    public int selectedDay = 1;
    public String photoPath = "";

    /**
     * Static and shared with AddCentreInfoActivity; it must be assigned before either screen's
     * photo tap, because both call it directly.
     */
    public static PetPermissionRequester permissionRequester;

    public Uri photoUri;
    public String cropPath;
    /**
     * Epoch milliseconds that name the cropped file; branch 5003 rebuilds the same path from this
     * value, so it must not change while the crop runs.
     */
    public long photoTime;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_add_event_pet_housekeeper;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        AppUtils.adaptScreenView(this, findViewById(R.id.iv_screen));
        setBarForBlack();
        cancelView = findViewById(R.id.tv_cancel);
        saveView = findViewById(R.id.tv_save);
        remarkEdit = findViewById(R.id.et_detail_remake);
        addressEdit = findViewById(R.id.et_detail_address);
        mainLayout = findViewById(R.id.cl_add_main);
        timeText = findViewById(R.id.tv_detail_time);
        photoImage = findViewById(R.id.iv_add_photo);
        timeLayout = findViewById(R.id.csl_detail_time);
        cancelView.setOnClickListener(this::onCancelClick);
        saveView.setOnClickListener(this::onSaveClick);
        photoImage.setOnClickListener(this::onPermissionClick);
        timeLayout.setOnClickListener(this::onDateClick);
        AppUtils.addClickEffect(cancelView);
        AppUtils.addClickEffect(saveView);
        // After the first layout pass, fixes the main layout's height at its measured value, so
        // later layout changes do not resize it; a zero height skips the step.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mainLayout == null || mainLayout.getHeight() <= 0) {
                    return;
                }
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mainLayout.getLayoutParams();
                params.height = mainLayout.getHeight();
                mainLayout.setLayoutParams(params);
            }
        });
        //默认是当前日期
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12 for the label and the dialog.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        //默认初始时间为当前
        selectedYear = currentYear;
        selectedMonth = currentMonth;
        selectedDay = currentDay;
        timeText.setText(selectedYear + "." + selectedMonth + "." + selectedDay);
        registerListener(new PhotoEventListener() {
            @Override
            public void onEvent(EventMessage message) {
                switch (message.code) {
                    case 10:
                        loadPhoto();
                        break;
                }
            }
        });
    }

    @Override
    public void initAnylayerShow() {

    }

    @SuppressLint("SetTextI18n")
    private void onCancelClick(View view) {
        if (AppUtils.isFastClick()) {
            return;
        }
        hideKeyboard();
        finish();
    }

    private void onSaveClick(View view) {
        if (AppUtils.isFastClick()) {
            return;
        }
        hideKeyboard();
        // Only the photo is required; the address and remark may be empty.
        if (photoPath.equals("")) {
            AppUtils.showToast(this, "请上传宠物照片");
        } else {
            UserRecordInfo recordInfo = new UserRecordInfo();
            recordInfo.setPhotoPath(photoPath);
            recordInfo.setCreate(System.currentTimeMillis());
            recordInfo.setAddress(addressEdit.getText().toString());
            recordInfo.setTime(timeText.getText().toString());
            recordInfo.setRemake(remarkEdit.getText().toString());
            // The day difference is computed between the selected date, formatted with "-"
            // separators, and a fixed reference date.
            recordInfo.setLTime(AppUtils.dateDiff(AppUtils.formatDate(selectedYear, selectedMonth, selectedDay, "-"), "2028-02-17"));
            recordInfo.setYear(selectedYear);
            recordInfo.setMonth(selectedMonth);
            recordInfo.setDay(selectedDay);
            recordInfo.save();
            // Posted before moving on so other subscribers can refresh their lists.
            postEvent(11, null);

            Intent intent = new Intent(this, AddEventSuccessActivity.class);
            // The record is passed in the Intent, which Android accepts only for Serializable or
            // Parcelable objects.
            intent.putExtra("userInfo", recordInfo);
            startActivity(intent);
            finish();
        }
    }

    private void onPermissionClick(View view) {
        if (AppUtils.isFastClick()) {
            return;
        }
        hideKeyboard();
        // openAlbum runs only from the grant callback, so the picker never opens without the
        // storage permissions.
        permissionRequester.requestPetPermission(this, "player_read_write_general", "存储权限:读取您的系统相册图片，以便设置图片",
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                () -> AddEventActivity.this.openAlbum());
    }




    @SuppressLint("SetTextI18n")
    private void onDateClick(View view) {
        if (AppUtils.isFastClick()) {
            return;
        }
        hideKeyboard();
        DatePickerHelper.showDateDialog(this, "拍摄时间", selectedYear, selectedMonth, selectedDay, new DatePickerHelper.DateSelectListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                selectedYear = year;
                selectedMonth = month;
                selectedDay = day;
                timeText.setText(selectedYear + "." + selectedMonth + "." + selectedDay);
            }
        });
    }

    //打开相册
    private void openAlbum() {
        Intent intentToPickPic = new Intent(this, AllPhotoActivity.class);
        // The type "setPetPhoto" tells the picker which screen is asking; AddCentreInfoActivity
        // sends "petCentre".
        intentToPickPic.putExtra("type", "setPetPhoto");
        startActivityForResult(intentToPickPic, 101);
    }


        @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early if the views were never bound, so the branches below never touch null
        // views.
        if (saveView == null) {
            return;
        }
        switch (requestCode) {
            case 102:
                if (photoUri == null) {
                    AppUtils.showToast(this, "获取图片错误,请重试");
                } else {
                    // Keeps the uncropped path for the EXIF date read in loadPhoto.
                    PreferenceUtil.put("initPetPhotoPath", cropPath);
                    photoTime = System.currentTimeMillis();
                    String newPath = AppCachePaths.imageCachePath + photoTime;
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int scrWidth = displayMetrics.widthPixels;
                    int scrHeight = displayMetrics.heightPixels;
                    // Builds a square of half the screen width centred on the screen: for 1080 x
                    // 1920 px this gives 270, 690, 810, 1230.
                    int left = scrWidth / 2 - (scrWidth / 2) / 2;
                    int top = scrHeight / 2 - (scrWidth / 2) / 2;
                    int right = scrWidth / 2 + (scrWidth / 2) / 2;
                    int bottom = scrHeight / 2 + (scrWidth / 2) / 2;
                    String rectStr = left + ", " + top + ", " + right + ", " + bottom;
                    startActivityForResult(ImageCropActivity.newIntent(this, cropPath, newPath, rectStr), 5003);
                }
                break;
            case 5003:
                // Only result code 111 counts as a finished crop; event 10 then reaches this
                // activity's own subscriber, which calls loadPhoto.
                if (resultCode == 111) {
                    PreferenceUtil.put("setPetPhotoPath", AppCachePaths.imageCachePath + photoTime);
                    EventBus.getDefault().post(new EventMessage(10, null));
                }
                break;
        }
    }


    public interface PhotoEventListener {
        void onEvent(EventMessage eventMessage);
    }

    /**
     * Registers only once; on a later call the activity is already registered, so the new listener
     * is ignored.
     */
    public void registerListener(AddEventActivity.PhotoEventListener photoEventListener) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            eventListener = photoEventListener;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initBaseView so that events posted after destruction no
        // longer reach this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the listener can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        eventListener.onEvent(message);
    }

    public static void postEvent(int code, Object data) {
        EventBus.getDefault().post(new EventMessage(code, data));
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Hides the keyboard only if a view has focus; the input method manager is looked up once
        // and then kept.
        View view = getCurrentFocus();
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if (view != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public InputMethodManager inputMethodManager;

    @SuppressLint("SetTextI18n")
    public final void loadPhoto() {
        // An empty stored path means no crop has finished, so neither the image nor the date
        // changes.
        photoPath = PreferenceUtil.getString("setPetPhotoPath", "");
        if (!photoPath.equals("")) {
            Glide.with(this).load(photoPath).into(photoImage);
            String rawPath = PreferenceUtil.getString("initPetPhotoPath", "");
            if (!rawPath.equals("")) {
                //获取时间
                try {
                    // Reads the date from the uncropped file; if reading it throws, the error is
                    // only logged and the date stays unchanged.
                    ExifInterface exifInterface = new ExifInterface(rawPath);
                    String date = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                    Log.e("asdaf", "date=" + date);
                    // Strings shorter than 10 characters are skipped, because parseDate reads
                    // fixed positions up to index 10.
                    if (date != null && date.length() >= 10) {
                        parseDate(date);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses the EXIF "YYYY:MM:DD HH:MM:SS" layout by position and strips one leading zero, so a
     * day field of "05" becomes 5. Anything past index 10 is added to the label only when the
     * string is longer than 14 characters.
     */
    public final void parseDate(String date) {
        String year = date.substring(0, 4);
        String month = date.substring(5, 7);
        String day = date.substring(8, 10);
        if (month.charAt(0) == '0') {
            month = month.substring(1);
        }
        if (day.charAt(0) == '0') {
            day = day.substring(1);
        }
        selectedYear = Integer.valueOf(year);
        selectedMonth = Integer.valueOf(month);
        selectedDay = Integer.valueOf(day);
        if (date.length() > 14) {
            timeText.setText(selectedYear + "." + selectedMonth + "." + selectedDay + " " + date.substring(10));
        } else {
            timeText.setText(selectedYear + "." + selectedMonth + "." + selectedDay);
        }
    }
}
