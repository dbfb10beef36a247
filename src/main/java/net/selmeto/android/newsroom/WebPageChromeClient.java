/*
 * Chrome client for ItemDetailFragment's web view that hides the spinner and stops the
 * pull-to-refresh indicator when loading reaches 100 percent.
 */
package net.selmeto.android.newsroom;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebPageChromeClient extends WebChromeClient {

    final ItemDetailFragment fragment;

    WebPageChromeClient(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Progress values below 100 are ignored.
        if (progress == 100) {
            fragment.spinner.setVisibility(View.GONE);
            fragment.swipeRefresh.setRefreshing(false);
        }
    }

}
