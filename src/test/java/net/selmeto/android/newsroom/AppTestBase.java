/*
 * Gives each Robolectric test its own copy of the folder named by the news.server.content system
 * property and points one shared NewsServer at it, so tests can change served files freely. The
 * helpers start the main screen, find a playlist's tab, trigger a refresh through the layout's own
 * listener, and run the main looper until a condition holds. Every wait on asynchronous loading
 * goes through waitFor.
 */
package net.selmeto.android.newsroom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

/**
 * Each test gets the news-server stand-in serving its own copy of stubs/content.
 */
public abstract class AppTestBase {

    /**
     * Static, so the server is created once and reused by later tests, while serveContent points
     * it at each new folder.
     */
    protected static NewsServer server;

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    protected Path content;

    @Before
    public void serveContent() throws Exception {
        // TemporaryFolder deletes this after each test, so deleted or replaced feeds never carry
        // over into the next test.
        content = temporaryFolder.newFolder("content").toPath();
        Path source = Paths.get(System.getProperty("news.server.content"));
        try (Stream<Path> files = Files.walk(source)) {
            // Files.walk lists each directory before its contents, so every directory is created
            // before files are copied into it.
            for (Path file : (Iterable<Path>) files::iterator) {
                // Relativizing against the source and resolving under the copy puts each file at
                // the same relative place.
                Path copy = content.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Created on the first test only; later tests reuse the same server object.
        if (server == null) {
            server = new NewsServer(content);
        }
        // Resetting the content folder, the registration status and the recorded tokens keeps one
        // test's settings from reaching the next.
        server.content = content;
        server.registrationStatus = 200;
        server.registeredTokens.clear();
    }

    /** Puts another feed of the content folder in place of a feed on the server. */
    protected void replaceFeed(String feed, String with) throws Exception {
        // The replacement overwrites the named feed in this test's copy, so the server answers
        // with the new content from then on.
        Files.copy(content.resolve("feeds/" + with), content.resolve("feeds/" + feed), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Starts the main screen as Android would and waits for the first tab's rows. */
    protected static ActivityPlaylists startMainScreen() throws Exception {
        // setup() takes the activity through create, start and resume, but rows load later, so the
        // helper waits for the first tab to have any.
        ActivityPlaylists activity = Robolectric.buildActivity(ActivityPlaylists.class).setup().get();
        waitFor(() -> playlistFragment(activity, 0).adapter.getCount() > 0);
        return activity;
    }

    /** The tab that shows the playlist at this index. */
    protected static PlaylistFragment playlistFragment(ActivityPlaylists activity, int index) {
        // ActivityPlaylists adds the pager fragment under R.id.fragment_content, and its child
        // fragments are the tabs.
        PlaylistsPagerFragment pager = (PlaylistsPagerFragment) activity.fragmentManager.findFragmentById(R.id.fragment_content);
        for (Object fragment : pager.getChildFragmentManager().getFragments()) {
            PlaylistFragment playlist = (PlaylistFragment) fragment;
            // Tabs are matched by title instead of list position, and a tab whose adapter isn't
            // made yet is skipped.
            if (playlist.playlistItem.getTitle().equals(ActivityPlaylists.playlists.get(index).getTitle())
                    && playlist.adapter != null) {
                return playlist;
            }
        }
        throw new AssertionError("no page for playlist " + index);
    }

    /** Pulls to refresh as a user would, through the layout's own listener. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The listener is private to SwipeRefreshLayout, so it is read by reflection, and this
        // breaks if the library renames that field. Setting refreshing first matches the state a
        // real pull leaves before onRefresh runs.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is checked after the condition, so a condition that is already true returns
        // even when time is up.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Each round lets posted main-thread work run, then sleeps 20 ms so background loads
            // can finish.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
