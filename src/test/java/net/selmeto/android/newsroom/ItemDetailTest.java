/*
 * Opens the first story of the first tab the way a user would, then checks ItemDetailActivity and
 * its fragment. The tests cover the loaded address with the key, the title, the spinner following
 * page progress, and pull to refresh reloading the last finished page. They also check which links
 * stay in the WebView and which go to an outside viewer.
 */
package net.selmeto.android.newsroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailTest extends AppTestBase {

    /**
     * Clicks row 0 of the first tab's grid, takes the intent the main screen started and builds
     * the detail activity from it, so the extras are exactly what the app sends.
     */
    private ItemDetailActivity openFirstStory() throws Exception {
        ActivityPlaylists main = startMainScreen();
        playlistFragment(main, 0).getView().<android.widget.GridView>findViewById(R.id.myListView)
                .performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
    }

    private static ItemDetailFragment fragment(ItemDetailActivity activity) {
        // Takes the first fragment, which is the one ItemDetailActivity adds.
        return (ItemDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void storyRowOpensItsPageWithTheKey() throws Exception {
        ItemDetailActivity activity = openFirstStory();
        WebView webView = activity.findViewById(R.id.webview);
        // The story's address had no query, so the key is appended after '?'.
        assertEquals("https://www.agency.example/news/1001/?rsskey=android", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Harbour reopens after storm", activity.getTitle().toString());

        ItemDetailFragment fragment = fragment(activity);
        ShadowWebView shadow = shadowOf(webView);
        // Progress below 100 keeps the spinner visible. At 100 it hides, and the refresh indicator
        // is off.
        shadow.getWebChromeClient().onProgressChanged(webView, 60);
        assertEquals(View.VISIBLE, fragment.spinner.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, fragment.spinner.getVisibility());
        assertFalse(fragment.swipeRefresh.isRefreshing());

        // The finished page becomes the address refresh reloads. It already has a query, so the
        // key follows with '&'.
        shadow.getWebViewClient().onPageFinished(webView, "https://www.agency.example/news/1001/more?page=2");
        pullToRefresh(fragment.swipeRefresh);
        assertEquals("https://www.agency.example/news/1001/more?page=2&rsskey=android", shadow.getLastLoadedUrl());
    }

    @Test
    public void linksUnderTheBaseStayAndOthersGoToAViewer() throws Exception {
        ItemDetailActivity activity = openFirstStory();
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);

        // A link under the base address returns true and loads in the same WebView with the key
        // added, starting no activity.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.agency.example/news/1002/?rsskey=android"));
        assertEquals("https://www.agency.example/news/1002/?rsskey=android", shadow.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A link with a fragment gets the key before the '#', where appendRssKey splits the URL.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.agency.example/press-box/#media-contacts");
        assertEquals("https://www.agency.example/press-box/?rsskey=android#media-contacts", shadow.getLastLoadedUrl());

        // Outside links also return true, but the WebView keeps its page and a view intent carries
        // the link to another app.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example/page"));
        assertEquals("https://www.agency.example/press-box/?rsskey=android#media-contacts", shadow.getLastLoadedUrl());
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("https://elsewhere.example/page", viewer.getDataString());
        // A link that holds the base address inside its query still counts as outside and goes to
        // the viewer.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example/?from=https://www.agency.example/");
        assertEquals("https://elsewhere.example/?from=https://www.agency.example/", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
