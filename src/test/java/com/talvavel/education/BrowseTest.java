package com.talvavel.education;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.ui.activity.DetailActivity;
import com.talvavel.education.ui.activity.SearchActivity;
import com.talvavel.education.ui.fragment.TypeVideoFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import run.TvResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E2: moving along the category row shows each category's page and rows. */
@RunWith(EduRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = TvResources.class)
public class BrowseTest {
    private final Home home = new Home();

    @After
    public void close() {
        home.close();
    }

    @Test
    public void browsingTheCategoryRowShowsEachCategory() throws Exception {
        // This device has watched book 2 before.
        Home.get("history/collection?equipmentId=browse-device&userId=&booksId=2&duration=30&is_complete=0");
        home.start("browse-device", 4).closeNews();
        assertEquals(25, BaseActivity.typeId);

        // 动画 (26): its curator page and its bottom row.
        home.keys("DPAD_RIGHT", "1");
        assertEquals(26, BaseActivity.typeId);
        String screen = Home.text();
        assertTrue(screen, screen.contains("动画老师") && screen.contains("热门动画") && screen.contains("太空探险"));
        assertEquals(1, home.count(R.id.rv_bottom_book));

        // 我的 (-11): the user page and the device's history.
        home.keys("DPAD_LEFT", "1", "DPAD_LEFT", "1");
        assertEquals(-11, BaseActivity.typeId);
        screen = Home.text();
        assertTrue(screen, screen.contains("未登录") && screen.contains("观看历史") && screen.contains("月亮的味道"));
        assertEquals(1, home.shown(R.id.rv_video));

        // 搜索 (-12): the search box and the hot list.
        home.keys("DPAD_LEFT", "1");
        assertEquals(-12, BaseActivity.typeId);
        screen = Home.text();
        assertTrue(screen, screen.contains("更多推荐") && screen.contains("好饿的毛毛虫"));
        assertTrue(home.shown(R.id.rv_video) > 1);

        // OK on the search box opens the search screen.
        home.keys("DPAD_DOWN");
        assertEquals(R.id.tv_fragment_search, home.main.getWindow().getDecorView().findFocus().getId());
        home.device.key(KeyEvent.KEYCODE_DPAD_CENTER);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());

        // OK on a hot book opens its detail page as a book (type 1).
        home.keys("DPAD_DOWN");
        TextView name = home.main.getWindow().getDecorView().findFocus().findViewById(R.id.tv_main_name);
        assertEquals("好饿的毛毛虫", name.getText().toString());
        home.device.key(KeyEvent.KEYCODE_DPAD_CENTER);
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("bookId", 0));
        assertEquals(1, next.getIntExtra("type", 0));
        assertTrue(BaseActivity.bookUrl.endsWith("/files/b3_look.mp4"));
    }

    @Test
    public void aLongCuratorListKeepsEachRowsOwnLook() throws Exception {
        home.start("browse-long-device", 4).closeNews();
        // A page with 12 curators: scrolling down binds the first rows' holders to later ones.
        JSONObject reply = new JSONObject(BaseActivity.topMapCache.get(25));
        JSONArray left = reply.getJSONArray("left");
        for (int i = 0; i < 9; i++) left.put(left.get(i));
        BaseActivity.topMapCache.put(25, reply.toString());
        ((TypeVideoFragment) ReflectionHelpers.getField(home.main, "typeVideoFragment")).setVideos(25, -1);
        home.device.idle(0.5);
        RecyclerView list = (RecyclerView) home.find(R.id.rv_curator);
        for (int step = 0; step < 25; step++) {
            list.scrollBy(0, 60);
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                int position = list.getChildAdapterPosition(item);
                // Only row 1 is the 200x90 dp tile with margins; only row 0 leads up to the type row.
                assertEquals(position == 1 ? 20 : 0, ((ViewGroup.MarginLayoutParams) item.findViewById(R.id.ly1).getLayoutParams()).topMargin);
                assertEquals(position == 0 ? R.id.rl_type : View.NO_ID, item.getNextFocusUpId());
            }
        }
        assertEquals(11, list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)));
    }
}
