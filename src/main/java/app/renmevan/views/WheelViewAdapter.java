/*
 * Base for wheel adapters: subclasses give each item's text, and the count defaults to the size of
 * an Integer list that setItems replaces outright, keeping the given list rather than copying it.
 */
package app.renmevan.views;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a pickdatetime WheelView.
 */
public abstract class WheelViewAdapter {

    public List<Integer> numbers = new ArrayList<>();

    public void setItems(List<Integer> items) {
        numbers = items;
    }

    public abstract String formatItem(int position);

    public int getItemsCount() {
        return numbers.size();
    }
}
