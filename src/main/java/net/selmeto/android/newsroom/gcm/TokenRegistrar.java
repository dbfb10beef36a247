/*
 * Registers one FCM token with the news server over HTTP, making up to five attempts with doubling
 * delays, then broadcasts the outcome. A 200 reply stores the token under
 * "gcm_registration_id_server" in the default preferences and sets status 1. Any other reply sets
 * status 2 and is retried. The "UPDATE_UI" broadcast carries the final status in its "Status"
 * extra on every path.
 */
package net.selmeto.android.newsroom.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.net.HttpURLConnection;

import net.selmeto.android.newsroom.UrlChecker;
import net.selmeto.android.newsroom.utils.AppUtils;

/* Registers token with networked server. */
final class TokenRegistrar  implements Runnable {
    final String token;
    final Context context;

    /* Constructs registrar to register token. */
    TokenRegistrar(String token, Context context) {
        this.token = token;
        this.context = context;
    }

    @Override public void run() {
        /*
         * Retry upstream message with exponential backoff. Starts at 2 seconds,
         * until 5 attempts, then gives up.
         */
        long backoff =
                            2000 +
                            GcmRegistration.random.nextInt(1000);
        Intent registrationComplete = new Intent("net.selmeto.android.newsroom.UPDATE_UI");
        // This keeps -1 unless an attempt gets a reply that sets 1 or 2.
        int _registrationStatus=-1;
        for (int i = 1; i <= 5; i++) {
            try {
                UrlChecker checkURL = new UrlChecker();
                checkURL.setUrl("https://newsroom.example/NewsService/NewsService.aspx?action=registertoken&t=" + token
                        + "&platform=android&model="
                        + AppUtils.userAgentDevice + "&v=5.3&osversion=" + AppUtils.osVersionClean);
                checkURL.checkAvailable();
                // Both branches throw the same exception, so a 404 is retried exactly like any
                // other non-200 code; only the message text differs.
                if (checkURL.getStatusCode() != HttpURLConnection.HTTP_OK) {
                    _registrationStatus=2;
                    if (checkURL.getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                        throw new IOException("Post failed with error code: " + checkURL.getStatusCode());
                    }
                    else {
                        throw new IOException("Post failed with network error: " + checkURL.getStatusCode());
                    }
                }
                else
                {
                    /*
                    SAVE SERVER REG ID
                     */
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    editor.putString("gcm_registration_id_server", token);
                    editor.apply();
                    _registrationStatus=1;
                    // The loop stops at the first success, so later attempts never run.
                    break;
                }
            } catch (IOException e) {
                // Retry on any error.
                if (i == 5) {
                    // No sleep follows the fifth failure; control goes straight to the broadcast.
                    break;
                }
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // Restore the interrupt status.
                    Thread.currentThread().interrupt();
                }
                // increase backoff exponentially
                backoff *= 2;
            }
        }
        // This runs after the loop on every path, so listeners always get one result per
        // registration run.
        registrationComplete.putExtra("Status",_registrationStatus);
        context.sendBroadcast(registrationComplete);
    }

}
