/*
 * Lets the user write a short note with a date and time and stores it as a NoteRecordInfo. Date
 * and time start at the current moment and are shown as text. The date comes from a lazily built
 * wheel picker and the time from a DateTimePickerDialog, and each one rewrites only its own text
 * view. onSaveClick reads those two texts back, joins them and parses them into millis, saves the
 * record, sets the "haveTryAddNote" preference, posts an EventBus message and closes the screen.
 * Any EventMessage received here is passed on to resultListener.
 */
package com.raldator.renmevan.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.renmevan.bean.NoteRecordInfo;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.renmevan.views.DateWheelPicker;
import app.renmevan.views.DateWheelOptions;
import app.renmevan.views.AppUtils;
import app.renmevan.views.DateTimePickerDialog;
import app.renmevan.views.EventMessage;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class AddNoteActivity extends BFYBaseActivity {
    public TextView cancelView;
    public TextView saveView;
    public EditText remakeEdit;
    public LinearLayout addMainLayout;
    public TextView remakeTipsView;
    public TextView eventDateView;
    public TextView eventTimeView;
    /**
     * Starts at the current moment and changes only through the date picker. It supplies the date
     * picker's initial and earliest day and the time picker's initial value.
     */
    public Date selectedDate=new Date();
    /**
     * Built on the first date click and then kept, so its start bound stays at the day
     * selectedDate held at that moment.
     */
    public DateWheelPicker pickerDialog;
    /**
     * Text of the note as it was read at the last save attempt.
     */
    public String remark="";
    @Override
    public int getBaseLayout() {
        return R.layout.activity_add_note_pet_housekeeper;
    }
    /**
     * Receives every EventMessage delivered to onMessageEvent.
     */
    public RenmeVanActivity.HomeRefreshListener resultListener;
    @Override
    public void initBaseView(Bundle savedInstanceState) {
        AppUtils.adaptScreenView(this,findViewById(R.id.iv_screen));
        setBarForBlack();
        cancelView=findViewById(R.id.tv_cancel);
        saveView=findViewById(R.id.tv_save);
        remakeEdit=findViewById(R.id.et_remake);
        addMainLayout=findViewById(R.id.ll_add_main);
        remakeTipsView=findViewById(R.id.tv_remake_tips);
        eventDateView=findViewById(R.id.tvEventDate);
        eventTimeView=findViewById(R.id.tvEventTime);
       cancelView.setOnClickListener(this::onCancelClick);
       saveView.setOnClickListener(this::onSaveClick);
       eventDateView.setOnClickListener(this::onDateClick);
       eventTimeView.setOnClickListener(this::onTimeClick);
        AppUtils.addClickEffect(cancelView);
        AppUtils.addClickEffect(saveView);
        eventDateView.setText(TimeUtils.date2String(selectedDate,"yyyy.MM.dd"));
        eventTimeView.setText(TimeUtils.date2String(selectedDate,"HH:mm"));
        // After layout, pins the container's height to its first measured value so that later
        // content changes do not resize it. A zero height is left alone.
        addMainLayout.post(new Runnable() {
            @Override
            public void run() {
                if (addMainLayout!=null && addMainLayout.getHeight() > 0) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) addMainLayout.getLayoutParams();
                    params.height = addMainLayout.getHeight();
                    addMainLayout.setLayoutParams(params);
                }
            }
        });
        remakeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 15, so 7 characters display as "7/15".
                remakeTipsView.setText(remakeEdit.getText().toString().length()+"/15");

            }

            @Override
            public void afterTextChanged(Editable s) {
                      }
        });
    }
    /**
     * 取消
     */
    private void onCancelClick(View v) {
        // Fast repeated clicks are ignored here and in the other click handlers, except the
        // picker's confirm button.
        if (AppUtils.isFastClick()) {
            return;
        }
        finish();
    }
    private void onSaveClick(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }
        remark=remakeEdit.getText().toString();
        // An empty note only shows a toast and keeps the screen open. Text made only of spaces is
        // accepted.
        if(remark.equals("")){
            AppUtils.showToast(this,"请输入备注!");
        }else{
            NoteRecordInfo noteRecordInfo=new NoteRecordInfo();
            noteRecordInfo.setTest(false);
            noteRecordInfo.setClick(false);
            noteRecordInfo.setRemake(remark);
            // The stored time is the displayed "yyyy.MM.dd HH:mm" text, and selectTime parses the
            // same joined string with that pattern, so the two fields always match.
            noteRecordInfo.setTime(eventDateView.getText().toString()+" "+eventTimeView.getText().toString());
            noteRecordInfo.setSelectTime(TimeUtils.string2Millis(eventDateView.getText().toString()+" "+eventTimeView.getText().toString(),"yyyy.MM.dd HH:mm"));
            noteRecordInfo.save();
            // The preference and the EventBus message follow the save, and the screen closes last.
            PreferenceUtil.put("haveTryAddNote",true);
            EventBus.getDefault().post(new EventMessage(12, null));
            finish();
        }
    }
    private void onDateClick(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }
        // The first click builds the picker, and later clicks reuse it.
        if (pickerDialog == null) {
            showDatePicker();
        }
        // Show the picker either as a dialog or attached to its root view
        if (pickerDialog.isDialog()) {
            Dialog dialog = pickerDialog.dialog;
            if (dialog != null) {
                dialog.show();
            }
        } else if (!pickerDialog.isShowing()) {
            pickerDialog.showing = true;
            pickerDialog.options.decorView.addView(pickerDialog.rootView);
            if (pickerDialog.animated) {
                pickerDialog.contentContainer.startAnimation(pickerDialog.inAnim);
            }
            pickerDialog.rootView.requestFocus();
        }

    }
    private void onTimeClick(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }
        // Both values are passed through unchanged as the dialog's fields option.
        showTimePicker(new int[]{8, 16});

    }
    private void initPickerView(View v) {
        TextView tvSure = v.findViewById(R.id.tv_sure);
        // The custom layout's confirm button drives onPickerConfirm.
        tvSure.setOnClickListener(this::onPickerConfirm);
        View viewTag = v.findViewById(R.id.viewTag);
        // When the navigation bar is visible, viewTag takes its height as spacing at the bottom of
        // the picker.
        if (BarUtils.isNavBarVisible(this)) {
            ViewGroup.LayoutParams layoutParams = viewTag.getLayoutParams();
            layoutParams.height = BarUtils.getNavBarHeight();
            viewTag.setLayoutParams(layoutParams);
        }
    }
    private void onPickerConfirm(View v) {
        // returnData runs before dismiss, while the picker is still shown.
        pickerDialog.returnData();
        pickerDialog.dismiss();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // A null listener fails the call.
        resultListener.onRefresh(event);
    }
    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initAnylayerShow() {

    }
    public final void showTimePicker(int... type) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2018, Calendar.JANUARY, 1);
        endDate.set(2025, Calendar.JANUARY, 1);

        DateTimePickerDialog.DialogOptions options = new DateTimePickerDialog.DialogOptions();
        options.fields = type;
        options.initialDate = selectedDate;
        options.listener = this::updateTime;
        // A new dialog is built on every call, starting at selectedDate.
        DateTimePickerDialog pickerDialog = new DateTimePickerDialog(this, options, null);
        pickerDialog.show();
    }

    /**
     * Only the text changes and selectedDate keeps its old time. The saved time is read from this
     * text.
     */
    private void updateTime(Date time) {
        eventTimeView.setText(TimeUtils.date2String(time,"HH:mm"));

    }
    public final void showDatePicker() {
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(this.selectedDate);
        Calendar startDate = Calendar.getInstance();
        // The start bound is selectedDate's own day. Days before it cannot be picked.
        startDate.set(selectedCalendar.get(Calendar.YEAR), selectedCalendar.get(Calendar.MONTH), selectedCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(2029, Calendar.DECEMBER, 30);
           DateWheelOptions pvTime = new DateWheelOptions(2);
           pvTime.context=this;
           pvTime.selectListener=(date, view) -> updateDate(date, view);
           pvTime.date = selectedCalendar;
           pvTime.startDate = startDate;
           pvTime.endDate = endDate;
           pvTime.textSize = 20;
           pvTime.layoutRes = R.layout.pickerview_custom_lunar_pet_housekeeper;
           pvTime.customListener = view -> initPickerView(view);
           // Only the first three of the six wheels are shown, and selection runs from
           // selectedDate's day up to the fixed end bound.
           pvTime.shownWheels = new boolean[]{true, true, true, false, false, false};
           pvTime.lunar = false;
           pvTime.lineColor = getResources().getColor(R.color.tv_A2A5AB_pet_housekeeper);
           pvTime.lineSpacingMultiplier = 3F;
           pickerDialog = new DateWheelPicker(pvTime);
        }

    private void updateDate(Date date, View v) {
        // Moves selectedDate, which the time picker then opens on. The already built date picker
        // keeps its earlier start bound.
        this.selectedDate = date;
        eventDateView.setText(TimeUtils.date2String(date,"yyyy.MM.dd"));

    }
}
