/*
 * Supplies one PlaylistFragment page per playlist to a view pager and keeps a position-to-fragment
 * map of the pages currently attached. The page count comes from the constructor separately from
 * the list, while getItem and getPageTitle index into the list, so the count must not exceed the
 * list size.
 */
package net.selmeto.android.newsroom.adapters;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.selmeto.android.newsroom.PlaylistFragment;
import net.selmeto.android.newsroom.dataobjects.PlaylistItem;

public class PlaylistPagerAdapter extends FragmentStatePagerAdapter {
    private int pageCount = 0;
    /**
     * Filled by getItem and instantiateItem and emptied by destroyItem, so it holds only the pages
     * the pager has live.
     */
    private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
    private ArrayList<PlaylistItem> playlists;

    public PlaylistPagerAdapter(FragmentManager fm, int pageCount, ArrayList<PlaylistItem> playlists) {
        super(fm);
        this.pageCount = pageCount;
        this.playlists = playlists;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {

        PlaylistFragment playlistFragment = new PlaylistFragment();
        Bundle args = new Bundle();

        args.putInt("current_page", position + 1);
        args.putParcelable("thePlaylist", playlists.get(position));
        playlistFragment.setArguments(args);
        fragments.put(position, playlistFragment);
        return playlistFragment;
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            // Drops the per-fragment state array from the saved bundle, so pages are rebuilt
            // without their old state.
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return playlists.get(position).getTitle();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The parent may return a fragment restored by the fragment manager rather than one made
        // by getItem, so the map is updated here too.
        Object frag = super.instantiateItem(container, position);
        fragments.put(position, (Fragment) frag);
        return frag;
    }
}
