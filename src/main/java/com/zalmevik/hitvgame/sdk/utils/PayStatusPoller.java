/*
 * Polls a payment order's status until it settles. run() on this thread takes the delay, interval
 * and max-attempt settings from the static SdkConfig cache; otherwise it loads saved values and
 * requests fresh ones from the server, caching and saving them on success. Each query runs on its
 * own short-lived thread, stores its result in payStatus and posts a response message to a
 * main-looper handler. The handler either reports success, failure or no result to the callback,
 * or schedules another query interval seconds later. stopPolling sets a flag and drops queued
 * messages.
 */
package com.zalmevik.hitvgame.sdk.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvgame.sdk.callback.GamePayCallBack;
import com.zalmevik.hitvganme.sdk.net.ConfigResult;
import com.zalmevik.hitvganme.sdk.net.NetClient;
import com.zalmevik.hitvganme.sdk.net.entrustbean.PayStatusBean;

import java.util.HashMap;

public class PayStatusPoller extends Thread {
    private final String TAG = PayStatusPoller.class.getSimpleName();
    private GamePayCallBack callback;
    private boolean stopped;
    /**
     * Written by the query thread and read by the handler only after the response message arrives.
     */
    private PayStatusBean payStatus;
    private NetClient netClient;
    private ConfigResult configResult;
    private int delay = 5;
    private int interval = 3;
    private int maxTimes = 50;
    /**
     * Shared by every failure branch: query errors and null results give up once it passes 5,
     * while unrecognised trade statuses give up once it passes maxTimes. It is never reset.
     */
    private int errorCount = 0;
    /**
     * Counts pending and QR-scan replies; polling gives up once it exceeds maxTimes.
     */
    private int waitCount = 0;
    private Intent payResultIntent;
    private String outTradeNo;
    private String subTradeNo;
    private int flowType;

    /**
     * flowType 3 makes each query use the sub-order endpoint with both trade numbers.
     */
    public PayStatusPoller(int flowType, String outTradeNo, String subTradeNo, GamePayCallBack callback) {
        this.flowType = flowType;
        this.outTradeNo = outTradeNo;
        this.subTradeNo = subTradeNo;
        stopped = false;
        errorCount = 0;
        waitCount = 0;
        this.callback = callback;
        netClient = NetClient.getInstance();
        payResultIntent = new Intent("com.zalmevik.pay.result");
        payResultIntent.putExtra("outTradeNo", this.outTradeNo);
        payResultIntent.putExtra("subTradeNo", this.subTradeNo);
        payResultIntent.putExtra("flowType", flowType);
    }

    /**
     * Removing both message kinds cancels a scheduled retry and an unprocessed response. A query
     * already running still stores its result, but the handler ignores it because stopped is set.
     */
    public void stopPolling() {
        stopped = true;
        pollHandler.removeMessages(CHECK_PAY_RESULT);
        pollHandler.removeMessages(CHECK_PAY_RESULT_RESPONE);
    }

    /**
     * The network call runs on a fresh thread so the main-looper handler never blocks; one thread
     * is started per attempt.
     */
    private void checkPayResult() {
        PayLog.debug(TAG, "start to checkPayResult!!!!" + outTradeNo);
        new Thread() {
            @Override
            public void run() {
                super.run();
                HashMap<String, String> param = new HashMap<>();
                if (flowType == 3) {

                    param.put("outTradeNo", outTradeNo);
                    param.put("subTradeNo", subTradeNo);
                    payStatus = netClient.querySubOrderStatus(param);
                } else {

                    param.put("outTradeNo", outTradeNo);

                    payStatus = netClient.queryOrderStatus(param);
                }
                // Posted even when the query returned null, so the handler counts a null result as
                // an error.
                pollHandler.sendEmptyMessage(CHECK_PAY_RESULT_RESPONE);
            }
        }.start();
    }


    @Override
    public void run() {
        PayLog.info(SdkConfig.logTag, "start checkpollresultThread!!!!!!!!!");
        // Only a run that finds no cached config asks the server; requestConfig runs synchronously
        // on this thread before the first query.
        if (!SdkConfig.configCached) {
            requestConfig();
        } else {
            delay = SdkConfig.cachedDelay;
            interval = SdkConfig.cachedInterval;
            maxTimes = SdkConfig.cachedMaxTimes;
            checkPayResult();
        }
    }


    /**
     * loadConfig supplies fallback values first, and server values replace them only for a
     * non-null result with no error info and code "0". A failed request therefore leaves the saved
     * values, or 3/5/50 if nothing was saved.
     */
    private void requestConfig() {

        loadConfig();
        final HashMap<String, String> params = new HashMap<>();
        configResult = netClient.requestPollConfig(params);
        if (configResult != null) {
            if (configResult.getErrorInfo() == null) {
                if ("0".equals(configResult.getCode())) {
                    delay = configResult.getDelay();
                    interval = configResult.getInterval();
                    maxTimes = configResult.getMaxTimes();
                    SdkConfig.cachedDelay = delay;
                    SdkConfig.cachedInterval = interval;
                    SdkConfig.cachedMaxTimes = maxTimes;
                    SdkConfig.configCached = true;
                    PrefsUtils.putInt(SdkConfig.context, "interval", interval);
                    PrefsUtils.putInt(SdkConfig.context, "delay", delay);
                    PrefsUtils.putInt(SdkConfig.context, "maxTimes", maxTimes);
                }
            }
        }
        // The first query starts whatever the config request returned.
        checkPayResult();
    }


    private void loadConfig() {
        // A stored interval of 0 means nothing has been saved yet, so the built-in defaults apply.
        if (0 == PrefsUtils.getInt(SdkConfig.context, "interval", 0)) {
            interval = 3;
            delay = 5;
            maxTimes = 50;
        } else {
            interval = PrefsUtils.getInt(SdkConfig.context, "interval", 3);
            delay = PrefsUtils.getInt(SdkConfig.context, "delay", 5);
            maxTimes = PrefsUtils.getInt(SdkConfig.context, "maxTimes", 50);
        }
        PayLog.debug(SdkConfig.logTag, "interval=" + interval + "delay=" + delay + "maxTimes=" + maxTimes);
    }


    private final int CHECK_PAY_RESULT = 1001;
    private final int CHECK_PAY_RESULT_RESPONE = 1002;
    private String pendingText = "未查询到支付结果，是否继续等待";
    // Runs on the main thread: issues queries and evaluates their results until done
    private Handler pollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            // Checked before every message; when offline it reports 10006 and schedules nothing,
            // which ends polling.
            if (!NetworkUtils2.isNetworkAvailable(SdkConfig.context)) {
                if (callback != null) {
                    callback.onFailure("net is not available", 10006);
                }
                return;
            }
            switch (msg.what) {
                case CHECK_PAY_RESULT:
                    PayLog.debug(TAG, "mStopHandler = " + stopped);
                    if (!stopped) {
                        PayLog.debug(TAG, "CHECK_PAY_RESULT===");
                        checkPayResult();
                    }
                    break;
                case CHECK_PAY_RESULT_RESPONE:
                    if (!stopped) {
                        if (null != payStatus) {
                            PayLog.debug(TAG, "mPollOrderQueryResult =" + payStatus.toString());
                            // A reply carrying an error description is retried every interval
                            // seconds (3000 ms with interval 3) until the sixth error, counted
                            // across all branches, fails with 10005.
                            if (payStatus.errordesc != null) {
                                PayLog.debug(TAG, "mPollOrderQueryResult.getErrorInfo() != null:" + payStatus.errordesc);
                                errorCount++;

                                if (errorCount > 5) {
                                    if (callback != null) {
                                        callback.onFailure("pay fail:" + payStatus.errordesc, 10005);
                                    }
                                } else
                                    pollHandler.sendEmptyMessageDelayed(CHECK_PAY_RESULT, interval * 1000);
                            } else if (payStatus.isSuccess()) {
                                // A paid order ends polling with 10000 and no further query.
                                if (payStatus.isPaySuccess()) {
                                    if (callback != null) {
                                        callback.onSuccess("pay success", 10000);

                                    }
                                } else if (payStatus.isWait() || payStatus.isQrScan()) {
                                    // A QR-scan state fires onQRScan on each such reply and is
                                    // still polled like a pending state.
                                    if (payStatus.isQrScan()) {
                                        if (callback != null) {
                                            callback.onQRScan("qr sacn", 10004);
                                        }
                                    }
                                    waitCount++;
                                    // With maxTimes 50 and interval 3, the 51st pending reply ends
                                    // with 10003 after 50 three-second waits plus query time.
                                    if (waitCount > maxTimes) {
                                        if (callback != null) {
                                            callback.onNoResulte("no resulte please retry ", 10003);
                                        }

                                    } else {
                                        pollHandler.sendEmptyMessageDelayed(CHECK_PAY_RESULT, interval * 1000);
                                    }
                                } else {
                                    // Any other trade status counts as an error but is tolerated
                                    // up to maxTimes, not 5.
                                    errorCount++;
                                    if (errorCount > maxTimes) {
                                        if (callback != null) {
                                            callback.onFailure("pay error:" + payStatus.tradeStatusDesc, 10005);
                                        }
                                    } else {
                                        pollHandler.sendEmptyMessageDelayed(CHECK_PAY_RESULT, interval * 1000);
                                    }
                                }
                            } else {
                                errorCount++;
                                if (errorCount > 5) {
                                    // When the limit is hit while offline, the network failure
                                    // 10006 is reported instead of the query failure.
                                    if (!NetworkUtils2.isNetworkAvailable(SdkConfig.context)&&callback!=null) {
                                    callback.onFailure("pay error net unconnect",10006);
                                    return;}
                                    if (callback != null) {
                                        callback.onFailure("pay error query result error", 10005);
                                    }
                                } else {
                                    pollHandler.sendEmptyMessageDelayed(CHECK_PAY_RESULT, interval * 1000);
                                }
                            }
                        } else if (!stopped) {
                            // A null result, such as a failed query, goes through the same retry
                            // and limit rules, ending with 10007 or the offline code.
                            PayLog.debug(TAG, "mPollOrderQueryResult == null");
                            errorCount++;
                            if (errorCount > 5) {
                                if (!NetworkUtils2.isNetworkAvailable(SdkConfig.context)&&callback!=null) {
                                    callback.onFailure("pay error net unconnect",10006);
                                    return;}
                                    if (callback != null) {
                                        callback.onFailure("pay error result is null", 10007);
                                    }


                            } else {
                                pollHandler.sendEmptyMessageDelayed(CHECK_PAY_RESULT, interval * 1000);
                            }
                        }
                    }
                    break;
            }

        }
    };

}
