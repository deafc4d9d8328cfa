// Stand-in for AnyLayer's AnimHelper (not served by any registry): slide-from-bottom animators.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimHelper {
    public static Animator createBottomInAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, distance(target), 0);
    }

    public static Animator createBottomOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0, distance(target));
    }

    /** The view's height, or the screen height while the view is not measured yet. */
    static float distance(View target) {
        int height = target.getHeight();
        return height > 0 ? height : target.getResources().getDisplayMetrics().heightPixels;
    }
}
