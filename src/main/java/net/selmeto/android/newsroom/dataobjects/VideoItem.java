/*
 * A parcelable feed entry that may be a single video or a photo gallery made of AlbumItems.
 * Setters derive values as they go: setLink also sets the publish date, setUrl normalizes the URL,
 * and parseVideoId fills the video id. getPlaybackUrl picks the first album's URL for a gallery
 * that has albums and the item's own URL otherwise, and the list adapter uses that result to
 * choose how to show the item.
 */
package net.selmeto.android.newsroom.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;

import net.selmeto.android.newsroom.utils.AppUtils;

public class VideoItem implements Parcelable {

    public static final Parcelable.Creator CREATOR = new VideoItemCreator();
    private String link;
    private String publishDate;
    private String title;
    private String author;
    private String summary;
    private String videoId;
    private String embedUrl;
    private String imageUrl;
    private String url;
    private String type;
    private boolean gallery;
    /**
     * Initialized at declaration so that the Parcel constructor, which never assigns it, has a
     * list for readTypedList to fill.
     */
    private ArrayList<AlbumItem> albums = new ArrayList<AlbumItem>();

    public VideoItem() {
        this.link = "";
        this.publishDate = "";
        this.title = "";
        this.author = "";
        this.type = "";
        this.summary = "";
        this.videoId = "";
        this.embedUrl = "";
        this.imageUrl = "";
        this.url = "";
        this.gallery = false;
        this.albums = new ArrayList<AlbumItem>();
    }

    public void setLink(String link) {
        this.link = link;
        // The publish date is derived from the link string through an ISO date formatter, not set
        // on its own.
        this.publishDate = AppUtils.formatIsoDate(link);
    }

    public String parseVideoId(String embedUrl) {
        // Keeps the text after the last '=', so "watch?v=abc12" gives "abc12". With no '=',
        // lastIndexOf gives -1, idx becomes 0 and the whole string is kept; a trailing '=' also
        // keeps the whole string.
        int idx = embedUrl.lastIndexOf('=');
        idx = idx + 1;
        if (idx > -1 && idx < embedUrl.length()) {
            videoId = embedUrl.substring(idx);
        } else {
            videoId = embedUrl;
        }
        return videoId;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setUrl(String url) {
        // Rebuilding through the multi-argument URI constructor quotes illegal characters such as
        // spaces; on any failure url keeps its previous value, which the constructors set to
        // empty.
        try {
            URL u = new URL(url);
            URI uri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef());
            url = uri.toURL().toString();
            this.url = url;
        } catch (Exception e) {
            // do nothing here
        }
    }

    public String getVideoId() {
        return videoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSummary() {
        return summary;
    }

    public String getPlaybackUrl() {
        // A gallery with no albums falls back to the item's own URL.
        if (gallery && !albums.isEmpty()) {
            return albums.get(0).getUrl();
        } else {
            return url;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isGallery() {
        return gallery;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The field order here (link, date, author, type, title, summary, id, embed URL, image
        // URL, URL, gallery flag, albums) must match the Parcel constructor exactly.
        out.writeString(link);
        out.writeString(publishDate);
        out.writeString(author);
        out.writeString(type);
        out.writeString(title);
        out.writeString(summary);
        out.writeString(videoId);
        out.writeString(embedUrl);
        out.writeString(imageUrl);
        out.writeString(url);
        out.writeByte((byte) (gallery ? 1 : 0));
        // Albums go last as a typed list, written through AlbumItem's own writeToParcel.
        out.writeTypedList(albums);
    }

    public ArrayList<AlbumItem> getAlbums() {
        return albums;
    }

    public void setGallery(boolean gallery) {
        this.gallery = gallery;
    }

    public void addAlbum(AlbumItem album) {
        this.albums.add(album);
    }

    public VideoItem(String title, String author) {
        this.link = "";
        this.publishDate = "";
        this.title = title;
        this.author = author;
        this.type = "";
        this.summary = "";
        this.videoId = "";
        this.embedUrl = "";
        this.imageUrl = "";
        this.url = "";
        this.gallery = false;
        this.albums = new ArrayList<AlbumItem>();
    }

    public VideoItem(Parcel in) {
        this.link = in.readString();
        this.publishDate = in.readString();
        this.author = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.summary = in.readString();
        this.videoId = in.readString();
        this.embedUrl = in.readString();
        this.imageUrl = in.readString();
        this.url = in.readString();
        this.gallery = in.readByte() != 0;
        in.readTypedList(albums, AlbumItem.CREATOR);
    }
}
