/*
 * Drives MainActivity through PlayerScreen's device helper with simulated keys and idle time. It
 * checks the channel menu loaded from the program server and choosing a channel by typing its
 * number. start opens the activity, keeps the menu list and idles two seconds so the program list
 * loads and playback begins. row reads a menu row's program text by its adapter position. The last
 * test replaces the shared server, first with an empty program file and then with a handler that
 * answers HTML, to check that the menu stays empty and nothing plays.
 */
package com.norreren.media.video;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import iptv.IptvServer;

/** V1 channel list and V2 typed channel numbers, with the menu and commit rules they rest on. */
public class ChannelsTest extends PlayerScreen {
    private MainActivity activity;
    private ListView menu;

    private void start() throws Exception {
        activity = open(MainActivity.class);
        menu = activity.findViewById(R.id.menuList);
        device.idle(2);
    }

    private TextView row(int position) {
        // getChildAt counts only visible rows, so the adapter position is shifted by the first
        // visible position. A row scrolled off screen would give no child here.
        return menu.getChildAt(position - menu.getFirstVisiblePosition()).findViewById(R.id.tv_item_program);
    }

    @Test
    public void v1ChannelListPlaysHidesAndMoves() throws Exception {
        start();
        // Six channels load and the first one plays at once. About five seconds later the menu
        // hides itself.
        assertEquals(6, menu.getCount());
        assertEquals(" CCTV-1 综合", row(0).getText().toString());
        assertEquals(stream("cctv1"), playing(activity));
        assertTrue(player(activity).isPlaying());
        device.idle(5);
        assertEquals(View.GONE, menu.getVisibility());

        // MENU toggles the menu: the first press shows it and the second hides it.
        device.key(KeyEvent.KEYCODE_MENU);
        assertEquals(View.VISIBLE, menu.getVisibility());
        device.key(KeyEvent.KEYCODE_MENU);
        assertEquals(View.GONE, menu.getVisibility());

        // CHANNEL_DOWN moves to row 1, plays its stream and shows the menu. CHANNEL_UP returns to
        // row 0.
        device.key(KeyEvent.KEYCODE_CHANNEL_DOWN);
        device.idle(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(1, menu.getSelectedItemPosition());
        assertEquals(stream("cctv2"), playing(activity));
        device.key(KeyEvent.KEYCODE_CHANNEL_UP);
        device.idle(1);
        assertEquals(stream("cctv1"), playing(activity));
    }

    @Test
    public void menuWrapsAtBothEnds() throws Exception {
        start();
        // From row 0, DPAD_UP wraps to the last row, 5, and plays it. DPAD_DOWN from row 5 wraps
        // back to 0.
        device.key(KeyEvent.KEYCODE_DPAD_UP);
        device.idle(0.5);
        assertEquals(5, menu.getSelectedItemPosition());
        assertEquals(stream("health"), playing(activity));
        device.key(KeyEvent.KEYCODE_DPAD_DOWN);
        device.idle(0.5);
        assertEquals(0, menu.getSelectedItemPosition());
        device.key(KeyEvent.KEYCODE_DPAD_DOWN);
        device.idle(0.5);
        assertEquals(1, menu.getSelectedItemPosition());
    }

    @Test
    public void v2TypedNumberCommitsAfterThreeSeconds() throws Exception {
        start();
        TextView typed = activity.findViewById(R.id.programSelTv);
        // Typing 4 shows the digit, and after 2 s the old channel still plays. By 3.5 s the number
        // has been committed to row 3, so typed numbers are 1-based.
        device.key(KeyEvent.KEYCODE_4);
        assertEquals(View.VISIBLE, typed.getVisibility());
        assertEquals("4", typed.getText().toString());
        device.idle(2);
        assertEquals(stream("cctv1"), playing(activity));
        device.idle(1.5);
        assertEquals(View.GONE, typed.getVisibility());
        assertEquals(3, menu.getSelectedItemPosition());
        assertEquals(stream("cctv13"), playing(activity));
    }

    @Test
    public void typedNumberRules() throws Exception {
        start();
        TextView typed = activity.findViewById(R.id.programSelTv);
        // at most three digits; the 3 s count from the first one; 123 is past the list and dropped
        device.key(KeyEvent.KEYCODE_1);
        device.idle(2);
        device.key(KeyEvent.KEYCODE_2);
        device.key(KeyEvent.KEYCODE_3);
        device.key(KeyEvent.KEYCODE_4);
        assertEquals("123", typed.getText().toString());
        device.idle(1);
        assertEquals(View.GONE, typed.getVisibility());
        assertEquals(0, menu.getSelectedItemPosition());
        // OK commits at once
        device.key(KeyEvent.KEYCODE_5);
        // 5 followed by OK selects and plays row 4 without the 3 s wait.
        device.key(KeyEvent.KEYCODE_DPAD_CENTER);
        device.idle(0.3);
        assertEquals(4, menu.getSelectedItemPosition());
        assertEquals(View.GONE, typed.getVisibility());
        assertEquals(stream("promo"), playing(activity));
        // 0 is no channel
        device.key(KeyEvent.KEYCODE_0);
        // 0 followed by OK leaves the selection at row 4, because 0 maps to no row.
        device.key(KeyEvent.KEYCODE_DPAD_CENTER);
        device.idle(0.3);
        assertEquals(4, menu.getSelectedItemPosition());
    }

    @Test
    public void emptyOrBadProgramListLeavesTheMenuEmpty() throws Exception {
        File empty = File.createTempFile("programs", ".json");
        // The file holds an empty JSON array, and the server is restarted on a free port (port 0)
        // to serve it.
        Files.write(empty.toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        // server is a field shared with PlayerScreen. The old server is stopped before the field
        // is replaced.
        server.stop(0);
        server = IptvServer.start(0, empty);
        start();
        assertEquals(0, menu.getCount());
        assertEquals("", playing(activity));
        activity.finish();

        server.stop(0);
        // This handler answers the program-list path with status 200 but an HTML body, so only the
        // content is wrong, not the status.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/getProgramsList", exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        start();
        assertEquals(0, menu.getCount());
        assertEquals("", playing(activity));
        // With an empty menu, typing 3 and OK selects nothing and still plays nothing.
        device.key(KeyEvent.KEYCODE_3);
        device.key(KeyEvent.KEYCODE_DPAD_CENTER);
        device.idle(0.3);
        assertEquals("", playing(activity));
        empty.delete();
    }
}
