/*
 * Binds UserRecordInfo items to rows inflated from the record item layout. Each bind loads the
 * photo with Glide, fills in the time, address and remark text, and wires a tap to report the
 * row's current position. The adapter keeps the caller's list itself and reads its size live, so
 * the caller changes that list and then notifies the adapter.
 */
package app.renmevan.common.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldator.renmevan.bean.UserRecordInfo;
import com.raldator.renmevan.ui.R;

import java.util.List;

/**
 * Rows of the pet home list: photo, time, address and remark; a tap reports the row's position.
 */
public class RecordAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<UserRecordInfo> records;
    public OnItemClickListener listener;

    public RecordAdapter(Context context, List<UserRecordInfo> records, OnItemClickListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the parent's layout params;
        // RecyclerView adds the row itself later.
        return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_record_pet_housekeeper, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The adapter is declared without a holder type, so this cast is needed; it holds because
        // onCreateViewHolder only makes RecordViewHolder.
        RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
        UserRecordInfo record = records.get(position);
        Glide.with(context).load(record.getPhotoPath()).into(recordViewHolder.photoView);
        recordViewHolder.timeView.setText(record.getTime());
        recordViewHolder.addressView.setText(record.getAddress());
        recordViewHolder.remakeView.setText(record.getRemake());
        // The position is read at tap time rather than at bind time, so it stays right after rows
        // above are added or removed; it is NO_POSITION (-1) while the row is being removed.
        recordViewHolder.itemView.setOnClickListener(v -> listener.onItemClick(recordViewHolder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public static class RecordViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public TextView timeView, addressView, remakeView;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            timeView = itemView.findViewById(R.id.tv_time);
            addressView = itemView.findViewById(R.id.tv_address);
            remakeView = itemView.findViewById(R.id.tv_remake);
        }
    }
}
