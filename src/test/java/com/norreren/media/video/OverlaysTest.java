/*
 * Checks the overlay views of MainActivity in two ways. One test sends broadcasts through
 * OverlaySender and reads the strip, marquee, centred text and logo after each one. The other
 * calls isViewVisiable directly with schedule items that item builds around one "now" in epoch
 * seconds. The marquee and the centred text share the strip and each hides the other, so every
 * broadcast is checked against both views.
 */
package com.norreren.media.video;

import static org.junit.Assert.*;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorneria.android.common.AdTextInfo;
import com.lorneria.views.CenterTView;
import com.lorneria.views.MarqView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** V4 overlays from the local broadcasts, and the schedule rules of isViewVisiable. */
public class OverlaysTest extends PlayerScreen {

    @Test
    public void v4WordsAndLogoFromBroadcasts() throws Exception {
        // open comes from PlayerScreen and points the activity at the local IPTV server; the
        // one-second idle lets start-up settle before the views are looked up.
        MainActivity activity = open(MainActivity.class);
        device.idle(1);
        LinearLayout strip = activity.findViewById(R.id.ll_vedio_ad);
        MarqView marquee = activity.findViewById(R.id.mv_vedio_ad);
        CenterTView centred = activity.findViewById(R.id.tv_vedio_ad);
        ImageView logo = activity.findViewById(R.id.iv_vedio_logo);

        device.step("call:com.norreren.media.video.OverlaySender.marquee");
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(View.VISIBLE, marquee.getVisibility());
        assertEquals(View.GONE, centred.getVisibility());
        // Being visible is not enough: the marquee must also be scrolling, and the centred
        // broadcast below clears this flag.
        assertTrue(marquee.isStarting);
        assertEquals("欢迎光临 门诊时间 8:00-17:00 请保持安静", marquee.getText().toString());
        assertEquals(0xFFFFFF00, marquee.getPaint().getColor());
        assertEquals(0xC8003366, ((GradientDrawable) strip.getBackground()).getColors()[0]);
        // The qualifiers give a screen 540 px high at mdpi, so a top of 490 puts a 50 px strip
        // against the bottom edge.
        assertEquals(540 - 50, strip.getTop());

        device.step("call:com.norreren.media.video.OverlaySender.centred");
        assertEquals(View.GONE, marquee.getVisibility());
        assertFalse(marquee.isStarting);
        assertEquals(View.VISIBLE, centred.getVisibility());
        assertEquals("今日专家坐诊：心内科 王医生", centred.getText().toString());

        // This item's BEGINTIME is 600 s ahead of now, so the schedule rules treat it as not begun
        // and the strip hides instead of showing the new text.
        Map<String, Object> later = OverlaySender.word("明日停诊", 0);
        later.put("BEGINTIME", System.currentTimeMillis() / 1000 + 600);
        OverlaySender.words(later);
        device.idle(0.5);
        assertEquals(View.GONE, strip.getVisibility());

        device.step("call:com.norreren.media.video.OverlaySender.logo");
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertNotNull(logo.getDrawable());
        // Each expected value is one hundredth of the 960 by 540 screen times 90 or 8, less 16,
        // which gives translations of 848 and 27.2 px.
        assertEquals(9.6f * 90 - 16, logo.getTranslationX(), 0.01f);
        assertEquals(5.4f * 8 - 16, logo.getTranslationY(), 0.01f);
        device.step("call:com.norreren.media.video.OverlaySender.noLogo");
        assertEquals(View.GONE, logo.getVisibility());
    }

    /**
     * Builds an item in epoch seconds that began beginAgo seconds before now and ends 60 s after
     * now; a negative beginAgo puts the start in the future.
     */
    private static AdTextInfo item(long beginAgo, int overType, int interval, int duration) {
        AdTextInfo item = new AdTextInfo();
        long now = System.currentTimeMillis() / 1000;
        item.setBEGINTIME(now - beginAgo);
        item.setENDTIME(now + 60);
        item.setOVERTYPE(overType);
        item.setINTERVAL(interval);
        item.setDURATION(duration);
        return item;
    }

    @Test
    public void scheduleRules() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        long now = System.currentTimeMillis() / 1000;
        long day = 24 * 3600;
        assertFalse("not begun", activity.isViewVisiable(item(-10, 1, 0, 0), now));
        assertTrue("until end time", activity.isViewVisiable(item(10, 1, 0, 0), now));
        // now + 61 is one second past the end time that item sets.
        assertFalse("after end time", activity.isViewVisiable(item(10, 1, 0, 0), now + 61));
        assertTrue("always", activity.isViewVisiable(item(10, 0, -4, 0), now));
        assertTrue("daily, in the slot", activity.isViewVisiable(item(day + 100, 0, -3, 3600), now));
        // The item began a day and 7200 s ago, so today's daily slot opened 7200 s ago and closed
        // after 3600 s, and the item is hidden; with day + 100 it is 100 s into the slot.
        assertFalse("daily, past the slot", activity.isViewVisiable(item(day + 7200, 0, -3, 3600), now));
        assertTrue("weekly, in the slot", activity.isViewVisiable(item(7 * day + 100, 0, -2, 3600), now));
        assertFalse("weekly, another day", activity.isViewVisiable(item(day + 100, 0, -2, 3600), now));
        assertTrue("once, on the day", activity.isViewVisiable(item(1, 0, -1, 3600), now));
        // A duration of 48 h would still cover this moment, but a once item shows only on its
        // begin day.
        assertFalse("once, a day later", activity.isViewVisiable(item(day + 1, 0, -1, 3600 * 48), now));
        // 1900 s after the start is 100 s into the second 1800 s period, which is inside the 300 s
        // slot; 1000 s after the start is past the first period's slot.
        assertTrue("every 30 min, in the slot", activity.isViewVisiable(item(1800 + 100, 0, 30, 300), now));
        assertFalse("every 30 min, past the slot", activity.isViewVisiable(item(1000, 0, 30, 300), now));
        assertFalse("interval 0", activity.isViewVisiable(item(10, 0, 0, 3600), now));
        assertFalse("interval below -4", activity.isViewVisiable(item(10, 0, -5, 3600), now));
    }
}
