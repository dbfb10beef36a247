/*
 * A parcelable album entry with a name, a derived slug, a summary, a URL, a thumbnail URL and a
 * caption. The full constructor derives the slug from the name through a US date formatter and
 * normalizes the URL. The Parcel constructor reads the fields back in the exact order
 * writeToParcel writes them.
 */
package net.selmeto.android.newsroom.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.URI;
import java.net.URL;

import net.selmeto.android.newsroom.utils.AppUtils;

public class AlbumItem implements Parcelable {

    public static final Parcelable.Creator CREATOR = new AlbumItemCreator();
    private String name;
    private String slug;
    private String summary;
    private String url;
    private String thumbnailUrl;
    private String caption;

    public AlbumItem() {
        this.name = "";
        this.slug = "";
        this.summary = "";
        this.url = "";
        this.thumbnailUrl = "";
        this.caption = "";
    }

    public void setSlug(String slug) {
        // Stores the formatted value, not the raw argument; the full constructor passes the name
        // here.
        this.slug = AppUtils.formatUsDate(slug);
    }

    public void setUrl(String url) {
        // Any parse failure leaves url unchanged: empty after the no-argument constructor, and
        // null in the full one because the field has no initializer.
        try {
            URL u = new URL(url);
            URI uri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef());
            url = uri.toURL().toString();
            this.url = url;
        } catch (Exception e) {
        }
    }

    public String getSlug() {
        return this.slug;
    }

    public String getCaption() {
        return this.caption;
    }

    public String getUrl() {
        return this.url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getSummary() {
        return summary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The write order is name, slug, url, summary, thumbnail, caption, and the Parcel
        // constructor must read in the same order.
        out.writeString(name);
        out.writeString(slug);
        out.writeString(url);
        out.writeString(summary);
        out.writeString(thumbnailUrl);
        out.writeString(caption);
    }

    public AlbumItem(String name, String summary, String url, String thumbnailUrl, String caption) {
        this.name = name;
        setSlug(name);
        this.summary = summary;
        setUrl(url);
        this.thumbnailUrl = thumbnailUrl;
        this.caption = caption;
    }

    public AlbumItem(Parcel in) {
        this.name = in.readString();
        this.slug = in.readString();
        this.url = in.readString();
        this.summary = in.readString();
        this.thumbnailUrl = in.readString();
        this.caption = in.readString();
    }
}
