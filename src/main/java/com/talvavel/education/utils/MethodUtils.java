package com.talvavel.education.utils;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.talvavel.education.app.MyApplication;
import com.talvavel.education.base.Constants;
import com.talvavel.education.bean.UserBean;
import com.talvavel.education.utils.okhttp.StringCallback;
import com.talvavel.education.utils.okhttp.WonderfulOkhttpUtils;
import com.zalmevik.hitvgame.sdk.HiTVGameSDK;
import com.zalmevik.hitvgame.sdk.callback.GameCallBack;

import java.security.MessageDigest;
import java.util.Locale;

import okhttp3.Request;

/**
 * Device facts, the pay platform and a few user refreshes shared by the screens.
 */
public class MethodUtils {
    private static final String TAG = "MethodUtils";

    /**
     * Pay platform used when the setting is absent: "3" pays by the server's QR code.
     */
    public static final String PAY_PLATFORM = "3";
    /**
     * System property that chooses another platform: "1" Xiaomi, "2" Hisense, "3" QR code,
     * "7" WeChat, "8" Dangbei.
     */
    public static final String PAY_PLATFORM_SETTING = "education.payPlatform";

    /**
     * Called from MyApplication.onCreate before the application is set, so it reads nothing of the
     * app. Never null.
     */
    public static String getPayPlatform() {
        return System.getProperty(PAY_PLATFORM_SETTING, PAY_PLATFORM);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static int getVERSIONSDK() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 海信用户信息: on the Hisense platform, signs in to the SDK and keeps its token; elsewhere the
     * SDK was never initialised and nothing is done.
     */
    public static void getHiUserInfo() {
        if (!"2".equals(getPayPlatform())) {
            return;
        }
        HiTVGameSDK.getInstance().login(new GameCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (bundle != null) {
                    SharedPreferenceInstance.getInstance().saveHiToken(bundle.getString("Token"));
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                SharedPreferenceInstance.getInstance().saveHiToken("");
                Log.d(TAG, "getHiUserInfo--onFailure: " + code + msg);
            }
        });
    }

    /**
     * 获取用户信息: refreshes the stored name, head, VIP state and expiry of the signed-in user from
     * the server.
     * Without a stored user id there is nobody to ask about.
     */
    public static void getUserInfoData() {
        final SharedPreferenceInstance instance = SharedPreferenceInstance.getInstance();
        String userId = instance.getUserId();
        if (userId == null || userId.equals("")) {
            return;
        }
        WonderfulOkhttpUtils.get().url(Constants.URL_USER_INFO_DATA + userId).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                Log.d(TAG, "getUserInfoData--onError: " + e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    UserBean bean = gson.fromJson(response, UserBean.class);
                    if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                        UserBean.DataBean data = bean.getData();
                        instance.saveUser(data.getName());
                        instance.saveUserHead(data.getHeadimgurl());
                        instance.saveUserVip(data.getIsVip());
                        instance.saveVipR(data.getVipR());
                        instance.saveVipcardExpireTime(data.getVipcardExpireTime());
                    }
                } catch (Exception e) {
                    Log.d(TAG, "getUserInfoData--err: " + e);
                }
            }
        });
    }

    /**
     * 已安装应用数: logs how many packages the device has installed.
     */
    public static void getInstalledNum() {
        try {
            int num = MyApplication.getApp().getPackageManager().getInstalledPackages(0).size();
            Log.d(TAG, "getInstalledNum: " + num);
        } catch (Exception e) {
            Log.d(TAG, "getInstalledNum--err: " + e);
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String stringToMD5(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Seconds as "mm:ss"; 75 gives "01:15".
     */
    public static String getTimeFormat(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
