/*
 * Parses a hand-built feed with the app's SAX handler and checks which item field each element
 * fills. It then loads feeds from the server through FeedStore to show that a failed load leaves
 * the earlier items in place.
 */
package net.selmeto.android.newsroom.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParserFactory;

import net.selmeto.android.newsroom.AppTestBase;
import net.selmeto.android.newsroom.dataobjects.AlbumItem;
import net.selmeto.android.newsroom.dataobjects.VideoItem;
import net.selmeto.android.newsroom.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedTest extends AppTestBase {

    /**
     * Holds two items written in different element sets. The first uses guid, link and
     * a10:updated; the second uses id, url, updated and an album. The channel title after them
     * must not add an item.
     */
    private static final String FEED = "<rss><channel><title>Channel</title>"
            + "<item><guid>https://h/news?id=7</guid><link>https://h/7</link><title>A</title>"
            + "<description>first</description><thumbnail>https://h/a.png</thumbnail>"
            + "<a10:updated>2026-12-14 09:30:00</a10:updated></item>"
            + "<item><id>https://h/watch?v=8</id><url>https://h/8</url><title>B</title>"
            + "<thumbnail>https://h/b c.png</thumbnail><description>dropped</description><updated>soon</updated>"
            + "<album><photo id=\"p1\" url=\"https://h/p 1.png\" title=\"P\" updated=\"12/12/2026 07:15:00 PM\" description=\"D\"/></album></item>"
            + "<title>Late channel title</title></channel></rss>";

    @Test
    public void handlerAppliesEachElementInItsOrder() throws Exception {
        RssFeedHandler handler = new RssFeedHandler();
        SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(FEED.getBytes(StandardCharsets.UTF_8)), handler);
        assertEquals(2, handler.getItems().size());

        VideoItem a = handler.getItems().get(0);
        assertEquals("A", a.getTitle());
        // The id comes from a query value in the item's address: 7 from id=7 here, and 8 from v=8
        // below.
        assertEquals("7", a.getVideoId());
        // The item link lands in getAuthor and the thumbnail in getPlaybackUrl.
        assertEquals("https://h/7", a.getAuthor());
        assertEquals("first", a.getSummary());
        assertEquals("https://h/a.png", a.getPlaybackUrl());
        assertEquals(AppUtils.formatIsoDate("2026-12-14 09:30:00"), a.getPublishDate());
        assertFalse(a.isGallery());

        VideoItem b = handler.getItems().get(1);
        assertEquals("B", b.getTitle());
        assertEquals("8", b.getVideoId());
        assertEquals("https://h/8", b.getAuthor());
        // B's description "dropped" and its unparseable date "soon" both come out as empty
        // strings.
        assertEquals("", b.getSummary());
        assertEquals("", b.getPublishDate());
        assertTrue(b.isGallery());
        AlbumItem photo = b.getAlbums().get(0);
        // The album photo's url replaces B's thumbnail as the playback url, with its space encoded
        // as %20.
        assertEquals("https://h/p%201.png", b.getPlaybackUrl());
        // Photo attributes map this way: id to getCaption, title to getSummary and description to
        // getThumbnailUrl.
        assertEquals("p1", photo.getCaption());
        assertEquals("P", photo.getSummary());
        assertEquals("D", photo.getThumbnailUrl());
        assertEquals(AppUtils.formatUsDate("12/12/2026 07:15:00 PM"), photo.getSlug());
    }

    @Test
    public void failedLoadKeepsTheItemsOfTheLastOne() {
        FeedStore store = new FeedStore();
        assertTrue(store.load("https://www.agency.example/feeds/latest.xml"));
        assertEquals(4, store.getCount());
        // A missing feed and an image that is not XML both return false, and the four items loaded
        // before remain.
        assertFalse(store.load("https://www.agency.example/feeds/missing.xml"));
        assertFalse(store.load("https://www.agency.example/images/harbour.png"));
        assertEquals(4, store.getCount());
    }
}
