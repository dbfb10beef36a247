/*
 * Hosts a ViewPager of playlist pages with a tab strip and reports its title and page changes to
 * the host activity. The host must be ActivityPlaylists, which onAttach enforces, and is used
 * through the FragmentViewPagerListener interface. The page list comes from the static
 * ActivityPlaylists.playlists on first creation and from saved state afterwards. setupPager stores
 * the list, builds a PlaylistPagerAdapter on the child fragment manager and attaches a
 * TabPageChangeListener. Once the activity is created, a broadcast with Status 10 is sent.
 */
package net.selmeto.android.newsroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import net.selmeto.android.newsroom.adapters.PlaylistPagerAdapter;

public class PlaylistsPagerFragment extends Fragment {
    /**
     * Set in onAttach, which runs before onCreateView uses it to set the title.
     */
    FragmentViewPagerListener callback;
    private ViewPager pager;

    private PlaylistPagerAdapter pagerAdapter;

    /**
     * Raw list used as the page source and saved as a Parcelable list, so its elements must be
     * Parcelable.
     */
    private ArrayList rssList;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent,
                  Bundle savedInstanceState) {

        View rootView = layoutInflater.inflate(R.layout.fragment_view_pager, parent, false);
        // The fragment's tag is used as the title, so a fragment added without a tag passes null.
        callback.setTitle(getTag());
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putParcelableArrayList("rssList", rssList);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Only ActivityPlaylists is accepted as the container; it serves as
        // the callback. Otherwise an exception is thrown
        if (!(activity instanceof ActivityPlaylists)) {
            // The check is for ActivityPlaylists while the cast below is to the interface, so
            // ActivityPlaylists must implement FragmentViewPagerListener.
            throw new RuntimeException(activity.toString()
                    + " must implement FragmentViewPagerListener");
        }
        callback = (FragmentViewPagerListener) activity;
    }

    void selectPage(int i) {
        // Indexes outside 0 to page count minus 1 are ignored: with 4 pages, 4 is dropped. Needs
        // onViewCreated to have run, since pager and pagerAdapter are set there.
        if (i > -1 && i < pagerAdapter.getCount()) {
            pager.setCurrentItem(i);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pager = (ViewPager) view.findViewById(R.id.pager);
        PagerTabStrip tabStrip = (PagerTabStrip) view.findViewById(R.id.pager_title_strip);
        tabStrip.setTabIndicatorColor(getResources().getColor(R.color.wp_font));
        // A null bundle means a fresh fragment; otherwise the saved list is used instead of the
        // static one.
        if (savedInstanceState == null) {
            setupPager(ActivityPlaylists.playlists);
        } else {

            rssList = savedInstanceState.getParcelableArrayList("rssList");
            setupPager(rssList);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Context context = this.getActivity();

        // Global broadcast with Status 10, the only code StatusReceiver acts on; it is sent only
        // if the fragment still has an activity.
        Intent localIntent = new Intent("net.selmeto.android.newsroom.UPDATE_UI");
        localIntent.putExtra("Status", 10);
        if (context != null) {
            context.sendBroadcast(localIntent);
        }
    }

    private void setupPager(ArrayList rssList) {
        this.rssList = rssList;
        pagerAdapter = new PlaylistPagerAdapter(getChildFragmentManager(),
                rssList.size(), rssList);

        pager.setAdapter(pagerAdapter);

        // Listen for page changes
        pager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

}
