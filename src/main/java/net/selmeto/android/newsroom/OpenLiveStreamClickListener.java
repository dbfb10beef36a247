/*
 * Click handler that starts the live stream activity from ActivityPlaylists without extras.
 */
package net.selmeto.android.newsroom;

import android.content.Intent;
import android.view.View;

class OpenLiveStreamClickListener implements View.OnClickListener {

    final ActivityPlaylists activity;

    OpenLiveStreamClickListener(ActivityPlaylists activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActivityLiveOTVStream.class);
        activity.startActivity(intent);
    }
}
