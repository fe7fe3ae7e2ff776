// Stand-in for the Hisense TV game SDK entry point (HiTVGameSDK). The Hisense account and pay
// services are not rebuilt: sign-in uses an account kept on this TV, the pay URL is made from the
// order parameters, and the pay-state listener runs the SDK's own PayStatusPoller against the
// NetClient stand-in, which answers "not paid". Callbacks arrive on the main thread.
package com.zalmevik.hitvgame.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zalmevik.hitvgame.sdk.callback.GameCallBack;
import com.zalmevik.hitvgame.sdk.callback.GameCommonCallBack;
import com.zalmevik.hitvgame.sdk.callback.GamePayCallBack;
import com.zalmevik.hitvgame.sdk.callback.GameQueryEntrustCallBack;
import com.zalmevik.hitvgame.sdk.config.SdkConfig;
import com.zalmevik.hitvgame.sdk.utils.PayStatusPoller;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

public class HiTVGameSDK {
    private static HiTVGameSDK instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String appKey;
    private PayStatusPoller poller;

    public static synchronized HiTVGameSDK getInstance() {
        if (instance == null) instance = new HiTVGameSDK();
        return instance;
    }

    public void init(Context context, String appKey, String appSecret) {
        SdkConfig.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    public void exit() {
        unregisterPayStateListener();
        SdkConfig.context = null;
        appKey = null;
    }

    /** Signs in with the TV's account, made on first use; the token belongs to this app key. */
    public void login(final GameCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (SdkConfig.context == null) {
                    callBack.onFailure("sdk not initialised", 10001);
                    return;
                }
                SharedPreferences prefs = SdkConfig.context.getSharedPreferences("hitvgame_account", Context.MODE_PRIVATE);
                String account = prefs.getString("account", null);
                if (account == null) {
                    account = UUID.randomUUID().toString();
                    prefs.edit().putString("account", account).apply();
                }
                Bundle bundle = new Bundle();
                bundle.putString("Token", UUID.nameUUIDFromBytes((appKey + ":" + account).getBytes()).toString());
                callBack.onSuccess(bundle);
            }
        });
    }

    /** Answers the pay page address of the order given as JSON, for the QR code. */
    public void getPayUrl(final String jsonParams, final GameCommonCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject(jsonParams);
                    Uri.Builder url = new Uri.Builder().scheme("hitvpay").authority("pay");
                    for (String key : new String[]{"token", "tradeNum", "goodsName", "goodsPrice", "paymentMD5Key"}) {
                        if (params.optString(key).isEmpty()) {
                            callBack.onFailure("missing " + key, 10002);
                            return;
                        }
                        if (!key.equals("token") && !key.equals("paymentMD5Key")) url.appendQueryParameter(key, params.getString(key));
                    }
                    callBack.onSuccess(url.build().toString(), 0);
                } catch (JSONException e) {
                    callBack.onFailure("bad params: " + e.getMessage(), 10002);
                }
            }
        });
    }

    /** Polls the order named in the JSON query ("tradeNum", "flowType", "subTradeNo"). */
    public void registerPayStateListener(String jsonQuery, GamePayCallBack callBack) {
        unregisterPayStateListener();
        JSONObject query;
        try {
            query = new JSONObject(jsonQuery);
        } catch (JSONException e) {
            callBack.onFailure("bad query: " + e.getMessage(), 10002);
            return;
        }
        poller = new PayStatusPoller(query.optInt("flowType", 1), query.optString("tradeNum"),
                query.optString("subTradeNo"), callBack);
        poller.start();
    }

    public void unregisterPayStateListener() {
        if (poller != null) {
            poller.stopPolling();
            poller = null;
        }
    }

    /** No monthly contract service here: every query fails. */
    public void getEntrustInfo(HashMap<String, String> params, final GameQueryEntrustCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure("no monthly contract");
            }
        });
    }
}
