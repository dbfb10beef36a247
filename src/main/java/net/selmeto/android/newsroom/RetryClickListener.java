/*
 * Retry button handler for NewsHandler's network error dialog; it calls refreshFeed on the stored
 * fragment again, and the handler argument is not stored.
 */
package net.selmeto.android.newsroom;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

    final PlaylistFragment fragment;

    RetryClickListener(NewsHandler newsHandler, PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        fragment.refreshFeed();
    }
}
