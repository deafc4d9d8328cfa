package app.renmevan.views;

import android.view.View;

/**
 * Binds the picker's custom layout once it is inflated.
 */
public interface CustomLayoutListener {
    void customLayout(View view);
}
