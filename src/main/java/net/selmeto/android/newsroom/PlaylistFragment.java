/*
 * Shows one playlist's feed as a grid with pull-to-refresh. The playlist arrives in the arguments
 * under "thePlaylist". FetchNewsRunnable loads into feedStore, on a background thread, from the
 * value its getThumbnailUrl returns. NewsHandler then copies the items into the list that backs
 * the adapter. onActivityCreated wires the adapter and listeners and starts the first load, so the
 * views from onCreateView must exist by then.
 */
package net.selmeto.android.newsroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import net.selmeto.android.newsroom.adapters.VideoListAdapter;
import net.selmeto.android.newsroom.dataobjects.PlaylistItem;
import net.selmeto.android.newsroom.dataobjects.VideoItem;
import net.selmeto.android.newsroom.rss.FeedStore;

public class PlaylistFragment extends Fragment {

    /**
     * Package-private fields are shared with FetchNewsRunnable, NewsHandler and the listeners in
     * this package, which read and write them directly.
     */
    PlaylistItem playlistItem;
    private GridView gridView;
    VideoListAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    ProgressBar progressBar;

    FeedStore feedStore = new FeedStore();
    /**
     * Written by the background thread and read by the handler after message 1 arrives.
     */
    boolean feedLoaded = false;
    NewsHandler handler = new NewsHandler(this);

    /**
     * The adapter is given this same list instance, so NewsHandler's clear and addAll change what
     * the grid shows.
     */
    ArrayList<VideoItem> items = new ArrayList<VideoItem>();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent,
                  Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_playlist, parent, false);

        gridView = (GridView) rootView.findViewById(R.id.myListView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.spinner);
        swipeRefresh = (SwipeRefreshLayout)
                rootView.findViewById(R.id.swiperefresh);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Each call starts its own background thread, and each thread ends with its own message to the
     * handler.
     */
    public void refreshFeed() {
        swipeRefresh.setRefreshing(true);
        // The spinner is made visible only if the swipe indicator is not in the refreshing state
        // after being asked to start.
        if (!swipeRefresh.isRefreshing()) {
            progressBar.setVisibility(View.VISIBLE);
        }

        Thread processFeedThread = new Thread(new FetchNewsRunnable(this));
        processFeedThread.start();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            playlistItem = bundle.getParcelable("thePlaylist");
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new VideoListAdapter(getActivity(),
                R.layout.row_item_with_image, items);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new VideoItemClickListener(this));
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        refreshFeed();
    }

    /**
     * Nothing is saved; on recreation the playlist comes back from the arguments and the feed is
     * loaded again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

}
