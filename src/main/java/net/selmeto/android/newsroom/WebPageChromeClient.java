package net.selmeto.android.newsroom;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebPageChromeClient extends WebChromeClient {

    final ItemDetailFragment activity;

    WebPageChromeClient(ItemDetailFragment fragment) {
        activity = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // The indicators are hidden only at 100. Lower values leave them showing.
        if (progress == 100) {
            activity.spinner.setVisibility(View.GONE);
            activity.swipeRefresh.setRefreshing(false);
        }
    }

}
