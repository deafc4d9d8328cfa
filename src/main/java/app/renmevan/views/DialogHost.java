/*
 * Holds one mutable PickerMarkerInterface reference for other code to set and read.
 */
package app.renmevan.views;

public class DialogHost {
    public PickerMarkerInterface marker;
}
