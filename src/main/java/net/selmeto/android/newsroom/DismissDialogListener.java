/*
 * Positive-button handler for NewsHandler's empty-feed notice; it cancels the dialog and keeps no
 * state.
 */
package net.selmeto.android.newsroom;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(NewsHandler handler) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
