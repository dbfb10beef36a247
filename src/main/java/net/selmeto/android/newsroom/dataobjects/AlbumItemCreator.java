/*
 * Rebuilds AlbumItem objects from a parcel through its Parcel constructor and creates typed
 * AlbumItem arrays for the CREATOR field.
 */
package net.selmeto.android.newsroom.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

final class AlbumItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new AlbumItem(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new AlbumItem[size];
    }
}
