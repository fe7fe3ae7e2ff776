/*
 * Sets up process-wide services and shared state when the application starts. onCreate initializes
 * the platform SDK picked by MethodUtils.getPayPlatform(), records a device id, inflates a shared
 * toast view, caches the screen size, checks connectivity, registers the WeChat API and starts an
 * asynchronous fetch of system settings. Static fields carry UI state that adapters and activities
 * read and write: the playing video, the detail video, the selected type, the one-shot focus flag
 * and two break-point counters. systemSet stays null until the settings request succeeds. exitApp
 * resets the shared state, shuts down the platform "2" SDK and ends the process.
 */
package com.talvavel.education.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talvavel.education.R;
import com.talvavel.education.base.ActivityManage;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.base.Constants;
import com.talvavel.education.bean.SystemBean;
import com.talvavel.education.bean.TypeBean;
import com.talvavel.education.bean.TypeVideoBean;
import com.talvavel.education.utils.MethodUtils;
import com.talvavel.education.utils.WonderfulToastUtils;
import com.talvavel.education.utils.okhttp.StringCallback;
import com.talvavel.education.utils.okhttp.WonderfulOkhttpUtils;
import com.zalmevik.hitvgame.sdk.HiTVGameSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiaomi.mitv.client.MitvClient;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate after SDK setup; getApp returns null before that point.
     */
    public static MyApplication app;
    /**
     * Filled only by a successful getSystemData response and not cleared by initData.
     */
    public static SystemBean.DataBean systemSet;
    public static TypeVideoBean.DataBean currentVideo;//当前选中的视频
    public static TypeVideoBean.DataBean detailVideo;//进入详情页的视频
    /**
     * One-shot request consumed by the video adapters, which clear it and focus the next cell they
     * bind.
     */
    public static boolean isFocusFlesh ;
    public static TypeBean.DataBean currentType;
    public static String DEVICE_ID;
    public static int BREAK_POINT1;
    public static int BREAK_POINT2;


    public static final  String appkeyHi = "YOUR_HISENSE_APP_KEY";//海信环境
    public static final String appsecretHi = "YOUR_HISENSE_APP_SECRET";
    private int mWidth;
    private int mHeight;

    public IWXAPI mWxApi;//微信支付
    /**
     * Set once at startup by checkInternet and afterwards only through setConnect; nothing here
     * tracks later network changes.
     */
    private boolean isConnect = false;//当前是否有网络。false:无网络

    /**
     * 全局变量，存放各个控件，供其他界面使用
     */
    private TextView tvToast;//自定义toast布局

    @Override
    public void onCreate() {
        super.onCreate();
        //海信平台初始化校验参数 onCreate()中初始化SDK 判断当前的支付方式再判断初始化游戏服SDK
        if (MethodUtils.getPayPlatform().equals("2")) {
            HiTVGameSDK.getInstance().init(this, appkeyHi, appsecretHi);
        }else if(MethodUtils.getPayPlatform().equals("1")){//小米平台
            MitvClient.initContext(this);
        }
        // This must come before initView, which inflates the toast with app as its context and
        // would get null if moved above.
        app = this;
        //获取设备号
        String deviceId = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        // Build.SERIAL is used unless it reports Build.UNKNOWN, in which case the ANDROID_ID read
        // just above is the fallback.
        DEVICE_ID = !Build.SERIAL.equals(Build.UNKNOWN) ? Build.SERIAL : deviceId;
        Log.e("設備ID","onCreate DEVICE_ID: "+DEVICE_ID);

        initView();//先加载自定义控件,控件全局保存
        getDisplayMetric();//获取屏幕分辨率
        checkInternet();//检查网络
        registToWX();//注册支付方式
        //获取系统基础设置
        getSystemData();
    }

    //注册微信支付
    private void registToWX() {
        // The same app id goes to createWXAPI and registerApp; the false argument turns off
        // signature checking.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 获取当前的 application
     */
    public static MyApplication getApp() {
        return MyApplication.app;
    }

    /**
     * Pixel sizes are read once at startup and not refreshed on configuration changes.
     */
    private void getDisplayMetric() {
        //获取控制屏幕的大小
        mWidth = getResources().getDisplayMetrics().widthPixels;//像素单位
        mHeight = getResources().getDisplayMetrics().heightPixels;//像素单位
        Log.e("MyApplication","getDisplayMetric 宽: "+mWidth);
        Log.e("MyApplication","getDisplayMetric 高: "+mHeight);
    }

    /**
     * 获取屏幕宽度
     */
    public int getmWidth() {
        return mWidth;
    }

    /**
     * 获取屏幕高度
     */
    public int getmHeight() {
        return mHeight;
    }


    /**
     * 检测网络状态
     */
    private void checkInternet(){
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Any non-null active network counts as connected; its connection state is not inspected.
        if (info != null){
            isConnect = true;
        }else {
            isConnect = false;
        }
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean isConnect) {
        this.isConnect = isConnect;
    }

    /**
     * 退出应用
     */
    public void exitApp() {
        // Order: shared state is reset, the platform "2" SDK is shut down, then System.exit(0)
        // ends the process, so nothing after it runs.
        initData();
        //海信平台型销毁SDK
        if(MethodUtils.getPayPlatform().equals("2") ) {
            HiTVGameSDK.getInstance().exit();
        }
        System.exit(0);
    }

    /**
     * DEVICE_ID, systemSet and app are left as they are; only the navigation and playback state is
     * reset.
     */
    private void initData() {
        currentVideo = null;
        detailVideo = null;
        isFocusFlesh = false;
        currentType = null;
        BREAK_POINT1 = 0;
        BREAK_POINT2 = 0;
        BaseActivity.releaseData();
    }

    private void initView() {
        // Inflated with no parent, so the root's layout params are not applied; the one view is
        // kept for the process lifetime and handed out by getTvToast.
        tvToast = (TextView) View.inflate(app, R.layout.my_toast, null);
    }

    public TextView getTvToast() {
        return tvToast;
    }

    /**
     * The request runs asynchronously; its result lands later in the static systemSet, so readers
     * must handle null until then.
     */
    public void getSystemData() {
        WonderfulOkhttpUtils.get()
                .url(Constants.URL_SYSTEM_DATA)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        WonderfulToastUtils.showToast("获取系统设置出错了");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt gives 0 when "code" is missing, which falls to the else
                            // branch; there getString("status") throws if that key is absent, and
                            // the catch shows the generic toast.
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                // The "data" object is re-serialized and mapped onto
                                // SystemBean.DataBean with Gson before the top bars are refreshed.
                                systemSet = gson.fromJson(jsonObject.getJSONObject("data").toString(), SystemBean.DataBean.class);
                                // Screens resumed before the settings arrived have no top bar yet.
                                ActivityManage.initTopBars();
                                Log.d("TAG", "getSystemData: "+systemSet.getLogo1());
                            } else {
                                WonderfulToastUtils.showToast(jsonObject.getString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            WonderfulToastUtils.showToast("出错");
                        }
                    }
                });
    }
}
