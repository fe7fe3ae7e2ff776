package com.talvavel.education;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.bean.SystemBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import run.TvResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** E4: unread news open by themselves; the top bar's news, company and brand entries. */
@RunWith(EduRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = TvResources.class)
public class NewsTest {
    private final Home home = new Home();

    @After
    public void close() {
        home.close();
    }

    private String title() {
        return ((TextView) home.main.dialog2.findViewById(R.id.msg_title_h)).getText().toString();
    }

    @Test
    public void unreadNewsOpenAndPage() throws Exception {
        home.start("news-device", 3);
        // The unread news open by themselves with the 5 s countdown on the close button.
        assertTrue(home.main.dialog2.isShowing());
        assertEquals("新绘本上线", title());
        String close = ((TextView) home.main.dialog2.findViewById(R.id.tv_msg_exit)).getText().toString();
        assertTrue(close, close.matches("关闭\\([0-4]s\\)"));

        // Next (focused first) pages on and stops the countdown.
        home.keys("ENTER");
        assertEquals("会员活动", title());
        home.keys("ENTER");
        // A message whose resource is "0" is only its picture.
        assertEquals(View.GONE, home.main.dialog2.findViewById(R.id.msg_cont).getVisibility());
        assertEquals(View.VISIBLE, home.main.dialog2.findViewById(R.id.rv_msg_cont_img).getVisibility());
        home.keys("ENTER");
        assertEquals("没有下一条了", ShadowToast.getTextOfLatestToast());
        home.keys("3");
        assertTrue("paging stopped the countdown", home.main.dialog2.isShowing());
        // Every message shown was reported as read.
        assertTrue(Home.get("news?equipmentId=news-device&userId=").contains("\"is_read\":1"));

        home.keys("DPAD_LEFT", "ENTER", "ENTER");
        assertEquals("新绘本上线", title());
        home.keys("ENTER");
        assertEquals("没有上一条了", ShadowToast.getTextOfLatestToast());

        // 关闭 closes; the news entry of the top bar opens them again at the first.
        home.main.dialog2.findViewById(R.id.tv_msg_exit).performClick();
        home.device.idle(0.3);
        assertFalse(home.main.dialog2.isShowing());
        home.find(R.id.rv_msg).performClick();
        assertTrue(home.main.dialog2.isShowing());
        assertEquals("新绘本上线", title());
    }

    @Test
    public void unreadNewsCloseAfterFiveSeconds() throws Exception {
        home.start("news-device-2", 3);
        assertTrue(home.main.dialog2.isShowing());
        home.keys("3");
        assertFalse(home.main.dialog2.isShowing());
        // Only the first was shown, so the news are still unread and open again next time.
        assertTrue(Home.get("news?equipmentId=news-device-2&userId=").contains("\"is_read\":0"));
    }

    @Test
    public void companyAndBrandEntries() throws Exception {
        home.start("intro-device", 4).closeNews();
        // The company entry shows the company picture of the system settings.
        home.find(R.id.xdd_log_w).performClick();
        assertTrue(home.main.dialog2.isShowing());
        assertEquals(View.VISIBLE, home.main.dialog2.findViewById(R.id.rv_msg_cont_img).getVisibility());
        assertEquals(View.GONE, home.main.dialog2.findViewById(R.id.msg_next).getVisibility());
        home.main.dialog2.findViewById(R.id.tv_msg_exit).performClick();
        // The news entry then pages again.
        home.find(R.id.rv_msg).performClick();
        assertEquals(View.VISIBLE, home.main.dialog2.findViewById(R.id.msg_next).getVisibility());
        assertEquals(View.VISIBLE, home.main.dialog2.findViewById(R.id.msg_up).getVisibility());
        home.main.dialog2.findViewById(R.id.tv_msg_exit).performClick();

        // Settings without a brand picture: the brand entry only says so.
        MyApplication.systemSet = new Gson().fromJson("{\"introduce_image\":\"\"}", SystemBean.DataBean.class);
        home.device.idle(0.3);
        home.find(R.id.xdd_log_b).performClick();
        assertFalse(home.main.dialog2.isShowing());
        assertEquals("暂无信息", ShadowToast.getTextOfLatestToast());
    }
}
