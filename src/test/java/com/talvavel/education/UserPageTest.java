/*
 * Drives the home screen through D-pad keys to test the user page in four states: signed out,
 * signed in through a simulated WeChat QR scan, made VIP by a payment marked paid on the server,
 * and signed out again. Each step starts from the focus the previous step left, so the key
 * sequences only work in this order. The stored user is read through the SharedPreferenceInstance
 * singleton, and close() tears down the device and resets Pay after each test.
 */
package com.talvavel.education;

import android.view.View;
import android.widget.ImageView;

import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.ui.activity.BuyVipActivity;
import com.talvavel.education.ui.activity.LoginActivity;
import com.talvavel.education.ui.activity.MainActivity;
import com.talvavel.education.utils.SharedPreferenceInstance;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import run.TvResources;
import server.education.EduServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** E11: the user page signs in, shows the user and the VIP state, opens BuyVip and signs out. */
@RunWith(EduRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = TvResources.class)
public class UserPageTest {
    /**
     * One device per test instance; close() shuts it down.
     */
    private final Home home = new Home();

    @After
    public void close() {
        home.close();
        // Runs even when an assertion failed, so Pay state from this test does not reach the next
        // one.
        Pay.reset();
    }

    private int focused() {
        // findFocus returns null when no view in the top window has focus, so this throws instead
        // of returning an id.
        return home.device.top().get().getWindow().getDecorView().findFocus().getId();
    }

    @Test
    public void userPageSignsInShowsVipAndSignsOut() throws Exception {
        // Uses the same device id as home.start, so both refer to the same device.
        Pay.freshStart("user-device");
        SharedPreferenceInstance prefs = SharedPreferenceInstance.getInstance();
        home.start("user-device", 4);
        home.keys("DPAD_LEFT", "1");
        // The left move lands on the user tab, which the app records as typeId -11.
        assertEquals(-11, BaseActivity.typeId);
        String screen = Home.text();
        // The whole screen text is the failure message, so a failed check shows what was on
        // screen.
        assertTrue(screen, screen.contains("未登录") && screen.contains("未开通会员") && screen.contains("微信扫码登录"));

        // The login entry opens LoginActivity; signing in there comes back to this page.
        home.keys("DPAD_DOWN");
        // Checked before the press, so the center key is known to act on the login entry.
        assertEquals(R.id.ll_fragment_login, focused());
        home.keys("DPAD_CENTER", "1");
        assertTrue(home.device.top().get() instanceof LoginActivity);
        assertNull(LoginActivity.typeLogin);
        Pay.view(R.id.tv_agree).performClick();
        home.device.idle(1);
        // The scan only goes through after the agreement click and the idle above.
        assertTrue(DiffDevOAuthFactory.simulateScan("user-page-code"));
        home.device.idle(2);
        assertTrue(home.device.top().get() instanceof MainActivity);
        // 1001 is the id the scan signs in; the payment and user requests below use it.
        assertEquals("1001", prefs.getUserId());
        screen = Home.text();
        assertTrue(screen, screen.contains("小明家长") && screen.contains("退出登录"));
        assertNotNull(((ImageView) home.find(R.id.tv_fragment_user_head)).getDrawable());

        // A payment made for this user elsewhere: user/message/ brings it on the next home resume.
        JSONObject order = new JSONObject(Home.get("payment/tcl?equipmentId=phone&userId=1001&cardId=2")).getJSONObject("data");
        // The payment is marked paid on the server only, so the app learns of it only when it next
        // refreshes the user.
        assertTrue(EduServer.markPaid(order.getString("orderNum")));
        // Read now to get the expiry time the app should store and show.
        JSONObject user = new JSONObject(Home.get("user/message/1001?userId=1001")).getJSONObject("data");

        // The VIP entry opens BuyVipActivity; Back returns home, which refreshes the user.
        home.keys("DPAD_LEFT");
        assertEquals(R.id.vip_huany, focused());
        home.keys("DPAD_CENTER", "2");
        assertTrue(home.device.top().get() instanceof BuyVipActivity);
        home.keys("BACK", "1");
        assertTrue(home.device.top().get() instanceof MainActivity);
        // The resumed home screen has fetched the user again and stored the VIP flag and expiry.
        assertEquals(1, prefs.getUserVip());
        assertEquals(user.getString("vipcard_expire_time"), prefs.getVipExpireTime());
        // Moves focus off the user page and back, so it redraws with the new state.
        home.keys("DPAD_UP", "DPAD_RIGHT", "1", "DPAD_LEFT", "1");
        screen = Home.text();
        assertTrue(screen, screen.contains("会员到期：" + user.getString("vipcard_expire_time")) && screen.contains("续费VIP"));

        // Sign out: auth/logout, then the stored user is gone.
        home.keys("DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT");
        assertEquals(R.id.tv_login_exit, focused());
        home.keys("DPAD_CENTER", "1");
        // Sign-out stores an empty id, not null, and VIP 0.
        assertEquals("", prefs.getUserId());
        assertEquals(0, prefs.getUserVip());
        screen = Home.text();
        assertTrue(screen, screen.contains("未登录") && !screen.contains("小明家长"));
        assertEquals(View.GONE, home.find(R.id.tv_login_exit).getVisibility());
        // After logout the server answers code 4001 for this user.
        assertEquals(4001, new JSONObject(Home.get("user/message/1001")).getInt("code"));
    }
}
