/*
 * Handles taps in the navigation drawer of ActivityPlaylists by dispatching on the tapped row's
 * position and title. Rows inside the playlist range switch the pager page. The other rows are
 * matched by title, in order, against fixed names and string resources. A match opens an external
 * page through the activity, starts the detail screen with a VideoItem carrying a title and URL,
 * starts the live stream or settings screen, or shows the stored registration ID. Whatever
 * matched, the drawer is closed and its selection cleared at the end.
 */
package net.selmeto.android.newsroom;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import net.selmeto.android.newsroom.dataobjects.VideoItem;
import net.selmeto.android.newsroom.navigation.model.DrawerMenuItem;
import net.selmeto.android.newsroom.utils.ImageDialogFragment;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Host activity that supplies the fragment manager, the drawer views, string resources and the
     * openUrl helper.
     */
    final ActivityPlaylists activity;
    /**
     * Drawer rows, indexed by the same position the list reports.
     */
    final DrawerMenuItem[] menuItems;

    DrawerItemClickListener(ActivityPlaylists activity, DrawerMenuItem[] menuItems) {

        this.activity = activity;
        this.menuItems = menuItems;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Read for every tap, playlist rows included, so position must index into menuItems.
        DrawerMenuItem menuItem = menuItems[position];

        // Playlist rows occupy playlistOffset through lastPlaylistIndex inclusive, and title
        // checks are skipped for them, so a playlist titled like another entry still selects a
        // page.
        if (position >= ActivityPlaylists.playlistOffset && position <= ActivityPlaylists.lastPlaylistIndex) {

            PlaylistsPagerFragment playlistsPagerFragment = (PlaylistsPagerFragment) activity.fragmentManager.findFragmentById(R.id.fragment_content);
            if (playlistsPagerFragment != null) {
                // The drawer position maps to a pager page by subtracting the offset: with an
                // offset of 2, row 5 selects page 3. With no fragment in the content area, the tap
                // only closes the drawer.
                playlistsPagerFragment.selectPage(position - ActivityPlaylists.playlistOffset);
            }
        } else if (menuItem.getTitle().equals("Twitter")) {
            // Titles are compared with equals, so any difference in case or spacing matches
            // nothing; these entries pass fixed addresses to the activity's openUrl.
            activity.openUrl("https://www.twitter.com/ExampleAgency");
        } else if (menuItem.getTitle().equals("YouTube")) {
            activity.openUrl("https://www.youtube.com/user/exampleagencytv");
        } else if (menuItem.getTitle().equals("Facebook")) {
            activity.openUrl("https://www.facebook.com/ExampleAgency");
        } else if (menuItem.getTitle().equals("Instagram")) {
            activity.openUrl("https://www.instagram.com/exampleagency/");
        } else if (menuItem.getTitle().equals("Flickr")) {
            activity.openUrl("https://www.flickr.com/00000000@N00");
        } else if (menuItem.getTitle().equals(activity.getString(R.string.press_contacts))) {
            // In-app pages reuse ItemDetailActivity by passing a VideoItem under "video_item",
            // built from a display title and a page URL based on the RSS base address.
            Intent intent = new Intent(activity, ItemDetailActivity.class);
            // The app name comes first and the entry title second, joined by a space.
            VideoItem item = new VideoItem(activity.getString(R.string.app_name) + " " + menuItem.getTitle(),
                    activity.getString(R.string.RSS_BASE_URL) + "press-box/#media-contacts");
            intent.putExtra("video_item", item);
            activity.startActivity(intent);
        } else if (menuItem.getTitle().equals(activity.getString(R.string.about))) {
            Intent intent = new Intent(activity, ItemDetailActivity.class);
            // The order is reversed here: the entry title first, then the app name.
            VideoItem item = new VideoItem(menuItem.getTitle() + " " + activity.getString(R.string.app_name),
                    activity.getString(R.string.RSS_BASE_URL) + "about/");
            intent.putExtra("video_item", item);
            activity.startActivity(intent);
        } else if (menuItem.getTitle().equals(activity.getString(R.string.oranage_tv))) {

            // The live stream screen is opened without extras.
            Intent intent = new Intent(activity, ActivityLiveOTVStream.class);
            activity.startActivity(intent);
        } else if (menuItem.getTitle().equals(activity.getString(R.string.registration_id))) {
            //Registration ID  Dialog
            String regID = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString("gcm_registration_id_server", "");
            // The dialog appears only when the stored ID is longer than 15 characters; an empty
            // default or a short value leaves closing the drawer as the tap's only effect.
            if (regID.length() > 15) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.registration_id));
                // Shows the last 15 characters: a 40-character ID is cut from index 25. The length
                // check above guarantees more than 15, so the max guard always yields length minus
                // 15.
                builder.setMessage(regID.substring(Math.max(0, regID.length() - 15)));
                builder.setPositiveButton("Ok", new CancelDialogListener(this));

                ImageDialogFragment imageDialogFragment = new ImageDialogFragment();
                // The built AlertDialog is wrapped in ImageDialogFragment and shown through the
                // platform fragment manager, tagged with the entry title.
                imageDialogFragment.setDialog(builder.create());

                imageDialogFragment.show(activity.getFragmentManager(), activity.getString(R.string.registration_id));
            }
        } else if (menuItem.getTitle().equals(activity.getString(R.string.settings))) {
            Intent intent = new Intent(activity, ActivitySettings.class);
            activity.startActivity(intent);
        } else if (menuItem.getTitle().equals("Video Archive")) {
            Intent intent = new Intent(activity, ItemDetailActivity.class);
            // This entry's URL is a fixed address rather than one built on the RSS base address.
            VideoItem item = new VideoItem(menuItem.getTitle(), "http://videoarchive.example/modmvc/m");
            intent.putExtra("video_item", item);
            activity.startActivity(intent);
        } else if (menuItem.getTitle().equals("Social")) {
            Intent intent = new Intent(activity, ItemDetailActivity.class);
            VideoItem item = new VideoItem(menuItem.getTitle(), activity.getString(R.string.RSS_BASE_URL) + "social-media/");
            intent.putExtra("video_item", item);
            activity.startActivity(intent);
        } else if (menuItem.getTitle().equals(activity.getString(R.string.privacy_policy))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.agency.example/privacy-policy"));
            // The privacy page opens only if some activity can handle the view intent; otherwise
            // the tap does nothing.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
        // close the drawer and clear the selection
        activity.drawer.closeDrawer(Gravity.START);
        activity.drawerList.clearChoices();
        
    }
}
