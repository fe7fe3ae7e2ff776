/*
 * Shared base screen that each activity of the app extends: onCreate keeps the screen on,
 * registers the activity for group shutdown, starts the request service, fetches the news list,
 * hooks the home-key broadcast and builds the news dialog, and onResume wires the top-bar logos
 * and buttons. Static fields hold category, video and carousel caches shared by all screens;
 * releaseData clears them and stops the service. The news dialog (dialog2) is shared by three
 * top-bar buttons; getMsgList fills msgList, setTxt renders the entry at msgIndex and marks it
 * read through readed, and NewTimer closes the dialog after five seconds. The app exits on the
 * home key, on the exit button of the back dialog, or when onStop finds it no longer in the
 * foreground.
 */
package com.talvavel.education.base;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talvavel.education.R;
import com.talvavel.education.adapter.MsgAdapter;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.bean.BottomBean;
import com.talvavel.education.bean.MsgBean;
import com.talvavel.education.bean.TypeBean;
import com.talvavel.education.bean.TypeVideoBean;
import com.talvavel.education.services.HttpsService;
import com.talvavel.education.utils.AnimatorUtils;
import com.talvavel.education.utils.NetSpeedTimer;
import com.talvavel.education.utils.NetSpeedUtils;
import com.talvavel.education.utils.SharedPreferenceInstance;
import com.talvavel.education.utils.WonderfulToastUtils;
import com.talvavel.education.utils.okhttp.StringCallback;
import com.talvavel.education.utils.okhttp.WonderfulOkhttpUtils;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {
    public static List<TypeBean.DataBean> typeList = new ArrayList<>(); // 分类
    public static int typeId = 25;
    public static String currentBgImg = "";// 当前背景图片
    public static Map<Integer, List<TypeVideoBean.DataBean>> videosTopMap = new HashMap<>();// 轮播图视频缓存
    public static Map<Integer, String> topMapCache = new HashMap<>();// 轮播图缓存

    public static List<BottomBean.DataBean> bottomBook = new ArrayList<>(); // 书籍
    /**
     * Reset to null by releaseData together with the static caches.
     */
    public static String bookUrl = null;
    public static HttpsService service;
    protected ImmersionBar immersionBar;
    public SharedPreferenceInstance preferenceInstance;
    public NetSpeedTimer mNetSpeedTimer;

    /**
     * Filled only by getMsgList and read by setTxt and the paging buttons; msgIndex must stay
     * within its range whenever setTxt runs.
     */
    List<MsgBean.DataBean> msgList = new ArrayList<>();
    MsgAdapter msgAdapter = null;

    public Dialog dialog;
    public Dialog dialog2;
    TextView tv_msg_exit = null;
    LinearLayout msg_cont = null;
    TextView msg_title = null;
    TextView tv_book_detail = null;
    TextView msg_time = null;
    ImageView rv_msg_cont_img = null;
    TextView msg_next = null;
    TextView msg_up = null;
    /**
     * Index into msgList of the shown news entry; every opening of the dialog resets it to 0 and
     * only the paging buttons move it.
     */
    int msgIndex = 0;
    /**
     * Seven entries, so valid indexes are 0 to 6, the same range decideColor returns.
     */
    public int[] colorDrawable = {R.drawable.image_gradientcolor1,
            R.drawable.image_gradientcolor2,
            R.drawable.image_gradientcolor3,
            R.drawable.image_gradientcolor4,
            R.drawable.image_gradientcolor5,
            R.drawable.image_gradientcolor6,
            R.drawable.image_gradientcolor7};
    /**
     * Countdown that auto-closes dialog2; the paging buttons and onDestroy cancel it.
     */
    CountDownTimer NewTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕长亮
        // Paired with removeActivity in onDestroy so that ActivityManage.finishAll closes every
        // open screen on exit.
        ActivityManage.addActivity(this);
        // Subclasses that return false from isImmersionBarEnabled skip status-bar setup.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        preferenceInstance = SharedPreferenceInstance.getInstance();
        startService(new Intent(this, HttpsService.class)); // 启动服务
        // Each new activity overwrites this static field, a helper for the requests only (it is
        // not the started service). releaseData stops the started service.
        service = new HttpsService();
        getMsgList();
        initReceiver(); // 监听home
        initMsgDialog(this);
        // The adapter wraps the same msgList instance, so updates made by getMsgList show through
        // it; its click listener does nothing.
        msgAdapter = new MsgAdapter(msgList, this);
        msgAdapter.setOnItemClickListener(new MsgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MsgBean.DataBean dataBean) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the logos are reloaded and the listeners replaced each time the
        // screen returns.
        initTopBar();
    }

    // 加载背景图片
    public void setBackgroundImg(final View v) {
        try {
            //Glide 加载图片根据实际情况设置不同的方式
            SimpleTarget target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    v.setBackground(resource);
                }
            };
            // Glide delivers the drawable to the target, which sets it as the view background
            // instead of an ImageView source; any exception, for example while reading systemSet,
            // is swallowed and the background stays as it was.
            Glide.with(this).load(MyApplication.systemSet.getBackgroundImage())
                    .into(target);
        } catch (Exception e) {

        }
    }

    public void initTopBar() {
        // findViewById returns null when the subclass layout lacks these ids; the catch below then
        // skips the rest of the wiring without notice.
        try {
            Glide.with(this).load(MyApplication.systemSet.getLogo1())
                    .error(R.drawable.svg_preloading)
                    .into((ImageView) findViewById(R.id.xdd_log));
            Glide.with(this).load(MyApplication.systemSet.getLogo2())
                    .error(R.drawable.svg_preloading)
                    .into((ImageView) findViewById(R.id.xdd_log2));
            Glide.with(this).load(MyApplication.systemSet.getNewsImage())
                    .error(R.drawable.svg_preloading)
                    .into((ImageView) findViewById(R.id.rv_msg_img_x));
            final ImageView rvMsgImg = findViewById(R.id.rv_msg_img_x);
            final ImageView mLogImg = findViewById(R.id.xdd_log);
            final LinearLayout mMsg = findViewById(R.id.rv_msg);
            final LinearLayout mIntroduce = findViewById(R.id.xdd_log_b);
            final LinearLayout mIntroduce2 = findViewById(R.id.xdd_log_w);
            // Scales the news icon to 105 percent while its container has focus and back to 100
            // percent when it loses it.
            mMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        AnimatorUtils.ofFloatAnimator(rvMsgImg, 1.0f, 1.05f);
                    } else {
                        AnimatorUtils.ofFloatAnimator(rvMsgImg, 1.05f, 1.0f);
                    }
                }
            });

            // 企业消息
            mMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no messages loaded, a click only retries the fetch; if that response
                    // has is_read 0, getMsgList opens the dialog itself.
                    if (msgList.size() <= 0) {
                        getMsgList();
                        return;
                    }
                    // Text mode: shows content and paging, hides the full-size image, then renders
                    // the first entry.
                    msgIndex = 0;
                    msg_cont.setVisibility(View.VISIBLE);
                    msg_next.setVisibility(View.VISIBLE);
                    msg_up.setVisibility(View.VISIBLE);
                    rv_msg_cont_img.setVisibility(View.GONE);
                    setTxt();
                    dialog2.show();
                }
            });
            // 企业介绍
            mIntroduce2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Image mode for the company picture: text and paging are hidden because only
                    // one image is shown.
                    msg_cont.setVisibility(View.GONE);
                    msg_next.setVisibility(View.GONE);
                    msg_up.setVisibility(View.GONE);
                    rv_msg_cont_img.setVisibility(View.VISIBLE);
                    // A URL of 10 characters or fewer counts as absent, so an empty string gives
                    // the "暂无信息" toast instead of an empty dialog.
                    if (MyApplication.systemSet.getCompanyImage().length() > 10) {
                        Glide.with(BaseActivity.this).load(MyApplication.systemSet.getCompanyImage())
                                .error(R.drawable.svg_preloading)
                                .into(rv_msg_cont_img);
                        dialog2.show();
                    } else {
                        Toast.makeText(BaseActivity.this, "暂无信息", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // 品牌介绍
            mIntroduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msg_cont.setVisibility(View.GONE);
                    msg_next.setVisibility(View.GONE);
                    msg_up.setVisibility(View.GONE);
                    rv_msg_cont_img.setVisibility(View.VISIBLE);
                    // Same length rule as the company image: 10 characters or fewer shows the
                    // toast.
                    if (MyApplication.systemSet.getIntroduceImage().length() > 10) {
                        Glide.with(BaseActivity.this).load(MyApplication.systemSet.getIntroduceImage())
                                .error(R.drawable.svg_preloading)
                                .into(rv_msg_cont_img);
                        dialog2.show();
                    } else {
                        Toast.makeText(BaseActivity.this, "暂无信息", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    // 得到新消息
    public void getMsgList() {
        // Request query carries the device id and stored user id; the response decides whether the
        // dialog opens on its own.
        String url = Constants.URL_NEWS_DATA
                + "?equipmentId=" + MyApplication.DEVICE_ID
                + "&userId=" + SharedPreferenceInstance.getInstance().getUserId();
        Log.d(TAG, "getMsgList: " + url);
        WonderfulOkhttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                WonderfulToastUtils.showToast("获取数据出错了");
            }

            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    // Only code 200 is parsed; otherwise the "status" text is toasted, and if that
                    // key is missing getString throws and the catch shows "出错".
                    if (code == 200) {
                        Log.d(TAG, "onResponse: " +
                                jsonObject.getJSONArray("data"));
                        List<MsgBean.DataBean> dataBeanList = gson.fromJson(
                                jsonObject.getJSONArray("data").toString(),
                                new TypeToken<CopyOnWriteArrayList<MsgBean.DataBean>>() {
                                }.getType());
                        // A null or empty data array leaves the previous msgList untouched.
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            msgList.clear();
                            msgList.addAll(dataBeanList);
                            // optInt returns 0 when is_read is absent, so a missing flag also
                            // opens the dialog at the first entry automatically.
                            if (jsonObject.optInt("is_read") == 0) {
                                msgIndex = 0;
                                msg_cont.setVisibility(View.VISIBLE);
                                msg_next.setVisibility(View.VISIBLE);
                                msg_up.setVisibility(View.VISIBLE);
                                rv_msg_cont_img.setVisibility(View.GONE);
                                setTxt();
                                dialog2.show();
                                // NewTimer is replaced on every such response, the old one
                                // cancelled. The paging buttons cancel it, so browsing keeps the
                                // dialog open.
                                if (NewTimer != null) {
                                    NewTimer.cancel();
                                }
                                // Five seconds with one-second ticks; integer division truncates,
                                // so 3500 ms left shows "关闭(3s)".
                                NewTimer = new CountDownTimer(5000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        tv_msg_exit.setText("关闭" + "(" + millisUntilFinished / 1000 + "s)");
                                    }

                                    @Override
                                    public void onFinish() {
                                        Log.d(TAG, "CountDownTimer---onTick2222: ");
                                        tv_msg_exit.setText("关闭");
                                        NewTimer.cancel();
                                        dialog2.dismiss();
                                    }
                                }.start();
                            }
                        }
                    } else {
                        WonderfulToastUtils.showToast(jsonObject.getString("status"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d(TAG, "getMsgList--err: " + e);
                    WonderfulToastUtils.showToast("出错");
                }
            }
        });
    }

    public void initMsgDialog(Context mContext) {
        // Built once per activity and reused; the three top-bar buttons only toggle which of its
        // views are visible.
        dialog2 = new Dialog(mContext, R.style.loadingDialogStyle);
        dialog2.setContentView(R.layout.dialog_msg);
        // Not cancelable: the back key leaves it open, so it closes only through the close button,
        // the countdown or onDestroy.
        dialog2.setCancelable(false);

        tv_msg_exit = dialog2.findViewById(R.id.tv_msg_exit);
        msg_cont = dialog2.findViewById(R.id.msg_cont);
        msg_title = dialog2.findViewById(R.id.msg_title_h);
        tv_book_detail = dialog2.findViewById(R.id.tv_book_detail);
        msg_time = dialog2.findViewById(R.id.msg_time);
        rv_msg_cont_img = dialog2.findViewById(R.id.rv_msg_cont_img);
        msg_next = dialog2.findViewById(R.id.msg_next);
        msg_up = dialog2.findViewById(R.id.msg_up);

        // Starts key focus on the next button.
        msg_next.requestFocus();

        tv_msg_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        msg_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewTimer != null) {
                    NewTimer.cancel();
                }
                // At index 0 there is no earlier entry, so the toast is shown and the index is not
                // changed.
                if (msgIndex <= 0) {
                    Toast.makeText(BaseActivity.this, "没有上一条了", Toast.LENGTH_SHORT).show();
                } else {
                    msgIndex--;
                    setTxt();
                }
            }
        });

        msg_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewTimer != null) {
                    NewTimer.cancel();
                }
                // With 3 messages and msgIndex 2, 2 <= 2 shows the toast; with an empty list
                // size-1 is -1, so the toast is shown and setTxt is never reached.
                if ((msgList.size() - 1) <= msgIndex) {
                    Toast.makeText(BaseActivity.this, "没有下一条了", Toast.LENGTH_SHORT).show();
                } else {
                    msgIndex++;
                    setTxt();
                }
            }
        });
    }

    /**
     * Precondition: msgList is non-empty and msgIndex is in range; callers check the size before
     * calling. A resource value of "0" selects image mode, any other value selects the title,
     * detail and time text.
     */
    public void setTxt() {
        if (msgList.get(msgIndex).getResource().equals("0")) {
            rv_msg_cont_img.setVisibility(View.VISIBLE);
            msg_cont.setVisibility(View.GONE);
            Glide.with(this).load(msgList.get(msgIndex).getImage())
                    .error(R.drawable.svg_preloading)
                    .into(rv_msg_cont_img);
        } else {
            rv_msg_cont_img.setVisibility(View.GONE);
            msg_cont.setVisibility(View.VISIBLE);
            msg_title.setText(msgList.get(msgIndex).getTitle());
            tv_book_detail.setText(msgList.get(msgIndex).getDetail());
            msg_time.setText(msgList.get(msgIndex).getTime());
        }
        try {
            // Each displayed entry is reported as read, including pages visited again; failures
            // here are ignored so rendering is not affected.
            readed(msgList.get(msgIndex).getId());
        } catch (Exception e) {
        }
    }

    // 已阅读
    public void readed(int msgId) {
        // Reports one message as read with the same device and user ids plus msgId; a failed
        // request only shows a toast.
        String url = Constants.URL_ADDREAD_DATA
                + "?equipmentId=" + MyApplication.DEVICE_ID
                + "&userId=" + SharedPreferenceInstance.getInstance().getUserId()
                + "&msgId=" + msgId;

        WonderfulOkhttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                WonderfulToastUtils.showToast("获取数据出错了");
            }

            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    HomeRecaiver homeReceiver;

    /**
     * Receives ACTION_CLOSE_SYSTEM_DIALOGS; the "reason" extra tells the home key, which ends the
     * app, from the recent-apps key, which is only logged.
     */
    class HomeRecaiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // The constant is the receiver of equals, so a broadcast without a reason extra
                // (null) is treated as neither case.
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    Log.d(TAG, "requestgetData---home键触发");
                    /**
                     * 主动回收
                     */
                    ActivityManage.finishAll();
                    MyApplication.app.exitApp();
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    Log.d(TAG, "requestgetData---多任务键被监听");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The news dialog goes with this screen: its countdown must not dismiss it afterwards.
        if (NewTimer != null) {
            NewTimer.cancel();
        }
        dialog2.dismiss();

        if (homeReceiver != null) {
            // Unregistered only if initReceiver ran, which it does in onCreate.
            unregisterReceiver(homeReceiver);
        }
        ActivityManage.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Clears only the carousel video cache; the null check matters because releaseData sets the
     * static maps to null.
     */
    public static void VipRelease() {
        if (videosTopMap != null) {
            videosTopMap.clear();
        }
    }

    /**
     * Clears the category list and the carousel video cache but keeps topMapCache and bookUrl.
     */
    public static void VipRelease2() {
        if (typeList != null) {
            typeList.clear();
        }
        if (videosTopMap != null) {
            videosTopMap.clear();
        }
    }

    /**
     * After this, the three static collections stay null until reassigned, so later code that uses
     * them must check for null as VipRelease does. The service field only signals that onCreate
     * ran; the stop targets the service started there.
     */
    public static void releaseData() {
        if (typeList != null) {
            typeList.clear();
            typeList = null;
        }
        if (videosTopMap != null) {
            videosTopMap.clear();
            videosTopMap = null;
        }
        if (topMapCache != null) {
            topMapCache.clear();
            topMapCache = null;
        }
        if (service != null) {
            MyApplication.app.stopService(new Intent(MyApplication.app, HttpsService.class));
        }
        bookUrl = null;
    }

    // 是否启用沉浸式状态栏
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        // 在BaseActivity里初始化
        immersionBar = ImmersionBar.with(this);
        // Keeps the keyboard handler off and uses a light status-bar font.
        immersionBar
                .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)//解决软键盘与底部输入框冲突问题，默认为false
                .statusBarDarkFont(false, 0.2f)
                .flymeOSStatusBarFontColor(R.color.bgBlue)
                .init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground, for example through another app covering this one, finishes
        // every registered activity and exits instead of running in the background.
        if (!isAppOnForeground()) {
            Log.d(TAG, "requestgetData--onStop:已经进入后台 ");
            ActivityManage.finishAll();
            MyApplication.app.exitApp();
        }
    }

    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        // A null process list is read as not in the foreground, which makes onStop exit the app.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Both the process name matching this package and IMPORTANCE_FOREGROUND are required;
            // a visible but not foreground process returns false.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 监听Home键
     */

    private String TAG = "key";
    /**
     * Key of the extra that ACTION_CLOSE_SYSTEM_DIALOGS carries; the two values below are the
     * reasons HomeRecaiver checks.
     */
    public final String SYSTEM_DIALOG_REASON_KEY = "reason";
    final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    public final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    /**
     * Set to true by the exit button of the back dialog and back to false by its stay button.
     */
    public boolean isBack = false;

    private void initReceiver() {
        homeReceiver = new HomeRecaiver();
        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered in onCreate and unregistered in onDestroy, so each screen holds its own
        // receiver only while it exists.
        registerReceiver(homeReceiver, intentFilter);
    }

    /**
     * 重写返回键退出弹窗
     */
    public void initBackDialog(Context mContext) {
        dialog = new Dialog(mContext, R.style.loadingDialogStyle);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(false);

        final TextView txtReTry = dialog.findViewById(R.id.tv_re_look);
        final TextView txtSend = dialog.findViewById(R.id.tv_exit);
        // Key focus starts on the stay button, so the default press keeps the app open.
        txtReTry.requestFocus();

        txtReTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBack = false;
                dialog.dismiss();
            }
        });

        txtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog field is cleared before the app exits; a later use needs
                // initBackDialog to run again.
                dialog = null;
                isBack = true;
                /**
                 * 主动回收
                 */
                ActivityManage.finishAll();
                MyApplication.app.exitApp();
            }
        });
    }

    /**
     * Starts a repeating speed check with the given handler: first run after 1000 ms, then every
     * 2000 ms.
     */
    public void initNewWork(final Handler mHandler) {
        // 网速监听
        mNetSpeedTimer = new NetSpeedTimer(this, new NetSpeedUtils(), mHandler)
                .setDelayTime(TimeUnit.SECONDS.toMillis(1)).setPeriodTime(TimeUnit.SECONDS.toMillis(2));
        mNetSpeedTimer.startSpeedTimer();
    }

    /**
     * 判断图片颜色
     */
    public int decideColor(int red, int green, int blue) {
        if (red < 127 && green > 127 && blue > 127) {
            return 3;
        }else if (red > 127 && (63 < green && green <190 )&& blue < 127) {
            return 1;
        }else if (red > 127 && green < 127 && blue < 127) {
            return 0;
        }else if (red < 127 && green > 127 && blue < 127) {
            return 4;
        }else if (red < 127 && green < 127 && blue > 127) {
            return 2;
        }else if (red > 127 && green < 127 && blue > 127) {
            return 5;
        }else if (red > 127 && green > 127 && blue < 127) {
            return 6;
        }
        return 0;
    }
}
