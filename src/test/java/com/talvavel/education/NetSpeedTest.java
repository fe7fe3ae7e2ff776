/*
 * Starts the home screen on its own device id and checks the net speed label: right after start it
 * reads digits followed by " kb/s", and once blanked by hand it holds the same form again after
 * 2.5 s of idle time.
 */
package com.talvavel.education;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** E17: the home page's preview shows the net speed, measured every period. */
@RunWith(EduRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class NetSpeedTest {
    private final Home home = new Home();

    @After
    public void close() {
        home.close();
    }

    @Test
    public void speedLabelFollowsTheTimer() throws Exception {
        home.start("speed-device", 4).closeNews();
        TextView speed = (TextView) home.find(R.id.tv_main_speed);
        String first = speed.getText().toString();
        assertTrue(first, first.matches("\\d+ kb/s"));
        // Each period writes the label again.
        speed.setText("");
        home.device.idle(2.5);
        assertNotEquals("", speed.getText().toString());
        assertTrue(speed.getText().toString().matches("\\d+ kb/s"));
    }
}
