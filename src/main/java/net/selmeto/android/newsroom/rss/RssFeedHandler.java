/*
 * SAX handler that turns a feed into a list of video items, one per "item" element. startElement
 * opens a new item or clears the shared text buffer, characters fills that buffer only while
 * inside an item, and endElement copies the buffer into a field of the newest item. Element names
 * are matched on the qualified name, so prefixed names such as "a10:updated" are listed
 * separately. Parsing must start with startDocument, which replaces the list, so fetch the list
 * with getItems only after the parse ends.
 */
package net.selmeto.android.newsroom.rss;

import java.util.ArrayList;

import net.selmeto.android.newsroom.dataobjects.AlbumItem;
import net.selmeto.android.newsroom.dataobjects.VideoItem;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class RssFeedHandler extends DefaultHandler {
    /**
     * Text of the element being read. startElement clears it for each tracked element, so only
     * that element's own text reaches endElement.
     */
    private StringBuilder buffer = new StringBuilder();
    /**
     * True between an item's start and end tags, so titles and links of the channel itself are
     * ignored.
     */
    private boolean inItem = false;
    /**
     * One-based count of items seen. itemCount - 1 is always the index of the item now being
     * filled, e.g. the third item sits at index 2.
     */
    private int itemCount = 0;

    private ArrayList<VideoItem> items = new ArrayList<VideoItem>();

    public ArrayList<VideoItem> getItems () {
        return items;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (inItem) {
            buffer.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        switch (qName) {
            case "title":
                if (inItem) {
                    // Each branch writes the buffered text to the latest item, the one added by
                    // the most recent "item" start tag.
                    items.get(itemCount - 1).setTitle(buffer.toString());
                }
                break;
            case "thumbnail":
                if (inItem) {
                    items.get(itemCount - 1).setUrl(buffer.toString());
                }
                break;
            case "type":
                if (inItem) {
                    items.get(itemCount - 1).setType(buffer.toString());
                }
                break;
            case "a10:updated":
                if (inItem) {
                    items.get(itemCount - 1).setLink(buffer.toString());
                }
                break;
            case "updated":
                if (inItem) {
                    items.get(itemCount - 1).setLink(buffer.toString());
                }
                break;
            case "link":
                if (inItem) {
                    items.get(itemCount - 1).setAuthor(buffer.toString());
                }
                break;
            case "url":
                if (inItem) {
                    items.get(itemCount - 1).setAuthor(buffer.toString());
                }
                break;
            case "guid":
                if (inItem) {
                    items.get(itemCount - 1).parseVideoId(buffer.toString());
                }
                break;
            case "id":
                if (inItem) {
                    items.get(itemCount - 1).parseVideoId(buffer.toString());
                }
                break;
            case "description":
                // A description only becomes the summary while the item has no playback URL yet,
                // so one set earlier in the item is kept.
                if (inItem && items.get(itemCount - 1).getPlaybackUrl().isEmpty()) {
                    items.get(itemCount - 1).setSummary(buffer.toString());
                }
                break;
            case "ctcategory":
                break;
            case "item":
                inItem = false;
                break;
            case "rss":
                // Resets the count at the end of the feed so a reused handler indexes from zero
                // again.
                itemCount = 0;
                break;
        }
    }

    @Override
    public void endDocument() { }

    @Override
    public void startDocument() {
        items = new ArrayList<VideoItem>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (qName.equals("item")) {
            inItem = true;
            itemCount++;
            // The new item is appended, so its index matches itemCount - 1 from the line above.
            items.add(new VideoItem());
        } else if (qName.equals("rss")) {
        } else if (qName.equals("a10:updated")) {
            buffer.setLength(0);
        } else if (qName.equals("updated")) {
            buffer.setLength(0);
        } else if (qName.equals("album")) {
            buffer.setLength(0);
            // An album marks the current item as a gallery, and each following photo adds one
            // album entry.
            items.get(itemCount - 1).setGallery(true);
        } else if (qName.equals("photo")) {
            buffer.setLength(0);
            // Photo data comes from the tag's attributes, not its text, so the buffer is only
            // cleared here.
            items.get(itemCount - 1).addAlbum(
                    new AlbumItem(attributes.getValue("updated"),
                            attributes.getValue("title"),
                            attributes.getValue("url"),
                            attributes.getValue("description"),
                            attributes.getValue("id")));
        } else if (qName.equals("link")) {
            buffer.setLength(0);
        } else if (qName.equals("url")) {
            buffer.setLength(0);
        } else if (qName.equals("title")) {
            buffer.setLength(0);
        } else if (qName.equals("thumbnail")) {
            buffer.setLength(0);
        } else if (qName.equals("type")) {
            buffer.setLength(0);
        } else if (qName.equals("guid")) {
            buffer.setLength(0);
        } else if (qName.equals("id")) {
            buffer.setLength(0);
        } else if (qName.equals("description")) {
            buffer.setLength(0);
        } else if (qName.equals("ctcategory")) {
            buffer.setLength(0);
        }
    }
}
