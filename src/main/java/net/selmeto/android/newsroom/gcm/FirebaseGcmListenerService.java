/*
 * Turns Firebase Cloud Messaging events into app actions. A new token is stored locally and sent
 * to the server through GcmRegistration. Each data message becomes one status-bar notification,
 * with its text chosen from the badge count and its sound chosen from the "NotificationsSound"
 * preference. On Android O and later a notification channel carries the sound; before O the
 * builder carries it. Tapping the notification opens ActivityPlaylists with the message fields as
 * extras.
 */
package net.selmeto.android.newsroom.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import net.selmeto.android.newsroom.ActivityPlaylists;
import net.selmeto.android.newsroom.R;

public class FirebaseGcmListenerService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String registrationKey) {
        // The token is saved before the server call starts, so getRegistrationId returns it even
        // while TokenRegistrar is still retrying.
        GcmRegistration.saveRegistrationId(this, registrationKey);

        // Contact server with new token
        GcmRegistration.registerInBackground(getApplicationContext(), registrationKey);

    }
    @Override
    public void onCreate(){
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Starts as "1", the default-sound channel; only the jingle branch on O and later switches
        // it to "2".
        String channelId="1";
        // Messages with an empty data map produce no notification.
        if (remoteMessage.getData().size() > 0) {
            try {
                Map<String,String> data = remoteMessage.getData();
                String dataTitle=data.get("title");
                String dataBadge=data.get("badge");
                String dataSubType=data.get("subtype");
                String dataId=data.get("id");
                String dataUrl=data.get("url");
                // A message without a "badge" key makes trim throw, and the catch below only logs
                // it, so no notification is shown for that message.
                dataBadge=dataBadge.trim();
                String dataMessage="";
                // A badge of "1" or "0" shows the title as the text; any other value is counted,
                // so badge "3" gives "You have 3 new alerts." under the same title.
                if ((dataBadge.equals("1")) || (dataBadge.equals("0")))
                {
                    dataMessage=dataTitle;
                }
                else
                {
                    dataMessage="You have " + dataBadge + " new alerts.";
                }
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
                // If the user never picked a sound, the jingle label is the default, so the jingle
                // is used; the comparisons below ignore case.
                String soundName = sharedPref.getString("NotificationsSound", getString(R.string.settingsNotificationJingle));
                // Builds a resource URI that points at the bundled raw sound by its resource id
                // within this package.
                Uri newAlertSound =Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.newalertsoundfiledroid);
                /* Create or update. */
                NotificationManager notificationManager = (NotificationManager)(this.getApplicationContext().getSystemService(NOTIFICATION_SERVICE));
                // A channel's sound is fixed once the channel is created, so each sound gets its
                // own channel id and channelId names the one the builder must use.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = null;
                    // Channel "2" carries the bundled sound, while channel "1" sets no sound and
                    // so keeps the system default.
                    if (soundName.toLowerCase().equals(getString(R.string.settingsNotificationJingle).toLowerCase())) {
                        channel = new NotificationChannel("2",
                                "Jingle Channel",
                                NotificationManager.IMPORTANCE_HIGH);
                        channel.setLightColor(Color.GRAY);
                        channel.enableLights(true);
                        channel.setDescription("Notification channel jingle sound");
                        channel.setSound( newAlertSound,
                                new AudioAttributes.Builder()
                                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
                        channelId="2";
                    }
                    else
                    {
                        channel = new NotificationChannel("1",
                                "Default Channel",
                                NotificationManager.IMPORTANCE_HIGH);
                        channel.setLightColor(Color.GRAY);
                        channel.enableLights(true);
                        channel.setDescription("Notification channel default sound");
                    }

                    if (notificationManager != null)
                        notificationManager.createNotificationChannel(channel);
                }

                // Before O, channelId stays "1" and has no effect; setDefaults(0) keeps
                // system defaults from replacing the sound and lights set here.
                NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_stat_maps_local_library)
                            .setLargeIcon(BitmapFactory.decodeResource(this.getApplicationContext().getResources(),
                                    R.mipmap.ic_launcher))
                            .setContentTitle(dataTitle)
                            .setContentText(dataMessage)
                            .setSubText("County News")
                            .setAutoCancel(true)
                            .setLights(Color.BLUE, 300, 1000)
                            .setWhen(System.currentTimeMillis())
                            .setDefaults(0);
                // Before O, the sound is set on the builder instead: either the bundled jingle or
                // the system default notification sound.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    //Set the sound
                    if (soundName.toLowerCase().equals(getString(R.string.settingsNotificationJingle).toLowerCase())) {
                        mBuilder.setSound(newAlertSound);
                    }
                    else {
                        mBuilder.setSound
                                (RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                    }
                }
                Intent resultIntent = new Intent(this, ActivityPlaylists.class);
                // CLEAR_TOP with SINGLE_TOP reuses an ActivityPlaylists already on top instead of
                // stacking another, and NEW_TASK is required because a service, not an activity,
                // starts it.
                resultIntent.setFlags(  Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                resultIntent.setAction("net.selmeto.android.newsroom.1");
                Bundle storyInfo=new Bundle();
                // The title is passed with a "--" prefix, and the other fields are passed
                // unchanged.
                storyInfo.putString("title", "--" + dataTitle);
                storyInfo.putString("badge",dataBadge);
                storyInfo.putString("subtype",dataSubType);
                storyInfo.putString("id",dataId);
                storyInfo.putString("url",dataUrl);
                resultIntent.putExtras(storyInfo);

                // Request code 0 and the fixed action make every message match the same
                // PendingIntent, and FLAG_CANCEL_CURRENT replaces it, so the extras always come
                // from the newest message.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT);

                mBuilder.setContentIntent(resultPendingIntent);
                // The notification id is fixed at 1, so each new message replaces the previous
                // notification rather than adding another.
                if (notificationManager != null)
                    notificationManager.notify(1, mBuilder.build());
            } catch (Exception e) {
                // Any failure while building or posting the notification is logged at info level
                // and the message is dropped.
                Log.i("FCM", "Exception raised:" + e.getLocalizedMessage());
            }
        }
    }
}
