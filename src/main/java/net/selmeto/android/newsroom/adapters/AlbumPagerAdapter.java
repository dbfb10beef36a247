package net.selmeto.android.newsroom.adapters;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.k;
import androidx.fragment.app.o0;
import androidx.fragment.app.u;

import java.util.ArrayList;

import net.selmeto.android.newsroom.AlbumItemFragment;
import net.selmeto.android.newsroom.dataobjects.AlbumItem;

/**
 * Pager adapter with one AlbumItemFragment per album item. The page count follows the list size.
 */
public class AlbumPagerAdapter extends o0 {

    private ArrayList<AlbumItem> albumItems;

    public AlbumPagerAdapter(u fm, ArrayList<AlbumItem> albumItems) {
        super(fm);
        this.albumItems = albumItems;
    }

    @Override
    public int a() {
        return albumItems.size();
    }

    @Override
    public k b(int position) {

        //the fragment to return
        AlbumItemFragment albumItemFragment = new AlbumItemFragment();

        //pass the current position as an argument
        Bundle args = new Bundle();

        // 1-based page number, as in the playlist pager.
        args.putInt("current_page", position + 1);
        args.putParcelable("theAlbumItem", albumItems.get(position));
        albumItemFragment.h(args);
        return albumItemFragment;
    }

    @Override
    public Parcelable d() {
        Bundle bundle = (Bundle) super.d();
        if (bundle != null) {
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

    @Override
    public CharSequence a(int position) {
        // Example: position 2 of a 10-item list reads "3 of 10".
        return (position + 1) + " of " + albumItems.size();
    }
}
