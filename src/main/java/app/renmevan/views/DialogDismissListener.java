/*
 * Dismiss listener holding a DialogHost; its onDismiss does nothing, so dismissing triggers no
 * extra work.
 */
package app.renmevan.views;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final DialogHost host;

    public DialogDismissListener(DialogHost host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

}
