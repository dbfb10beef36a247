/*
 * Rebuilds PlaylistItem objects from a parcel through its Parcel constructor and creates typed
 * PlaylistItem arrays for the CREATOR field.
 */
package net.selmeto.android.newsroom.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

final class PlaylistItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new PlaylistItem(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new PlaylistItem[size];
    }
}
