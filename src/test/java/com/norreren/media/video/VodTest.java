/*
 * Plays a clip on demand in MainActivity and in SecondActivity using the point-play extras; each
 * test sets the clip length through player.clip_ms before opening. The tests check the media bar,
 * pausing with stop, the play/pause and OK keys, seeking only while an arrow key is held, and that
 * the activity finishes when the clip ends.
 */
package com.norreren.media.video;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;

/** V3 video on demand: media bar, play/pause keys, long-press seek, finish at the end. */
public class VodTest extends PlayerScreen {
    private static final String URL = "http://127.0.0.1/vod/lecture.mp4";
    private MainActivity activity;

    private void start(String clipMs) throws Exception {
        // This must be set before open, since the fake player reads it when the clip starts;
        // PlayerScreen clears it after the test.
        System.setProperty("player.clip_ms", clipMs);
        activity = open(MainActivity.class, "is_point_play", true, "point_play_url", URL, "point_play_name", "健康讲座");
        device.idle(2);
    }

    @Test
    public void v3PlaysPausesSeeksAndFinishes() throws Exception {
        start("20000");
        assertEquals(URL, playing(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.menu_layout).getVisibility());
        assertEquals("健康讲座", ((TextView) activity.findViewById(R.id.vodName)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.media_bar_bottom).getVisibility());
        TextView time = activity.findViewById(R.id.vodTimeInfo);
        // After two idle seconds of a 20000 ms clip, the clock shows one or two seconds out of
        // twenty.
        assertTrue(time.getText().toString(), time.getText().toString().matches("00:0[12] / 00:20"));

        device.key(KeyEvent.KEYCODE_MEDIA_STOP);
        int paused = player(activity).getCurrentPosition();
        device.idle(2);
        assertFalse(player(activity).isPlaying());
        // The position must not move while the player is paused.
        assertEquals(paused, player(activity).getCurrentPosition());
        device.key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(player(activity).isPlaying());
        // OK pauses and plays on demand, and the video stays on demand.
        device.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player(activity).isPlaying());
        device.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player(activity).isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.menu_layout).getVisibility());

        device.step("hold:DPAD_RIGHT:2.4");
        ProgressBar bar = activity.findViewById(R.id.vodProgressBar);
        // The bar shows a percentage, so a progress of 15 would mean 15 * 20000 / 100 = 3000 ms.
        int target = bar.getProgress() * 20000 / 100;
        assertTrue("seeked to " + target, target > paused);
        assertTrue(Math.abs(player(activity).getCurrentPosition() - target) < 1500);

        // Waits out the rest of the clip plus a 1.5 s margin so the end can be reported.
        device.idle((20000 - target) / 1000.0 + 1.5);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void seekOnlyOnLongPress() throws Exception {
        start("600000");
        device.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // A short press must not seek: about three and a half seconds of playback stays below 4500
        // ms.
        device.idle(1.5);
        int position = player(activity).getCurrentPosition();
        assertTrue(position < 4500);
        // One percent per 800 ms held, however fast the key repeats: 3 % of 10 min.
        device.step("hold:DPAD_RIGHT:2.4");
        int ahead = player(activity).getCurrentPosition();
        // 3 % of 600000 ms is 18000 ms; the 1500 ms tolerance covers the playback that happens
        // during the hold.
        assertTrue("seeked to " + ahead, Math.abs(ahead - 18000) < 1500);
        device.idle(1.5);
        device.step("hold:DPAD_LEFT:1");
        // Holding left for one second is one step, 1 % or 6000 ms back, so the position ends more
        // than 4000 ms below ahead.
        assertTrue(player(activity).getCurrentPosition() < ahead - 4000);
    }

    @Test
    public void fullScreenPointPlaySeeksOnLongPress() throws Exception {
        System.setProperty("player.clip_ms", "600000");
        // SecondActivity takes the same extras without a name and must seek the same way.
        SecondActivity second = open(SecondActivity.class, "is_point_play", true, "point_play_url", URL);
        device.idle(2);
        assertEquals(URL, playing(second));
        device.step("hold:DPAD_RIGHT:2.4");
        int ahead = player(second).getCurrentPosition();
        assertTrue("seeked to " + ahead, Math.abs(ahead - 18000) < 1500);
    }
}
