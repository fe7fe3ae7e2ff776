/*
 * Base class for the player tests. Each test gets a fresh local IPTV server on a free port, loaded
 * from the stub program file, and a Launcher that opens activities and feeds them keys and time.
 * Subclasses open screens with open, which points intent_address at that server, and then read the
 * player and its current URL by reflection.
 */
package com.norreren.media.video;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.demo.yilv.videodemo.media.IjkVideoView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import iptv.IptvServer;
import run.Launcher;

/** Runs a player screen as the device would, against the IPTV server replacement on this machine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w960dp-h540dp-land-mdpi", shadows = Launcher.InputDispatch.class)
public abstract class PlayerScreen {
    /**
     * Started before each test and stopped after it.
     */
    protected HttpServer server;
    protected final Launcher device = new Launcher();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; address reads the port that was actually bound.
        server = IptvServer.start(0, new File("stubs/iptv/programs.json"));
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Tests set these properties to shape the fake player; clearing them stops one test's clip
        // length or stall from reaching the next test.
        System.clearProperty("player.clip_ms");
        System.clearProperty("player.stall_ms");
    }

    protected String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    protected String stream(String name) {
        return "http://" + address() + "/hls/" + name + "/index.m3u8";
    }

    /** Starts the activity with intent_address pointing at the server and the given extras. */
    protected <T extends Activity> T open(Class<T> type, Object... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("intent_address", address());
        // extras alternate key and value. A value that is not a Boolean is cast to String, so any
        // other type throws ClassCastException, and an odd number of extras runs past the end of
        // the array.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Boolean) intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        return type.cast(device.open(intent));
    }

    protected static IjkVideoView player(Activity activity) {
        // The player and the URL are private fields read by name, so renaming either field breaks
        // these helpers at run time.
        return ReflectionHelpers.getField(activity, "mVideoView");
    }

    protected static String playing(Activity activity) {
        return ReflectionHelpers.getField(activity, "curUrl");
    }
}
