/*
 * Plays the stream named by the live_stream_url string in a VideoView and switches the window
 * between full-screen immersive display and normal system bars. onCreate hands the activity to
 * LiveStreamTouchListener, and LiveStreamTest shows each press flipping between goImmersive and
 * showNormal. The static immersive flag records which of those two ran last, so it is the state
 * both paths write.
 */
package net.selmeto.android.newsroom;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

/**
 * Plays the live stream. Each press on the video toggles immersive and normal display.
 */
public class ActivityLiveOTVStream extends Activity {

    /**
     * Being static, the flag keeps its value across instances, but showNormal in every onCreate
     * sets it back to false before the first press.
     */
    static boolean immersive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_stream);
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setOnTouchListener(new LiveStreamTouchListener(this));
        videoView.setVideoURI(Uri.parse(getString(R.string.live_stream_url)));
        // Starts each new screen in normal display, so the flag and the real bar state agree
        // before any touch.
        showNormal();
        videoView.start();
    }

    void goImmersive() {
        // LAYOUT_STABLE with the two LAYOUT flags keeps the video's layout from jumping as the
        // bars hide. IMMERSIVE_STICKY lets a swipe show the bars for a moment without leaving the
        // mode.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        immersive = true;
    }

    void showNormal() {
        // Keeping only LAYOUT_STABLE clears the hide flags, which brings the status and navigation
        // bars back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        immersive = false;
    }
}
