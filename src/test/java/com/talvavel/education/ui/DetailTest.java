package com.talvavel.education.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talvavel.education.EduRunner;
import com.talvavel.education.R;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.ui.activity.BuyVipActivity;
import com.talvavel.education.ui.activity.DetailActivity;
import com.talvavel.education.ui.activity.IJKPlayerActivity;
import com.talvavel.education.ui.activity.LoginActivity;
import com.talvavel.education.ui.activity.MusicActivity;
import com.talvavel.education.utils.SharedPreferenceInstance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import run.TvResources;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** E6: the detail page of a module and of a book, its lists and buttons, and its trial end. */
@RunWith(EduRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = TvResources.class)
public class DetailTest {
    private Screens screens;

    @After
    public void close() {
        if (screens != null) screens.close();
        System.clearProperty("player.clip_ms");
    }

    private DetailActivity open(int id, int type) throws Exception {
        Intent intent = screens.intent(DetailActivity.class).putExtra("bookId", id).putExtra("type", type);
        return screens.open(intent, 2);
    }

    @Test
    public void moduleDetailShowsItsListsAndButtons() throws Exception {
        screens = new Screens("detail-device");
        // A signed-in user with unread news: the news dialog opens over the detail page too.
        SharedPreferenceInstance.getInstance().saveUserId("2002");
        DetailActivity detail = open(101, 3);
        Dialog news = ((BaseActivity) detail).dialog2;
        assertTrue(news.isShowing());
        assertTrue(Screens.text().contains("新绘本上线"));
        screens.click(R.id.tv_msg_exit);
        screens.signIn("2002");

        // Module 101: its clip (left), its book 1 (right), teachers B, rows C, categories G.
        String screen = Screens.text();
        assertTrue(screen, screen.contains("当前播放：小熊过河") && screen.contains("成长 | 勇气"));
        assertTrue(screen, screen.contains("非会员试看2分钟") && screen.contains("购买VIP"));
        assertTrue(screen, screen.contains("名师讲绘本") && screen.contains("同类推荐") && screen.contains("分类浏览"));
        assertTrue(BaseActivity.bookUrl.endsWith("/files/m101.mp4"));
        assertEquals(1, MyApplication.detailVideo.getId());
        assertEquals(3, screens.count(R.id.rv_teacher_b));
        assertEquals(2, screens.count(R.id.rv_video));
        assertEquals(4, screens.count(R.id.rv_sort_title));
        assertEquals(5, screens.count(R.id.rv_books_picture));

        // look: the book's own clip plays in the small player; a second press says so.
        screens.click(R.id.tv_look_book);
        assertTrue(BaseActivity.bookUrl.endsWith("/files/b1_look.mp4"));
        screens.click(R.id.tv_look_book);
        assertEquals("当前播放的就是绘本", ShadowToast.getTextOfLatestToast());

        // The video card opens the full-screen player (actType 2) on that clip; Back returns.
        screens.idle(1);
        screens.click(R.id.cv_video);
        IJKPlayerActivity player = (IJKPlayerActivity) screens.top();
        assertEquals(BaseActivity.bookUrl, player.getIntent().getStringExtra("url"));
        assertEquals(2, player.getIntent().getIntExtra("actType", 0));
        assertTrue(MyApplication.BREAK_POINT2 >= 1000);
        // Back on the player, as a VIP now (set by the test): the labels change on return.
        SharedPreferenceInstance.getInstance().saveUserVip(1);
        screens.key("BACK");
        assertTrue(screens.top() == detail);
        assertTrue(Screens.text().contains("会员片库 精选绘本") && Screens.text().contains("续费VIP"));
        SharedPreferenceInstance.getInstance().saveUserVip(0);

        // learn: the music screen for the book's audio.
        screens.click(R.id.tv_learn_book);
        MusicActivity music = (MusicActivity) screens.top();
        assertEquals(1, music.getIntent().getIntExtra("id", 0));
        assertTrue(music.getIntent().getStringExtra("audio").endsWith("/files/b1.mp3"));
        screens.key("BACK");

        // Buy: signed in -> BuyVip without a type; signed out -> Login "30" after the toast.
        screens.click(R.id.ll_buy_vip);
        assertTrue(screens.top() instanceof BuyVipActivity);
        assertNull(screens.top().getIntent().getStringExtra("typeLogin"));
        screens.key("BACK");
        assertTrue(screens.top() == detail);
        SharedPreferenceInstance.getInstance().saveUserId("");
        screens.click(R.id.ll_buy_vip);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("30", screens.top().getIntent().getStringExtra("typeLogin"));
        screens.key("BACK");
        assertTrue(screens.top() == detail);

        // B: a teacher without a book (张老师, 203) shows a picture on the right, which enlarges.
        screens.click(screens.item(screens.find(R.id.rv_teacher_b), 2).findViewById(R.id.teacher_img_w));
        screens.idle(1);
        assertTrue(Screens.text().contains("张老师"));
        assertEquals(View.VISIBLE, screens.find(R.id.rv_img_other).getVisibility());
        assertEquals(View.GONE, screens.find(R.id.rv_dbook).getVisibility());
        screens.click(R.id.rv_img_other);
        Dialog picture = detail.dialog2;
        assertTrue(picture.isShowing());
        screens.click(R.id.tv_agency_close);
        assertFalse(picture.isShowing());

        // G (now led by 203's category, 动画): focusing 绘本馆 shows its 5 books after 500 ms;
        // a book opens its detail in place.
        assertEquals(3, screens.count(R.id.rv_books_picture));
        screens.item(screens.find(R.id.rv_sort_title), 1).requestFocus();
        screens.idle(1);
        assertEquals(5, screens.count(R.id.rv_books_picture));
        screens.click(screens.item(screens.find(R.id.rv_books_picture), 0));
        screens.idle(1);
        assertEquals(1, MyApplication.detailVideo.getId());
        assertTrue(Screens.text().contains("小熊过河"));

        // C (rows of book 1: 同类推荐 first, led by book 2): a book opens its detail in place.
        View row = screens.item(screens.find(R.id.rv_video), 0);
        screens.click(screens.item(row.findViewById(R.id.rv_bottom_book2), 0));
        screens.idle(1);
        assertEquals(2, MyApplication.detailVideo.getId());
        assertTrue(screens.top() == detail);

        // Back clears what the page shared.
        screens.key("BACK");
        assertNull(MyApplication.detailVideo);
        assertNull(BaseActivity.bookUrl);
    }

    @Test
    public void buttonsOfPictureModulesWork() throws Exception {
        screens = new Screens("detail-picture-device");
        // Module 110 (a picture, no clip or book): its card has nothing to enlarge.
        DetailActivity detail = open(110, 3);
        screens.click(R.id.cv_video);
        assertTrue(screens.top() == detail);

        // Module 102 (a picture and book 4): no clip has played, so look plays the book's clip.
        open(102, 3);
        screens.click(R.id.tv_look_book);
        assertTrue(BaseActivity.bookUrl.endsWith("/files/b4_look.mp4"));
    }

    @Test
    public void vipBookEndsInTheTrialPathAndTheDialogComesBack() throws Exception {
        System.setProperty("player.clip_ms", "3000");
        screens = new Screens("detail-trial-device");
        // Book 3 (VIP-only): its clip plays in the small player; at its end a non-VIP user who is
        // not signed in hears the sound, then goes to Login with "6".
        DetailActivity detail = open(3, 1);
        assertTrue(Screens.text().contains("好饿的毛毛虫"));
        assertEquals(1, MyApplication.detailVideo.getIsVip());
        screens.until(() -> screens.top() instanceof LoginActivity, 6);
        assertEquals("6", screens.top().getIntent().getStringExtra("typeLogin"));

        // Back without signing in: the trial dialog; the clip waits at its end without a new prompt.
        screens.key("BACK");
        assertTrue(screens.top() == detail);
        assertTrue(detail.dialog.isShowing());
        screens.idle(2);
        assertTrue(screens.top() == detail);

        // Watch again: the clip plays anew and ends in the trial path again (signed in: BuyVip "6").
        screens.signIn("1001");
        screens.click(R.id.tv_to_let);
        assertFalse(detail.dialog.isShowing());
        screens.until(() -> screens.top() instanceof BuyVipActivity, 6);
        assertEquals("6", screens.top().getIntent().getStringExtra("typeLogin"));
        screens.key("BACK");
        screens.until(() -> screens.top() == detail, 2);
        assertTrue(detail.dialog.isShowing());

        // Buy now from the dialog: BuyVip with "6" again.
        screens.click(R.id.tv_buy_immediately);
        assertTrue(screens.top() instanceof BuyVipActivity);
        assertEquals("6", screens.top().getIntent().getStringExtra("typeLogin"));
    }
}
