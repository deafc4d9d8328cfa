/*
 * Collects one care record of a kind chosen by the int extra "pos" (0 to 3), with a remark, a
 * value, an optional photo and a date, and saves it as a CentreRecordInfo. initBaseView binds the
 * views, defaults the date to today, adapts the screen to the record kind and registers this
 * activity on EventBus. A photo tap asks for storage permission, then opens AllPhotoActivity.
 * After a successful crop, the output path is stored in preferences and event 13 is posted, which
 * loadPhoto handles by showing the image and taking the date from the photo's EXIF tag. Saving
 * validates the fields, stores the record, posts event 14 and closes the screen.
 */
package com.raldator.renmevan.ui;

import android.Manifest;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.renmevan.bean.CentreRecordInfo;
import com.raldator.renmevan.crop.ImageCropActivity;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.renmevan.views.AppCachePaths;
import app.renmevan.views.AppUtils;
import app.renmevan.views.DatePickerHelper;
import app.renmevan.views.EventMessage;

import com.bumptech.glide.Glide;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class AddCentreInfoActivity extends BFYBaseActivity {
    public TextView titleView;
    public TextView cancelView;
    public TextView saveView;
    public EditText remarkEdit;
    public TextView remarkTipsView;
    public LinearLayout mainLayout;
    public View topView;
    public EditText addressEdit;
    public ImageView localImage;
    public TextView kgText;
    public TextView timeText;
    public ImageView photoImage;
    public ConstraintLayout timeLayout;
    /**
     * Set only on the first successful registerListener call; onMessageEvent forwards every bus
     * event to it, so it must be set before any event arrives.
     */
    public CentreEventListener eventListener;
    /**
     * Filled from the edit fields at save time; for kind 0, weightText is replaced by the
     * truncated weight.
     */
    public String remarkText = "";
    public String weightText = "";
    public String photoPath = "";
    /**
     * Read from the "pos" extra; values 0 to 3 pick the title and recordTypeName, and any other
     * value leaves both as the layout's and the field's defaults.
     */
    public int recordType;
    public String recordTypeName = "";
    public int currentYear;
    public int currentMonth;
    public int currentDay;
    /**
     * The selected date is what gets saved; these initial values are always overwritten with
     * today's date in initBaseView.
     */
    public int selectedYear = 2019;
    public int selectedMonth = 1;
    public int selectedDay = 1;



    /**
     * Both are read by the 102 branch of onActivityResult, where a null photoUri stops the crop
     * with a toast.
     */
    public Uri photoUri;
    public String cropPath;
    /**
     * Millisecond stamp used as the cropped file's name; it must keep its value between starting
     * the crop and its result, because branch 5003 rebuilds the same path from it.
     */
    public long photoTime;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_add_centre_info_pet_housekeeper;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Pans the window instead of resizing it when the keyboard opens, so the spacer height
        // computed below is not undone.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setBarForBlack();
        titleView = findViewById(R.id.tv_title);
        cancelView = findViewById(R.id.tv_cancel);
        saveView = findViewById(R.id.tv_save);
        remarkEdit = findViewById(R.id.et_remake);
        remarkTipsView = findViewById(R.id.tv_remake_tips);
        mainLayout = findViewById(R.id.ll_add_main);
        addressEdit = findViewById(R.id.et_address);
        localImage = findViewById(R.id.iv_local);
        kgText = findViewById(R.id.tv_kg);
        timeText = findViewById(R.id.tv_detail_time);
        photoImage = findViewById(R.id.iv_add_src);
        topView = findViewById(R.id.v_top);
        timeLayout = findViewById(R.id.cl_time);
        AppUtils.addClickEffect(cancelView);
        AppUtils.addClickEffect(saveView);


        if (getIntent() != null) {
            // The default of 0 means a missing extra opens the screen as the weight kind.
            recordType = getIntent().getIntExtra("pos", 0);
        }
        //默认是当前日期
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12, which matches what the date
        // dialog and parseDate use.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        //默认初始时间为当前
        selectedYear = currentYear;
        selectedMonth = currentMonth;
        selectedDay = currentDay;
        // The label uses dots and no zero padding, so a single-digit month or day shows as one
        // digit.
        timeText.setText(selectedYear + "." + selectedMonth + "." + selectedDay);


        // Only kind 0 shows the kg unit and switches the address field to decimal number input;
        // the other kinds keep it as free text and only change the title and type name.
        switch (recordType) {
            case 0:
                titleView.setText("体重");
                recordTypeName = "体重";
                localImage.setImageResource(R.mipmap.icon_weight_pet_housekeeper);
                addressEdit.setHint("输入体重");
                kgText.setVisibility(View.VISIBLE);
                addressEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                break;
            case 1:
                titleView.setText("驱虫");
                recordTypeName = "驱虫";
                break;
            case 2:
                titleView.setText("疫苗");
                recordTypeName = "疫苗";
                break;
            case 3:
                titleView.setText("洗护");
                recordTypeName = "洗护";
                break;
        }
        //头部占位
        topView.post(new Runnable() {
            @Override
            public void run() {
                if (topView == null || topView.getHeight() <= 0) {
                    return;
                }
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topView.getLayoutParams();
                // screen height is measured once and cached
                if (AppUtils.screenHeight == 0) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    AppUtils.screenHeight = metrics.heightPixels;
                }
                // Centres the main block vertically: with a screen 1920 px high and a main layout
                // 1200 px high, the spacer becomes (1920 - 1200) / 2 = 360 px.
                params.height = (AppUtils.screenHeight - mainLayout.getHeight()) / 2;
                topView.setLayoutParams(params);
            }
        });
        //备注改变
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only updates the counter text, for example "5/12" after five characters; this
                // listener itself enforces no limit.
                remarkTipsView.setText(remarkEdit.getText().toString().length() + "/12");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Event 13 is posted by this activity's own crop result, so the photo is loaded through
        // the bus rather than directly in onActivityResult.
        registerListener(new CentreEventListener() {
            @Override
            public void onEvent(EventMessage message) {
                Log.e("12311", "收到消息:" + message.code);
                switch (message.code) {
                    case 13:
                        loadPhoto();
                        break;
                }
            }
        });
        cancelView.setOnClickListener(this::onCancelClick);
        saveView.setOnClickListener(this::onSaveClick);
        timeLayout.setOnClickListener(this::onDateClick);
        photoImage.setOnClickListener(this::onPhotoClick);
    }

    @Override
    public void initAnylayerShow() {

    }

    private void onCancelClick(View view) {
        // Ignores a rapid second tap so the screen is not finished twice.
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
        // Both fields are read before validation so the weight can be normalised first.
        remarkText = remarkEdit.getText().toString();
        weightText = addressEdit.getText().toString();
        if (!weightText.equals("")) {
            // Truncates the weight to two decimals: "3.456" becomes 345.6, then 345, then 3.45. A
            // value that does not parse shows a toast and returns without saving.
            if (recordType == 0) {
                try {
                    float weight = Float.parseFloat(weightText) * 100.0f;
                    weight = (int) weight;
                    weight /= 100.0f;
                    weightText = String.valueOf(weight);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(this, "体重格式错误");
                    return;
                }
            }
        }

        // A remark is required for every kind; a weight is required only for kind 0.
        if (remarkText.equals("")) {
            AppUtils.showToast(this, "请输入备注！");
        } else if (weightText.equals("") && recordType == 0) {
            AppUtils.showToast(this, "请输入体重！");
        } else {
            CentreRecordInfo recordInfo = new CentreRecordInfo();
            // The creation time is stored as a string of epoch milliseconds.
            recordInfo.setLongTime(String.valueOf(System.currentTimeMillis()));
            recordInfo.setType(recordTypeName);
            recordInfo.setPhotoPath(photoPath);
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
            // Posted before finish so other subscribers can refresh their lists while this screen
            // closes.
            postEvent(14, null);
            finish();
        }
    }

    private void onDateClick(View view) {
        if (AppUtils.isFastClick()) {
            return;
        }
        hideKeyboard();
        // The dialog starts at the current selection; its callback replaces both the selected
        // fields and the label, and save stores both.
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

    private void onPhotoClick(View view) {
        if (AppUtils.isFastClick()) {
            return;
        }
        hideKeyboard();
        // Uses the static requester held by AddEventActivity; openAlbum runs only from the grant
        // callback, so the album never opens without the storage permissions.
        AddEventActivity.permissionRequester.requestPetPermission(this, "player_read_write_general", "存储权限:读取您的系统相册图片，以便设置图片",
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                () -> AddCentreInfoActivity.this.openAlbum());
    }

    //打开相册
    private void openAlbum() {
        Intent intentToPickPic = new Intent(this, AllPhotoActivity.class);
        intentToPickPic.putExtra("type", "petCentre");
        // Opens the album picker with request code 101 and the type "petCentre".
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
                    // Keeps the uncropped path so loadPhoto can read its EXIF date later; the crop
                    // output is named after photoTime inside the image cache.
                    PreferenceUtil.put("initPetPhotoPath", cropPath);
                    photoTime = System.currentTimeMillis();
                    String newPath = AppCachePaths.imageCachePath + photoTime;
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int scrWidth = displayMetrics.widthPixels;
                    int scrHeight = displayMetrics.heightPixels;
                    // Builds a square of half the screen width, centred on the screen: for 1080 x
                    // 1920 px, half of half the width is 270, so the rect is 270, 690, 810, 1230.
                    int left = scrWidth / 2 - (scrWidth / 2) / 2;
                    int top = scrHeight / 2 - (scrWidth / 2) / 2;
                    int right = scrWidth / 2 + (scrWidth / 2) / 2;
                    int bottom = scrHeight / 2 + (scrWidth / 2) / 2;
                    String rectStr = left + ", " + top + ", " + right + ", " + bottom;
                    startActivityForResult(ImageCropActivity.newIntent(this, cropPath, newPath, rectStr), 5003);
                }
                break;
            case 5003:
                // Only result code 111 counts as a finished crop; any other result keeps the
                // previous photo.
                if (resultCode == 111) {
                    // This key belongs to this screen; AddEventActivity stores its cropped path
                    // under a different key.
                    PreferenceUtil.put("petCentrePath", AppCachePaths.imageCachePath + photoTime);
                    EventBus.getDefault().post(new EventMessage(13, null));
                }
                break;
        }
    }
    public final void loadPhoto() {
        Log.e("12311", "pushSrc");
        // An empty stored path means no crop has finished, so nothing is shown and the date stays
        // unchanged.
        photoPath = PreferenceUtil.getString("petCentrePath", "");
        Log.e("12311", "photoPath:" + photoPath);
        if (!photoPath.equals("")) {
            Glide.with(this).load(photoPath).into(photoImage);
            String rawPath = PreferenceUtil.getString("initPetPhotoPath", "");
            if (!rawPath.equals("")) {
                //获取时间
                try {
                    // The date comes from the uncropped file; if reading it throws, the error is
                    // only logged and the selected date stays unchanged.
                    ExifInterface exifInterface = new ExifInterface(rawPath);
                    String date = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                    Log.e("asdaf", "date=" + date);
                    // parseDate reads fixed positions up to index 10, so shorter values are
                    // skipped.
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
     * Reads the EXIF "YYYY:MM:DD HH:MM:SS" layout by fixed positions, so the separators are
     * ignored. A month field of "07" loses its leading zero and becomes 7.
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
        // If the string is long enough to include a time, everything from index 10 on is appended
        // to the label; the selected fields still hold only the date.
        if (date.length() > 14) {
            timeText.setText(selectedYear + "." + selectedMonth + "." + selectedDay + " " + date.substring(10));
        } else {
            timeText.setText(selectedYear + "." + selectedMonth + "." + selectedDay);
        }
    }

    public interface CentreEventListener {
        void onEvent(EventMessage eventMessage);
    }

    /**
     * Registers only once; on a later call the activity is already registered, so the new listener
     * is ignored.
     */
    public void registerListener(CentreEventListener listener) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            eventListener = listener;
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
     * Delivered on the main thread, so loadPhoto can update views directly.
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
}
