package com.talvavel.education.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talvavel.education.EduRunner;
import com.talvavel.education.R;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.ui.activity.DetailActivity;
import com.talvavel.education.ui.activity.MainActivity;
import com.talvavel.education.ui.activity.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import run.TvResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E10: search from the home page's search entry, with the letter grid, hot list and results. */
@RunWith(EduRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = TvResources.class)
public class SearchTest {
    private Screens screens;

    @After
    public void close() {
        if (screens != null) screens.close();
    }

    private void letter(String letter) throws Exception {
        GridView grid = (GridView) screens.find(R.id.grid_char);
        String[] letters = grid.getResources().getStringArray(R.array.character);
        int position = java.util.Arrays.asList(letters).indexOf(letter);
        grid.performItemClick(grid.getChildAt(position), position, position);
        screens.idle(0.5);
    }

    private String input() {
        return ((TextView) screens.find(R.id.tv_input)).getText().toString();
    }

    private String tip() {
        return ((TextView) screens.find(R.id.tv_result_tip)).getText().toString();
    }

    private int noResult() {
        return screens.find(R.id.ll_search_no).getVisibility();
    }

    @Test
    public void searchesByLettersAndOpensAResult() throws Exception {
        screens = new Screens("search-device");
        screens.open(screens.intent(MainActivity.class), 3);
        // 搜索, first in the category row, shows the page with the search box.
        screens.item(screens.find(R.id.rv_type), 0).requestFocus();
        screens.idle(1);
        screens.click(R.id.tv_fragment_search);
        assertTrue(screens.top() instanceof SearchActivity);
        screens.idle(1);

        // First the hot list (hot_books: 8 books).
        assertEquals("热门搜索", tip());
        assertEquals(8, screens.count(R.id.rv_result_video));

        // X: the books whose initials start with X (小熊过河, 小小建筑师).
        letter("X");
        assertEquals("X", input());
        assertEquals("搜索结果", tip());
        assertEquals(2, screens.count(R.id.rv_result_video));
        assertEquals(View.GONE, noResult());
        // 小小建筑师 has one label: its card keeps no second label of the hot book shown before.
        TextView label2 = screens.item(screens.find(R.id.rv_result_video), 1).findViewById(R.id.tv_main_label2);
        assertEquals("", label2.getText().toString());

        // XQ: nothing (4004): the banner over the hot list.
        letter("Q");
        assertEquals("XQ", input());
        assertEquals(View.VISIBLE, noResult());
        assertEquals("热门搜索", tip());
        assertEquals(8, screens.count(R.id.rv_result_video));

        // Delete: back to X and its results; clear: the hot list without the banner.
        screens.click(R.id.tv_delete);
        screens.idle(0.5);
        assertEquals("X", input());
        assertEquals(2, screens.count(R.id.rv_result_video));
        assertEquals(View.GONE, noResult());
        screens.click(R.id.tv_clear);
        assertEquals("", input());
        assertEquals("热门搜索", tip());
        assertEquals(8, screens.count(R.id.rv_result_video));

        // A result opens the book's detail page from its start.
        letter("X");
        MyApplication.BREAK_POINT2 = 5000;
        screens.click(screens.item(screens.find(R.id.rv_result_video), 1));
        assertTrue(screens.top() instanceof DetailActivity);
        assertEquals(12, screens.top().getIntent().getIntExtra("bookId", 0));
        assertEquals(1, screens.top().getIntent().getIntExtra("type", 0));
        assertEquals(0, MyApplication.BREAK_POINT2);
    }
}
