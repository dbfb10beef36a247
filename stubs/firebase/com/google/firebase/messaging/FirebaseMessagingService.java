/*
 * Stand-in for Firebase Cloud Messaging's service base class. The push service is Google's cloud
 * service and can't be had here: nothing delivers messages or tokens to this service but a direct
 * call, as a test makes. Only the members the app calls are here.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each new push token. */
    public void onNewToken(String token) {
    }

    /** Called with each message that arrives. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
