package net.selmeto.android.newsroom;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityPlaylistsTest extends NewsServerTestBase {

    @Test
    public void startShowsFirstPlaylistRowsFromTheServer() throws Exception {
        ActivityPlaylists activity = Robolectric.buildActivity(ActivityPlaylists.class).setup().get();
        GridView grid = activity.findViewById(R.id.myListView);
        waitFor(() -> grid.getAdapter().getCount() == 4);

        assertEquals("Newsroom", activity.getSupportActionBar().getTitle());
        TextView title = grid.getAdapter().getView(0, null, grid).findViewById(R.id.title);
        assertEquals("Harbour reopens after storm", title.getText().toString());
    }
}
