/*
 * Opens the feed URL, parses it with a SAX parser into RssFeedHandler, and on success swaps in the
 * handler's items, which getCount and getItems then report.
 */
package net.selmeto.android.newsroom.rss;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import net.selmeto.android.newsroom.dataobjects.VideoItem;

/**
 * Fetches a playlist's feed and keeps the items RssFeedHandler parsed from it.
 */
public class FeedStore {

    private ArrayList<VideoItem> items = new ArrayList<VideoItem>();

    /**
     * True when the feed was fetched and parsed. On failure the items of the last load stay.
     */
    public boolean load(String url) {
        RssFeedHandler handler = new RssFeedHandler();
        // The try-with-resources statement closes the stream whether parsing ends normally or
        // throws.
        try (InputStream in = new URL(url).openStream()) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
        } catch (Exception e) {
            // Any failure while opening, reading or parsing returns here, before items is touched.
            return false;
        }
        // This is reached only after the whole document has parsed, so a partial parse never
        // replaces the list.
        items = handler.getItems();
        return true;
    }

    public int getCount() {
        return items.size();
    }

    public ArrayList<VideoItem> getItems() {
        // This hands out the stored list itself. A later successful load assigns a new list, so a
        // reference taken earlier still holds the old items.
        return items;
    }
}
