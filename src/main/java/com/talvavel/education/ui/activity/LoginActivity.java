/*
 * Runs a QR-code OAuth login screen. Until the privacy terms are stored as accepted, a dialog that
 * cannot be cancelled asks for them; after that, the screen fetches the OAuth parameters from the
 * server, starts IDiffDevOAuth.auth on a worker thread and shows the QR image the SDK returns. On
 * an OK result, the code is sent to the server's listener URL, the user fields that come back are
 * saved to preferences and MessageEventBus("1") is posted. The static typeLogin and the typel flag
 * decide what happens on exit: some values open BuyVipActivity after login, and others make
 * onDestroy post a return event. Every onPause finishes the screen.
 */
package com.talvavel.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talvavel.education.R;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.base.Constants;
import com.talvavel.education.bean.UserBean;
import com.talvavel.education.bean.WecharBean;
import com.talvavel.education.databinding.ActivityLoginBinding;
import com.talvavel.education.utils.MessageEventBus;
import com.talvavel.education.utils.WonderfulToastUtils;
import com.talvavel.education.utils.okhttp.StringCallback;
import com.talvavel.education.utils.okhttp.WonderfulOkhttpUtils;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OAuthListener so the SDK's QR-code and finish callbacks arrive on this activity.
 */
public class LoginActivity extends BaseActivity implements OAuthListener {

    public final static String TAG = "LoginActivity";
    /**
     * Intent extra key under which goProtocol passes the page URL to WebViewActivity.
     */
    public static final String PRIVACYURL = "privacyUrl";
    ActivityLoginBinding binding;
    /**
     * Created in onCreate, with this activity registered as its listener once auth starts.
     * onBackPressed and onDestroy both remove the listeners, stop it and detach it.
     */
    private IDiffDevOAuth oauth;
    /**
     * Static, so it is shared by every instance; each onCreate overwrites it with the launching
     * intent's extra, which is null when absent, as with startAct.
     */
    public static String typeLogin;
    /**
     * "1" means no redirect after login, and "2" means BuyVipActivity (or the agreement page) was
     * opened. It is compared as a string.
     */
    String typel = "1";
    /**
     * Holds the first code accepted by onAuthFinish; while it is non-null, later callbacks are
     * ignored. onDestroy clears it.
     */
    String code = null;
    /**
     * Set from the fetched data before auth starts, so it is ready by the time onAuthFinish calls
     * submitWecharData.
     */
    String wechar_submit_url;

    /**
     * Starts the screen without a typeLogin extra, so none of the 5/6/7/30 checks in
     * submitWecharData or onDestroy can match.
     */
    public static void startAct(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =
                DataBindingUtil.setContentView(
                        this, R.layout.activity_login);


        oauth = DiffDevOAuthFactory.getDiffDevOAuth();
        typeLogin = getIntent().getStringExtra("typeLogin");
        // The login button's background comes from BaseActivity.currentBgImg.
        changeBackImg(BaseActivity.currentBgImg);
        // The QR fetch starts only once the terms are accepted: right away on later launches, or
        // from the dialog's agree button.
        if (!preferenceInstance.getProtocol()) {
            startDialog();
        } else {
            getWecharData();
        }


    }

    /**
     * Loads the image at url with Glide into a custom target that sets it as tvLogin's background.
     * A load exception is only logged, so the screen still opens.
     */
    public void changeBackImg(String url) {
        try {
            SimpleTarget simpleTarget = new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                    binding.tvLogin.setBackground(resource);
                }
            };
            // back_first is shown while loading and on failure; the image is cached on disk but
            // skips the memory cache.
            Glide.with(this).load(url).placeholder(R.drawable.back_first).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.drawable.back_first)).into(simpleTarget);

        } catch (Exception e) {
            Log.d(TAG, "applyView--bgimg-err: " + e);

        }
    }

    /**
     * Builds the terms dialog, shows it first and only then puts the inflated layout into its
     * window, so the views are looked up through that window.
     */
    private void startDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // Back and outside touches cannot close it; only the two buttons or the two links do.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        getLayoutInflater();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_initmate, null);

        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.protocol_blackground);

            window.setContentView(view);
            window.setGravity(Gravity.CENTER);

            TextView tv_content = window.findViewById(R.id.tv_content);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);
            tv_agree.requestFocus();

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("    感谢您对本公司的支持!" +
                    "本公司非常重视您的个人信息和隐私保护。" +
                    "为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:\n" +
                    " 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n" +
                    " 2. 约定我们的限制责任、免责条款;\n" +
                    " 3.其他以颜色或加粗进行标识的重要条款。\n" +
                    "如您对以上协议有任何疑问，可通过人工客服或发邮件至support@app.example与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!");
            // The numbers 66–72 and 73–79 are character offsets into the appended text. Any edit
            // to that text shifts the span they cover.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // This screen closes when the page opens; the dialog goes with it.
                    dialog.dismiss();
                    goProtocol("https://www.app.example/privacy.html?code=111");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Links take the accent colour and lose the default underline.
                    ds.setColor(getResources().getColor(R.color.colorAccent));
                    ds.setUnderlineText(false);
                }
            }, 66, 72, 0);
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Log.d(TAG, "WebView: ");
                    dialog.dismiss();
                    goProtocol("https://www.app.example/userprotocol.html?code=222");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.colorAccent));
                    ds.setUnderlineText(false);
                }
            }, 73, 79, 0);

            // Without LinkMovementMethod, the ClickableSpan onClick methods would never fire.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());

            tv_content.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);


            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes both the dialog and the screen without saving acceptance, so the
                    // dialog appears again on the next launch.
                    dialog.cancel();
                    finish();

                }
            });
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acceptance is saved before the fetch, so onCreate skips the dialog from then
                    // on.
                    preferenceInstance.saveProtocol();
                    dialog.cancel();

                    getWecharData();
                }
            });
        }
    }

    public void goProtocol(String url) {
        // This screen closes on leaving (onPause) and the agreement page's Back opens it again with
        // the same typeLogin, so the login is not over: onDestroy posts no return event.
        typel = "2";
        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
        // The chosen agreement URL travels under PRIVACYURL.
        intent.putExtra(PRIVACYURL, url);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The session is torn down before the back press finishes the screen, so no later callback
        // reaches it.
        if (oauth != null) {
            oauth.removeListener(this);
            oauth.removeAllListeners();
            oauth.stopAuth();
            oauth.detach();
        }
        super.onBackPressed();
        finish();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Any typel of "2" set by goProtocol lasts only until this screen is resumed again.
        typel = "1";

    }

    @Override
    protected void onDestroy() {
        // Clearing code lets a fresh instance accept a new code.
        code = null;
        if (oauth != null) {
            oauth.removeListener(this);
            oauth.removeAllListeners();
            oauth.stopAuth();
            oauth.detach();
        }
        // Example: typeLogin "6" and the user leaves without logging in, so typel is "1" and
        // MessageEventBus("6") is posted. After a successful login with "6", typel is "2" and
        // nothing is posted. "30" is never posted here.
        if (typeLogin != null && typel.equals("1")) {
            if (typeLogin.equals("5") || typeLogin.equals("6") || typeLogin.equals("7")) {
                Log.d(TAG, "requestgetData---登录返回-" + typeLogin);
                EventBus.getDefault().post(new MessageEventBus(typeLogin));
            }
        }

        finish();
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving this screen for any reason closes it, so it never sits in the back stack.
        finish();
    }


    @Override
    public void onAuthGotQrcode(String s, byte[] bytes) {
        // decodeByteArray gives null for bytes it cannot decode, which leads to the toast branch.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The spinner is hidden whether or not the image can be shown.
        binding.pbLoginLoading.setVisibility(View.INVISIBLE);

        // The image is not loaded into a screen that is already finishing.
        if (!this.isFinishing() && bitmap != null) {
            Glide.with(this).load(bitmap).into(binding.ivWecharCode);
        } else {
            Toast.makeText(this, "出错了，请重新刷新界面", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onQrcodeScanned() {
        // Only logs; the screen does not change after a scan.
        Log.e(TAG, "onQrcodeScanned: 扫码二维码之后，回调该方法");
    }

    @Override
    public void onAuthFinish(OAuthErrCode oAuthErrCode, String code) {
        // A failed or stopped authorization brings no code, so nothing is sent.
        if (oAuthErrCode != OAuthErrCode.OK) {
            return;
        }
        // Example: two OK callbacks arrive. The first stores its code and submits it, and the
        // second returns here, so the server gets one request.
        if (this.code == null) {
            this.code = code;
        } else {
            return;
        }
        Log.e(TAG, "onAuthFinish code received");
        submitWecharData(code);
    }

    /**
     * Fetches the OAuth parameters, stores the listener URL and starts auth on a new thread.
     */
    private void getWecharData() {
        Log.e(TAG, "onResponse wechar: 发送请求");
        WonderfulOkhttpUtils.get()
                .url(Constants.URL_GET_WECHAR_DATA)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        WonderfulToastUtils.showToast("获取数据出错了");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse wechar received");
                        try {
                            final WecharBean info = gson.fromJson(response, WecharBean.class);
                            // If info or its data is null, nothing happens: there is no toast and
                            // no QR code appears.
                            if (info != null) {
                                if (info.getData() != null) {
                                    Log.e(TAG, "onResponse bean received");
                                    final WecharBean.DataBean dataBean = info.getData();
                                    wechar_submit_url = dataBean.getListener();
                                    // 请求 code
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // auth is called off the main thread, and this
                                            // activity is passed as the listener for the QR code
                                            // and finish callbacks. A screen closed by now
                                            // starts none: auth would keep it as a listener.
                                            if (isFinishing()) return;
                                            oauth.auth(
                                                    dataBean.getAppid(),
                                                    dataBean.getScope(),
                                                    dataBean.getNoncestr(),
                                                    dataBean.getTimestamp(),
                                                    dataBean.getSdk_ticket(),
                                                    LoginActivity.this);
                                        }
                                    }).start();
                                }
                            }
                        } catch (Exception e) {
                            // A JSON parse failure lands here and shows a generic toast.
                            e.printStackTrace();
                            WonderfulToastUtils.showToast("出错");
                        }
                    }
                });
    }

    /**
     * Sends the code to the stored listener URL as a query parameter, appended exactly as
     * received, then stores the returned user.
     */
    private void submitWecharData(String code) {
        WonderfulOkhttpUtils.get()
                .url(wechar_submit_url + "?code=" + code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        WonderfulToastUtils.showToast("获取数据出错了");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse wechar received");
                        try {
                            UserBean bean = gson.fromJson(response, UserBean.class);
                            // Only code 200 counts as success. Any other code leaves the screen
                            // open with no message.
                            if (bean.getCode() == 200) {
                                Log.d(TAG, "requestgetData:登录成功--获取用户信息 ");
                                if (bean != null) {
                                    if (bean.getData() != null) {
                                        UserBean.DataBean data = bean.getData();
                                        Log.e(TAG, "requestgetData---登录成功: " + data.getIsVip());
                                        // These preference values hold the logged-in user's name,
                                        // id, unionid, VIP fields, expiry time, token and avatar.
                                        preferenceInstance.saveUser(data.getName());
                                        preferenceInstance.saveUserId("" + data.getId());
                                        preferenceInstance.saveUnionid(data.getUnionid());
                                        preferenceInstance.saveVipR(data.getVipR());
                                        preferenceInstance.saveUserVip(data.getIsVip());
                                        preferenceInstance.saveVipcardExpireTime(data.getVipcardExpireTime());
                                        preferenceInstance.saveTOKEN(data.getUser_token());
                                        preferenceInstance.saveUserHead(data.getHeadimgurl());
                                    }
                                    // Posted whether or not the response had data.
                                    EventBus.getDefault().post(new MessageEventBus("1"));

                                    Log.d(TAG, "login--2: " + typeLogin);
                                    if (typeLogin != null) {
                                        // Example: typeLogin "30" sets typel to "2", so
                                        // BuyVipActivity opens with "30". Null or other values
                                        // leave typel at "1", so the screen just finishes.
                                        if (typeLogin.equals("5") || typeLogin.equals("6") || typeLogin.equals("7") || typeLogin.equals("30")) {
                                            typel = "2";
                                        }
                                    }
                                    if (typel.equals("2")) {
                                        Intent intent = new Intent(LoginActivity.this, BuyVipActivity.class);
                                        intent.putExtra("typeLogin", typeLogin);
                                        startActivity(intent);
                                    }
                                    // Finishing here also runs onDestroy. There, typel "2"
                                    // suppresses the return event, because BuyVipActivity has
                                    // taken over.
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            Log.d(TAG, "login--3: " + e.getMessage());
                            WonderfulToastUtils.showToast("出错");
                        }
                    }
                });
    }

}
