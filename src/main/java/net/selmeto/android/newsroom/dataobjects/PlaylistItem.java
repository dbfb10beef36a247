/*
 * A parcelable playlist record with an id, a title, a thumbnail URL and a description, exposing
 * getters only for the title and the thumbnail URL.
 */
package net.selmeto.android.newsroom.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaylistItem implements Parcelable {

    public static final Parcelable.Creator CREATOR = new PlaylistItemCreator();
    private int id;
    private String title;
    private String thumbnailUrl;
    private String description;

    public PlaylistItem() {
        // -1 is the id of a record built with no arguments.
        this.id = -1;
        this.title = "";
        this.thumbnailUrl = "";
        this.description = "";
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // Writes the id first, then three strings; the Parcel constructor reads them back in this
        // same order.
        out.writeInt(this.id);
        out.writeString(this.title);
        out.writeString(this.thumbnailUrl);
        out.writeString(this.description);
    }

    public PlaylistItem(int id, String title, String thumbnailUrl, String description) {
        this.id = id;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.description = description;
    }

    /**
     * Any change to field order must be made here and in writeToParcel together.
     */
    public PlaylistItem(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.thumbnailUrl = in.readString();
        this.description = in.readString();
    }
}
