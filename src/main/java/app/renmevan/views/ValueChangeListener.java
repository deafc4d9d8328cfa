package app.renmevan.views;

/**
 * One abstract method, so a lambda can implement it.
 */
public interface ValueChangeListener {

    /**
     * wheelView value Change
     *
     * @param newValue current value
     */
    void onValueChanged(int newValue);
}
