package com.talvavel.education;

import android.widget.ImageView;

import com.talvavel.education.app.MyApplication;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.ui.activity.MusicActivity;
import com.talvavel.education.ui.fragment.TypeVideoFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** E1: the app starts to its home screen with the data of its server. */
@RunWith(EduRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartTest {
    private final Home home = new Home();

    @After
    public void close() {
        home.close();
    }

    @Test
    public void startShowsTheHomeScreen() throws Exception {
        home.start("start-device", 4).closeNews();

        // MyApplication: device id, toast view, system settings from "system".
        assertNotNull(MyApplication.getApp().getTvToast());
        assertTrue(MyApplication.systemSet.getLogo1().endsWith("/files/logo1.png"));

        // The category row: 搜索 and 我的 first, then book/group_v4.
        assertEquals(-12, BaseActivity.typeList.get(0).getId());
        assertEquals(-11, BaseActivity.typeList.get(1).getId());
        assertEquals(25, BaseActivity.typeList.get(2).getId());
        assertEquals(BaseActivity.typeList.size(), home.shown(R.id.rv_type));
        String screen = Home.text();
        assertTrue(screen, screen.contains("我的") && screen.contains("绘本馆") && screen.contains("动画"));

        // The first category's page (manage/modular, group 25): curators, teachers, preview.
        assertEquals(3, home.count(R.id.rv_curator));
        assertEquals(3, home.count(R.id.rv_teacher));
        assertTrue(screen, screen.contains("名师讲绘本"));
        assertNotNull(MyApplication.currentVideo);

        // The bottom book rows of group 25 (resourceModular).
        assertEquals(2, home.count(R.id.rv_bottom_book));
        assertTrue(screen, screen.contains("精选绘本") && screen.contains("睡前故事"));

        // The top bar shows the logos of the system settings.
        assertNotNull(((ImageView) home.find(R.id.xdd_log)).getDrawable());

        // A page reply with no tiles (empty arrays): pressing the two tiles opens nothing.
        TypeVideoFragment page = ReflectionHelpers.getField(home.main, "typeVideoFragment");
        JSONObject reply = new JSONObject(BaseActivity.topMapCache.get(25));
        BaseActivity.topMapCache.put(25, new JSONObject(reply.toString()).put("rightTop", new JSONArray()).put("rightBottom", new JSONArray()).toString());
        page.setVideos(25, -1);
        home.find(R.id.tao_tao_le).performClick();
        home.find(R.id.books_curator).performClick();
        home.device.idle(0.5);
        assertSame(home.main, home.device.top().get());

        // A centre of pictures, so no current video: 听故事 plays the first later book with audio.
        JSONArray center = reply.getJSONArray("center");
        for (int i = 0; i < center.length(); i++) center.getJSONObject(i).put("is_type", 0);
        BaseActivity.topMapCache.put(25, reply.toString());
        MyApplication.currentVideo = null;
        page.setVideos(25, -1);
        home.find(R.id.tao_tao_le).performClick();
        home.device.idle(0.5);
        assertTrue(home.device.top().get() instanceof MusicActivity);
        assertEquals(2, home.device.top().get().getIntent().getIntExtra("id", 0));
    }
}
