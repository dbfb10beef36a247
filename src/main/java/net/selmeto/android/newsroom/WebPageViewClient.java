package net.selmeto.android.newsroom;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageViewClient extends WebViewClient {

    final ItemDetailFragment fragment;

    WebPageViewClient(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.swipeRefresh.setRefreshing(false);
        // Records the finished page, with the key appended, as the item's current URL.
        fragment.itemUrl = fragment.appendRssKey(url);
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // A URL that does not start with the base address leaves the WebView and opens in an
        // external viewer.
        if (!url.startsWith(fragment.getString(R.string.RSS_BASE_URL))) {
            // launch external activity and pass the url to browser
            Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            fragment.startActivity(urlIntent);
            return true;
        }
        // Internal links always get the key appended. Returning true stops the WebView's own load
        // of the bare URL.
        view.loadUrl(fragment.appendRssKey(url));
        return true;
    }

}
