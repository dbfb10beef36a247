/*
 * Loads a story page into a WebView with JavaScript on, taking the address from the argument
 * item's author field and adding the key through appendRssKey. WebPageViewClient and
 * WebPageChromeClient receive this fragment and drive the spinner, the refresh indicator and
 * itemUrl. ItemDetailTest shows a finished page becoming the address that pull to refresh reloads.
 */
package net.selmeto.android.newsroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.selmeto.android.newsroom.dataobjects.VideoItem;

/**
 * A story's page in a WebView. The item's link, which the feed handler stores as its author, is
 * loaded with the app's key appended.
 */
public class ItemDetailFragment extends Fragment {

    ProgressBar spinner;
    SwipeRefreshLayout swipeRefresh;
    /**
     * The page shown now, with the key appended. Pull to refresh reloads it.
     */
    String itemUrl;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_item_detail, parent, false);
        spinner = (ProgressBar) rootView.findViewById(R.id.spinner);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        webView = (WebView) rootView.findViewById(R.id.webview);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPageViewClient(this));
        webView.setWebChromeClient(new WebPageChromeClient(this));
        // The lambda reads itemUrl at the moment of the pull, so it reloads whatever page was
        // stored last, not the first one.
        swipeRefresh.setOnRefreshListener(() -> webView.loadUrl(itemUrl));

        // The key matches the one ItemDetailActivity and the drawer put in the intent, and the
        // activity copies all the extras into these arguments.
        VideoItem item = getArguments().getParcelable("video_item");
        itemUrl = appendRssKey(item.getAuthor());
        webView.loadUrl(itemUrl);
        return rootView;
    }

    /**
     * Adds the app's key as a query parameter, before any fragment, unless the URL already holds it.
     */
    String appendRssKey(String url) {
        String key = getString(R.string.RSS_KEY);
        // This is a plain substring test, so a URL that holds the key anywhere is returned
        // unchanged. That also keeps repeated reloads from adding the key twice.
        if (url.contains(key)) {
            return url;
        }
        // Only the first '#' counts. With no '#', end is the length and the tail is empty.
        int end = url.contains("#") ? url.indexOf('#') : url.length();
        String head = url.substring(0, end);
        // With key k, "a/?p=2#s" gives head "a/?p=2" and becomes "a/?p=2&k#s", while "a/" becomes
        // "a/?k".
        return head + (head.contains("?") ? "&" : "?") + key + url.substring(end);
    }
}
