/*
 * Drives PayStatusPoller and HiTVGameSDK's pay-state listener against a fake NetClient.PayService
 * installed by service(). Each callback is recorded as "code message" in calls, and each query's
 * parameters are recorded in queries. The test thread moves the main looper on in 100 ms steps
 * with short real sleeps in between. awaitCall keeps going until the first callback, then runs 3 s
 * more so that any extra call or query would also be seen. setUp and tearDown reset the SDK's
 * cached poll config, listener and fake service, so no test sees another's state.
 */
package com.zalmevik.hitvgame.sdk.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zalmevik.hitvgame.sdk.HiTVGameSDK;
import com.zalmevik.hitvgame.sdk.callback.GamePayCallBack;
import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvganme.sdk.net.ConfigResult;
import com.zalmevik.hitvganme.sdk.net.NetClient;
import com.zalmevik.hitvganme.sdk.net.entrustbean.PayStatusBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K2: PayStatusPoller polls one order until it is paid, fails or runs out of tries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayStatusPollerTest {
    private static final PayStatusBean WAIT = new PayStatusBean(true, PayStatusBean.WAIT, "waiting", null);
    /**
     * Synchronized, since the fake service records queries from the poller's query threads while
     * the test thread reads them.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final List<HashMap<String, String>> queries = Collections.synchronizedList(new ArrayList<HashMap<String, String>>());
    private final GamePayCallBack callback = new GamePayCallBack() {
        public void onSuccess(String message, int code) { calls.add(code + " " + message); }
        public void onFailure(String message, int code) { calls.add(code + " " + message); }
        public void onNoResulte(String message, int code) { calls.add(code + " " + message); }
        public void onQRScan(String message, int code) { calls.add(code + " " + message); }
    };
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        HiTVGameSDK.getInstance().init(app, "key", "secret");
        // With nothing cached, each poller asks requestPollConfig for its timing again.
        SdkConfig.configCached = false;
    }

    @After
    public void tearDown() {
        HiTVGameSDK.getInstance().unregisterPayStateListener();
        NetClient.setServiceForTest(null);
    }

    /** The service answers the given results in turn (the last one repeats), with 1 s polling. */
    private void service(int maxTimes, final PayStatusBean... answers) {
        calls.clear();
        queries.clear();
        final ConfigResult config = new ConfigResult(null, "0", 5, 1, maxTimes);
        NetClient.setServiceForTest(new NetClient.PayService() {
            public PayStatusBean queryOrderStatus(HashMap<String, String> params) {
                queries.add(params);
                // The list already holds this query, so the first call picks index 0. With three
                // answers, the fourth call gives min(4, 3) - 1 = 2 and repeats the last answer.
                return answers[Math.min(queries.size(), answers.length) - 1];
            }

            public ConfigResult requestPollConfig(HashMap<String, String> params) {
                return config;
            }
        });
    }

    /** Runs the main looper until the callback has been called once, then 3 s more of its clock. */
    private void awaitCall() throws InterruptedException {
        // At most 600 ticks (60 s of looper clock) waiting for a callback, then 30 ticks (3 s)
        // more.
        for (int i = 0; i < 600 && calls.isEmpty(); i++) tick();
        for (int i = 0; i < 30; i++) tick();
    }

    /** 100 ms of the main looper's clock, with time for the query threads to answer. */
    private void tick() throws InterruptedException {
        // Real time for the query threads; the looper clock itself moves only through idleFor.
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void hisensePayStateListenerPollsUntilPaid() throws Exception {
        service(50, WAIT, new PayStatusBean(true, PayStatusBean.SCANNED, "scanned", null),
                new PayStatusBean(true, PayStatusBean.PAID, "paid", null));
        HiTVGameSDK.getInstance().registerPayStateListener("{\"tradeNum\":\"H1001\",\"flowType\":\"1\"}", callback);
        awaitCall();
        // WAIT produces no callback, SCANNED gives 10004 and PAID gives 10000, which ends polling
        // after exactly three queries.
        assertEquals(Arrays.asList("10004 qr sacn", "10000 pay success"), calls);
        assertEquals(3, queries.size());
        // The tradeNum from the listener's JSON is sent as outTradeNo.
        assertEquals("H1001", queries.get(0).get("outTradeNo"));
        // The server's timing is kept for later pollers and in the SDK's preferences.
        assertTrue(SdkConfig.configCached);
        assertEquals(1, SdkConfig.cachedInterval);
        assertEquals(50, PrefsUtils.getInt(app, "maxTimes", 0));
    }

    @Test
    public void failuresEndPollingAfterTheirLimits() throws Exception {
        service(2, new PayStatusBean(false, null, null, "sign error"));
        new PayStatusPoller(1, "A", "", callback).start();
        awaitCall();
        assertEquals(Arrays.asList("10005 pay fail:sign error"), calls);
        // A failed answer stops polling only after six queries, although maxTimes is 2.
        assertEquals(6, queries.size());

        // The cast makes the varargs an array holding one null answer rather than a null array.
        service(2, (PayStatusBean) null);
        new PayStatusPoller(1, "B", "", callback).start();
        awaitCall();
        assertEquals(Arrays.asList("10007 pay error result is null"), calls);
        assertEquals(6, queries.size());

        service(2, new PayStatusBean(false, null, null, null));
        new PayStatusPoller(1, "C", "", callback).start();
        awaitCall();
        assertEquals(Arrays.asList("10005 pay error query result error"), calls);

        // Other trade states are limited by maxTimes, not by 5.
        service(2, new PayStatusBean(true, PayStatusBean.CLOSED, "closed", null));
        new PayStatusPoller(1, "D", "", callback).start();
        awaitCall();
        assertEquals(Arrays.asList("10005 pay error:closed"), calls);
        // A CLOSED state ends after three queries, a limit that follows maxTimes of 2.
        assertEquals(3, queries.size());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network, one query still goes out before the 10006 callback.
        shadowOf(cm).setActiveNetworkInfo(null);
        service(2, WAIT);
        new PayStatusPoller(1, "E", "", callback).start();
        awaitCall();
        assertEquals(Arrays.asList("10006 net is not available"), calls);
        assertEquals(1, queries.size());
    }

    @Test
    public void waitingGivesUpAfterMaxTimesAndStopEndsPolling() throws Exception {
        service(2, WAIT);
        new PayStatusPoller(3, "F", "F-1", callback).start();
        awaitCall();
        assertEquals(Arrays.asList("10003 no resulte please retry "), calls);
        assertEquals(3, queries.size());
        // The sub-trade number given to the poller is sent as subTradeNo.
        assertEquals("F-1", queries.get(0).get("subTradeNo"));

        service(2, WAIT);
        PayStatusPoller poller = new PayStatusPoller(1, "G", "", callback);
        poller.start();
        // Waits for the first query so that stopPolling cuts in mid-polling, then 8 s more show no
        // further query or callback.
        for (int i = 0; i < 600 && queries.isEmpty(); i++) tick();
        poller.stopPolling();
        for (int i = 0; i < 80; i++) tick();
        assertEquals(Collections.emptyList(), calls);
        assertEquals(1, queries.size());
    }
}
