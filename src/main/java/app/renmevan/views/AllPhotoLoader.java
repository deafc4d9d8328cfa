/*
 * Feeds media-folder results into AllPhotoActivity: the folders are stored on the activity or
 * appended to it. Each image of the first folder after its placeholder becomes an unselected
 * PhotoInfo, which is appended to activity.photos. The grid adapter is then refreshed through
 * runOnUiThread, so this callback may arrive off the main thread. A null or empty result leaves
 * the data untouched and only shows the empty-album hint.
 */
package app.renmevan.views;

import android.view.View;

import com.raldator.renmevan.bean.PhotoInfo;
import com.raldator.renmevan.ui.AllPhotoActivity;
import com.raldator.renmevan.util.MediaSelectorFolder;

import java.util.List;

public class AllPhotoLoader {

    public final AllPhotoActivity activity;

    public AllPhotoLoader(AllPhotoActivity activity) {
        this.activity = activity;
    }

    public void onFoldersLoaded(List<MediaSelectorFolder> folders) {
        if (folders != null && folders.size() > 0) {
            // Later batches are appended, so folder 0 stays the first folder ever received.
            if (activity.folders == null){
                activity.folders = folders;
            }
            else {
                activity.folders.addAll(folders);
            }
            // Starts at 1: the first folder is the "all" folder, whose entry 0 is its placeholder.
            for (int j = 1; j < activity.folders.get(0).images.size(); j++) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPath(activity.folders.get(0).images.get(j).path);
                photoInfo.setIsSelect(0);
                photoInfo.setTest(false);
                if (activity.folders.get(0).images.get(j).path == null || activity.folders.get(0).images.get(j).path.contains("jpush_uid")) {
                    continue;
                }
                activity.photos.add(photoInfo);
            }

            // The refresh and the hiding of the loading tip need at least one photo in
            // activity.photos, counting photos from earlier loads.
            if (activity.photos.size() > 0) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.photoAdapter.notifyDataSetChanged();
                        activity.tvLoadingTips.setVisibility(View.INVISIBLE);
                    }
                });
            }
        } else  {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.tvLoadingTips != null) {
                        activity.tvLoadingTips.setText("当前相册没有照片，先去拍摄~");
                    }
                }
            });
        }
    }
}
