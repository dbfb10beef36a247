/*
 * Exercises ImageLoader against files in the content folder's images directory. It covers the
 * placeholder and progress bar shown before a load ends, the memory cache shared by later views
 * and the disk cache that outlives a deleted file. It also covers retry after a failure, the
 * empty-key shortcut, and downscaled decoding that closes its file. Loaded images are told apart
 * by width: 32 for the harbour image, 64 for the placeholder bitmap.
 */
package net.selmeto.android.newsroom.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import net.selmeto.android.newsroom.AppTestBase;
import net.selmeto.android.newsroom.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest extends AppTestBase {

    private static final String HARBOUR = "https://www.agency.example/images/harbour.png";
    private Activity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each view is tagged with the same key that the test then passes to displayImage.
     */
    private ImageView view(String key) {
        ImageView view = new ImageView(activity);
        view.setTag(key);
        return view;
    }

    /**
     * Gives null when the view holds no drawable or one that is not a BitmapDrawable.
     */
    private static Bitmap bitmap(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    @Test
    public void loadsInTheBackgroundWithThePlaceholderThenServesFromMemory() throws Exception {
        ImageLoader loader = new ImageLoader(activity);
        ImageView first = view("harbour");
        ProgressBar progress = new ProgressBar(activity);
        loader.displayImage("harbour", HARBOUR, first, progress);
        // The placeholder resource is already set when displayImage returns, with the progress bar
        // still visible.
        assertEquals(R.drawable.latest_news_thumbnail, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> bitmap(first) != null && bitmap(first).getWidth() == 32);
        assertEquals(View.GONE, progress.getVisibility());

        ImageView second = view("harbour");
        loader.displayImage("harbour", HARBOUR, second, new ProgressBar(activity));
        // assertSame shows that the second view got the very Bitmap held in the loader's memory
        // cache, not a new decode.
        assertSame(loader.cache.get("harbour").get(), bitmap(second));
    }

    @Test
    public void diskCacheServesWhatTheServerNoLongerHas() throws Exception {
        ImageView first = view("harbour");
        new ImageLoader(activity).displayImage("harbour", HARBOUR, first, new ProgressBar(activity));
        waitFor(() -> bitmap(first) != null && bitmap(first).getWidth() == 32);
        // With the file deleted, a second loader that shares no memory with the first can only get
        // the image from the first one's disk copy.
        Files.delete(content.resolve("images/harbour.png"));

        ImageView second = view("harbour");
        new ImageLoader(activity).displayImage("harbour", HARBOUR, second, new ProgressBar(activity));
        waitFor(() -> bitmap(second) != null && bitmap(second).getWidth() == 32);
    }

    @Test
    public void failedImageShowsThePlaceholderAndIsTriedAgain() throws Exception {
        ImageLoader loader = new ImageLoader(activity);
        ImageView view = view("missing");
        ProgressBar progress = new ProgressBar(activity);
        loader.displayImage("missing", "https://www.agency.example/images/missing.png", view, progress);
        waitFor(() -> progress.getVisibility() == View.GONE);
        // After the failure, the view holds the 64-wide placeholder bitmap.
        assertEquals(64, bitmap(view).getWidth());

        // Once the file exists, the same loader and key load the real image, so the earlier
        // failure was not cached.
        Files.copy(content.resolve("images/harbour.png"), content.resolve("images/missing.png"));
        ImageView again = view("missing");
        loader.displayImage("missing", "https://www.agency.example/images/missing.png", again, new ProgressBar(activity));
        waitFor(() -> bitmap(again) != null && bitmap(again).getWidth() == 32);
    }

    @Test
    public void emptyNameShowsThePlaceholderWithoutLoading() {
        ImageView view = view("");
        ProgressBar progress = new ProgressBar(activity);
        new ImageLoader(activity).displayImage("", HARBOUR, view, progress);
        assertEquals(R.drawable.latest_news_thumbnail, shadowOf(view.getDrawable()).getCreatedFromResId());
        // An empty key sets the placeholder and hides the progress bar before displayImage
        // returns, with nothing to wait for.
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void largePhotoIsDecodedAtAQuarterAndItsFileClosed() throws Exception {
        ImageIO.write(new BufferedImage(2560, 1920, BufferedImage.TYPE_INT_RGB), "png",
                content.resolve("images/wide.png").toFile());
        ImageLoader loader = new ImageLoader(activity);
        // A 2560 by 1920 image decoded at a quarter gives 640 by 480.
        assertEquals(640, loader.loadBitmap("wide", "https://www.agency.example/images/wide.png").getWidth());
        String cached = new File(loader.cacheDir, "wide").getCanonicalPath();
        // Reads Linux's /proc/self/fd, so this check needs Linux; no open descriptor may point at
        // the cached file once loading is done.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(cached, fd.getCanonicalPath());
        }
    }
}
