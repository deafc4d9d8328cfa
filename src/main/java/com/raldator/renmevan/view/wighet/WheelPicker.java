/*
 * Adds a list of items to the fling-enabled wheel, plus a listener that receives the settled item
 * along with its position. The callback looks up the position in data, so setData must run before
 * any selection is reported.
 */
package com.raldator.renmevan.view.wighet;

import android.content.Context;
import android.util.AttributeSet;

import com.raldator.renmevan.wheelview.view.WheelView;

import java.util.List;

import app.renmevan.views.WheelAdapter;

/**
 * A wheel over a list that reports the item a drag or fling settles on.
 */
public class WheelPicker extends WheelView {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public List<?> data;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<?> data) {
        this.data = data;
        setAdapter(new WheelAdapter<>(data));
    }

    public void setSelectedItemPosition(int position) {
        setCurrentItem(position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        // Replaces any earlier listener. The lambda reads data at call time, so a later setData
        // changes which items are reported.
        valueListener = position -> listener.onItemSelected(this, data.get(position), position);
    }
}
