/*
 * Keeps the FCM token in a private preferences file named after FirebaseGcmListenerService, and
 * starts its server registration on a new thread running TokenRegistrar.
 */
package net.selmeto.android.newsroom.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class GcmRegistration {

    /**
     * Used to generate delay time between retry attempts.
     */
    static final Random random = new Random();

    /**
     * Being synchronized static, these methods lock on the class, so saving and reading the token
     * never interleave.
     */
    public synchronized static void saveRegistrationId(Context context, String registrationID)
    {
        final SharedPreferences prefs = context.getSharedPreferences(
                FirebaseGcmListenerService.class.getSimpleName(),
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", registrationID);
        editor.apply();
    }
    /**
     * Registers the token with the server on a background thread.
     */
    public synchronized static void registerInBackground(Context context, String instanceID) {
        // The lock is held only while the thread starts, not during the network attempts.
        new Thread(new TokenRegistrar(instanceID,context)).start();
    }
    public synchronized static String getRegistrationId(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                FirebaseGcmListenerService.class.getSimpleName(),
                Context.MODE_PRIVATE);
        String registrationId = prefs.getString("registration_id", "");
        // A token that was never saved and a saved empty token both come back as "".
        if (registrationId == null) {
            return "";
        }
        if (registrationId.isEmpty()) {
            return "";
        }
        return registrationId;
    }

}
