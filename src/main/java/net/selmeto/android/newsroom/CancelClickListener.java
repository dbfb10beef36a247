/*
 * Dialog button handler that cancels the dialog it belongs to; it stores nothing from its
 * constructor argument.
 */
package net.selmeto.android.newsroom;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(NewsHandler handler) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
