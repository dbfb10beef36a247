/*
 * Drives the main screen under Robolectric against the local NewsServer from AppTestBase. The
 * tests cover feed rows and their kinds, the failure and empty-feed dialogs, pull to refresh, the
 * link between tabs and drawer rows, each drawer row's target, and the registration ID dialog.
 * Every test starts from a fresh copy of the content folder and edits feed files in it to change
 * what the server answers. Feeds and images arrive asynchronously, so the checks wait through
 * waitFor instead of asserting at once.
 */
package net.selmeto.android.newsroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import net.selmeto.android.newsroom.dataobjects.VideoItem;
import net.selmeto.android.newsroom.navigation.model.DrawerMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityPlaylistsTest extends AppTestBase {

    /**
     * Asks the adapter for a new row, with no view to reuse, so rows off screen can be checked the
     * same way as visible ones.
     */
    private static View row(PlaylistFragment fragment, int position) {
        return fragment.adapter.getView(position, null, null);
    }

    /**
     * Compares trimmed text, so spaces around a title or date in the layout or feed don't break
     * the assertions.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void startShowsEachPlaylistsRowsFromTheServer() throws Exception {
        ActivityPlaylists activity = startMainScreen();
        PlaylistFragment latest = playlistFragment(activity, 0);

        // The toolbar title is set by the tabs through setTitle once the screen is up.
        assertEquals("Newsroom", activity.getSupportActionBar().getTitle());
        assertEquals(4, latest.adapter.getCount());
        // Row 0 is an image story, so it has no play button.
        View image = row(latest, 0);
        assertEquals("Harbour reopens after storm", text(image, R.id.title));
        assertEquals(View.GONE, image.findViewById(R.id.play_button).getVisibility());
        ImageView icon = image.findViewById(R.id.icon);
        // The icon loads later, so the test waits until the row's spinner is gone and the drawable
        // is the 32-pixel-wide bitmap from the content folder.
        waitFor(() -> image.findViewById(R.id.progress_bar).getVisibility() == View.GONE
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 32);
        // Row 1 is a video story, so its play button shows.
        assertEquals(View.VISIBLE, row(latest, 1).findViewById(R.id.play_button).getVisibility());
        // A gallery row's date line ends with its photo count in brackets.
        assertTrue(text(row(latest, 2), R.id.date).endsWith(" - (2 photos)"));
        assertEquals("Lanes close overnight from Monday.", text(row(latest, 3), R.id.summary));

        // The second tab loads its own feed, so the test waits for its two rows instead of
        // assuming they are there.
        waitFor(() -> playlistFragment(activity, 1).adapter.getCount() == 2);
        assertEquals("Market hall gets new tenants", text(row(playlistFragment(activity, 1), 0), R.id.title));
    }

    @Test
    public void failedFeedOffersRetryAndCancel() throws Exception {
        // The bytes are kept so the feed can be put back later. Deleting the file makes the first
        // load of this tab fail.
        byte[] feed = Files.readAllBytes(content.resolve("feeds/latest.xml"));
        Files.delete(content.resolve("feeds/latest.xml"));
        // Started directly because startMainScreen would wait for rows that never come and time
        // out.
        ActivityPlaylists activity = Robolectric.buildActivity(ActivityPlaylists.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.network_error_has_occurred), shadowOf(dialog).getMessage().toString());
        // The negative button dismisses the error dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());

        PlaylistFragment latest = playlistFragment(activity, 0);
        // A refresh with the feed still missing fails again and raises a second dialog. The test
        // compares by identity to tell it from the first.
        pullToRefresh(latest.swipeRefresh);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        // The file is restored before the positive button is pressed, so the retry this button
        // triggers gets all four rows.
        Files.write(content.resolve("feeds/latest.xml"), feed);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> latest.adapter.getCount() == 4);
    }

    @Test
    public void emptyFeedSaysNoStoriesAndKeepsTheRows() throws Exception {
        ActivityPlaylists activity = startMainScreen();
        PlaylistFragment latest = playlistFragment(activity, 0);
        // Copying the empty feed over the first tab's file changes the server's answer without
        // touching the app.
        replaceFeed("latest.xml", "empty.xml");
        pullToRefresh(latest.swipeRefresh);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("No news stories", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the message, the tab still shows its previous four rows and the refresh indicator
        // has stopped.
        assertEquals(4, latest.adapter.getCount());
        assertFalse(latest.swipeRefresh.isRefreshing());
    }

    @Test
    public void pullToRefreshLoadsTheFeedAgain() throws Exception {
        ActivityPlaylists activity = startMainScreen();
        PlaylistFragment latest = playlistFragment(activity, 0);
        // A one-item feed replaces the first tab's feed, so a finished refresh shows up as the
        // count dropping from four to one.
        replaceFeed("latest.xml", "sport.xml");
        pullToRefresh(latest.swipeRefresh);
        waitFor(() -> latest.adapter.getCount() == 1);

        assertEquals("Derby ends level", text(row(latest, 0), R.id.title));
        assertFalse(latest.swipeRefresh.isRefreshing());
    }

    @Test
    public void switchingTabsMarksTheDrawerRowAndDrawerRowsSwitchTabs() throws Exception {
        ActivityPlaylists activity = startMainScreen();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Turning the pager reaches the activity through setTabIndex, which checks row
        // playlistOffset + 1 for tab 1.
        pager.setCurrentItem(1);
        assertEquals(ActivityPlaylists.playlistOffset + 1, activity.drawerList.getCheckedItemPosition());

        activity.drawer.openDrawer(Gravity.START);
        // Clicking the last playlist row selects tab lastPlaylistIndex - playlistOffset. With one
        // header and three playlists, row 3 gives tab 2, and then the drawer closes.
        activity.drawerList.performItemClick(null, ActivityPlaylists.lastPlaylistIndex, 0);
        assertEquals(ActivityPlaylists.lastPlaylistIndex - ActivityPlaylists.playlistOffset, pager.getCurrentItem());
        waitFor(() -> !activity.drawer.isDrawerOpen(Gravity.START));
    }

    /**
     * Finds the row by title, not by position, so the test does not depend on how many playlists
     * come first. A missing title fails the test.
     */
    private static void clickDrawerRow(ActivityPlaylists activity, String title) {
        ListView list = activity.drawerList;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((DrawerMenuItem) list.getAdapter().getItem(i)).getTitle().equals(title)) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no drawer row " + title);
    }

    @Test
    public void drawerRowsOpenTheirTargets() throws Exception {
        ActivityPlaylists activity = startMainScreen();
        String base = activity.getString(R.string.RSS_BASE_URL);
        Map<String, String> urls = new LinkedHashMap<String, String>();
        urls.put("Twitter", "https://www.twitter.com/ExampleAgency");
        urls.put("YouTube", "https://www.youtube.com/user/exampleagencytv");
        urls.put("Facebook", "https://www.facebook.com/ExampleAgency");
        urls.put("Instagram", "https://www.instagram.com/exampleagency/");
        urls.put("Flickr", "https://www.flickr.com/00000000@N00");
        // Each social row starts a view intent whose data is that row's address, and the test
        // takes them one by one in insertion order.
        for (Map.Entry<String, String> entry : urls.entrySet()) {
            clickDrawerRow(activity, entry.getKey());
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(entry.getValue(), intent.getDataString());
        }

        Map<String, String> pages = new LinkedHashMap<String, String>();
        pages.put("Press contacts", base + "press-box/#media-contacts");
        pages.put("About", base + "about/");
        pages.put("Social", base + "social-media/");
        pages.put("Video Archive", "http://videoarchive.example/modmvc/m");
        // These rows open in-app pages: ItemDetailActivity gets a VideoItem whose author field
        // holds the address, the field ItemDetailFragment loads.
        for (Map.Entry<String, String> entry : pages.entrySet()) {
            clickDrawerRow(activity, entry.getKey());
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ItemDetailActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(entry.getValue(), ((VideoItem) intent.getParcelableExtra("video_item")).getAuthor());
        }

        // The TV row and the live button both open the live stream screen, and the Settings row
        // opens ActivitySettings.
        clickDrawerRow(activity, "TV");
        assertEquals(ActivityLiveOTVStream.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        clickDrawerRow(activity, "Settings");
        assertEquals(ActivitySettings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.live_button).performClick();
        assertEquals(ActivityLiveOTVStream.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyPolicyOpensOnlyWhereAViewerExists() throws Exception {
        ActivityPlaylists activity = startMainScreen();
        clickDrawerRow(activity, "Privacy policy");
        // Robolectric's package manager knows no app for the view intent at first, and then the
        // click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "org.example.browser";
        viewer.activityInfo.name = "Browser";
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://www.agency.example/privacy-policy"));
        // Registering a resolver for this exact intent lets the same click start the viewer.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, viewer);
        clickDrawerRow(activity, "Privacy policy");
        assertEquals("http://www.agency.example/privacy-policy", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void registrationIdRowShowsTheLast15CharactersOfALongId() throws Exception {
        ActivityPlaylists activity = startMainScreen();
        // Writes the stored ID directly. With this short value the click shows no dialog.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("gcm_registration_id_server", "short-id").commit();
        clickDrawerRow(activity, "Registration ID");
        // A condition that is already true makes waitFor idle the looper just once, so any dialog
        // the click posted would exist before the null check.
        waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());

        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("gcm_registration_id_server", "abcdefghij0123456789ABCDE").commit();
        clickDrawerRow(activity, "Registration ID");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("0123456789ABCDE", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }
}
