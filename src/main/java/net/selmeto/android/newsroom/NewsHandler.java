/*
 * Main-thread side of the feed refresh: it receives message 1 after FetchNewsRunnable finishes and
 * updates the PlaylistFragment that created it. The fragment is held weakly, so a message that
 * arrives after the fragment is gone is dropped. On message 1 it hides the loading indicators. It
 * then refills the shared item list and notifies the adapter, warns that there are no stories, or
 * offers a retry after a network error.
 */
package net.selmeto.android.newsroom;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Lint's handler-leak warning is suppressed; the fragment is reached only through a WeakReference.
 */
@SuppressLint("HandlerLeak")
class NewsHandler extends Handler {
    private final WeakReference<PlaylistFragment> fragmentRef;

    NewsHandler(PlaylistFragment fragment) {
        // The no-argument Handler constructor binds to the Looper of the creating thread; the
        // fragment builds this handler in a field initializer.
        super();
        fragmentRef = new WeakReference<PlaylistFragment>(fragment);
    }

    @Override
    public void handleMessage(Message message) {
        //Get the reference to the calling fragment
        PlaylistFragment fragment = fragmentRef.get();
        // A cleared reference means the fragment was collected, so the message is dropped.
        if (fragment != null) {
            switch (message.what) {
                case 1: {

                    // Both indicators are reset before the outcome is checked, so they stop on
                    // success and on failure alike.
                    fragment.progressBar.setVisibility(View.GONE);
                    fragment.swipeRefresh.setRefreshing(false);

                    // if the connection is successful and the feed has been
                    // populated then refresh the adapter
                    if (fragment.feedLoaded) {

                        if (fragment.feedStore.getCount() > 0) {
                            // Items are replaced, not appended: the list the adapter displays is
                            // cleared and refilled from the store before the adapter is notified.
                            fragment.items.clear();
                            fragment.items.addAll(fragment.feedStore.getItems());
                            fragment.adapter.notifyDataSetChanged();
                        } else {

                            // A dialog is built only while the fragment has an activity that is
                            // not finishing, because the builder needs that activity.
                            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(fragment.getActivity());

                                alertBuilder.setMessage("No news stories");
                                alertBuilder.setPositiveButton("OK", new DismissDialogListener(this));
                                // Create and show the AlertDialog
                                AlertDialog alertDialog = alertBuilder.create();
                                alertDialog.show();
                            }
                        }
                    } else {
                        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(fragment.getActivity());
                            alertBuilder.setMessage(R.string.network_error_has_occurred);
                            // Retry calls refreshFeed on the fragment again; cancel only closes
                            // the dialog.
                            alertBuilder.setPositiveButton(R.string.retry, new RetryClickListener(this, fragment));
                            alertBuilder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
                            // Create and show the AlertDialog
                            AlertDialog alertDialog = alertBuilder.create();
                            alertDialog.show();
                        }
                    }

                }

                // Case 1 has no break and falls through to this case, which ends the switch;
                // message 0 and any other code do nothing.
                case 0:
                    break;


            }
        }
    }
}
