package com.talvavel.education;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.base.Constants;
import com.talvavel.education.services.HttpsService;
import com.talvavel.education.ui.fragment.TypeVideoFragment;
import com.talvavel.education.utils.okhttp.StringCallback;
import com.talvavel.education.utils.okhttp.WonderfulOkhttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import run.TvResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the home screen's jobs rest on. */
@RunWith(EduRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = TvResources.class)
public class HomeRulesTest {
    private final Home home = new Home();

    @After
    public void close() {
        home.close();
    }

    /** Server replies reach the app's callbacks on the main thread; failures reach onError. */
    @Test
    public void repliesComeOnTheMainThread() throws Exception {
        List<String> seen = new ArrayList<>();
        Thread worker = new Thread(() -> WonderfulOkhttpUtils.get().url(Constants.URL_SYSTEM_DATA).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                seen.add((Looper.myLooper() == Looper.getMainLooper()) + " " + response.contains("logo_1"));
            }
        }));
        worker.start();
        worker.join();
        String missing = Constants.ROOTDOMAIN.replace("/api/", "/nothing");
        String closed = "http://127.0.0.1:9/api/system";
        for (String url : new String[]{missing, closed}) {
            WonderfulOkhttpUtils.post().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    seen.add("error " + (Looper.myLooper() == Looper.getMainLooper()) + " " + request.url());
                }

                @Override
                public void onResponse(String response) {
                    seen.add("response " + url);
                }
            });
        }
        new run.Launcher().idle(3);
        assertEquals(3, seen.size());
        assertTrue(seen.toString(), seen.contains("true true"));
        assertTrue(seen.toString(), seen.contains("error true " + missing));
        assertTrue(seen.toString(), seen.contains("error true " + closed));
    }

    /** HttpsService keeps the first list per category and tells the handler; an empty list tells nothing. */
    @Test
    public void serviceCachesListsAndReportsThem() throws Exception {
        home.start("rules-device", 3).closeNews();
        List<Integer> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        HttpsService service = BaseActivity.service;
        BaseActivity.videosTopMap.remove(-12);
        service.getVideoData(-12, null, handler);
        home.device.idle(1);
        List<?> hot = BaseActivity.videosTopMap.get(-12);
        service.getVideoData(-12, null, handler);
        home.device.idle(1);
        assertSame("the first list is kept", hot, BaseActivity.videosTopMap.get(-12));
        assertEquals(List.of(-12, -12), messages);

        // A device without history gets an empty list: no entry and no message.
        BaseActivity.videosTopMap.remove(-11);
        service.getVideoData(-11, null, handler);
        home.device.idle(1);
        assertFalse(BaseActivity.videosTopMap.containsKey(-11));
        assertEquals(2, messages.size());

        // The bottom rows are replaced by each reply, an unknown category's by none; 1003 either way.
        service.getBottomData(handler, 26);
        home.device.idle(1);
        assertEquals(1, BaseActivity.bottomBook.size());
        service.getBottomData(handler, 999);
        home.device.idle(1);
        assertEquals(0, BaseActivity.bottomBook.size());
        assertEquals(List.of(-12, -12, 1003, 1003), messages);
    }

    /** A category is chosen only where focus rests 500 ms; one passed over is not loaded. */
    @Test
    public void onlyTheCategoryWhereFocusRestsIsChosen() throws Exception {
        home.start("rules-device", 4).closeNews();
        assertEquals(25, BaseActivity.typeId);
        home.device.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        home.device.idle(0.2);
        home.device.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        home.device.idle(0.2);
        assertEquals(25, BaseActivity.typeId);
        home.device.idle(0.6);
        assertEquals(27, BaseActivity.typeId);
        assertTrue(Home.text().contains("英语启蒙"));
    }

    /** Leaving the hot list for an empty history leaves no stale books; a late reply or cleared focus is harmless. */
    @Test
    public void switchingPagesLeavesNothingStale() throws Exception {
        home.start("rules-empty-device", 4).closeNews();
        home.keys("DPAD_LEFT", "DPAD_LEFT", "1");
        assertEquals(-12, BaseActivity.typeId);
        assertTrue(home.shown(R.id.rv_video) > 0);
        home.keys("DPAD_RIGHT", "1");
        assertEquals(-11, BaseActivity.typeId);
        assertEquals(0, home.shown(R.id.rv_video));

        // The category page was replaced; a reply for it that comes now has no screen to fill.
        TypeVideoFragment page = ReflectionHelpers.getField(home.main, "typeVideoFragment");
        BaseActivity.topMapCache.remove(28);
        page.setVideos(28, 0);
        home.device.idle(1);
        // Focus cleared from the window (no view left to take it) comes with no new view.
        home.main.onGlobalFocusChanged(home.main.getCurrentFocus(), null);
        assertFalse(home.main.isFinishing());
    }
}
