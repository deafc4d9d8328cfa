/*
 * Callbacks a wheel sends when its scrolling starts and when it stops.
 */
package app.renmevan.views;

import com.raldator.renmevan.pickdatetime.view.WheelView;

/**
 * Wheel scrolled listener interface
 */
public interface WheelScrollListener {
    void onWheelStart(final WheelView wheel);

    void onWheelStop(final WheelView wheel);
}
