/*
 * Drives BuyVipActivity on each pay platform, chosen by the PAY_PLATFORM_SETTING property before
 * the screen opens, against the local education server and fakes that the test controls. The test
 * reads a QR code from the screen image; its text carries the order number held in
 * BuyVipActivity.orderNum. The test then marks that order scanned or paid on the server to move
 * the screen on. Posted events are collected in events, and after each test every opened activity
 * is destroyed and the pay fakes are reset so nothing carries into the next test.
 */
package com.talvavel.education;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavel.education.app.MyApplication;
import com.talvavel.education.ui.activity.BuyVipActivity;
import com.talvavel.education.ui.activity.MainActivity;
import com.talvavel.education.utils.MethodUtils;
import com.talvavel.education.utils.SharedPreferenceInstance;
import com.xiaomi.mitv.client.MitvClient;
import com.zalmevik.hitvganme.sdk.net.ConfigResult;
import com.zalmevik.hitvganme.sdk.net.NetClient;
import com.zalmevik.hitvganme.sdk.net.entrustbean.PayStatusBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import run.Launcher;
import run.TvResources;
import server.education.EduServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E13: buying VIP on each pay platform; the payment stays unpaid until the test marks it paid. */
@RunWith(EduRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = TvResources.class)
public class BuyVipTest {
    /**
     * Keeps the stack of opened activities, which close destroys.
     */
    private final Launcher device = new Launcher();
    private final Pay.Events events = new Pay.Events();
    private SharedPreferenceInstance prefs;
    private BuyVipActivity buy;

    /** A TV whose pay-platform setting is Hisense when the app starts. */
    public static class HisenseTv extends MyApplication {
        @Override
        public void onCreate() {
            // Set before super.onCreate so the application already sees Hisense while it starts.
            System.setProperty(MethodUtils.PAY_PLATFORM_SETTING, "2");
            super.onCreate();
        }
    }

    @Before
    public void freshProcess() throws Exception {
        // Each test starts as a fresh process for this device id, and the preference instance is
        // taken only after that.
        Pay.freshStart("buy-device");
        prefs = SharedPreferenceInstance.getInstance();
    }

    @After
    public void close() {
        for (ActivityController<? extends Activity> controller : device.stack) {
            // Skipping activities that are already destroyed avoids destroying one twice.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        events.close();
        Pay.reset();
        // Removes any fake pay service a test has set.
        NetClient.setServiceForTest(null);
        System.clearProperty(MethodUtils.PAY_PLATFORM_SETTING);
    }

    private void open(String platform, String typeLogin) throws Exception {
        // The platform must be set before the activity starts, because the screen reads it as it
        // opens.
        System.setProperty(MethodUtils.PAY_PLATFORM_SETTING, platform);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyVipActivity.class);
        if (typeLogin != null) intent.putExtra("typeLogin", typeLogin);
        buy = (BuyVipActivity) device.open(intent);
        // Two seconds let the order and its code load first.
        device.idle(2);
    }

    /** The text of the QR code on the screen, or "" while none is shown. */
    private String qr() {
        try {
            // Any exception while decoding, such as no image yet, gives "", so the polling callers
            // keep waiting.
            return Pay.scan((ImageView) buy.findViewById(R.id.vip_qr_code));
        } catch (Exception none) {
            return "";
        }
    }

    /** Lets the app run until its QR code is the one for its current order (order and image come over the network). */
    private void showsOrderCode(String start) throws Exception {
        // {order} is filled from orderNum on every check, since a new order can replace it while
        // the test waits; 15 is the time limit passed to until.
        device.until(() -> qr().startsWith(start.replace("{order}", BuyVipActivity.orderNum)), 15);
    }

    private boolean shown(int id) {
        View view = Pay.view(id);
        // A null from Pay.view counts as not shown.
        return view != null && view.isShown();
    }

    /** The paid reply is stored and the success dialog leads home. */
    private void assertPaid() {
        assertEquals(1, prefs.getUserVip());
        assertFalse(prefs.getVipExpireTime().isEmpty());
        assertFalse(shown(R.id.sanqr));
        assertTrue(shown(R.id.tv_look_succeed));
        // Event "8" must be among the events this screen posted.
        assertTrue(events.posted.contains("8"));
        device.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(buy.isFinishing());
    }

    private void showsPaid() throws Exception {
        device.until(() -> shown(R.id.tv_look_succeed), 15);
        assertPaid();
    }

    @Test
    public void serverQrPlatformsPollUntilScannedAndPaid() throws Exception {
        for (String platform : new String[]{"3", "7"}) {
            prefs.saveUserVip(0);
            // payStatus is static and the VIP flag persists, so both are reset before each
            // platform's round.
            BuyVipActivity.payStatus = 0;
            open(platform, null);
            showsOrderCode("order:{order}");
            String screen = Launcher.text();
            assertTrue(screen, screen.contains("连续包月") && screen.contains("季卡") && screen.contains("年卡"));
            // The first card's price shows as soon as the screen opens.
            assertEquals("¥ 19.90", ((TextView) buy.findViewById(R.id.vip_pay_price)).getText().toString());

            // Unpaid answers keep the poll going; a scan shows the prompt once.
            device.idle(6);
            // Six idle seconds of unpaid answers must not bring up the scanned prompt.
            assertFalse(shown(R.id.sanqr));
            EduServer.markScanned(BuyVipActivity.orderNum);
            device.until(() -> shown(R.id.sanqr), 15);
            // OK on the prompt asks for a new code.
            String scanned = BuyVipActivity.orderNum;
            device.step("ENTER");
            // ENTER on the prompt asks for a new order, so its number must change before the new
            // code is checked.
            device.until(() -> !scanned.equals(BuyVipActivity.orderNum), 15);
            showsOrderCode("order:{order}");
            assertFalse(shown(R.id.sanqr));

            EduServer.markPaid(BuyVipActivity.orderNum);
            showsPaid();
        }
    }

    @Test
    public void backReturnsAsTheEntryAsks() throws Exception {
        // From a trial, unpaid: the trial's screen hears its type and this screen closes.
        open("3", "5");
        device.step("BACK");
        assertTrue(buy.isFinishing());
        // Going back unpaid posts only the trial's type.
        assertEquals(Collections.singletonList("5"), events.posted);

        // A VIP user coming from a buy button goes home with "30".
        events.posted.clear();
        prefs.saveUserVip(1);
        open("3", "30");
        device.key(KeyEvent.KEYCODE_BACK);
        assertTrue(buy.isFinishing());
        assertEquals(Collections.singletonList("30"), events.posted);
        // A VIP user also lands on MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // From the user page, nothing scanned: nothing is posted.
        events.posted.clear();
        open("3", null);
        device.step("BACK");
        assertTrue(buy.isFinishing());
        assertEquals(Collections.emptyList(), events.posted);
    }

    @Test
    public void dangbeiPollEndsWithTheScreen() throws Exception {
        open("8", null);
        // Dangbei codes carry the order, the card's pid and its price, here 1 and 19.90 for the
        // first card.
        showsOrderCode("dbpay://pay?order={order}&pid=1&price=19.90");
        // Each focused card brings a new order and its own code.
        device.step("DPAD_DOWN");
        // The next card is pid 2 at 58.00, under a new order.
        showsOrderCode("dbpay://pay?order={order}&pid=2&price=58.00");
        EduServer.markScanned(BuyVipActivity.orderNum);
        device.until(() -> shown(R.id.sanqr), 15);

        // Paid after the screen has closed: no poll is left to hear it.
        device.step("ENTER");
        device.step("BACK");
        device.idle(1);
        // BACK after ENTER must destroy the screen within one second.
        assertTrue(buy.isDestroyed());
        EduServer.markPaid(BuyVipActivity.orderNum);
        device.idle(8);
        // With the screen gone nothing polls, so the paid order never sets the VIP flag.
        assertEquals(0, prefs.getUserVip());
    }

    @Test
    public void xiaomiPaysThroughTheShortKey() throws Exception {
        open("1", null);
        String prefix = "https://h5.tv.mi.com/store/thirdparty/pricetag/shortkey/";
        showsOrderCode(prefix);
        String first = qr();
        device.step("DPAD_DOWN");
        // The next card brings a different short key, so the first code is kept to tell the two
        // apart.
        device.until(() -> qr().startsWith(prefix) && !qr().equals(first), 15);
        String code = qr();
        // The order number comes from the server's latest order rather than from the code.
        String order = EduServer.lastOrder();

        // The pay client says scanned, then paid; the server's status confirms.
        MitvClient.setResultForTest(code.substring(prefix.length()), 0);
        device.until(() -> shown(R.id.sanqr), 15);
        device.idle(4);
        // A scanned result alone must not show success.
        assertFalse(shown(R.id.tv_look_succeed));
        MitvClient.setResultForTest(code.substring(prefix.length()), 1);
        device.idle(4);
        // Even a paid result from the client does not show success while the server still has the
        // order unpaid.
        assertFalse(shown(R.id.tv_look_succeed));
        EduServer.markPaid(order);
        showsPaid();
    }

    @Test
    @Config(application = HisenseTv.class)
    public void hisensePaysThroughThePayStateListener() throws Exception {
        final AtomicReference<String> state = new AtomicReference<>(PayStatusBean.WAIT);
        final AtomicInteger queries = new AtomicInteger();
        // The fake service counts queries and answers each with the current state, so the test can
        // move the listener along and later see whether it still asks.
        NetClient.setServiceForTest(new NetClient.PayService() {
            public PayStatusBean queryOrderStatus(HashMap<String, String> params) {
                queries.incrementAndGet();
                return new PayStatusBean(true, state.get(), state.get(), null);
            }

            public ConfigResult requestPollConfig(HashMap<String, String> params) {
                return new ConfigResult("not here", null, 0, 0, 0);
            }
        });
        open("2", null);
        showsOrderCode("hitvpay://pay?tradeNum=H");
        // Opening on Hisense stores a non-empty token in preferences.
        assertFalse(prefs.getHiToken().isEmpty());
        String code = qr();
        // The order number is the text between tradeNum= and the first '&', so "tradeNum=H12&x"
        // would give H12.
        String order = code.substring("hitvpay://pay?tradeNum=".length(), code.indexOf('&'));

        // Waiting for a first query shows the listener is running before the state changes.
        device.until(() -> queries.get() > 0, 15);
        state.set(PayStatusBean.SCANNED);
        device.until(() -> shown(R.id.sanqr), 15);
        // Both the server and the listener report paid before success is expected.
        EduServer.markPaid(order);
        state.set(PayStatusBean.PAID);
        showsPaid();

        // Closing the screen while unpaid ends its pay-state listener.
        device.idle(1);
        // Set back to unpaid so the second screen stays unpaid.
        state.set(PayStatusBean.WAIT);
        open("2", null);
        int asked = queries.get();
        // Waits until the new screen's listener has queried at least once more.
        device.until(() -> queries.get() > asked, 15);
        device.step("BACK");
        assertTrue(buy.isDestroyed());
        int left = queries.get();
        device.idle(7);
        // No new query in seven seconds after BACK shows the listener stopped along with the
        // screen.
        assertEquals(left, queries.get());
    }
}
