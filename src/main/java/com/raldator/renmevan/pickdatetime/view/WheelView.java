/*
 * Draws a vertical wheel of text items for a WheelViewAdapter and moves the selection under touch.
 * Touches go to WheelScroller, whose scrollBy callback feeds doScroll with pixel distances.
 * doScroll folds whole item heights of offset into currentItem, wrapping or clamping according to
 * cyclic. onDraw fills itemsLayout with TextViews for the rows around currentItem, reusing them
 * through WheelViewRecycler, and draws the layout shifted by scrollOffset between two lines.
 * setAdapter must come before setCurrentItem, doScroll or drawing, because each of them reads the
 * adapter's count.
 */
package com.raldator.renmevan.pickdatetime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.renmevan.views.ItemRange;
import app.renmevan.views.WheelScrollListener;
import app.renmevan.views.WheelScroller;
import app.renmevan.views.WheelViewAdapter;
import app.renmevan.views.WheelViewRecycler;

/**
 * A wheel of the adapter's items. The selection is currentItem, moved by whole item heights as
 * scrollOffset (px the items are shifted down) passes half an item; drawing plays no part in it.
 */
public class WheelView extends View {

    /**
     * The number of rows shown at once; onMeasure asks for this many item heights.
     */
    public static final int VISIBLE_ITEMS = 5;

    public WheelViewAdapter viewAdapter;
    public int currentItem;
    public int scrollOffset;
    public boolean isScrolling;
    public boolean cyclic;
    /**
     * 40 dp converted to pixels in the constructor; measuring, scrolling and drawing all use it.
     */
    public int itemHeight;
    /**
     * Given in sp, the unit TextView.setTextSize takes.
     */
    public float textSize = 18;
    public int lineColor = 0xFFD5D5D5;
    /**
     * Adapter index of itemsLayout's first child. It can be negative or past the count, because
     * onDraw keeps rows above and below the selection.
     */
    public int firstItem;
    /**
     * onDraw measures, lays out and draws this layout itself.
     */
    public final LinearLayout itemsLayout;
    public final WheelViewRecycler recycler = new WheelViewRecycler(this);
    public final WheelScroller scroller;
    public final List<WheelScrollListener> scrollingListeners = new ArrayList<>();
    public final Paint paint = new Paint();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        // The scroller reports drag distances in pixels through scrollBy, which goes straight to
        // doScroll.
        scroller = new WheelScroller(context, new WheelScroller.ScrollListener() {
            @Override
            public WheelView getWheelView() {
                return WheelView.this;
            }

            @Override
            public void scrollBy(int distance) {
                doScroll(distance);
            }
        });
    }

    public void onScrollStarted() {
        for (WheelScrollListener listener : scrollingListeners) {
            listener.onWheelStart(this);
        }
    }

    public void onScrollFinished() {
        for (WheelScrollListener listener : scrollingListeners) {
            listener.onWheelStop(this);
        }
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        // Clears the old adapter's rows, then re-checks currentItem against the new count.
        itemsLayout.removeAllViews();
        setCurrentItem(currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indices wrap on a cyclic wheel and are clamped on others.
     */
    public void setCurrentItem(int index) {
        int count = viewAdapter.getItemsCount();
        // With 24 items, -1 wraps to 23 and 25 wraps to 1 on a cyclic wheel; otherwise they clamp
        // to 0 and 23. A count of 0 makes the cyclic modulo throw ArithmeticException.
        currentItem = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        // Drops any partial drag so the item sits exactly on the centre row.
        scrollOffset = 0;
        invalidate();
    }

    /**
     * Past the ends of a non-cyclic wheel the items give at most half an item.
     */
    public void doScroll(int delta) {
        int count = viewAdapter.getItemsCount();
        scrollOffset += delta;
        // Rounds to whole items: with itemHeight 120, an offset of 130 gives 1 step and an offset
        // of 50 gives 0.
        int steps = Math.round((float) scrollOffset / itemHeight);
        // A positive offset moves items down, so the selection goes back by that many steps.
        int item = currentItem - steps;
        if (cyclic) {
            item = (item % count + count) % count;
        } else {
            item = Math.max(0, Math.min(item, count - 1));
            // After clamping, only the steps actually taken are removed from the offset. At item 0
            // with offset 130, item stays 0, steps becomes 0 and the bound below cuts the offset
            // to 60.
            steps = currentItem - item;
        }
        currentItem = item;
        // Keeps the offset within half an item either way. On a cyclic wheel at item 5, an offset
        // of 130 becomes item 4 with offset 10.
        scrollOffset = Math.max(-itemHeight / 2, Math.min(scrollOffset - steps * itemHeight, itemHeight / 2));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scroller.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is five items unless the parent's spec limits it; width is whatever the parent
        // offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Covers seven rows, from three above the selection to three below. That is one more row
        // each side than the five visible, so partly scrolled rows are still drawn.
        ItemRange range = new ItemRange(currentItem - VISIBLE_ITEMS / 2 - 1, VISIBLE_ITEMS + 2);
        firstItem = recycler.recycleViews(itemsLayout, firstItem, range);
        // When no rows were kept, building starts at the range start.
        if (itemsLayout.getChildCount() == 0) {
            firstItem = range.start;
        }
        // Adds missing rows above first, then appends rows below until there are seven.
        while (firstItem > range.start) {
            itemsLayout.addView(itemView(--firstItem), 0);
        }
        while (itemsLayout.getChildCount() < range.count) {
            itemsLayout.addView(itemView(firstItem + itemsLayout.getChildCount()));
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
        // Top of the centre row; the two lines drawn at the end frame it.
        int top = (getHeight() - itemHeight) / 2;
        canvas.save();
        // Shifts the layout so child currentItem - firstItem lands on the centre row, plus the
        // drag offset. With a view height of 600, itemHeight 120 and firstItem three below
        // currentItem, the shift is 240 + offset - 360.
        canvas.translate(0, top + scrollOffset - (currentItem - firstItem) * itemHeight);
        itemsLayout.draw(canvas);
        canvas.restore();
        paint.setColor(lineColor);
        canvas.drawLine(0, top, getWidth(), top, paint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, paint);
    }

    public View itemView(int index) {
        int count = viewAdapter.getItemsCount();
        // On a cyclic wheel every index is shown wrapped. Otherwise indices outside 0..count-1 get
        // a blank row taken from the outOfRangeViews pool.
        boolean valid = cyclic || index >= 0 && index < count;
        TextView view = (TextView) recycler.pollPooledView(valid ? recycler.itemViews : recycler.outOfRangeViews);
        if (view == null) {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextColor(0xFF333333);
        }
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        view.setTextSize(textSize);
        // Negative indices wrap as well: with 60 items, -2 shows item 58.
        view.setText(valid ? viewAdapter.formatItem((index % count + count) % count) : "");
        return view;
    }
}
