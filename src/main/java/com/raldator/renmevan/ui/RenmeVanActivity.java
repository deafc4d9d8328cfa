/*
 * Home screen that lists UserRecordInfo rows from the renmeVanDB LitePal database, with buttons
 * that open screens for adding events, reminders and centre information. Callers launch it through
 * the static startActivity, which first switches LitePal to renmeVanDB and stores the permission
 * requester on AddEventActivity. initBaseView wires the views, registers on the default EventBus
 * so that a code 11 EventMessage reloads the list, builds the RecyclerView and runs loadRecords.
 * loadRecords queries the table, falls back to two placeholder records when it is empty, sorts
 * newest first and pushes the list into the adapter. The screen also checks the "security" extra
 * against the package name and shows tvSecurity when that check fails.
 */
package com.raldator.renmevan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.renmevan.bean.CentreRecordInfo;
import com.raldator.renmevan.bean.NoteRecordInfo;
import com.raldator.renmevan.bean.UserRecordInfo;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.renmevan.views.AppUtils;
import app.renmevan.views.EventMessage;
import app.renmevan.common.views.RecordAdapter;

import lib.app.pethousekeeper.views.PetPermissionRequester;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.litepal.LitePalDB;

public class RenmeVanActivity extends BFYBaseActivity  {

    public ImageView backButton;
    public ImageView addEventButton;
    public RecyclerView infoRecyclerView;
    public RecordAdapter adapter;
    public List<UserRecordInfo> records = new ArrayList<>();
    /**
     * Date-only pattern, used by the comparator for same-day checks and by parseDate for strings
     * of 12 characters or fewer.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Full pattern that parseDate uses for strings longer than 12 characters, such as "2019.12.23
     * 13:04:45" (19 characters).
     */
    public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    public ConstraintLayout tab1Layout;
    public ConstraintLayout tab2Layout;
    public ConstraintLayout tab3Layout;

    /**
     * The database is switched before launch so every LitePal query in the screens that follow
     * hits renmeVanDB. The requester is stored statically on AddEventActivity rather than
     * put in the intent.
     */
    public static void startActivity(Context context, String str, PetPermissionRequester requester) {
        initDatabase();
        AddEventActivity.permissionRequester = requester;
        Intent intent = new Intent(context, RenmeVanActivity.class);
        intent.putExtra("security", str);
        context.startActivity(intent);
    }

    public  TextView tvSecurity;

    /**
     * Declares renmeVanDB at version 1 with three model classes and makes it the active database,
     * so later LitePal calls go to it.
     */
    public static void initDatabase() {
        LitePalDB litePalDB = new LitePalDB("renmeVanDB", 1);
        litePalDB.addClassName(UserRecordInfo.class.getName());
        litePalDB.addClassName(NoteRecordInfo.class.getName());
        litePalDB.addClassName(CentreRecordInfo.class.getName());
        LitePal.use(litePalDB);
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_home_pet_housekeeper;
    }

    @Override
    public void initBaseView(Bundle bundle) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppUtils.adaptScreenView(this, findViewById(R.id.iv_screen));
        setBarForBlack();

        // noneTipsView must be bound before loadRecords runs below, because loadRecords toggles
        // its visibility.
        noneTipsView = findViewById(R.id.tv_none_tips);
        addEventButton = findViewById(R.id.iv_add_event);
        infoRecyclerView = findViewById(R.id.rv_pet_info);
        backButton = findViewById(R.id.iv_back);

        AppUtils.addClickEffect(backButton);
        backButton.setOnClickListener(this::onBackClick);
        addEventButton.setOnClickListener(this::onAddEventClick);
        AppUtils.addClickEffect(addEventButton);

        HomeRefreshListener listener = new HomeRefreshListener() {
            @Override
            public void onRefresh(EventMessage message) {
                if (message.code == 11) {
                    loadRecords();
                }
            }
        };
        registerListener(listener);
        // setupRecyclerView must run before loadRecords, which writes into the adapter that
        // setupRecyclerView creates.
        setupRecyclerView();
        loadRecords();
        tvSecurity = findViewById(R.id.tvSecurity);
        // Checks the "security" extra set by startActivity against this package name; a false
        // result makes tvSecurity visible.
        boolean isBfy = SecurityVerify.securityPackageName(this.getPackageName(), this.getIntent().getStringExtra("security"));
        if (!isBfy)tvSecurity.setVisibility(View.VISIBLE);

        tab1Layout = findViewById(R.id.cl_tab1);
        AppUtils.addClickEffect(tab1Layout);
        tab1Layout.setOnClickListener(this::onRemindClick);
        tab2Layout = findViewById(R.id.cl_tab2);
        AppUtils.addClickEffect(tab2Layout);
        tab2Layout.setOnClickListener(this::onTab2Click);
        tab3Layout = findViewById(R.id.cl_tab3);
        AppUtils.addClickEffect(tab3Layout);
        tab3Layout.setOnClickListener(this::onTab3Click);
    }

    private void onAddEventClick(View view) {
        Intent intent = new Intent(this, AddEventActivity.class);
        startActivity(intent);
    }

    private void onBackClick(View view) {
        if (AppUtils.isFastClick()) {
            return;
        }
        finish();
    }

    private void onRemindClick(View view) {
        if (AppUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(this, PetRemindActivity.class);
        startActivity(intent);
    }

    private void onTab2Click(View view) {
        if (AppUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(this, PetCentreInfoActivity.class);
        // Both tabs open PetCentreInfoActivity and differ only in the "pos" extra: 0 here and 3
        // for tab 3.
        intent.putExtra("pos", 0);
        startActivity(intent);
    }

    private void onTab3Click(View view) {
        if (AppUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(this, PetCentreInfoActivity.class);
        intent.putExtra("pos", 3);
        startActivity(intent);
    }

    @Override
    public void initAnylayerShow() {

    }

    public TextView noneTipsView;

    /**
     * Placeholders used when the table is empty. Both have empty photo paths, so onItemClick
     * ignores taps on them, and loadRecords hides the list while they are present. Each gets a
     * creation stamp of now and an LTime from AppUtils.dateDiff between the formatted 2019/12/23
     * date and "2028-02-17".
     */
    public final void addSampleRecords() {

        UserRecordInfo record1 = new UserRecordInfo();
        record1.setPhotoPath("");
        record1.setAddress("");
        record1.setTime("2019.12.23 13:04:45");
        record1.setRemake("");//备注信息
        record1.setLTime(AppUtils.dateDiff(AppUtils.formatDate(2019, 12, 23, "-"), "2028-02-17"));
        record1.setYear(2019);
        record1.setMonth(12);
        record1.setDay(23);
        record1.setCreate(System.currentTimeMillis());


        UserRecordInfo record2 = new UserRecordInfo();
        record2.setPhotoPath("");
        record2.setAddress("");
        record2.setTime("2019.12.23 13:04:45");
        record2.setRemake("");
        record2.setLTime(AppUtils.dateDiff(AppUtils.formatDate(2019, 12, 23, "-"), "2028-02-17"));
        record2.setYear(2019);
        record2.setMonth(12);
        record2.setDay(23);
        record2.setCreate(System.currentTimeMillis());
        records.add(record1);
        records.add(record2);
    }

    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        infoRecyclerView.setLayoutManager(layoutManager);
        adapter = new RecordAdapter(this, records, new RecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                // A record with an empty photo path, which includes every placeholder, does not
                // open the detail screen.
                if (records.get(pos).getPhotoPath().equals("")) {
                    return;
                }
                Intent intent = new Intent(RenmeVanActivity.this, AddEventSuccessActivity.class);
                // Sends the whole record as an extra, together with a "type" extra of "isMain".
                intent.putExtra("userInfo", records.get(pos));
                intent.putExtra("type", "isMain");
                startActivity(intent);
            }
        });
        infoRecyclerView.setAdapter(adapter);
    }

    public final void loadRecords() {
        // clear empties the list the adapter currently holds, and then the field is replaced by a
        // fresh query ordered by LTime descending; the adapter is pointed at the new list at the
        // end.
        records.clear();
        records = LitePal.order("LTime desc").find(UserRecordInfo.class);

        if (records.size() == 0) {
            // For an empty table, placeholders are appended to the new list, but the list view is
            // hidden and the tip text is shown.
            addSampleRecords();
            noneTipsView.setVisibility(View.VISIBLE);
            infoRecyclerView.setVisibility(View.GONE);
        } else {
            noneTipsView.setVisibility(View.GONE);
            infoRecyclerView.setVisibility(View.VISIBLE);
        }
        // Sorts newest first. Both times are first parsed with the date-only pattern, which reads
        // only the leading "yyyy.MM.dd" of a longer string, so two records on the same day are
        // ordered by creation stamp, larger first. Records on different days go to parseDate for
        // full precision. For example, "2019.12.23 13:04:45" and "2019.12.24 08:00:00" parse to
        // different days, so the 24th sorts first.
        Collections.sort(records, new Comparator<UserRecordInfo>() {
            @Override
            public int compare(UserRecordInfo info1, UserRecordInfo info2) {
                Date date1;
                Date date2;
                String info1Time = info1.getTime();
                String info2Time = info2.getTime();
                long timeInMills1;
                long timeInMills2;
                try {
                    timeInMills1 = dateFormat.parse(info1Time).getTime();
                    timeInMills2 = dateFormat.parse(info2Time).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                    // On a parse failure the two stamps are forced unequal (1 and 2), so the pair
                    // goes to parseDate, which uses the current time for text it cannot read.
                    timeInMills1 = 1;
                    timeInMills2 = 2;
                }
                if (timeInMills1 == timeInMills2) {
                    if (info1.getCreate() > info2.getCreate()) {
                        return -1;
                    } else if (info1.getCreate() == info2.getCreate()) {
                        return 0;
                    } else {
                        return 1;
                    }
                } else {
                    date1 = parseDate(info1.getTime());
                    date2 = parseDate(info2.getTime());
                }
                // The larger time returns -1, which places the later date earlier in the list.
                if (date1.getTime() > date2.getTime()) {
                    return -1;
                } else if (date1.getTime() == date2.getTime()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });

        // Assigns the adapter's list field directly and then redraws everything with
        // notifyDataSetChanged.
        adapter.records = records;
        adapter.notifyDataSetChanged();
    }

    /**
     * Chooses the pattern by length: more than 12 characters uses dateTimeFormat, otherwise
     * dateFormat, so "2019.12.23" (10 characters) is parsed as a date only. Unparseable text
     * returns the current time instead of throwing.
     */
    public final Date parseDate(String str) {
        Date date;
        if (str.length() > 12){
            try {
                // Logs the parsed value, parsing the string a second time for the return.
                Log.e("12311", "长的：" + dateTimeFormat.parse(str));
                return dateTimeFormat.parse(str);
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
        }else {
            try {
                return dateFormat.parse(str);
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
        }
        return date;
    }

    public interface HomeRefreshListener {
        void onRefresh(EventMessage message);
    }

    public HomeRefreshListener listener;

    public void registerListener(HomeRefreshListener listener) {
        // Skips registration, and keeps the first listener, when this activity is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            this.listener = listener;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        listener.onRefresh(message);//执行实现对象的修改界面操作方法，即onRefresh(message)
    }


}
