/*
 * Turns touch input into scroll steps for a WheelView, which it reaches through ScrollListener.
 * Drags call scrollBy directly. Flings and startScroll run an Android Scroller that the Handler
 * advances one message at a time. When motion ends, finishScroll has the wheel's scroller take out
 * the leftover offset, and a justify pass then resets the wheel. scrollActive and the wheel's
 * isScrolling flag bracket each gesture, so onScrollStarted and onScrollFinished fire once per
 * scroll.
 */
package app.renmevan.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.raldator.renmevan.pickdatetime.view.WheelView;

public class WheelScroller {

    public interface ScrollListener {
        WheelView getWheelView();

        void scrollBy(int distance);
    }

    public GestureDetector gestureDetector;
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        // Drag distance is applied in onTouchEvent, so this only reports the scroll as handled.
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollY = 0;
            final int maxY = Integer.MAX_VALUE;
            final int minY = -maxY;
            // The fling starts at 0 over an unbounded range. The negated velocity and the
            // handler's delta of lastScrollY minus currY keep the finger's direction: a downward
            // fling of 1000 drives currY negative and yields positive scrollBy steps, the same
            // sign as a downward drag.
            scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, minY, maxY);
            setNextMessage(MESSAGE_SCROLL);

            return true;
        }
    };

    // Messages
    private final int MESSAGE_SCROLL = 0;
    /**
     * SCROLL steps flings and startScroll; JUSTIFY steps the settling pass that ends the gesture.
     */
    private final int MESSAGE_JUSTIFY = 1;

    public Context context;
    public ScrollListener listener;

    public Scroller scroller;
    public int lastScrollY;
    public float lastTouchY;
    public boolean scrollActive;

    public WheelScroller(Context context, ScrollListener listener) {
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(context);

        this.listener = listener;
        this.context = context;
    }

    public void startScroll(int distance, int time) {
        scroller.forceFinished(true);
        lastScrollY = 0;

        // A time of 0 falls back to 400 ms.
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
        setNextMessage(MESSAGE_SCROLL);

        beginScrollState();
    }

    public final void beginScrollState() {
        if (!scrollActive) {
            scrollActive = true;
            listener.getWheelView().isScrolling = true;
            listener.getWheelView().onScrollStarted();
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // lastTouchY only advances when at least one whole pixel was applied, so small
                // moves add up instead of being lost to the int cast.
                int distanceY = (int) (event.getY() - lastTouchY);
                if (distanceY != 0) {
                    beginScrollState();
                    listener.scrollBy(distanceY);
                    lastTouchY = event.getY();
                }
                break;

            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // A new touch stops any fling or settling pass so the finger takes over.
                scroller.forceFinished(true);
                clearMessages();
                break;
        }
        // An UP that the detector does not handle, meaning no fling, settles the wheel at once;
        // after a fling, the end of the fling calls finishScroll.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            finishScroll();
        }
        return true;
    }


    public final void  setNextMessage(int what) {
        // Clearing both kinds of message first keeps a single step loop running.
        clearMessages();
        scrollHandler.sendEmptyMessage(what);
    }


    private void clearMessages() {
        scrollHandler.removeMessages(MESSAGE_SCROLL);
        scrollHandler.removeMessages(MESSAGE_JUSTIFY);
    }


    public final void finishScroll() {
        // Offsets of one pixel or less are left for the justify pass to zero.
        if (Math.abs(listener.getWheelView().scrollOffset) > 1) {
            listener.getWheelView().scroller.startScroll(listener.getWheelView().scrollOffset, 0);
        }
        setNextMessage(MESSAGE_JUSTIFY);
    }

    // 滚动动画
    public Handler scrollHandler = new Handler() {
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                listener.scrollBy(delta);
            }

            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                currY = scroller.getFinalY();
                scroller.forceFinished(true);
            }
            // Unfinished motion posts the same message again. A finished SCROLL moves on to
            // finishScroll, and a finished JUSTIFY closes the scroll state, zeroes the offset and
            // redraws.
            if (!scroller.isFinished()) {
                scrollHandler.sendEmptyMessage(msg.what);
            } else if (msg.what == MESSAGE_SCROLL) {
                finishScroll();
            } else {
                if (scrollActive) {
                    if (listener.getWheelView().isScrolling) {
                        listener.getWheelView().onScrollFinished();
                        listener.getWheelView().isScrolling = false;
                    }
                    listener.getWheelView().scrollOffset = 0;
                    listener.getWheelView().invalidate();


                    scrollActive = false;
                }
            }

        }

        ;
    };

}
