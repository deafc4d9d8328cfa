/*
 * Computes once, on first use of the class, the img_cache2 folder path under the app's internal
 * files directory.
 */
package app.renmevan.views;

import com.raldator.zh.bafenyilib.config.BFYConfig;

public abstract class AppCachePaths {

    /**
     * app图片内部存储路径
     */
    public static String imageCachePath;

    static {
        imageCachePath = BFYConfig.getApp().getFilesDir().getAbsolutePath() + "/img_cache2";
    }

}
