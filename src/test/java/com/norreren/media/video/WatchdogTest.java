/*
 * Checks the stall watchdog and the speed label in MainActivity. With player.stall_ms set, the
 * fake stream stops at that position, and the test counts the time until a new player replaces the
 * stalled one. It also checks that a paused on-demand clip is left alone and that two speed reads
 * in a row give 0 kb/s.
 */
package com.norreren.media.video;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.widget.TextView;

import com.demo.yilv.videodemo.media.IjkVideoView;
import com.lorneria.android.common.NetWorkSpeedUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** V5: a stream that stands still for 7 ticks is reopened; holding OK 5 s turns on the speed label. */
public class WatchdogTest extends PlayerScreen {

    @Test
    public void v5StalledStreamReopensAndLongOkShowsSpeed() throws Exception {
        System.setProperty("player.stall_ms", "1500");
        MainActivity activity = open(MainActivity.class);
        TextView speed = activity.findViewById(R.id.netSpeedTV);
        device.idle(7);
        IjkVideoView first = player(activity);
        // The stream stops at the 1500 ms set above.
        assertEquals(1500, first.getCurrentPosition());

        device.key(KeyEvent.KEYCODE_DPAD_CENTER);
        device.idle(9.4);
        // The same object means the stream has not been reopened yet; the short OK press leaves
        // the speed label empty.
        assertSame("6 still ticks", first, player(activity));
        assertEquals("", speed.getText().toString());
        device.idle(1.2);
        // A new player object on the same channel URL shows that the stream was reopened.
        assertNotSame("7 still ticks", first, player(activity));
        assertEquals(stream("cctv1"), playing(activity));
        assertTrue(player(activity).isPlaying());

        device.step("hold:DPAD_CENTER:5.2");
        device.idle(1);
        assertTrue(speed.getText().toString().matches("\\d+ kb/s\n"));
    }

    @Test
    public void speedReadTwiceInOneMillisecond() {
        NetWorkSpeedUtils speed = new NetWorkSpeedUtils();
        speed.getNetSpeedInt(RuntimeEnvironment.getApplication());
        assertEquals("0 kb/s", speed.getNetSpeed(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void pausedVideoOnDemandIsNotReopened() throws Exception {
        MainActivity activity = open(MainActivity.class, "is_point_play", true, "point_play_url", "http://127.0.0.1/vod/a.mp4");
        device.idle(1);
        device.key(KeyEvent.KEYCODE_MEDIA_STOP);
        IjkVideoView paused = player(activity);
        // The player stays paused for 18 s, longer than the reopen took for the live stream above,
        // yet it is not replaced.
        device.idle(18);
        assertSame(paused, player(activity));
        assertFalse(paused.isPlaying());
    }
}
