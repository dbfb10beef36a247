/*
 * Checks push registration and alerts. Starting the main screen must save a token, register it at
 * the server and broadcast status 1. A new token from the messaging service is stored at once and
 * registered later. A refused registration is tried five times, saves nothing and broadcasts
 * status 2. The alert tests hand a data payload straight to the service and read back the one
 * notification it posts.
 */
package net.selmeto.android.newsroom.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;

import net.selmeto.android.newsroom.ActivityPlaylists;
import net.selmeto.android.newsroom.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Scans every broadcast Robolectric recorded for the app, matching the UPDATE_UI action and
     * the Status extra. A missing extra reads as 0.
     */
    private boolean broadcastStatus(int status) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("net.selmeto.android.newsroom.UPDATE_UI".equals(intent.getAction()) && intent.getIntExtra("Status", 0) == status) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startRegistersTheTokenAtTheServer() throws Exception {
        Robolectric.buildActivity(ActivityPlaylists.class).setup();
        waitFor(() -> prefs.contains("gcm_registration_id_server"));
        String token = prefs.getString("gcm_registration_id_server", "");
        assertTrue(server.registeredTokens.contains(token));
        assertEquals(token, GcmRegistration.getRegistrationId(app));
        waitFor(() -> broadcastStatus(1));
        // The first receiver Robolectric holds for UPDATE_UI must be a class named StatusReceiver.
        assertEquals("StatusReceiver", shadowOf(app).getReceiversForIntent(
                new Intent("net.selmeto.android.newsroom.UPDATE_UI")).get(0).getClass().getSimpleName());
    }

    @Test
    public void newTokenIsSavedAndRegistered() throws Exception {
        Robolectric.setupService(FirebaseGcmListenerService.class).onNewToken("new-token-0123456789");
        // The token can be read from GcmRegistration as soon as onNewToken returns. The server
        // copy under gcm_registration_id_server is only awaited on the next line.
        assertEquals("new-token-0123456789", GcmRegistration.getRegistrationId(app));
        waitFor(() -> "new-token-0123456789".equals(prefs.getString("gcm_registration_id_server", "")));
        assertTrue(server.registeredTokens.contains("new-token-0123456789"));
    }

    @Test
    public void refusedRegistrationIsTriedFiveTimesAndSavesNothing() {
        server.registrationStatus = 500;
        // Interrupted, the registrar skips its waits between tries.
        Thread.currentThread().interrupt();
        new TokenRegistrar("refused-token", app).run();
        // Clears the interrupt flag again so it cannot cut short later waits on this thread.
        Thread.interrupted();

        // Counts this token's entries alone: each refused try adds one entry, and five are
        // expected.
        assertEquals(5, server.registeredTokens.stream().filter("refused-token"::equals).count());
        assertFalse(prefs.contains("gcm_registration_id_server"));
        assertTrue(broadcastStatus(2));
    }

    /**
     * Sends one payload with a fixed id and url straight to the service, then asserts that exactly
     * one notification was posted and returns it.
     */
    private static Notification receive(String title, String badge) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("badge", badge);
        data.putString("id", "1001");
        data.putString("url", "https://www.agency.example/news/1001/");
        Robolectric.setupService(FirebaseGcmListenerService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void singleAlertShowsItsTitleOnTheJingleChannelAndOpensTheMainScreen() {
        Notification notification = receive("Harbour reopens", "1");
        assertEquals("Harbour reopens", notification.extras.getString(Notification.EXTRA_TEXT));
        // With no sound saved, a single alert goes to channel 2.
        assertEquals("2", notification.getChannelId());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivityPlaylists.class.getName(), tap.getComponent().getClassName());
        // The tap intent carries the title with a -- prefix, together with the payload's id.
        assertEquals("--Harbour reopens", tap.getStringExtra("title"));
        assertEquals("1001", tap.getStringExtra("id"));
    }

    @Test
    public void severalAlertsAreCountedOnTheDefaultSoundsChannel() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("NotificationsSound", "Default").commit();
        // The badge " 3 " has spaces around it, yet the text reads 3 alerts, so the count comes
        // from the trimmed value.
        Notification notification = receive("Harbour reopens", " 3 ");
        assertEquals("You have 3 new alerts.", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("1", notification.getChannelId());
    }
}
