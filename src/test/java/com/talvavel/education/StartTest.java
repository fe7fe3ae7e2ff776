package com.talvavel.education;

import android.widget.ImageView;

import com.talvavel.education.app.MyApplication;
import com.talvavel.education.base.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
    }
}
