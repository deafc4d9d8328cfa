package app.renmevan.views;

import android.view.View;

/**
 * Binds the picker's custom layout once it is inflated.
 */
public interface y1 {
    void customLayout(View view);
}
