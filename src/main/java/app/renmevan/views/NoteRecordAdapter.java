/*
 * RecyclerView adapter for NoteRecordInfo reminder rows; each row shows a time, a text, an
 * optional test badge and a state icon. The state icon compares each reminder's time with
 * lastRefreshTime, the moment the list was created or last replaced through setRecords. Tapping
 * the icon marks the record clicked and saves it.
 */
package app.renmevan.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.renmevan.bean.NoteRecordInfo;
import com.raldator.renmevan.ui.R;

import java.util.List;

public class NoteRecordAdapter extends RecyclerView.Adapter {

    /**
     * Rows are judged against this moment rather than the current clock, so an unclicked reminder
     * turns from state 1 to state 2 only after a refresh.
     */
    public long lastRefreshTime = System.currentTimeMillis();
    public Context context;
    public List<NoteRecordInfo> records;

    public NoteRecordAdapter(Context context, List<NoteRecordInfo> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Replaces the list, moves the refresh moment used for the state icons, and redraws every row.
     */
    public void setRecords(List<NoteRecordInfo> records) {
        this.lastRefreshTime = System.currentTimeMillis();
        this.records = records;
        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        return records.size();
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NoteViewHolder noteViewHolder = (NoteViewHolder) holder;

        if (records.get(position).isTest()) {
            noteViewHolder.testIcon.setVisibility(View.VISIBLE);
        } else {
            noteViewHolder.testIcon.setVisibility(View.GONE);
        }
        noteViewHolder.timeView.setText(records.get(position).getTime());
        noteViewHolder.titleView.setText(records.get(position).getRemake());

        long reminderTime = records.get(position).getSelectTime();
        // Unclicked records show state 1 while their time is after the last refresh and state 2
        // otherwise: with lastRefreshTime 1000, a select time of 1500 gives state 1 and 800 gives
        // state 2. Clicked records show state 3.
        if (!records.get(position).isClick()) {
            if (reminderTime > lastRefreshTime) {
                noteViewHolder.stateIcon.setImageResource(R.mipmap.icon_note_state_1_pet_housekeeper);
            } else {
                noteViewHolder.stateIcon.setImageResource(R.mipmap.icon_note_state_2_pet_housekeeper);
            }
        } else {
            noteViewHolder.stateIcon.setImageResource(R.mipmap.icon_note_state_3_pet_housekeeper);
        }

        noteViewHolder.stateIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Test records and records already clicked ignore taps; otherwise the flag is set
                // and save is called before the icon switches.
                if (!records.get(position).isTest() && !records.get(position).isClick()) {
                    records.get(position).setClick(true);
                    records.get(position).save();
                    noteViewHolder.stateIcon.setImageResource(R.mipmap.icon_note_state_3_pet_housekeeper);
                }
            }
        });
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_remake_event_pet_housekeeper, parent, false);
        return new NoteViewHolder(view);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        // One view type per position, so a holder is only reused for its own position.
        return position;
    }

    public class NoteViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public TextView titleView;
        public ImageView stateIcon;
        public ImageView testIcon;

        public NoteViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            stateIcon = itemView.findViewById(R.id.iv_state);
            testIcon = itemView.findViewById(R.id.iv_test);
        }
    }
}
