/*
 * Checks the ways the home screen ends the app: Back opens a confirm dialog whose focused button
 * keeps the app and whose other button exits, while the Home key and going to the background also
 * exit. Process exits are caught through Launcher rather than ending the test run. The exits
 * helper checks what every exit must leave behind: status 0, a finishing main activity, reset
 * statics and a stopped HttpsService.
 */
package com.talvavel.education;

import com.talvavel.education.app.MyApplication;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.services.HttpsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import run.Launcher;
import run.TvResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** E5: Back asks before leaving; leaving, Home and going to the back end the app. */
@RunWith(EduRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = TvResources.class)
public class LeaveTest {
    private final Home home = new Home();

    @Before
    public void catchExit() {
        // Runs before each test, so an exit during the steps can be caught below instead of ending
        // the run.
        Launcher.catchExit();
    }

    @After
    public void close() {
        home.close();
    }

    /** Runs the steps, which must end the process. */
    private void exits(String... steps) throws Exception {
        try {
            home.keys(steps);
            // fail throws an AssertionError, which is not a RuntimeException, so the catch below
            // cannot swallow it.
            fail("the app did not exit");
        } catch (RuntimeException e) {
            Launcher.Exit exit = Launcher.exit(e);
            // Any other RuntimeException is rethrown, so a crash is never taken for an exit.
            if (exit == null) throw e;
            assertEquals(0, exit.status);
        }
        assertTrue(home.main.isFinishing());
        // exitApp has reset the process's statics and stopped the started service.
        assertNull(MyApplication.currentVideo);
        assertNull(BaseActivity.typeList);
        // The first service stop recorded must be HttpsService.
        assertEquals(HttpsService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void backAsksThenStaysOrExits() throws Exception {
        home.start("leave-device", 4).closeNews();
        assertNotNull(MyApplication.currentVideo);
        home.keys("BACK");
        assertTrue(home.main.dialog.isShowing());
        // 再看看 has the focus: it stays.
        home.keys("ENTER");
        assertFalse(home.main.dialog.isShowing());
        assertFalse(home.main.isFinishing());
        home.keys("BACK");
        assertTrue(home.main.dialog.isShowing());
        // DPAD_RIGHT moves focus off 再看看 to the button that leaves.
        exits("DPAD_RIGHT", "ENTER");
    }

    @Test
    public void homeKeyExits() throws Exception {
        home.start("leave-device", 4).closeNews();
        exits("HOME");
    }

    @Test
    public void goingToTheBackExits() throws Exception {
        home.start("leave-device", 4).closeNews();
        try {
            home.device.background();
            fail("the app did not exit");
        } catch (RuntimeException e) {
            // Only checks that an exit happened; its status and the reset statics are not checked
            // on this path.
            if (Launcher.exit(e) == null) throw e;
        }
        assertTrue(home.main.isFinishing());
    }
}
