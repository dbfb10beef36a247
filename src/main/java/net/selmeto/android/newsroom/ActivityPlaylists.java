/*
 * Builds the main screen. onCreate pairs the playlist_titles and playlist_feeds arrays into
 * PlaylistItem entries, builds the drawer menu around them and adds PlaylistsPagerFragment, whose
 * tabs report back through setTabIndex and setTitle. Drawer clicks go to DrawerItemClickListener,
 * the live button to OpenLiveStreamClickListener, and UPDATE_UI broadcasts to StatusReceiver,
 * which onDestroy must unregister. The static playlist list and the two row indexes are read
 * elsewhere, including by the tests, so onCreate has to fill them before any tab or drawer row is
 * used.
 */
package net.selmeto.android.newsroom;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

import net.selmeto.android.newsroom.adapters.MenuAdapter;
import net.selmeto.android.newsroom.dataobjects.PlaylistItem;
import net.selmeto.android.newsroom.navigation.model.DrawerMenuItem;
import net.selmeto.android.newsroom.navigation.model.IconMenuItem;
import net.selmeto.android.newsroom.navigation.model.TextMenuItem;

/**
 * The launcher: a toolbar, the drawer menu and the playlist tabs. At start it asks for the push
 * token, which TokenSuccessListener registers.
 */
public class ActivityPlaylists extends AppCompatActivity implements FragmentViewPagerListener {

    /**
     * The playlists from resources, each with its feed's address under RSS_BASE_URL.
     */
    static ArrayList<PlaylistItem> playlists = new ArrayList<PlaylistItem>();
    /**
     * The drawer rows from playlistOffset to lastPlaylistIndex, inclusive, are the playlists.
     */
    static int playlistOffset;
    static int lastPlaylistIndex;

    /**
     * Kept as a field so other code, such as the tests, can find PlaylistsPagerFragment in
     * R.id.fragment_content.
     */
    FragmentManager fragmentManager;
    DrawerLayout drawer;
    ListView drawerList;
    private DrawerToggle drawerToggle;
    private StatusReceiver statusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlists);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fragmentManager = getSupportFragmentManager();
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        // Each feed entry is joined to the base address as a plain string. The two arrays pair up
        // by index, so feeds needs at least as many entries as titles.
        String baseUrl = getString(R.string.RSS_BASE_URL);
        String[] titles = getResources().getStringArray(R.array.playlist_titles);
        String[] feeds = getResources().getStringArray(R.array.playlist_feeds);
        // A new list on each onCreate keeps a recreated activity from adding its playlists to the
        // static list a second time.
        playlists = new ArrayList<PlaylistItem>();
        for (int i = 0; i < titles.length; i++) {
            // The loop index is the playlist's id and matches its tab position, starting at 0.
            playlists.add(new PlaylistItem(i, titles[i], baseUrl + feeds[i], ""));
        }

        DrawerMenuItem[] menuItems = buildMenu(titles);
        drawerList.setAdapter(new MenuAdapter(this, R.layout.navdrawer_item, menuItems));
        // The listener gets the same array the adapter shows, so a clicked position names the same
        // item the row displays.
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this, menuItems));

        drawerToggle = new DrawerToggle(this, this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(drawerToggle);
        // syncState makes the toolbar icon match whether the drawer is open or closed right now.
        drawerToggle.syncState();

        findViewById(R.id.live_button).setOnClickListener(new OpenLiveStreamClickListener(this));

        statusReceiver = new StatusReceiver(this);
        // Unregistered in onDestroy, so the receiver's link to this activity ends with it.
        registerReceiver(statusReceiver, new IntentFilter("net.selmeto.android.newsroom.UPDATE_UI"));

        // After a configuration change the fragment manager restores the pager fragment by itself.
        // Adding it again would stack a second pager.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_content, new PlaylistsPagerFragment(), getString(R.string.app_name))
                    .commit();
        }

        // The instance ID arrives asynchronously. TokenSuccessListener handles success, and no
        // listener is attached for failure.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new TokenSuccessListener(this));
    }

    /**
     * A section row, the playlists, then the rows DrawerItemClickListener matches by title.
     */
    private DrawerMenuItem[] buildMenu(String[] titles) {
        ArrayList<DrawerMenuItem> menu = new ArrayList<DrawerMenuItem>();
        menu.add(TextMenuItem.create(0, getString(R.string.news)));
        // The News header sits at row 0, so playlists start at row 1. With three titles they fill
        // rows 1 to 3, and lastPlaylistIndex becomes 3.
        playlistOffset = menu.size();
        for (String title : titles) {
            menu.add(IconMenuItem.create(1, title, null, true, this));
        }
        lastPlaylistIndex = menu.size() - 1;
        // The follow header comes right after the last playlist, so it moves whenever the number
        // of playlists changes.
        menu.add(TextMenuItem.create(0, getString(R.string.follow_us)));
        // Each row here is told apart by its title text, so renaming one changes which action its
        // click gets.
        for (String title : new String[]{"Twitter", "YouTube", "Facebook", "Instagram", "Flickr", "Social"}) {
            menu.add(IconMenuItem.create(1, title, null, true, this));
        }
        menu.add(TextMenuItem.create(0, getString(R.string.more)));
        for (String title : new String[]{getString(R.string.oranage_tv), "Video Archive",
                getString(R.string.press_contacts), getString(R.string.about),
                getString(R.string.registration_id), getString(R.string.settings),
                getString(R.string.privacy_policy)}) {
            menu.add(IconMenuItem.create(1, title, null, true, this));
        }
        return menu.toArray(new DrawerMenuItem[0]);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate. Leaving the receiver registered would keep it
        // alive after the activity is gone.
        unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    /**
     * Opens an address in an external viewer.
     */
    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void setTabIndex(int index) {
        // Tabs count from 0, but playlist rows start after the header. With one header, tab 1
        // checks row 2.
        drawerList.setItemChecked(index + playlistOffset, true);
    }

    @Override
    public void setTitle(String title) {
        // Goes to the support toolbar so tabs can retitle the screen through
        // FragmentViewPagerListener.
        getSupportActionBar().setTitle(title);
    }
}
