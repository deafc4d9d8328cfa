/*
 * Wheel adapter listing hours 0 to 23. setupItems passes the 24 values to setItems, and
 * getSelectedIndex looks up selectedDate.hour among the numbers held by WheelAdapterBase.
 */
package app.renmevan.views;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class HourWheelAdapter extends WheelAdapterBase {

    public HourWheelAdapter(@NonNull DateState state, @NonNull SelectedDate selectedDate) {
        super(state, selectedDate);
    }

    @Override
    public int getSelectedIndex() {
        return numbers.indexOf(selectedDate.hour);
    }

    @Override
    public void setupItems() {
        List<Integer> integerList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            integerList.add(i);
        }

        setItems(integerList);
    }

    @NonNull
    @Override
    public String getUnit() {
        // No unit text, so hours appear as bare numbers.
        return "";
    }
}
