/*
 * Supplies one album-photo page per AlbumItem to a view pager. Each page's fragment gets its
 * 1-based page number and its item as arguments, and the page count and titles follow the list
 * given to the constructor.
 */
package net.selmeto.android.newsroom.adapters;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import net.selmeto.android.newsroom.AlbumItemFragment;
import net.selmeto.android.newsroom.dataobjects.AlbumItem;

public class AlbumPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<AlbumItem> albumItems;

    public AlbumPagerAdapter(FragmentManager fm, ArrayList<AlbumItem> albumItems) {
        super(fm);
        this.albumItems = albumItems;
    }

    @Override
    public int getCount() {
        return albumItems.size();
    }

    @Override
    public Fragment getItem(int position) {

        //the fragment to return
        AlbumItemFragment albumItemFragment = new AlbumItemFragment();

        //pass the current position as an argument
        Bundle args = new Bundle();

        // Page numbers are 1-based, so position 0 is stored as 1.
        args.putInt("current_page", position + 1);
        args.putParcelable("theAlbumItem", albumItems.get(position));
        albumItemFragment.setArguments(args);
        return albumItemFragment;
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            // Replaces the saved per-fragment state array with null, so the bundle keeps its other
            // entries but pages are rebuilt without their old state.
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 2 in a list of 5 gives "3 of 5".
        return (position + 1) + " of " + albumItems.size();
    }
}
