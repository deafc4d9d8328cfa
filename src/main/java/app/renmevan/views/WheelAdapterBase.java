/*
 * Base for number wheels built on a shared SelectedDate. Subclasses fill their items in
 * setupItems, give a unit and report the selected index, and formatItem renders each number two
 * digits wide followed by that unit.
 */
package app.renmevan.views;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public abstract class WheelAdapterBase extends WheelViewAdapter {

    public final SelectedDate selectedDate;
    public DateState state;

    public WheelAdapterBase(@NonNull DateState state,
                            @NonNull SelectedDate selectedDate) {
        this.state = state;
        this.selectedDate = selectedDate;
        // Runs from the constructor, so setupItems may rely only on state and selectedDate, which
        // are assigned just above.
        setupItems();
    }

    public abstract void setupItems();

    @Override
    public String formatItem(int position) {
        int number = numbers.get(position);
        // For example, 7 with the unit 日 gives "07日", and 12 gives "12日".
        return (number < 10 ? "0" + number : String.valueOf(number)) + getUnit();
    }

    public abstract String getUnit();

    public abstract int getSelectedIndex();

    /**
     * Returns 1..count; a count of 0 or less gives an empty list.
     */
    public final ArrayList<Integer> createNumbers(int count) {
        ArrayList<Integer> numbers = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            numbers.add(i);
        }
        return numbers;
    }

}
