/*
 * Rebuilds VideoItem objects from a parcel through its Parcel constructor and creates typed
 * VideoItem arrays for the CREATOR field.
 */
package net.selmeto.android.newsroom.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new VideoItem(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new VideoItem[size];
    }
}
