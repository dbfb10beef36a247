/*
 * Builds the main activity through its whole start and polls until the first grid rows are laid
 * out and their images are done. It then prints the toolbar title, each tab title, and each row's
 * title, date and any summary. Finally it draws the decor view into an ARGB_8888 bitmap of the
 * view's laid-out size and prints where the PNG went.
 */
package net.selmeto.android.newsroom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host here, against the news-server stand-in: launches
 * ActivityPlaylists as Android would, lets the first feed load, prints what the screen shows and
 * writes a PNG of it. Not part of the default test run: README.md gives its command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    /** True once no image row of the grid shows its progress bar. */
    private static boolean imagesLoaded(GridView grid) {
        // Only the rows currently laid out as children are checked. A row with no progress bar
        // counts as loaded, and a grid with no children gives true.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View progress = grid.getChildAt(i).findViewById(R.id.progress_bar);
            if (progress != null && progress.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void start() throws Exception {
        ActivityPlaylists activity = Robolectric.buildActivity(ActivityPlaylists.class).setup().get();
        GridView grid = activity.findViewById(R.id.myListView);
        // Both counts must be positive, because imagesLoaded alone is true on a grid with no
        // children.
        waitFor(() -> grid.getAdapter().getCount() > 0 && grid.getChildCount() > 0 && imagesLoaded(grid));

        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println("Tab " + (i + 1) + ": " + pager.getAdapter().getPageTitle(i));
        }
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Asks the adapter for a fresh row at every position, so rows that are off screen are
            // printed too. summary is null in rows whose layout has no such view.
            View row = grid.getAdapter().getView(i, null, grid);
            TextView summary = row.findViewById(R.id.summary);
            System.out.println("Row " + (i + 1) + ": " + ((TextView) row.findViewById(R.id.title)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.date)).getText()
                    + (summary != null ? " | " + summary.getText() : ""));
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing yields real pixels only because the class runs in native graphics mode.
        screen.draw(new Canvas(bitmap));
        // The path resolves against the working directory, and FileOutputStream throws if the
        // target folder is missing.
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }
}
