package app.renmevan.views;

import java.util.List;

/**
 * A wheel adapter over any list: each item shows as its text.
 */
public class WheelAdapter<T> extends WheelViewAdapter {

    public final List<T> data;

    public WheelAdapter(List<T> data) {
        this.data = data;
    }

    @Override
    public String formatItem(int position) {
        return String.valueOf(data.get(position));
    }

    @Override
    public int getItemsCount() {
        return data.size();
    }
}
