/*
 * Dialog fragment that shows a dialog handed to it before display.
 */
package net.selmeto.android.newsroom.utils;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class ImageDialogFragment extends DialogFragment {
    private Dialog dialog = null;

    public void setDialog (Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        // Without a dialog, showing as a dialog is turned off, so the fragment works as a plain
        // fragment and null is returned.
        if (dialog == null) {
            super.setShowsDialog(false);
        }

        return dialog;
    }
}
