package com.talvavel.education.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.talvavel.education.EduRunner;
import com.talvavel.education.R;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.ui.activity.PlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import run.TvResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** E8: PlayActivity plays a url in the platform VideoView with the player keys and reports history. */
@RunWith(EduRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = TvResources.class)
public class PlayActivityTest {
    private Screens screens;

    @After
    public void close() {
        if (screens != null) screens.close();
        System.clearProperty("player.clip_ms");
    }

    @Test
    public void playsFromTheSavedPositionWithTheKeysAndLoops() throws Exception {
        System.setProperty("player.clip_ms", "10000");
        screens = new Screens("play-device");
        screens.signIn("1001");
        MyApplication.BREAK_POINT1 = 4000;
        String url = Screens.api("book/details?id=5").replaceAll(".*\"image\":\"([^\"]*)\".*", "$1").replace("\\/", "/");
        // Nothing in the app calls it: a screen of the caller's does.
        PlayActivity.stratActivity(Robolectric.setupActivity(Activity.class), url, 5);
        screens.idle(0.1);
        assertTrue(screens.top() instanceof PlayActivity);
        // Before the clip is open the label shows the saved position and no length yet.
        assertEquals("00:04/00:00", ((TextView) screens.find(R.id.tv_play_time)).getText().toString());

        // It plays from the saved position; the signed-in user's history has the book.
        screens.idle(1.5);
        VideoView video = (VideoView) screens.find(R.id.video_view);
        assertTrue("" + video.getCurrentPosition(), video.isPlaying() && video.getCurrentPosition() >= 4000);
        assertTrue(((TextView) screens.find(R.id.tv_play_time)).getText().toString().matches("00:0[45]/00:10"));
        assertTrue(Screens.api("history/collection?equipmentId=play-device&userId=1001").contains("晚安小兔"));

        // Right steps 3 %; OK pauses and plays.
        int from = video.getCurrentPosition() * 100 / 10000;
        screens.device.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(from + 3, ((SeekBar) screens.find(R.id.sb_play_progress)).getProgress());
        screens.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(video.getCurrentPosition() >= (from + 3) * 100 + 600);
        assertFalse(video.isPlaying());
        screens.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(video.isPlaying());

        // At the end the clip starts again; Back keeps the position.
        screens.idle(6);
        assertTrue(video.isPlaying() + " " + video.getCurrentPosition(), video.isPlaying() && video.getCurrentPosition() < 4000);
        // Stopped and back, it plays on where it stood.
        int at = video.getCurrentPosition();
        screens.device.top().pause().stop().restart().start().resume();
        screens.idle(0.5);
        assertTrue(at + " " + video.getCurrentPosition(), video.isPlaying() && video.getCurrentPosition() > at);
        screens.key("BACK");
        assertTrue(MyApplication.BREAK_POINT1 > 0 && MyApplication.BREAK_POINT1 < 4000);
    }
}
