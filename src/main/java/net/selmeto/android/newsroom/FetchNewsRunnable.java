/*
 * Background job that loads the fragment's feed, then sends message 1 to the fragment's handler so
 * the UI can be updated.
 */
package net.selmeto.android.newsroom;

class FetchNewsRunnable implements Runnable {

    final PlaylistFragment fragment;

    FetchNewsRunnable(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int i = 0;
        // Tries the load at most twice and stops early on success; feedLoaded holds the result of
        // the last attempt.
        do {
            fragment.feedLoaded = fragment.feedStore.load(fragment.playlistItem.getThumbnailUrl());
            i++;
        } while (!fragment.feedLoaded && i < 2);  // allow up to 2 trys

        // Sent whether or not loading succeeded; NewsHandler reads feedLoaded to decide what to
        // show.
        fragment.handler.sendEmptyMessage(1);
    }
}
