/*
 * Touch handler for the live stream screen that switches between immersive and normal display on
 * each finger-down.
 */
package net.selmeto.android.newsroom;

import android.view.MotionEvent;
import android.view.View;

class LiveStreamTouchListener implements View.OnTouchListener {

    final ActivityLiveOTVStream activity;

    LiveStreamTouchListener(ActivityLiveOTVStream activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is consumed; other actions return false and pass on. The current mode
        // is read from the static immersive flag.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (ActivityLiveOTVStream.immersive) {
                activity.showNormal();
            } else {
                activity.goImmersive();
            }
            return true;
        }
        return false;
    }
}
