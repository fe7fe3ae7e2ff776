package com.talvavel.education.ui;

import com.demo.yilv.videodemo.media.IjkVideoView;
import com.talvavel.education.R;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.EduRunner;
import com.talvavel.education.ui.activity.BuyVipActivity;
import com.talvavel.education.ui.activity.IJKPlayerActivity;
import com.talvavel.education.ui.activity.LoginActivity;
import com.talvavel.education.ui.activity.MainActivity;
import com.talvavel.education.ui.fragment.TypeVideoFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import run.TvResources;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** E3: the home preview plays its list, opens the full-screen player, and ends a VIP clip in the trial path. */
@RunWith(EduRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = TvResources.class)
public class PreviewTest {
    private Screens screens;

    @After
    public void close() {
        if (screens != null) screens.close();
        System.clearProperty("player.clip_ms");
    }

    @Test
    public void previewPlaysInOrderOpensThePlayerAndEndsAVipClipInTheTrialPath() throws Exception {
        System.setProperty("player.clip_ms", "3000");
        screens = new Screens("preview-device");
        MainActivity main = screens.open(screens.intent(MainActivity.class), 2);
        TypeVideoFragment page = ReflectionHelpers.getField(main, "typeVideoFragment");

        // Group 25's centre list is books 1, 2, 3 (3 is VIP-only): each clip follows the last.
        screens.until(() -> name().equals("小熊过河"), 5);
        screens.until(() -> name().equals("月亮的味道"), 5);
        screens.idle(1.5);

        // A click opens the full-screen player on the same clip at the preview's position.
        screens.click(R.id.ll_video_play);
        IJKPlayerActivity player = (IJKPlayerActivity) screens.top();
        int saved = MyApplication.BREAK_POINT1;
        assertTrue("saved " + saved, saved >= 1000);
        assertEquals(MyApplication.currentVideo.getImage(), player.getIntent().getStringExtra("url"));
        screens.idle(0.5);
        int position = ((IjkVideoView) player.findViewById(R.id.playview)).getCurrentPosition();
        assertTrue(saved + " -> " + position, position >= saved && position < saved + 1000);
        screens.key("BACK");
        assertTrue(screens.top() instanceof MainActivity);

        // The VIP clip ends for a user who is neither VIP nor signed in: the sound, then Login "7".
        screens.until(() -> name().equals("好饿的毛毛虫"), 5);
        screens.until(() -> screens.top() instanceof LoginActivity, 6);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("7", screens.top().getIntent().getStringExtra("typeLogin"));

        // Back without signing in: the home page shows the trial dialog; the preview stays put.
        screens.key("BACK");
        assertTrue(screens.top() instanceof MainActivity);
        assertTrue(page.dialogTry.isShowing());
        screens.idle(2);
        assertTrue(screens.top() instanceof MainActivity);
        assertEquals("好饿的毛毛虫", name());

        // Watching again plays the clip anew, and its end leads into the trial path once more:
        // a signed-in user who is not VIP goes to BuyVip with "7", and Back brings the dialog back.
        screens.signIn("1001");
        screens.click(R.id.tv_to_let);
        assertFalse(page.dialogTry.isShowing());
        screens.until(() -> screens.top() instanceof BuyVipActivity, 6);
        assertEquals("7", screens.top().getIntent().getStringExtra("typeLogin"));
        screens.key("BACK");
        screens.until(() -> screens.top() instanceof MainActivity, 2);
        assertTrue(page.dialogTry.isShowing());
    }

    private static String name() {
        return MyApplication.currentVideo == null ? "" : MyApplication.currentVideo.getName();
    }
}
