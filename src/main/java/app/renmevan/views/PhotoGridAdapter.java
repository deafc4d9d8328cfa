/*
 * Shows a list of PhotoInfo as grid cells loaded with Glide, with a check mark on the one whose
 * isSelect is 1. A tap moves the selection to that photo across the whole list, redraws every cell
 * and passes the photo's path to the FolderCallback.
 */
package app.renmevan.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldator.renmevan.bean.PhotoInfo;
import com.raldator.renmevan.ui.AllPhotoActivity;
import com.raldator.renmevan.ui.R;

import java.util.List;

/**
 * The picker's square photo cells; a tap selects that photo only and hands its path on.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoHolder> {
    public final AllPhotoActivity activity;
    public final List<PhotoInfo> photos;
    public final FolderCallback callback;

    public PhotoGridAdapter(AllPhotoActivity activity, List<PhotoInfo> photos, FolderCallback callback) {
        this.activity = activity;
        this.photos = photos;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_photo_grid_pet_housekeeper, parent, false);
        // Cell height is a third of the screen width in pixels: a width of 1080 gives 360.
        view.getLayoutParams().height = activity.getResources().getDisplayMetrics().widthPixels / 3;
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        PhotoInfo photo = photos.get(position);
        Glide.with(activity).load(photo.getPath()).into(holder.image);
        // INVISIBLE keeps the mark's space, so the cell layout doesn't shift when the selection
        // changes.
        holder.check.setVisibility(photo.getIsSelect() == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            for (PhotoInfo p : photos) {
                // Photos are compared by reference, so only this exact object gets 1 and every
                // other one gets 0, including another entry with the same path.
                p.setIsSelect(p == photo ? 1 : 0);
            }
            // The whole list is refreshed, because the old selection may be on any row.
            notifyDataSetChanged();
            callback.onPhotoSelected(photo.getPath());
        });
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView check;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_photo);
            check = itemView.findViewById(R.id.iv_photo_check);
        }
    }

    public interface FolderCallback {
        void onPhotoSelected(String path);
    }
}
