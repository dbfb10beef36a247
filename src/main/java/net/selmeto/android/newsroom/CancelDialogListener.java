/*
 * Positive-button handler for the registration ID dialog built by DrawerItemClickListener; it
 * cancels that dialog and holds no state.
 */
package net.selmeto.android.newsroom;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    CancelDialogListener(DrawerItemClickListener drawerItemClickListener) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
