package com.talvavel.education.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.demo.yilv.videodemo.media.IjkVideoView;
import com.google.gson.Gson;
import com.talvavel.education.EduRunner;
import com.talvavel.education.R;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.bean.TypeVideoBean;
import com.talvavel.education.ui.activity.BuyVipActivity;
import com.talvavel.education.ui.activity.IJKPlayerActivity;
import com.talvavel.education.ui.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import run.TvResources;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E7: the full-screen player's keys, bar, labels, history reports and trial end. */
@RunWith(EduRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = TvResources.class)
public class PlayerTest {
    private Screens screens;

    @After
    public void close() {
        if (screens != null) screens.close();
        System.clearProperty("player.clip_ms");
    }

    /** Opens the player as the home preview does (actType 1) on a book of the server. */
    private IJKPlayerActivity open(int bookId) throws Exception {
        JSONObject book = new JSONObject(Screens.api("book/details?id=" + bookId)).getJSONObject("data");
        TypeVideoBean.DataBean bean = new Gson().fromJson(book.toString(), TypeVideoBean.DataBean.class);
        Intent intent = screens.intent(IJKPlayerActivity.class).putExtra("videodata", bean).putExtra("url", bean.getImage())
                .putExtra("videoId", bean.getId()).putExtra("actType", 1).putExtra("currentPlay", 0);
        return screens.open(intent, 1);
    }

    private int position() {
        return ((IjkVideoView) screens.find(R.id.playview)).getCurrentPosition();
    }

    private int progress() {
        return ((SeekBar) screens.find(R.id.sb_play_progress)).getProgress();
    }

    @Test
    public void keysSeekPauseAndTheBarHides() throws Exception {
        System.setProperty("player.clip_ms", "20000");
        screens = new Screens("player-device");
        MyApplication.BREAK_POINT1 = 4000;
        IJKPlayerActivity player = open(2);

        // It plays from the saved position; the history has the book; the bar shows the times.
        assertTrue("" + position(), position() >= 4000 && position() < 5000);
        assertTrue(Screens.api("history/collection?equipmentId=player-device&userId=").contains("月亮的味道"));
        // The label follows the position on the player's 1 s timer (wall clock).
        screens.until(() -> ((TextView) screens.find(R.id.tv_play_time)).getText().toString().matches("00:0[56]/00:20"), 3);

        // Right steps 3 % on from the whole percentage; a second key within 600 ms is dropped.
        int from = position() * 100 / 20000;
        screens.device.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        screens.device.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(from + 3, progress());
        assertTrue(position() >= (from + 3) * 200 && position() < (from + 3) * 200 + 100);
        screens.press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(from + 3, progress());

        // Above 95 % Right snaps to the end, where the clip (not VIP-only) loops and is reported
        // complete; below 5 % Left snaps to the start.
        int reports = count();
        screens.idle(0.7);
        ((IjkVideoView) screens.find(R.id.playview)).seekTo(19300);
        screens.device.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(100, progress());
        screens.idle(0.6);
        assertTrue(((IjkVideoView) screens.find(R.id.playview)).isPlaying());
        assertEquals(reports + 1, count());
        screens.idle(0.1);
        ((IjkVideoView) screens.find(R.id.playview)).seekTo(900);
        screens.device.key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, progress());
        assertTrue(position() < 100);

        // OK pauses and plays, with the icon to match.
        screens.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(((IjkVideoView) screens.find(R.id.playview)).isPlaying());
        assertEquals(R.drawable.svg_play_bf, shadowOf(((ImageView) screens.find(R.id.iv_play)).getDrawable()).getCreatedFromResId());
        screens.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(((IjkVideoView) screens.find(R.id.playview)).isPlaying());

        // Without keys the bar hides after about six seconds; the speed label has a value.
        assertEquals(View.VISIBLE, screens.find(R.id.ll_play_bottom).getVisibility());
        screens.idle(7);
        assertEquals(View.INVISIBLE, screens.find(R.id.ll_play_bottom).getVisibility());
        assertTrue(((TextView) screens.find(R.id.tv_player_speed)).getText().toString().endsWith("/s"));

        // Back keeps the position for the preview and reports the seconds watched.
        int watched = frequency().getInt("duration");
        screens.key("BACK");
        assertTrue(player.isDestroyed());
        assertTrue(MyApplication.BREAK_POINT1 >= 7000);
        screens.idle(0.5);
        assertEquals(reports + 2, count());
        int added = frequency().getInt("duration") - watched;
        assertTrue(added + " s", added >= MyApplication.BREAK_POINT1 / 1000 - 1 && added <= MyApplication.BREAK_POINT1 / 1000);
    }

    @Test
    public void aPausedPlayerPlaysOnWhereItStood() throws Exception {
        System.setProperty("player.clip_ms", "20000");
        screens = new Screens("player-pause-device");
        open(2);
        screens.idle(2);
        int at = position();
        screens.device.top().pause().resume();
        screens.idle(2);
        assertTrue(((IjkVideoView) screens.find(R.id.playview)).isPlaying());
        assertTrue(at + " " + position(), position() > at);
        assertTrue(progress() >= at * 100 / 20000);
    }

    /** The play reports the server has for this device: their count and seconds. */
    private static JSONObject frequency() throws Exception {
        return new JSONObject(Screens.api("history/frequency?equipmentId=player-device&userId=")).getJSONObject("data");
    }

    private static int count() throws Exception {
        return frequency().getInt("count");
    }

    @Test
    public void vipClipEndsInTheTrialPathAndTheDialogRestartsIt() throws Exception {
        System.setProperty("player.clip_ms", "3000");
        screens = new Screens("player-trial-device");
        IJKPlayerActivity player = open(3);
        assertEquals("非会员只能看两分钟", ShadowToast.getTextOfLatestToast());

        // The VIP clip ends: the sound, then Login with "5".
        screens.until(() -> screens.top() instanceof LoginActivity, 6);
        assertEquals("5", screens.top().getIntent().getStringExtra("typeLogin"));

        // Back: the trial dialog over the player, whose clip, timers and labels run again.
        screens.key("BACK");
        assertTrue(screens.top() == player);
        assertTrue(player.dialog.isShowing());
        screens.signIn("1001");
        screens.click(R.id.tv_to_let);
        assertFalse(player.dialog.isShowing());
        screens.idle(1.5);
        assertTrue(((IjkVideoView) screens.find(R.id.playview)).isPlaying());
        assertTrue(((TextView) screens.find(R.id.tv_play_time)).getText().toString().matches("00:0[0-2]/00:03"));
        assertTrue(progress() > 0);

        // Its end leads into the trial path again: signed in, BuyVip with "5".
        screens.until(() -> screens.top() instanceof BuyVipActivity, 6);
        assertEquals("5", screens.top().getIntent().getStringExtra("typeLogin"));
        screens.key("BACK");
        screens.until(() -> screens.top() == player, 2);
        assertTrue(player.dialog.isShowing());
    }
}
