/*
 * Pools the child views of a WheelView's item layout for reuse. recycleViews removes children
 * whose item index falls outside the visible range. It puts them into itemViews, or into
 * outOfRangeViews when a non-cyclic wheel's index lies beyond the adapter. pollPooledView hands
 * pooled views back.
 */
package app.renmevan.views;

import android.view.View;
import android.widget.LinearLayout;

import com.raldator.renmevan.pickdatetime.view.WheelView;

import java.util.LinkedList;
import java.util.List;

public class WheelViewRecycler {

    public List<View> itemViews;
    public List<View> outOfRangeViews;
    public WheelView wheelView;

    public WheelViewRecycler(WheelView wheel) {
        wheelView = wheel;
    }

    public int recycleViews(LinearLayout parentContent, int firstItem, ItemRange range) {
        int index = firstItem;
        // Child i stands for item firstItem + i; after a removal, i stays put because the next
        // child slides into that slot.
        for (int i = 0; i < parentContent.getChildCount();) {
            if (!(index < range.start || index > range.end())) {
                i++;
            } else {
                View view = parentContent.getChildAt(i);
                int lenItems = wheelView.getViewAdapter().getItemsCount();
                if (index < 0 || index >= lenItems) // out range
                {
                    if (wheelView.isCyclic()) {
                        int itemIndex = index;
                        while (itemIndex < 0)
                            itemIndex += lenItems;
                        itemIndex %= lenItems;
                        itemViews = addToPool(view, itemViews);
                    } else {
                        outOfRangeViews = addToPool(view, outOfRangeViews);
                    }
                } else
                // valid item
                {
                    itemViews = addToPool(view, itemViews);
                }
                parentContent.removeViewAt(i);
                // Removing the leading child shifts the first item: with firstItem 3, range start
                // 5, end() 7 and children for items 3 to 6, two children are dropped and 5 is
                // returned.
                if (i == 0)
                    ++firstItem;
            }
            index++;
        }
        return firstItem;
    }

    /**
     * Pools are created on first use, so callers must store the returned list.
     */
    public final List<View> addToPool(View view, List<View> viewPool) {
        if (viewPool == null) {
            viewPool = new LinkedList<View>();
        }
        viewPool.add(view);
        return viewPool;
    }

    public final View pollPooledView(List<View> viewPool) {
        if (viewPool != null && viewPool.size() > 0) {
            View result = viewPool.get(0);
            viewPool.remove(0);
            return result;
        }
        return null;
    }
}
