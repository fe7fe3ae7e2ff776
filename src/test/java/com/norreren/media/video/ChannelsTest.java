package com.norreren.media.video;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import iptv.IptvServer;
import run.Launcher;

/** V1 channels and V2 typed numbers, on the program list of the IPTV server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-mdpi", shadows = Launcher.InputDispatch.class)
public class ChannelsTest {
    private HttpServer server;
    private final Launcher device = new Launcher();
    private MainActivity activity;
    private ListView menu;

    @Before
    public void start() throws Exception {
        server = IptvServer.start(0, new File("stubs/iptv/programs.json"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("intent_address", "127.0.0.1:" + server.getAddress().getPort());
        activity = (MainActivity) device.open(intent);
        menu = activity.findViewById(R.id.menuList);
        device.idle(2);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String playing() {
        return ReflectionHelpers.getField(activity, "curUrl");
    }

    @Test
    public void channelListPlaysAndMoves() throws Exception {
        assertEquals(6, menu.getCount());
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/hls/cctv1/index.m3u8", playing());
        device.idle(5.5);
        assertEquals(View.GONE, menu.getVisibility());
        device.key(KeyEvent.KEYCODE_CHANNEL_DOWN);
        device.idle(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(1, menu.getSelectedItemPosition());
        assertTrue(playing().endsWith("/hls/cctv2/index.m3u8"));
    }
}
