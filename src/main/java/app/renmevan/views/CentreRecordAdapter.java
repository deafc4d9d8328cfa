/*
 * RecyclerView adapter that renders CentreRecordInfo entries as timeline rows and reads each
 * record straight from the shared records list on bind. Each row shows a year header only at the
 * start of a run of equal years. It also shows an icon, loaded with Glide or taken from a default,
 * and a bottom line whose content depends on the record type. The holder caches the child views
 * once per inflated row.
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

import com.raldator.renmevan.bean.CentreRecordInfo;
import com.raldator.renmevan.ui.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class CentreRecordAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Held by reference, not copied, so callers that change this list must notify the adapter
     * themselves.
     */
    public List<CentreRecordInfo> records;

    public CentreRecordAdapter(Context context, List<CentreRecordInfo> records) {
        this.context = context;
        this.records = records;
    }

    public int getItemCount() {
        return records.size();
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CentreViewHolder centreViewHolder = (CentreViewHolder) holder;

        centreViewHolder.yearView.setText(records.get(position).getYear() + "");
        // The header is hidden when the previous record has the same year, so records must be
        // grouped by year: with years A, A, B only positions 0 and 2 show a header.
        if (position > 0 && records.get(position).getYear() == records.get(position - 1).getYear()) {
            centreViewHolder.yearView.setVisibility(View.GONE);
        } else {
            centreViewHolder.yearView.setVisibility(View.VISIBLE);
        }

        String path = records.get(position).getPhotoPath();
        // An empty path shows the bundled default icon; any other path is loaded asynchronously by
        // Glide into the row's image.
        if (path.equals("")) {
            centreViewHolder.iconView.setImageResource(R.mipmap.icon_head_defult_pet_housekeeper);
        } else {
            Glide.with(context).load(path).into(centreViewHolder.iconView);
        }

        String type = records.get(position).getType();
        String address = records.get(position).getAddress();

        centreViewHolder.addressView.setText(records.get(position).getRemake());
        // Weight records put the value from getAddress in the end slot with a kg suffix and use
        // the bottom line for the month.day date with the time icon.
        if (type.equals("体重")) {
            centreViewHolder.endView.setText(address + "kg");
            centreViewHolder.bottomIconView.setVisibility(View.VISIBLE);
            centreViewHolder.bottomView.setVisibility(View.VISIBLE);
            centreViewHolder.bottomIconView.setImageResource(R.mipmap.icon_time_small_pet_housekeeper);
            centreViewHolder.bottomView.setText(records.get(position).getMonth() + "." + records.get(position).getDay());
        } else {
            // Other records show month/day at the end and the address in the bottom line;
            // INVISIBLE keeps the row height when there is no address.
            if (address.equals("")) {
                centreViewHolder.bottomIconView.setVisibility(View.INVISIBLE);
                centreViewHolder.bottomView.setVisibility(View.INVISIBLE);
            } else {
                centreViewHolder.bottomIconView.setVisibility(View.VISIBLE);
                centreViewHolder.bottomView.setVisibility(View.VISIBLE);
                centreViewHolder.bottomIconView.setImageResource(R.mipmap.icon_local_small_pet_housekeeper);
                centreViewHolder.bottomView.setText(address);
            }
            centreViewHolder.endView.setText(records.get(position).getMonth() + "/" + records.get(position).getDay());
        }
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pet_centre_pet_housekeeper, parent, false);
        return new CentreViewHolder(view);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position.
     */
    public int getItemViewType(int position) {
        return position;
    }

    public class CentreViewHolder extends RecyclerView.ViewHolder {

        public TextView yearView;

        public ImageView iconView;

        public TextView endView;

        public ImageView bottomIconView;

        public TextView bottomView;

        public TextView addressView;

        public CentreViewHolder(View itemView) {
            super(itemView);
            yearView = itemView.findViewById(R.id.tv_year);
            iconView = itemView.findViewById(R.id.iv_src);
            endView = itemView.findViewById(R.id.tv_end);
            bottomIconView = itemView.findViewById(R.id.iv_bottom);
            bottomView = itemView.findViewById(R.id.tv_bottom);
            addressView=itemView.findViewById(R.id.tv_address);
        }
    }
}
