package com.talvavel.education.ui;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.demo.yilv.videodemo.media.IjkVideoView;
import com.talvavel.education.EduRunner;
import com.talvavel.education.R;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.base.Constants;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.ui.activity.MainActivity;
import com.talvavel.education.ui.activity.MusicActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import run.TvResources;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E9: the music screen plays the book's audio list with its buttons, times, disc and background. */
@RunWith(EduRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = TvResources.class)
public class MusicTest {
    private Screens screens;

    @After
    public void close() {
        if (screens != null) screens.close();
        System.clearProperty("player.clip_ms");
    }

    private String title() {
        return ((TextView) screens.find(R.id.music_title)).getText().toString();
    }

    @Test
    public void playsTheListWithItsButtons() throws Exception {
        System.setProperty("player.clip_ms", "4000");
        screens = new Screens("music-device");
        // As the detail page's "learn" starts it: book 1 with its audio, in group 25.
        String files = Constants.ROOTDOMAIN.replace("/api/", "/files/");
        Intent intent = screens.intent(MusicActivity.class).putExtra("id", 1).putExtra("name", "小熊过河")
                .putExtra("audio", files + "b1.mp3").putExtra("cover", files + "b1.png");
        MusicActivity music = screens.open(intent, 1.2);
        IjkVideoView player = (IjkVideoView) screens.find(R.id.music_video_player);

        // The first track plays with its length, time and bar; the disc turns; play has focus.
        assertEquals("小熊过河", title());
        assertTrue(player.isPlaying());
        assertTrue(screens.find(R.id.ivPlayOrPause).isFocused());
        assertNotNull(screens.find(R.id.tv_bg_dial).getAnimation());
        assertEquals("00:04", ((TextView) screens.find(R.id.tvTotalTime)).getText().toString());
        assertEquals("00:00", ((TextView) screens.find(R.id.tvCurrentTime)).getText().toString());
        screens.idle(1);
        assertEquals("00:01", ((TextView) screens.find(R.id.tvCurrentTime)).getText().toString());
        assertTrue(((SeekBar) screens.find(R.id.musicSeekBar)).getProgress() >= 25);

        // Previous at the first track only says so; pause stops the sound and the disc.
        screens.click(R.id.ivLast);
        assertEquals("没有上一首了", ShadowToast.getTextOfLatestToast());
        screens.click(R.id.ivPlayOrPause);
        assertFalse(player.isPlaying());
        assertNull(screens.find(R.id.tv_bg_dial).getAnimation());
        assertEquals(R.drawable.tv_play, shadowOf(((ImageView) screens.find(R.id.ivPlayOrPause)).getDrawable()).getCreatedFromResId());
        screens.click(R.id.ivPlayOrPause);
        assertTrue(player.isPlaying());
        // A pause of the screen (screen off, another app) and back: it plays on.
        screens.device.top().pause().resume();
        screens.idle(0.3);
        assertTrue(player.isPlaying());

        // Next: the group's next track (book/audio: 1, 2, 3, 5) and the next background.
        screens.click(R.id.ivNext);
        assertEquals("月亮的味道", title());
        assertEquals(R.drawable.m2, background());

        // The end of a track plays the next; after the last it starts over.
        screens.until(() -> title().equals("好饿的毛毛虫"), 5);
        assertEquals(R.drawable.m3, background());
        screens.click(R.id.ivNext);
        assertEquals("晚安小兔", title());
        screens.click(R.id.ivNext);
        assertEquals("没有下一首了", ShadowToast.getTextOfLatestToast());
        screens.until(() -> title().equals("小熊过河"), 5);
        screens.idle(0.5);
        assertTrue(player.isPlaying());

        screens.key("BACK");
        assertTrue(music.isDestroyed());
        assertFalse(player.isPlaying());
        // Its timer has ended with it.
        ((TextView) music.findViewById(R.id.tvCurrentTime)).setText("-");
        screens.idle(1.5);
        assertEquals("-", ((TextView) music.findViewById(R.id.tvCurrentTime)).getText().toString());
    }

    @Test
    public void aTrackWithoutAListEnds() throws Exception {
        System.setProperty("player.clip_ms", "1000");
        screens = new Screens("music-alone-device");
        // A clip of 动画 (26), a group without audio: the server has no list to give.
        BaseActivity.typeId = 26;
        String files = Constants.ROOTDOMAIN.replace("/api/", "/files/");
        MusicActivity music = screens.open(screens.intent(MusicActivity.class).putExtra("id", 6).putExtra("name", "太空探险")
                .putExtra("audio", files + "b1.mp3"), 2.5);
        assertFalse(music.isFinishing());
        assertEquals("太空探险", title());
    }

    @Test
    public void homeStoryTileOpensTheMusicOfThePlayingBook() throws Exception {
        screens = new Screens("music-home-device");
        MainActivity main = screens.open(screens.intent(MainActivity.class), 3);
        // 绘本馆: the tile (听故事, an audio module) plays the preview's book.
        screens.click(R.id.tao_tao_le);
        assertTrue(screens.top() instanceof MusicActivity);
        assertEquals(MyApplication.currentVideo.getId(), screens.top().getIntent().getIntExtra("id", 0));
        assertEquals(MyApplication.currentVideo.getAudio(), screens.top().getIntent().getStringExtra("audio"));
        screens.key("BACK");

        // 动画: no clip of the page has audio, so there is nothing to play.
        screens.item(screens.find(R.id.rv_type), 3).requestFocus();
        screens.idle(2);
        assertEquals("太空探险", MyApplication.currentVideo.getName());
        screens.click(R.id.tao_tao_le);
        assertTrue(screens.top() == main);
        assertEquals("暂无信息", ShadowToast.getTextOfLatestToast());
    }

    private int background() {
        TransitionDrawable fade = (TransitionDrawable) screens.find(R.id.rootLayout).getBackground();
        return shadowOf(fade.getDrawable(1)).getCreatedFromResId();
    }
}
