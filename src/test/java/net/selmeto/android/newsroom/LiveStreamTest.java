/*
 * Starts the live stream screen under Robolectric. It checks that the VideoView got the configured
 * address and was started, and that presses toggle both the static immersive flag and the sticky
 * immersive bit on the window's decor view. A release leaves the mode unchanged.
 */
package net.selmeto.android.newsroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamTest {

    /**
     * Builds a single-pointer event at (10, 10), timed now, and dispatches it as a real touch
     * arrives, so the view's touch listener runs.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void playsTheStreamAndEachPressTogglesImmersiveDisplay() {
        ActivityLiveOTVStream activity = Robolectric.buildActivity(ActivityLiveOTVStream.class).setup().get();
        VideoView video = activity.findViewById(R.id.video_view);
        assertEquals(activity.getString(R.string.live_stream_url), shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        View decor = activity.getWindow().getDecorView();

        // The first press enters immersive display and sets the sticky flag on the decor view.
        touch(video, MotionEvent.ACTION_DOWN);
        assertTrue(ActivityLiveOTVStream.immersive);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        // Releasing the same press must not switch back.
        touch(video, MotionEvent.ACTION_UP);
        assertTrue(ActivityLiveOTVStream.immersive);
        // The second press returns to normal, and the sticky bit is cleared.
        touch(video, MotionEvent.ACTION_DOWN);
        assertFalse(ActivityLiveOTVStream.immersive);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
