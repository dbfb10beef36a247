/*
 * Pull-to-refresh callback that hands every swipe to the playlist fragment's refreshFeed, which
 * starts a new background load.
 */
package net.selmeto.android.newsroom;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PlaylistFragment fragment;

    RefreshListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshFeed();
    }
}
