/*
 * Runs the VIP purchase screen. On create it loads the membership cards from the server, and
 * focusing a card places an order through the route chosen by MethodUtils.getPayPlatform(), shows
 * a payment QR code and waits for the result. The MitvClient route polls with CountDownTimer cdt
 * and then cdt2, the HiTVGameSDK route waits on a registered pay-state listener, and the other
 * routes poll getPayStatus from a java.util.Timer. Routes share currentCardId, payStatus and the
 * QRScan flag. Each status handler, on success, stores the VIP fields, closes the scan tip, sets
 * payStatus to 1, shows the dialog from initBackDialog and posts event "8".
 */
package com.talvavel.education.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dangbei.dangbeipaysdknew.DangBeiPayManager;
import com.dangbei.dangbeipaysdknew.DangBeiPayQRInterface;
import com.talvavel.education.R;
import com.talvavel.education.adapter.BuyVipAdapter;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.base.Constants;
import com.talvavel.education.bean.BuyVipBean;
import com.talvavel.education.bean.UserBean;
import com.talvavel.education.databinding.ActivityBuyvipBinding;
import com.talvavel.education.utils.MacTool;
import com.talvavel.education.utils.MessageEventBus;
import com.talvavel.education.utils.MethodUtils;
import com.talvavel.education.utils.QRCodeUtil;
import com.talvavel.education.utils.SharedPreferenceInstance;
import com.talvavel.education.utils.WonderfulToastUtils;
import com.talvavel.education.utils.okhttp.StringCallback;
import com.talvavel.education.utils.okhttp.WonderfulOkhttpUtils;
import com.google.gson.reflect.TypeToken;
import com.zalmevik.hitvgame.sdk.HiTVGameSDK;
import com.zalmevik.hitvgame.sdk.callback.GameCallBack;
import com.zalmevik.hitvgame.sdk.callback.GameCommonCallBack;
import com.zalmevik.hitvgame.sdk.callback.GamePayCallBack;
import com.zalmevik.hitvgame.sdk.callback.GameQueryEntrustCallBack;
import com.zalmevik.hitvganme.sdk.net.entrustbean.EntrustResponse;
import com.xiaomi.mitv.client.MitvClient;
import com.xiaomi.mitv.entity.OrderInfoParam;
import com.xiaomi.mitv.exception.MitvCommonException;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purchase screen. It registers itself as a global focus listener on the window's view tree in
 * onCreate and removes that registration in onDestroy.
 */
public class BuyVipActivity extends BaseActivity implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public static final String TAG = "BuyVipActivity";
    ActivityBuyvipBinding binding;
    boolean homeOver = false;
    /**
     * Result dialog rebuilt by initBackDialog on every success. Its button listeners refer to this
     * field, so it always points at the newest dialog.
     */
    public Dialog dialog;
    /**
     * Scan tip dialog created by showTips. Success handlers dismiss it and set it back to null,
     * and the null check there stops a second success from dismissing it again.
     */
    Dialog dialogqr;
    SharedPreferenceInstance instance;

    /**
     * Order number for the getDBQrcode, getWXQR and getQR routes, sent as orderId by getPayStatus.
     * It is static, so every instance of the screen shares it and a newer order overwrites it.
     */
    public static String orderNum = "";
    /**
     * Set to 0 each time a QR code is shown and to 1 by the first successful status reply. The
     * status handlers check it so the result dialog and event "8" happen only once per order.
     */
    public static int payStatus = 0; //支付完成状态 0 未支付 1已支付
    //轮询查询
    Timer timer=null;
    //当前选中的会员卡
    int currentCardId=0;

    /**
     * Starts the screen without a "typeLogin" extra, so on back userBack takes its isScanQr
     * branch.
     */
    public static void startAct(Context context) {
        Intent intent = new Intent(context, BuyVipActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册焦点变化监听
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        // The binding must exist before the list, background and text views are touched below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_buyvip);
        // The adapter keeps the vipList reference, so getVipList can clear and refill that same
        // list and then call notifyDataSetChanged to redraw it.
        vipAdapter = new BuyVipAdapter(vipList, this);
        binding.vipList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.vipList.setAdapter(vipAdapter);
        // Starts with the background image URL held in BaseActivity.currentBgImg.
        changeBackImg(BaseActivity.currentBgImg);
        instance = SharedPreferenceInstance.getInstance();
        binding.vipUsername.setText("尊敬的用户" + instance.getUser());
        // A stored VIP flag of 1 swaps the header text for the member wording. Any other value
        // keeps the text from the layout.
        if (instance.getUserVip() == 1) {
            binding.vipTitileMark.setText("您是熊东东视频绘本VIP会员");
        }
        // permitAll turns off StrictMode thread checks for this thread. Blocking work done on it,
        // such as the synchronous MitvClient calls, is then not flagged or stopped.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        vipAdapter.setOnItemClickListener(new BuyVipAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, BuyVipBean.DataBean dataBean) {
            }
        });
        // An order starts on focus, not on click. Moving the remote across the cards creates a new
        // order, and a new poll, for each card that gains focus.
        vipAdapter.setOnItemFocusListener(new BuyVipAdapter.OnItemFocusListener() {
            @Override
            public void onItemFocus(int position, BuyVipBean.DataBean dataBean) {
                // The progress bar stays visible until a route draws its QR code. If the platform
                // value matches no case, or a route fails before drawing, the bar stays visible.
                binding.pbVipLoading.setVisibility(View.VISIBLE);
                binding.vipPayPrice.setText("¥ "+dataBean.getPrice());
                //根据支付平台选择支付方式
                switch (MethodUtils.getPayPlatform()) {
                    case "1":
                        //小米支付
                        miPay(dataBean.getId());
                        break;
                    case "2":
                        //海信支付
                        getHiPayUrl(dataBean.getId());
                        break;
                    case "3":
                        //扫码支付
                        getQR(dataBean.getId());
                        break;
                    case "7":
                        //微信扫码支付
                        getWXQR(dataBean.getId());
                        break;
                    case "8":
                        //当贝支付
                        getDBQrcode(dataBean.getId());
                        break;
                }
            }
        });
        Log.d(TAG, "onCreate: 1111111");
        // The list loads only after both adapter listeners are set, so the first focus callback
        // already has a handler.
        getVipList();
    }

    public  void changeBackImg(String url) {
        //背景图赋值， 服务器图片路径地址
        try {
            // A SimpleTarget receives the finished Drawable so it can become the view's background
            // instead of an image source.
            SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable background, Transition<? super Drawable> transition) {
                    binding.buyVipBaba.setBackground(background);
                }
            };
            // back_first shows while loading and again on error. The memory cache is skipped but
            // the disk cache keeps everything, so a changed URL loads fresh while a repeated one
            // can come from disk.
            Glide.with(this)
                    .load(url)
                    .placeholder(R.drawable.back_first)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true)
                            .error(R.drawable.back_first))
                    .into(simpleTarget);
        } catch (Exception err){
            // Load errors thrown here are only logged, and the background keeps whatever was set
            // before.
            Log.d(TAG, "applyView--bgimg-err: " + err);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both scan flags go back to "0" on every resume, so a scan tip can show again for the
        // next order.
        isScanQr = "0";
        QRScan = "0";

        // Device details are logged for diagnosis only and change no state.
        Log.d(TAG, "Deviceinfo--Mac: "+ MacTool.getMac(BuyVipActivity.this));

        Log.d(TAG, "Deviceinfo--VERSIONSDK: "+MethodUtils.getVERSIONSDK());

        String DeviceBrand = MethodUtils.getDeviceBrand();
        Log.d(TAG, "Deviceinfo--DeviceBrand: "+DeviceBrand);

        String SystemModel = MethodUtils.getSystemModel();
        Log.d(TAG, "Deviceinfo--SystemModel: "+SystemModel);

        //海信登录
        MethodUtils.getHiUserInfo();
        // Only the HiTVGameSDK route ("2") needs a stored login token, so only that route checks
        // it here.
        if ("2".equals(MethodUtils.getPayPlatform())) {
            HiisLogin();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // userBack runs first and the key then still goes to super. The default back handling
        // therefore follows whatever userBack posted or started.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            userBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void userBack() {
        // The caller sets this extra. startAct does not set it, so in that case it is null.
        String typeLogin = getIntent().getStringExtra("typeLogin");
        if (typeLogin != null) {
            // For the entry types "5", "6", "7" and "30" with no payment made on this screen, the
            // VIP flag decides the event. VIP users get event "30", are sent to MainActivity and
            // the screen finishes; other users get their own type value back.
            if ((typeLogin.equals("5") || typeLogin.equals("6") || typeLogin.equals("7")  || typeLogin.equals("30")) && BuyVipActivity.payStatus!=1) {
                //如果用户是会员
                if (instance.getUserVip()==1){
                    Log.d(TAG, "requestgetData---BuyVipActivity---: 用户是会员返回");
                    EventBus.getDefault().post(new MessageEventBus("30"));
                    MainActivity.StratActivity(BuyVipActivity.this);
                    finish();
                }else {
                    EventBus.getDefault().post(new MessageEventBus(typeLogin));
                }
            }
        } else  if (isScanQr.equals("1")) {
            EventBus.getDefault().post(new MessageEventBus("8"));
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "requestgetData---BuyVipActivity---onDestroy: ");
        // Stops the Timer and both CountDownTimers, so no status poll runs after the screen is
        // gone.
        clearTimer();
        isScanQr = "0";
        QRScan = "0";
        //注销监听
        if (MethodUtils.getPayPlatform().equals("2")) {
            // Only the "2" route registered a pay-state listener in hiPayState, so only that route
            // unregisters one.
            HiTVGameSDK.getInstance().unregisterPayStateListener();
        }
        // Removes the focus listener added in onCreate so the window no longer calls back into a
        // destroyed activity.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDestroy();
    }

    /**
     * Stops every timer-based poll. The Timer is cancelled but not set to null, and a cancelled
     * Timer cannot schedule again, so each later poll creates a new Timer. cdt and cdt2 are set to
     * null so later null checks skip them.
     */
    public void clearTimer(){
        if (timer != null) {
            timer.cancel();
        }
        if (cdt != null) {
            cdt.cancel();
            cdt=null;
        }
        if (cdt2 != null) {
            cdt2.cancel();
            cdt2=null;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "requestgetData---BuyVipActivity---onPause: ");
    }

    /*
     * 支付，列表初始化
     * */
    List<BuyVipBean.DataBean> vipList = new ArrayList<>();
    /**
     * Created in onCreate. Its focus listener is where every order starts.
     */
    BuyVipAdapter vipAdapter = null;

    /**
     * Reloads the card list. clearTimer runs first, so a reload from the retry button or the scan
     * tip also stops the polls of the old order.
     */
    private void getVipList() {
        clearTimer();
        // The request sends the device brand and the pay platform as query parameters, so the
        // server can return the cards for that combination.
        WonderfulOkhttpUtils.get().url(Constants.URL_VIP_LIST_DATA + "?platform=" + MethodUtils.getDeviceBrand()+"&payPlatform="+MethodUtils.getPayPlatform()).build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                WonderfulToastUtils.showToast("获取数据出错了");
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "URL_VIP_LIST_DATA: "+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    // Only code 200 is treated as data. Any other code shows the reply's "status"
                    // string as a toast.
                    if (code == 200) {
                        String data = jsonObject.getJSONArray("data").toString();
                        // Gson parses the data array into a CopyOnWriteArrayList of cards. The
                        // cards are then copied into vipList, which the adapter keeps.
                        List<BuyVipBean.DataBean> list = gson.fromJson(data, new TypeToken<CopyOnWriteArrayList<BuyVipBean.DataBean>>() {
                        }.getType());
                        // A null or empty result leaves the current list and adapter unchanged
                        // instead of clearing the screen.
                        if (list != null && list.size() > 0) {
                            vipList.clear();
                            vipList.addAll(list);
                            vipAdapter.notifyDataSetChanged();
                        }
                    } else {
                        String msg = jsonObject.getString("status");
                        WonderfulToastUtils.showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    WonderfulToastUtils.showToast("出错");
                }
            }
        });
    }
    /*
     * 支付(当贝) 购买VIP
     */
    public void getDBQrcode(int cardId){
        // Orders the card through DangBeiPayManager. The server returns the order fields, the
        // manager turns them into QR content, and polling then uses getPayStatus. currentCardId is
        // recorded first because every later status query sends it.
        currentCardId=cardId;
        String url = Constants.URL_DB_PALY;
        WonderfulOkhttpUtils.post().url(url)
                .addParams("cardId", ""+currentCardId)
                .addParams("userId", SharedPreferenceInstance.getInstance().getUserId())
                .addParams("equipmentId", MyApplication.DEVICE_ID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        Log.d(TAG, "DBPay----获取出错了: "+e.getMessage());
                        WonderfulToastUtils.showToast("获取数据出错了");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "DBPay----获取支付二维码数据: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // data is read before the code is checked. A reply without a data
                            // object therefore reaches the catch branch and shows the generic
                            // error toast, whatever its code.
                            JSONObject data = jsonObject.getJSONObject("data");
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                // Each server field goes to getPayQRInfo unchanged and in this
                                // fixed order.
                                final String order = data.getString("order");
                                final String pid = data.getString("pid");
                                final String pname = data.getString("pname");
                                final String pdesc = data.getString("pdesc");
                                final String appidkey = data.getString("appidkey");
                                final String return_url = data.getString("return_url");
                                final String is_contract = data.getString("is_contract");
                                final String price = data.getString("price");
                                final String extra = data.getString("extra");
                                final String channel = data.getString("channel");
                                final String usernick = data.getString("usernick");
                                final String dbkey = data.getString("dbkey");
                                //获取付款订单号
                                orderNum=data.getString("order");
                                // getPayQRInfo answers through the callback: onCallBack with the
                                // QR content, or onCallError with a message.
                                DangBeiPayManager.getPayQRInfo(order,pid,pname,
                                        pdesc,appidkey,return_url,is_contract,
                                        price,extra,channel,
                                        usernick,dbkey,
                                        new DangBeiPayQRInterface() {
                                            @Override
                                            public void onCallBack(final String QRinfo) {

                                                Log.d(TAG, "DBPay----二维码地址: " + QRinfo);
                                                //显示二维码
                                                BuyVipActivity.this.runOnUiThread( new Runnable() {
                                                    @Override
                                                    public void run()
                                                    {
                                                        // The QR content is encoded into a bitmap locally
                                                        // and handed to Glide for the image view.
                                                        Bitmap bitmap = QRCodeUtil.createQRCode(QRinfo);
                                                        binding.pbVipLoading.setVisibility(View.INVISIBLE);
                                                        Glide.with(BuyVipActivity.this)
                                                                .load(bitmap)
                                                                .into(binding.vipQrCode);
                                                        //支付状态
                                                        payStatus = 0;
                                                        //轮询查询状态
                                                        // Each focused card brings a new order: the
                                                        // previous order's poll ends here.
                                                        if (timer != null) {
                                                            timer.cancel();
                                                        }
                                                        timer=new Timer();
                                                        // The first poll runs 5 s after scheduling and then
                                                        // every 3 s, at 5 s, 8 s, 11 s and so on, on the
                                                        // Timer's own thread. The query uses the
                                                        // URL_GET_WX_PALY_STATUS endpoint.
                                                        timer.schedule(new TimerTask() {
                                                            @Override
                                                            public void run() {
                                                                getPayStatus(Constants.URL_GET_WX_PALY_STATUS);
                                                            }
                                                        }, 5000, 3000);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onCallError(String errorMsg) {
                                                // Errors are only logged. No QR code is drawn and
                                                // the progress bar stays visible.
                                                Log.d(TAG, "DBPay----onCallError: "+errorMsg);
                                            }
                                        });

                            } else {
                                String msg = jsonObject.getString("status");
                                WonderfulToastUtils.showToast(msg);
                            }
                        } catch (JSONException e) {
                            Log.d(TAG, "DBPay----获取支付二维码出错了: "+e.getMessage());
                            WonderfulToastUtils.showToast("出错");
                        }
                    }
                });
    }
    /*
     * 支付(微信) 购买VIP
     */

    private void getWXQR(int cardId) {
        currentCardId=cardId;
        // Card, user and device go as query parameters on a GET. The reply gives a QR image URL
        // and an order number.
        String url = Constants.URL_WX_PAY+"?equipmentId="+MyApplication.DEVICE_ID+"&userId="+SharedPreferenceInstance.getInstance().getUserId()+"&cardId="+cardId;
        WonderfulOkhttpUtils.get().url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        Log.d(TAG, "huanPay----获取支付二维码出错了: "+e.getMessage());
                        WonderfulToastUtils.showToast("获取数据出错了");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "huanPay----获取支付二维码数据: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // As in getDBQrcode, a reply without a data object lands in the catch
                            // branch.
                            JSONObject data = jsonObject.getJSONObject("data");
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                String qR_code = data.getString("url");
                                Log.d(TAG, "huanPay----获取支付二维码为: "+qR_code);
                                // The order number is stored before polling starts, because
                                // getPayStatus reads it from this static field.
                                BuyVipActivity.orderNum = data.getString("orderNum"); //二维码支付的时候
                               //清空当定时器
                                if (timer != null) {
                                    timer.cancel();
                                }
                                //绘制二维码
                                getQrcode(qR_code,Constants.URL_GET_WX_PALY_STATUS);
                            } else {
                                String msg = jsonObject.getString("status");
                                WonderfulToastUtils.showToast(msg);
                            }
                        } catch (JSONException e) {
                            Log.d(TAG, "huanPay----获取支付二维码出错了2: "+e.getMessage());
                            WonderfulToastUtils.showToast("出错");
                        }
                    }
                });

    }
    /*
     * 支付(扫码跳转) 购买VIP
     */

    private void getQR(int cardId) {
        // Same steps as getWXQR, but the order comes from URL_PALY_QR_CODE and its status is
        // polled at a different endpoint.
        currentCardId=cardId;
        String url = Constants.URL_PALY_QR_CODE+"?equipmentId="+MyApplication.DEVICE_ID+"&userId="+SharedPreferenceInstance.getInstance().getUserId()+"&cardId="+cardId;
        WonderfulOkhttpUtils.get().url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        Log.d(TAG, "huanPay----获取支付二维码出错了: "+e.getMessage());
                        WonderfulToastUtils.showToast("获取数据出错了");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "huanPay----获取支付二维码数据: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.getJSONObject("data");
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                String qR_code = data.getString("url");
                                Log.d(TAG, "huanPay----获取支付二维码为: "+qR_code);
                                BuyVipActivity.orderNum = data.getString("orderNum"); //二维码支付的时候
                                //清空当定时器
                                if (timer != null) {
                                    timer.cancel();
                                }
                                //绘制二维码
                                getQrcode(qR_code,Constants.URL_GET_PAYMENT_STATUS_DATA);
                            } else {
                                String msg = jsonObject.getString("status");
                                WonderfulToastUtils.showToast(msg);
                            }
                        } catch (JSONException e) {
                            Log.d(TAG, "huanPay----获取支付二维码出错了2: "+e.getMessage());
                            WonderfulToastUtils.showToast("出错");
                        }
                    }
                });

    }
    //绘制二维码
    public void getQrcode(String qRcode,String payUrl){
        // The server's value is an image URL, so Glide loads it directly and no bitmap is made
        // locally. The timer field is replaced without being cancelled, so callers cancel the old
        // one first.
        binding.pbVipLoading.setVisibility(View.INVISIBLE);
        Glide.with(this).load(qRcode)
                .into(binding.vipQrCode);
        //支付状态
        payStatus = 0;
        //轮询查询PalyUrl
        timer = new Timer();
        // payUrl is captured by the task, so each tick queries the endpoint that was chosen when
        // the order was made.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getPayStatus(payUrl);
            }
        }, 5000, 3000);
    }


    /*
     * 扫码查询状态刷新页面
     */
    public void getPayStatus(String palyUrl) {
        // Called from the Timer thread. It posts orderNum and currentCardId and sends the reply
        // down one branch per code: 0 is paid, 2 is scanned but unpaid, 3 and any other code are
        // only logged. Network errors are logged and the next tick tries again.
        Log.d(TAG, "huanPay: 查询支付状态："+orderNum+"--cardId---"+currentCardId);
        WonderfulOkhttpUtils.post().url(palyUrl)
                .addParams("orderId", orderNum)
                .addParams("cardId", currentCardId+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        Log.d(TAG, "huanPay---查询支付状态数据出错 "+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            // Code 0 means paid. The reply itself carries the updated user, which
                            // is read through UserBean.
                            if (code == 0) {
                                Log.d(TAG, "huanPay---支付成功---"+response);
                                UserBean userBean = gson.fromJson(response, UserBean.class);
                                if (userBean != null && userBean.getData() != null) {
                                    UserBean.DataBean userbean = userBean.getData();
                                    Log.d(TAG, "huanPay---支付成功---用户会员时长："+userbean.getVipcardExpireTime());
                                    // The VIP level, VIP flag and expiry time are stored right
                                    // away, so other screens reading the preferences see the new
                                    // membership.
                                    preferenceInstance.saveVipR(userbean.getVipR());
                                    preferenceInstance.saveUserVip(userbean.getIsVip());
                                    preferenceInstance.saveVipcardExpireTime(userbean.getVipcardExpireTime());
                                }
                                // The scan tip may still be open from code 2. It is closed here
                                // and set to null so later replies skip this step.
                                if(dialogqr != null){
                                    //关闭扫码成功弹窗
                                    Log.d(TAG, "huanPay---支付成功---关闭扫码成功弹窗：");
                                    dialogqr.dismiss();
                                    dialogqr = null;
                                }
                                // Ends the poll. Replies already in flight can still arrive
                                // afterwards, and the payStatus check below keeps them from
                                // repeating the success steps.
                                timer.cancel();
                                if (payStatus!=1){
                                    Log.d(TAG, "huanPay---支付成功---通知更新数据");
                                    isScanQr="0";
                                    QRScan="0";
                                    payStatus=1;
                                    // The dialog is built after payStatus becomes 1, so
                                    // initBackDialog shows the success layout.
                                    initBackDialog(BuyVipActivity.this);
                                    dialog.show();
                                    // Event "8" tells EventBus subscribers that a payment
                                    // finished.
                                    EventBus.getDefault().post(new MessageEventBus("8"));
                                }

                            } else if (jsonObject.optInt("code")==3) {
                                Log.d(TAG, "huanPay---支付成功状态---"+"3");
                            } else if (jsonObject.optInt("code")==2) {
                                Log.d(TAG, "huanPay---支付中---用户扫码"+"---2"+response);
                                if (QRScan.equals("0")) {
                                    QRScan ="1";
                                    showTips();
                                }
                            } else{
                                Log.d(TAG, "huanPay---支付状态---未知---"+response);
                            }
                        } catch (JSONException e) {
                            Log.d(TAG, "huanPay---支付状态错误"+"---2"+e.getMessage());
                        }
                    }
                });
    }
    /**
     * Builds a new result dialog for the current payStatus: 1 shows the success image and a button
     * that opens MainActivity, any other value shows the failure image and a retry button. The
     * caller shows it.
     */
    @Override
    public void initBackDialog(Context context) {
        Log.d(TAG, "huanPay--miPay---HisensePay: 支付成功弹窗出现");
        dialog = new Dialog(context, R.style.loadingDialogStyle);
        dialog.setContentView(R.layout.dialog_buy_state);
        // Back cannot close it, so the user has to press one of the two buttons.
        dialog.setCancelable(false);
        TextView tv_look_succeed = dialog.findViewById(R.id.tv_look_succeed);
        TextView buy_fail = dialog.findViewById(R.id.buy_fail);
        ImageView imageSucceeded = dialog.findViewById(R.id.imageSucceeded);
        ImageView imageFail = dialog.findViewById(R.id.imageFail);
        if (payStatus==1) {
            //支付
            imageSucceeded.setVisibility(View.VISIBLE);
            tv_look_succeed.setVisibility(View.VISIBLE);
            imageFail.setVisibility(View.GONE);
            buy_fail.setVisibility(View.GONE);
            // The focus request on the visible button lets a remote control press it at once.
            tv_look_succeed.requestFocus();
        }else{
            //未支付
            imageSucceeded.setVisibility(View.GONE);
            tv_look_succeed.setVisibility(View.GONE);
            imageFail.setVisibility(View.VISIBLE);
            buy_fail.setVisibility(View.VISIBLE);
            buy_fail.requestFocus();
        }
        //观看成功
        tv_look_succeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MainActivity.StratActivity(BuyVipActivity.this);
                finish();
            }
        });
        //重新支付
        buy_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVipList();
                dialog.dismiss();
            }
        });
    }

    /*
     * 支付(小米盒子) 购买VIP
     */
    public void miPay(int cardId){
        // Orders through MitvClient. The server first creates the order and returns its amount,
        // description, return URL and customer order id. MitvClient then creates a short key,
        // which is turned into the QR code, and CountTimer polls the payment by that key.
        currentCardId=cardId;
        String url = Constants.URL_MI_PALY;
        WonderfulOkhttpUtils.post().url(url)
                .addParams("equipmentId", MyApplication.DEVICE_ID)
                .addParams("userId", instance.getUserId())
                .addParams("cardId", cardId+"")
                .addParams("platform", MethodUtils.getDeviceBrand())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        Log.d(TAG, "miPay---接口出错:"+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Replies with any code other than 200 are ignored without a message,
                            // so the progress bar stays visible.
                            if (jsonObject.optInt("code") == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");

                                // The MAC is sent both in plain form and as its MD5 hex, the MD5
                                // form being used as the device ID.
                                String mac = MacTool.getMac(BuyVipActivity.this);
                                OrderInfoParam orderInfoParam = new OrderInfoParam();
                                // Fixed order fields, passed to MitvClient as they are.
                                orderInfoParam.setCountry("CN");
                                orderInfoParam.setDeviceID(MethodUtils.stringToMD5(mac));
                                orderInfoParam.setLanguage("zh");
                                orderInfoParam.setPlatform("12001");
                                orderInfoParam.setSdk_version(MethodUtils.getVERSIONSDK()+"");
                                orderInfoParam.setCodever("3");
                                orderInfoParam.setBiz(116);
                                orderInfoParam.setBizChannel("MI_TV");
                                orderInfoParam.setRid("1");
                                orderInfoParam.setIsLogin(0);
                                orderInfoParam.setSn("unknow");

                                String returnUrl = data.getString("returnUrl");
                                orderInfoParam.setReturnUrl(returnUrl);
                                //小米应用ID
                                orderInfoParam.setAppId(0L);
                                // The amount is read as a long, so a value in the data that is not
                                // numeric throws and reaches the outer catch.
                                orderInfoParam.setTrxAmount(data.getLong("trxAmount"));
                                orderInfoParam.setOrderDesc(data.getString("orderDesc"));
                                orderInfoParam.setMac(mac);
                                // The customer order id later serves as tradeNum for the server
                                // confirmation in getPayStatusMi.
                                final String customerOrderId = data.getString("customerOrderId");
                                orderInfoParam.setCustomerOrderId(customerOrderId);

                                try {
                                    //初始化
                                    MitvClient.initContext(BuyVipActivity.this);
                                    Log.d(TAG, "miPay---创建订单参数: "+JSON.toJSONString(orderInfoParam));
                                    // createShortkey returns a JSON string, and the short key is
                                    // read from its data object.
                                    String result = MitvClient.createShortkey(orderInfoParam,0,0,false);
                                    JSONObject obj = new JSONObject(result);
                                    JSONObject oneData=obj.getJSONObject("data");
                                    Log.d(TAG, "miPay---创建订单结果: "+result);
                                    final  String shortKey=oneData.getString("shortKey");
                                    // The QR code encodes a URL built from the short key, so
                                    // scanning it opens the payment page for this order.
                                    String QRUuid="https://h5.tv.mi.com/store/thirdparty/pricetag/shortkey/"+shortKey;
                                    final Bitmap bitmap = QRCodeUtil.createQRCode(QRUuid);
                                    binding.pbVipLoading.setVisibility(View.INVISIBLE);
                                    Glide.with(BuyVipActivity.this).load(bitmap)
                                            .into(binding.vipQrCode);
                                    //支付状态
                                    payStatus = 0;
                                    Log.d(TAG, "miPay---下单信息对应的短连接: "+QRUuid);
                                    //查询支付结果
                                    CountTimer(shortKey, customerOrderId);
                                } catch (UnsupportedEncodingException | MitvCommonException | JSONException e) {
                                    Log.d(TAG, "miPay---创建订单err: "+e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            Log.d(TAG, "miPay---接口出错1: "+e.getMessage());
                        }
                    }
                });
    }
    /**
     * cdt polls MitvClient for scan and payment state. cdt2 takes over after payment to confirm
     * with the server. clearTimer cancels both.
     */
    CountDownTimer cdt=null;
    CountDownTimer cdt2=null;
    /*
     * 小米查询支付状态
     */
    public void CountTimer(final String shortKey,final String tradeNum){
        // Any earlier poll stops first, so only one MitvClient poll runs at a time.
        if (cdt != null) {
            cdt.cancel();
            cdt=null;
        }
        //每3秒查询一次
        cdt = new CountDownTimer(10000000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                miPayResult(shortKey, tradeNum);
            }

            @Override
            public void onFinish() {
                // The old countdown is cancelled and CountTimer builds a fresh one, which keeps
                // the poll going past the end of the period.
                cdt.cancel();
                CountTimer(shortKey,tradeNum);
            }
        };
        cdt.start();
    }
    /**
     * After MitvClient reports payment, this asks the server once a second over 100,000 ms, which
     * is about 100 tries. It stops by itself if no success arrives in that time.
     */
    public void CountTimer2(final String tradeNum){
        if (cdt2 != null) {
            cdt2.cancel();
            cdt2=null;
        }
        cdt2 = new CountDownTimer(100000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getPayStatusMi(tradeNum);
            }

            @Override
            public void onFinish() {
                cdt2.cancel();
            }
        };
        cdt2.start();
    }
    /**
     * Last status read by miPayResult. Only 0 is acted on.
     */
    int miPayStatus=0;
    /**
     * Runs the MitvClient query synchronously on the thread that delivers the countdown ticks. A
     * result of 0 shows the scan tip once, and a result of 1 hands over to server confirmation.
     * Errors are logged and the next tick tries again.
     */
    public void miPayResult(String shortKey,String tradeNum){
        MitvClient.initContext(BuyVipActivity.this);
        try {
            String result = MitvClient.queryPayResult(0,shortKey,false);
            JSONObject obj = new JSONObject(result);
            miPayStatus= obj.getInt("status");
            Log.d(TAG, "miPay---查询支付结果: "+result+"shortKey:"+shortKey+"tradeNum:"+tradeNum);
            // Any status other than 0 does nothing, and the countdown keeps asking.
            switch (miPayStatus) {
                case 0:
                    JSONObject data=obj.getJSONObject("data");
                    // 0 表示用户已扫码
                    if (data.getInt("result")==0 && QRScan.equals("0")) {
                        Log.d(TAG, "miPay---用户已扫码: ");
                        isScanQr="1";
                        QRScan ="1";
                        showTips();
                    }
                    // 1 表示用户已支付
                    if (data.getInt("result")==1) {
                        Log.d(TAG, "miPay---用户已支付: ");
                        cdt.cancel();
                        CountTimer2(tradeNum);
                    }
                    break;
            }
        } catch (MitvCommonException | JSONException e) {
            Log.d(TAG, "miPay---查询支付结果err: "+e.getMessage());
        }
    }

    /*
     * 小米扫码查询状态刷新页面
     */
    public void getPayStatusMi(String tradeNum) {

        // Confirms a MitvClient payment with the server. It posts the trade number, card id and
        // device brand to URL_GET_PAYMENT_HISTATUS, and on code 0 runs the shared success steps.
        Log.d(TAG, "miPay--查询支付状态："+tradeNum+"--cardId---"+currentCardId);

        WonderfulOkhttpUtils.post().url(Constants.URL_GET_PAYMENT_HISTATUS)
                .addParams("orderId", tradeNum)
                .addParams("cardId", currentCardId+"")
                .addParams("platform", MethodUtils.getDeviceBrand())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        Log.d(TAG, "miPay--查询支付状态: "+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d(TAG, "miPay--查询支付返回 "+response);
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            // Only code 0 counts. Other codes do nothing, and cdt2 asks again on
                            // its next tick.
                            if (code == 0 ) {
                                UserBean userBean = gson.fromJson(response, UserBean.class);
                                if (userBean != null && userBean.getData() != null) {
                                    UserBean.DataBean userbean = userBean.getData();
                                    Log.d(TAG, "miPay--查询支付成功 用户到时间 "+userbean.getVipcardExpireTime());
                                    preferenceInstance.saveVipR(userbean.getVipR());
                                    preferenceInstance.saveUserVip(userbean.getIsVip());
                                    preferenceInstance.saveVipcardExpireTime(userbean.getVipcardExpireTime());
                                }
                                if(dialogqr != null){
                                    //关闭扫码成功弹窗
                                    dialogqr.dismiss();
                                    dialogqr = null;
                                }
                                // cdt2 is cancelled only inside this first-success branch,
                                // together with setting payStatus to 1.
                                if (payStatus!=1){
                                    isScanQr = "0";
                                    QRScan = "0";
                                    payStatus=1;
                                    cdt2.cancel();
                                    initBackDialog(BuyVipActivity.this);
                                    dialog.show();
                                    EventBus.getDefault().post(new MessageEventBus("8"));
                                }
                            }
                        } catch (JSONException e) {
                            Log.d(TAG, "miPay--查询支付返回出错: "+e.getMessage());
                        }
                    }
                });
    }
/*
* 海信支付
* */
    public void HiisLogin(){
        // A login is started only when the stored token is an empty string. A stored token is
        // reused as it is.
        if(instance.getHiToken().equals("")){
            //用户登录
            hiUserLoing();
        }
    }
    /*
     * 用户登录
     * */
    public void hiUserLoing(){
        // Calls the HiTVGameSDK login. On success the token is saved, and on failure the stored
        // token is cleared.
        HiTVGameSDK.getInstance().login(new GameCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                // A null bundle leaves the stored token as it was.
                if (bundle != null) {
                    //token 的获取仅在登录成功后有效
                    // 保存海信的token值
                    instance.saveHiToken(bundle.getString("Token"));
                }
            }

            @Override
            public void onFailure(String s, int i) {
                //同步海信的token值
                instance.saveHiToken("");
                // The toast text is the error code followed directly by the message.
                Toast.makeText(getApplicationContext(), i+s, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Orders through HiTVGameSDK. The server creates the order, the SDK turns the order into a pay
     * URL that is drawn as a QR code, and hiPayState then listens for the result of the trade
     * number.
     */
    public void getHiPayUrl(int cardId) {
        currentCardId=cardId;
        Log.d(TAG, "HisensePay---获取支付二维码---start:");
        String url = Constants.URL_HISENSE_PALY;
        WonderfulOkhttpUtils.post().url(url)
                .addParams("equipmentId", MyApplication.DEVICE_ID)
                .addParams("userId", instance.getUserId())
                .addParams("cardId", cardId+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        Log.d(TAG, "HisensePay---接口出错:"+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 goes on. Other codes are dropped without a message.
                            if (jsonObject.optInt("code") == 200) {
                                Log.d(TAG, "HisensePay---创建订单成功: " + jsonObject);//用户信息
                                try {
                                    JSONObject params=new JSONObject();
                                    JSONObject jsonobject = jsonObject.getJSONObject("data");
                                    String tradeNum=jsonobject.getString("tradeNum");
                                    //MD5加密
                                    String password =jsonobject.getString("packageName")+jsonobject.getString("md5Key");
                                    password = hisenseMd5(password);
                                    // The token comes from hiUserLoing. If login has not finished,
                                    // the stored token is whatever the preferences hold.
                                    params.put("token", instance.getHiToken());
                                    params.put("appName", jsonobject.getString("appName")); //APP名称
                                    params.put("packageName", jsonobject.getString("packageName")); //包名
                                    params.put("paymentMD5Key",password); //加密key
                                    params.put("tradeNum", jsonobject.getString("tradeNum"));
                                    params.put("goodsPrice", jsonobject.getString("goodsPrice"));
                                    params.put("goodsName", jsonobject.getString("goodsName"));
                                    params.put("goodsDesc", jsonobject.getString("goodsDesc"));
                                    params.put("goodsCount", jsonobject.getString("goodsCount"));
                                    params.put("notifyUrl", jsonobject.getString("notifyUrl"));
                                    // md5Key from the server is also sent as productCode.
                                    params.put("productCode", jsonobject.getString("md5Key"));
                                    final String parmaString = params.toString();
                                    Log.d(TAG, "HisensePay---海信支付参数: " + tradeNum);
                                    // getPayUrl answers asynchronously. onSuccess gives the pay
                                    // URL, which is encoded as the QR code.
                                    HiTVGameSDK.getInstance().getPayUrl(parmaString, new GameCommonCallBack() {
                                        @Override
                                        public void onSuccess(String s, int i) {
                                            final Bitmap bitmap = QRCodeUtil.createQRCode(s);
                                            binding.pbVipLoading.setVisibility(View.INVISIBLE);
                                            Glide.with(BuyVipActivity.this).load(bitmap)
                                                    .into(binding.vipQrCode);
                                            Log.d(TAG, "HisensePay---海信支付获取二维码: "+s);
                                            //注册海信支付监听
                                            hiPayState(tradeNum);
                                        }
                                        @Override
                                        public void onFailure(String s, int i) {
                                            // Failures show the SDK's message. The progress bar
                                            // stays visible.
                                            Log.d(TAG, "HisensePay---接口出错3:"+s);
                                            Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } catch (JSONException e) {
                                    Log.d(TAG, "HisensePay---接口出错2: "+e.getMessage());
                                    e.printStackTrace();
                                }
                            }

                        } catch (JSONException e) {
                            Log.d(TAG, "HisensePay---接口出错1: "+e.getMessage());
                        }
                    }
                });
    }
    /**
     * Registers a HiTVGameSDK listener for one trade number. Success asks the server through
     * getPayStatusHi, no result registers again, a scan shows the tip once, and failure is only
     * logged.
     */
    public void hiPayState(final String tradeNum) {
        JSONObject stateParams = new JSONObject();
        try {
            stateParams.put("tradeNum", tradeNum);//交易订单号
            // flowType is sent as the fixed string given here.
            stateParams.put("flowType", "1");
        } catch (JSONException e) {
            Log.d(TAG, "HisensePay--支付状态-接口出错: "+e.getMessage());
        }

        final String query = stateParams.toString();
        Log.d(TAG, "HisensePay--支付状态-参数: "+query);
        // onDestroy removes this listener with unregisterPayStateListener.
        HiTVGameSDK.getInstance().registerPayStateListener(query, new GamePayCallBack() {
            @Override
            public void onSuccess(String message, int code) {
                //受理成功，查询服务端支付状态
                getPayStatusHi(tradeNum);
                Log.d(TAG, "HisensePay---支付状态--onSuccess: "+message);
            }

            @Override
            public void onFailure(String message, int code) {
                Log.d(TAG, "HisensePay---支付状态--onFailure: "+message);
            }

            @Override
            public void onNoResulte(String message, int code) {
                //返回无结果时，说明未支付成功
                //重新注册
                hiPayState(tradeNum);
                Log.d(TAG, "HisensePay---支付状态--onNoResulte: "+message);
            }
            @Override
            public void onQRScan(String message, int code) {
                //用户扫码
                if ( QRScan.equals("0")) {
                    isScanQr="1";
                    QRScan ="1";
                    showTips();
                }
                Log.d(TAG, "HisensePay---支付状态--onQRScan: "+message);
            }
        });
    }

    /*
     * 海信获取包月信息
     * */
    public void getHiMonthly() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("productNo", "");
        hashMap.put("accessToken", instance.getHiToken());
        hashMap.put("packageName", "");
        hashMap.put("productCode", "");
        hashMap.put("relationFlag", "");
        HiTVGameSDK.getInstance().getEntrustInfo(hashMap, new GameQueryEntrustCallBack() {
            @Override
            public void onSuccess(EntrustResponse entrustResponse) {
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    /*
     * 海信支付参数MD5加密
     */
    public static String hisenseMd5(String encryptStr) {
        // Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters, two for each of the
        // 16 digest bytes. The two runtime exceptions turn checked exceptions into unchecked ones.
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(encryptStr.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        // Capacity is two characters per byte, so the builder never has to grow.
        StringBuilder hexString = new StringBuilder(digest.length * 2);
        byte[] bytes = digest;
        int length = digest.length;

        for (int index = 0; index < length; ++index) {
            byte b = bytes[index];
            // Masking turns the signed byte into 0 to 255. For example, byte -1 becomes 255, which
            // is written as "ff".
            int i = b & 255;
            // Values below 16 give one hex digit, so a leading "0" is added. For example, 10 is
            // written as "0a", which keeps every byte at two characters.
            if (i < 16) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(i));
        }
        return hexString.toString();
    }

    /*
     * 海信支付查询状态
     */
    public void getPayStatusHi(String tradeNum) {
        // Asks the server about a HiTVGameSDK trade, called each time the pay-state listener
        // reports success. On code 0 it runs the same success steps as the other routes.
        Log.d(TAG, "HisensePay--查询支付状态："+tradeNum+"--cardId---"+currentCardId);
        WonderfulOkhttpUtils.post().url(Constants.URL_GET_PAYMENT_HISTATUS)
                .addParams("orderId", tradeNum)
                .addParams("cardId", currentCardId+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        Log.d(TAG, "HisensePay--查询支付状态: "+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            // Other codes do nothing. Because the listener is not registered again
                            // on this path, nothing asks again unless the SDK calls back.
                            if (code == 0 ) {
                                Log.d(TAG, "HisensePay--查询支付成功 "+response);
                                UserBean userBean = gson.fromJson(response, UserBean.class);
                                if (userBean != null && userBean.getData() != null) {
                                    UserBean.DataBean userbean = userBean.getData();
                                    Log.d(TAG, "HisensePay--查询支付成功 用户到时间 "+userbean.getVipcardExpireTime());
                                    preferenceInstance.saveVipR(userbean.getVipR());
                                    preferenceInstance.saveUserVip(userbean.getIsVip());
                                    preferenceInstance.saveVipcardExpireTime(userbean.getVipcardExpireTime());
                                }
                                if(dialogqr != null){
                                    //关闭扫码成功弹窗
                                    dialogqr.dismiss();
                                    dialogqr = null;
                                }
                                //查询成功，不出现第二次
                                if (payStatus!=1){
                                    isScanQr = "0";
                                    QRScan = "0";
                                    payStatus=1;
                                    initBackDialog(BuyVipActivity.this);
                                    dialog.show();
                                    EventBus.getDefault().post(new MessageEventBus("8"));
                                }
                            }
                        } catch (JSONException e) {
                            Log.d(TAG, "requestgetData: "+e.getMessage());
                        }
                    }
                });
    }
    /**
     * "0" until the scan tip has been shown for the current order. It goes back to "0" on resume,
     * on destroy, after success and when the tip's button is pressed.
     */
    String QRScan = "0";

    /**
     * Set to "1" when the MitvClient or HiTVGameSDK route reports a scan. userBack reads it to
     * decide whether to post event "8". getPayStatus does not set it.
     */
    String isScanQr = "0";

    /*
     * 展示用户操作提示
     * */
    private void showTips() {

        // Full-screen tip shown once a scan is reported. The success handlers close it, or the
        // user can press its button to start over.
        dialogqr = new Dialog(BuyVipActivity.this, R.style.Dialog_Fullscreen);
        dialogqr.setContentView(R.layout.dialog_scan_qr);
        // Back cannot close it. It closes only on success or through its button.
        dialogqr.setCancelable(false);
        dialogqr.show();
        ImageView sanqr = dialogqr.findViewById(R.id.sanqr);
        // The image gets focus so a remote control can press it right away.
        sanqr.requestFocus();
        // Pressing it closes the tip, clears QRScan and reloads the list, which stops the current
        // poll. The user then focuses a card to get a new order.
        sanqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "HisensePay---onClick: 重新切换扫码");
                 dialogqr.dismiss();
                QRScan ="0";
                getVipList();
                dialogqr = null;
            }
        });
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {

    }
}
