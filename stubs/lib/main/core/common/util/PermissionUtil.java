// Stand-in for the maker's permission helper (not served by any registry): asks Android and answers a callback.
package lib.main.core.common.util;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class PermissionUtil {
    public static final Map<Integer, PermissionCallback> callbacks = new HashMap<>();

    /** Answers true at once when everything is granted; else asks and answers from the activity's result. */
    public static void requestPermission(BFYBaseActivity activity, String postData, int requestCode, String hint,
                                         String[] permissions, PermissionCallback callback) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                callbacks.put(requestCode, callback);
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        callback.onResult(true);
    }

    /** Called by BFYBaseActivity.onRequestPermissionsResult: true only if every permission was granted. */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionCallback callback = callbacks.remove(requestCode);
        if (callback == null) return;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        callback.onResult(granted);
    }

    public interface PermissionCallback {
        void onResult(boolean result);
    }
}
