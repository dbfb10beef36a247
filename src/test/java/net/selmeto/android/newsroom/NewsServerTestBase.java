package net.selmeto.android.newsroom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

/**
 * Each test gets the news-server stand-in serving its own copy of stubs/content.
 */
public abstract class NewsServerTestBase {

    static NewsServer server;

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    Path content;

    @Before
    public void serveContent() throws Exception {
        content = temporaryFolder.newFolder("content").toPath();
        Path source = Paths.get(System.getProperty("news.server.content"));
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = content.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        if (server == null) {
            server = new NewsServer(content);
        }
        server.content = content;
        server.registrationStatus = 200;
        server.registeredTokens.clear();
    }

    /** Puts a feed of stubs/content in place of another one on the server. */
    void replaceFeed(String feed, String with) throws Exception {
        Files.copy(content.resolve("feeds/" + with), content.resolve("feeds/" + feed), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
