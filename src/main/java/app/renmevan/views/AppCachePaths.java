package app.renmevan.views;

import android.os.Environment;

import com.raldator.zh.bafenyilib.config.BFYConfig;

/**
 * imageCachePath is set once when the class loads, so BFYConfig.getApp() must be ready before the
 * first access.
 */
public abstract class AppCachePaths {

    /**
     * app图片内部存储路径
     */
    public static String imageCachePath;

    static {
        String imageCachePathOld = BFYConfig.getApp().getFilesDir().getAbsolutePath() + "/img_cache1";
        imageCachePath = BFYConfig.getApp().getFilesDir().getAbsolutePath() + "/img_cache2";
        String imageCachePathOutSideOld = BFYConfig.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/zyb_cache";
    }

}
