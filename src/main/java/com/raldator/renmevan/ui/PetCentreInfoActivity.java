/*
 * Shows one category of centre records chosen by the "pos" intent extra, which also selects the
 * title. Rows come from LitePal into a SwipeRecyclerView through CentreRecordAdapter, and an empty
 * layout replaces the list when there are none. The add button opens AddCentreInfoActivity with
 * the same pos. The EventBus subscription made in initBaseView is dropped in onDestroy.
 */
package com.raldator.renmevan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.raldator.renmevan.bean.CentreRecordInfo;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.renmevan.views.AppUtils;
import app.renmevan.views.CentreRecordAdapter;
import app.renmevan.views.EventMessage;
import app.renmevan.views.RecordSwipeMenuCreator;
import app.renmevan.views.SwipeMenuClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Lists the stored centre records of one type, oldest first by LTime. Items can be swiped for menu
 * actions, and the list reloads when an event with code 14 arrives.
 */
public class PetCentreInfoActivity extends BFYBaseActivity {
    public SwipeRecyclerView recordList;
    public List<CentreRecordInfo> records = new ArrayList<>();
    public CentreRecordAdapter recordAdapter;
    public LinearLayout emptyLayout;
    public ImageView addButton, backButton;
    /**
     * Read from the intent, default 0. Only 0 and 3 set a type and title; any other value leaves
     * recordType empty, so the query looks for rows whose type is "".
     */
    public int pos;
    public TextView titleText;
    public String recordType = "";
    public MessageListener messageListener;
    @Override
    public int getBaseLayout() {
        return R.layout.activity_weight_pet_housekeeper;
    }

    @Override
    public void onPrepareCreate() {

    }
    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Keeps the display on while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮

        View statusBar = findViewById(R.id.iv_screen);
        AppUtils.adaptScreenView(this, statusBar);
        setBarForBlack();

        if (getIntent() != null)
            pos = getIntent().getIntExtra("pos", 0);

        addButton = findViewById(R.id.iv_add);
        backButton = findViewById(R.id.iv_back);
        recordList = findViewById(R.id.rv_pet_weight);
        titleText = findViewById(R.id.tv_title);
        AppUtils.setBoldFont(addButton);
        AppUtils.setBoldFont(backButton);
        addButton.setOnClickListener(this::onAddClick);
        backButton.setOnClickListener(this::onBackClick);

        emptyLayout = findViewById(R.id.ly_none);
        // Each case sets recordType, which refreshRecords matches against the stored type column.
        switch (pos) {
            case 0:
                recordType = "体重";
                titleText.setText("体重记录");
                break;
            case 3:
                recordType = "洗护";
                titleText.setText("洗护记录");
                break;
        }

        RecordSwipeMenuCreator swipeMenuCreator = new RecordSwipeMenuCreator(this);
        SwipeMenuClickListener swipeMenuClickListener = new SwipeMenuClickListener(this);

        recordList.setSwipeMenuCreator(swipeMenuCreator);
        recordList.setOnItemMenuClickListener(swipeMenuClickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recordList.setLayoutManager(linearLayoutManager);
        recordAdapter = new CentreRecordAdapter(this, records);
        recordList.setAdapter(recordAdapter);

        // Must come after the adapter is created, because refreshRecords writes into
        // recordAdapter.
        refreshRecords();

        registerMessageListener(new MessageListener() {
            @Override
            public void onMessage(EventMessage message) {
                // Only code 14 triggers a reload; any other code is ignored here.
                if (message.code == 14) {
                    Log.e("12311", "type:" + recordType);
                    Log.e("12311", "pos:" + pos);
                    refreshRecords();
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        // Receives every posted EventMessage on the main thread and passes it to the listener
        // stored at registration.
        messageListener.onMessage(message);
    }

    public final void refreshRecords() {
        // find returns a new list, so the records field is replaced rather than changed in place.
        // That is why the adapter's reference is reassigned below; otherwise it would keep showing
        // the list it was built with.
        records = LitePal.where("type=?", recordType).order("LTime asc").find(CentreRecordInfo.class);
        // An empty result hides the list and shows the empty layout; any rows reverse that.
        if (records.size() == 0) {
            recordList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recordList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        recordAdapter.records = records;
        recordAdapter.notifyDataSetChanged();
    }

    /**
     * Registers once. The listener is stored only on the first call, and later calls have no
     * effect.
     */
    public void registerMessageListener(MessageListener messageListener) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            this.messageListener = messageListener;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initAnylayerShow() {

    }


    private void onAddClick(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(this, AddCentreInfoActivity.class);
        // Passes pos on, so the new record can be saved under the same category.
        intent.putExtra("pos", pos);
        startActivity(intent);
    }

    private void onBackClick(View v) {
        if (AppUtils.isFastClick()) {
            return;
        }
        finish();
    }


    public interface MessageListener {
        void onMessage(EventMessage message);
    }
}
