package app.renmevan.views;

/**
 * Told when a wheel of DatePickerLayout changes the picked date.
 */
public interface PickerCallbackHandler {
    void notifyChanged();
}
