/*
 * RecyclerView adapter for the media folder list, where each row shows a folder's cover, name,
 * image count, check mark and video badge. selectFolder leaves only the clicked folder checked and
 * redraws the list. Each row's click goes through FolderClickListener, which calls selectFolder
 * and, when callback is set, reloads the owning AllPhotoActivity's photo grid. A null folders list
 * shows as empty.
 */
package app.renmevan.views;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.renmevan.ui.R;
import com.raldator.renmevan.util.MediaSelectorFolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter {
    /**
     * Rows in display order; FolderClickListener indexes this list by row position.
     */
    public List<MediaSelectorFolder> folders;
    /**
     * Set from outside; while it is null, a row click only moves the check mark.
     */
    public SelectDialogHolder callback;

    public FolderAdapter(@Nullable List<MediaSelectorFolder> folders) {
        this.folders = folders;
    }

    /**
     * The list passed in sizes the loop and drives the early return, while folders is the list
     * that gets changed; FolderClickListener passes folders itself. Clicking the row that is
     * already checked returns at once with no redraw. For example, with A checked and position 2,
     * A is unchecked, C is checked and the list is redrawn once.
     */
    public final void selectFolder(List<MediaSelectorFolder> enumerable, int position) {
        // A null list or a position past its end does nothing.
        if (enumerable != null && enumerable.size() > position) {
            if (enumerable.get(position).checked) {
                return;
            }
            for (int i = 0; i < enumerable.size(); i++) {
                if (i == position) {
                    folders.get(position).checked = true;
                } else {
                    if (folders.get(i).checked) {
                        folders.get(i).checked = false;
                    }

                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null folders list counts as zero rows.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        // The cover image is requested only when the folder has one; else a recycled row's is cleared.
        if (folders.get(position).coverPath != null) {
            // centerCrop fills the view, the background icon shows while loading and on error, and
            // RESOURCE caches the decoded, transformed bitmap on disk.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(folderViewHolder.itemView.getContext()).asBitmap().apply(new RequestOptions().centerCrop().placeholder(R.mipmap.icon_image_background_pet_housekeeper).error(R.mipmap.icon_image_background_pet_housekeeper).diskCacheStrategy(DiskCacheStrategy.RESOURCE));
            requestBuilder.load(folders.get(position).coverPath);
            requestBuilder.into(folderViewHolder.cover);
        } else {
            Glide.with(folderViewHolder.itemView.getContext()).clear(folderViewHolder.cover);
        }
        folderViewHolder.check.setVisibility(View.VISIBLE);
        // Shows how many images the folder holds; the "all" folder's first entry is its placeholder.
        folderViewHolder.count.setText(folderViewHolder.itemView.getContext().getString(R.string.how_match_open_pet_housekeeper, String.valueOf(folders.get(position).images.size() - (folders.get(position).isAll ? 1 : 0))));
        folderViewHolder.title.setText(folders.get(position).name);
        // INVISIBLE keeps the mark's space in the layout, so the row doesn't shift when the check
        // moves.
        if (folders.get(position).checked) {
            folderViewHolder.check.setVisibility(View.VISIBLE);
        } else {
            folderViewHolder.check.setVisibility(View.INVISIBLE);
        }
        // GONE removes the badge and its space for folders that are not video folders.
        folderViewHolder.videoType.setVisibility(folders.get(position).isVideo ? View.VISIBLE : View.GONE);
        // ItemView的点击事件
        folderViewHolder.itemView.setOnClickListener(new FolderClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the row itself while parent still
        // supplies its layout params.
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_folder_pet_housekeeper, parent, false));
    }

    /**
     * Looks up a row's views once when it is inflated, so binding doesn't repeat findViewById.
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView title, count;
        public ImageView check;
        public ImageView videoType;
        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_left);
            title = itemView.findViewById(R.id.tv_title);
            count = itemView.findViewById(R.id.tv_count);
            check = itemView.findViewById(R.id.iv_check);
            videoType = itemView.findViewById(R.id.iv_video_type);
        }
    }
}
