/*
 * Wheel adapter listing minutes 0 to 59. setupItems passes the 60 values to setItems, and
 * getSelectedIndex looks up selectedDate.minute among the numbers held by WheelAdapterBase.
 */
package app.renmevan.views;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class MinuteWheelAdapter extends WheelAdapterBase {

    public MinuteWheelAdapter(@NonNull DateState state, @NonNull SelectedDate selectedDate) {
        super(state, selectedDate);
    }

    @Override
    public int getSelectedIndex() {
        return numbers.indexOf(selectedDate.minute);
    }

    @Override
    public void setupItems() {
        List<Integer> integerList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            integerList.add(i);
        }

        setItems(integerList);
    }

    @NonNull
    @Override
    public String getUnit() {
        // No unit text, so minutes appear as bare numbers.
        return "";
    }
}
