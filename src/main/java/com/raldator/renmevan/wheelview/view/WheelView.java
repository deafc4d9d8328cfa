/*
 * Adds fling support and a settle callback to the base wheel. The constructor installs a gesture
 * detector on the shared scroller. onScrollFinished first runs the base listeners, then passes the
 * final index to valueListener if one is set.
 */
package com.raldator.renmevan.wheelview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;

import app.renmevan.views.ValueChangeListener;
import app.renmevan.views.WheelFlingListener;

/**
 * The pickdatetime wheel, flung through WheelFlingListener; valueListener hears the item a
 * drag or fling settles on.
 */
public class WheelView extends com.raldator.renmevan.pickdatetime.view.WheelView {

    public ValueChangeListener valueListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the scroller's detector with one whose fling handling comes from
        // WheelFlingListener.
        scroller.gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        scroller.gestureDetector.setIsLongpressEnabled(false);
    }

    public void fling(float velocityY) {
        // Starts a fling without a touch: it enters the scroll state first, then calls onFling
        // with null events and zero x velocity.
        scroller.beginScrollState();
        scroller.gestureListener.onFling(null, null, 0, velocityY);
    }

    @Override
    public void onScrollFinished() {
        super.onScrollFinished();
        if (valueListener != null) {
            valueListener.onValueChanged(currentItem);
        }
    }
}
