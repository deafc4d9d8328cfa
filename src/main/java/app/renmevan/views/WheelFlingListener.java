/*
 * Gesture listener that hands a fling's vertical velocity to the wheel and ignores horizontal
 * velocity; returning true marks the fling as consumed.
 */
package app.renmevan.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.raldator.renmevan.wheelview.view.WheelView;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {

    public final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.wheelView.fling(velocityY);
        return true;
    }
}
