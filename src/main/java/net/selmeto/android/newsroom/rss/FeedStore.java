package net.selmeto.android.newsroom.rss;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

/**
 * Fetches a playlist's feed and keeps the items RssFeedHandler parsed from it.
 */
public class FeedStore {

    private ArrayList items = new ArrayList();

    /**
     * True when the feed was fetched and parsed. On failure the items of the last load stay.
     */
    public boolean load(String url) {
        RssFeedHandler handler = new RssFeedHandler();
        try (InputStream in = new URL(url).openStream()) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
        } catch (Exception e) {
            return false;
        }
        items = handler.getItems();
        return true;
    }

    public int getCount() {
        return items.size();
    }

    public ArrayList getItems() {
        return items;
    }
}
