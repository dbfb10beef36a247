/*
 * Broadcast receiver tied to ActivityPlaylists that switches on the integer "Status" extra;
 * PlaylistsPagerFragment sends Status 10 after its activity is created.
 */
package net.selmeto.android.newsroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class StatusReceiver extends BroadcastReceiver {

    final ActivityPlaylists activity;

    StatusReceiver(ActivityPlaylists activity) {
        this.activity = activity;
    }

    // Called when the BroadcastReceiver gets an Intent it's registered to receive
    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing extra defaults to 4, which matches no case; 1 and 2 are matched but do
        // nothing.
        switch (intent.getIntExtra("Status", 4)) {
            case 1:
                break;
            case 2:
                break;
            case 10:

                // Only when the activity was not relaunched from the recent-apps history does it
                // look for a "title" key in the launching intent's extras, with null checks on
                // both the intent and its extras.
                if (((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0)) {
                    Intent i = activity.getIntent();
                    if (i != null) {
                        Bundle extras = i.getExtras();
                        if (extras != null) {
                            extras.containsKey("title");
                        }
                    }
                }

                break;
        }
    }
}
