/*
 * Drives the path from the main screen's photo grid into the album screen. It waits for the chosen
 * row's image, clicks the row, takes the intent the click would start and builds the album
 * activity from it. It then checks the pager's page count and titles, the first page's texts and
 * its decoded photo. Last, it checks that the selected page and its texts come back after the
 * activity is recreated.
 */
package net.selmeto.android.newsroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest extends AppTestBase {

    /**
     * Finds a page's fragment by its index in the fragment manager's list, so it relies on the
     * pager having added fragments in page order. The fragment's view must already exist, since
     * getView gives null before it is created.
     */
    private static String text(ActivityPhotoAlbum activity, int page, int id) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(page);
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void galleryRowOpensOnePagePerPhotoThatSurvivesRecreation() throws Exception {
        ActivityPlaylists main = startMainScreen();
        GridView grid = playlistFragment(main, 0).getView().findViewById(R.id.myListView);
        // The album shares the thumbnail's cache file, so the main screen finishes writing it first.
        View row = playlistFragment(main, 0).adapter.getView(2, null, grid);
        waitFor(() -> row.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // Clicks position 2 with a null view and id 0, so the grid's click handling gets only the
        // position to work from.
        grid.performItemClick(null, 2, 0);
        // Robolectric records the started intent instead of launching it, so the album below is
        // built from that recorded intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityPhotoAlbum.class.getName(), intent.getComponent().getClassName());

        ActivityController<ActivityPhotoAlbum> controller = Robolectric.buildActivity(ActivityPhotoAlbum.class, intent).setup();
        ActivityPhotoAlbum activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.album_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1 of 2", pager.getAdapter().getPageTitle(0));
        assertEquals("Lanterns", text(activity, 0, R.id.title));
        assertEquals("Dec 12, 2026", text(activity, 0, R.id.date));
        assertEquals("Lanterns over the square.", text(activity, 0, R.id.description));
        ImageView photo = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.photo_view);
        // A width of 32 tells the decoded photo apart from the placeholder, which ImageLoaderTest
        // shows to be 64 wide.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 32);

        pager.setCurrentItem(1);
        // recreate destroys and rebuilds the activity, so page 1 and its fragment must come back
        // from saved state.
        activity = controller.recreate().get();
        pager = activity.findViewById(R.id.album_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 of 2", pager.getAdapter().getPageTitle(1));
        assertEquals("The parade reaches the bridge.", text(activity, 1, R.id.description));
    }
}
