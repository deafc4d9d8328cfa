/*
 * Empty marker interface that declares no methods.
 */
package app.renmevan.views;

public interface PickerTag {

}
