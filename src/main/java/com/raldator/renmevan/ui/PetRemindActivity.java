/*
 * Shows every saved NoteRecordInfo row, newest selectTime first, in a list with swipe menus, and
 * shows an empty-state layout instead when there are none. initBaseView wires the views, loads the
 * notes once and registers this activity on the default EventBus. Each EventMessage then reaches
 * onMessageEvent on the main thread, which passes it to the stored RemindRefreshListener, and a
 * message with code 12 runs loadNotes again. The add button opens AddNoteActivity, and onDestroy
 * unregisters from the bus.
 */
package com.raldator.renmevan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.renmevan.bean.NoteRecordInfo;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.renmevan.views.AppUtils;
import app.renmevan.views.EventMessage;
import app.renmevan.common.views.MenuItemClickListener;
import app.renmevan.views.NoteRecordAdapter;
import app.renmevan.views.RecordSwipeMenuCreator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class PetRemindActivity extends BFYBaseActivity  {

    /**
     * Set only by registerListener, and only on the call that actually registers with EventBus;
     * onMessageEvent calls it, so it must be set before any event arrives.
     */
    public RemindRefreshListener listener;
    public ImageView backButton;
    public SwipeRecyclerView remindRecyclerView;
    /**
     * loadNotes replaces this with a new list on each load rather than filling it in place, and
     * hands the new list to the adapter through setRecords.
     */
    public List<NoteRecordInfo> notes = new ArrayList<>();
    public ImageView addNoteButton;
    public NoteRecordAdapter adapter;
    public LinearLayout emptyLayout;


    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_remind_pet_housekeeper;
    }

    @Override
    public void initBaseView(Bundle bundle) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppUtils.adaptScreenView(this, findViewById(R.id.iv_screen));
        setBarForBlack();
        addNoteButton = findViewById(R.id.iv_add_note);
        backButton = findViewById(R.id.iv_back);
        remindRecyclerView = findViewById(R.id.rc_remake_event);
        AppUtils.addClickEffect(addNoteButton);
        AppUtils.addClickEffect(backButton);
        addNoteButton.setOnClickListener(this::onAddNoteClick);
        backButton.setOnClickListener(this::onBackClick);
        emptyLayout = findViewById(R.id.ly_none);
        RecordSwipeMenuCreator menuCreator = new RecordSwipeMenuCreator(this);
        MenuItemClickListener menuItemClickListener = new MenuItemClickListener(this);
        remindRecyclerView.setSwipeMenuCreator(menuCreator);
        remindRecyclerView.setOnItemMenuClickListener(menuItemClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        remindRecyclerView.setLayoutManager(layoutManager);
        // The adapter must exist before loadNotes runs, because loadNotes passes the queried list
        // to it.
        adapter = new NoteRecordAdapter(this, notes);
        remindRecyclerView.setAdapter(adapter);
        loadNotes();
        // This local shadows the field, and registerListener copies it into the field. Only code
        // 12 triggers a reload; other codes are ignored.
        RemindRefreshListener listener = new RemindRefreshListener() {
            @Override
            public void onRefresh(EventMessage message) {
                if (message.code == 12) {
                    loadNotes();
                }
            }
        };
        registerListener(listener);

    }

    public void registerListener(RemindRefreshListener listener) {
        // EventBus throws if the same subscriber registers twice, so this guard prevents that; a
        // second call also leaves the first listener in place.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
            this.listener = listener;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void onBackClick(View view) {
        // AppUtils.isFastClick drops rapid repeat taps.
        if (AppUtils.isFastClick()) {
            return;
        }
        finish();
    }


    private void onAddNoteClick(View view) {
        if (AppUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(this, AddNoteActivity.class);
        startActivity(intent);
    }

    @Override
    public void initAnylayerShow() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {//执行实现接口的方法即onRefresh()
        listener.onRefresh(message);
    }

    public final void loadNotes() {
        // Reads the whole table from whichever database LitePal is using at the time, sorted by
        // selectTime descending.
        notes = LitePal.order("selectTime desc").find(NoteRecordInfo.class);
        // An empty result hides the list and shows the empty layout, and a non-empty result does
        // the reverse.
        if (notes.size() == 0){
            remindRecyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
            remindRecyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        adapter.setRecords(notes);
    }


    public interface RemindRefreshListener {
        void onRefresh(EventMessage message);
    }
}
