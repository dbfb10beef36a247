package net.selmeto.android.newsroom;

/**
 * Pull-to-refresh callback that starts a new feed load on a background thread.
 */
class RefreshListener implements androidx.swiperefreshlayout.widget.n {

    final PlaylistFragment fragment;

    RefreshListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.refreshFeed();
    }
}
