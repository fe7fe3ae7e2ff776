/*
 * Walks one WeChat QR sign-in on LoginActivity opened with typeLogin "6": it declines the
 * agreement, follows the privacy link and comes back, accepts, then sees a stopped auth and a
 * simulated phone scan. Events records every EventBus status from the test's start, so each check
 * of events.posted is cumulative. close unregisters it and calls Pay.reset, so the static sign-in
 * state this test leaves does not reach the next test in the shared process. The last part checks
 * that a sign-in closed early gets no later code.
 */
package com.talvavel.education;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavel.education.ui.activity.BuyVipActivity;
import com.talvavel.education.ui.activity.LoginActivity;
import com.talvavel.education.ui.activity.WebViewActivity;
import com.talvavel.education.utils.SharedPreferenceInstance;
import com.talvavel.education.utils.okhttp.WonderfulOkhttpUtils;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

import run.Launcher;
import run.TvResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** E12: sign-in by the WeChat QR code, after the agreement, going on to BuyVip after a trial. */
@RunWith(EduRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = TvResources.class)
public class LoginTest {
    private final Launcher device = new Launcher();
    private final Pay.Events events = new Pay.Events();

    @After
    public void close() {
        events.close();
        Pay.reset();
    }

    private void login(String typeLogin) throws Exception {
        // typeLogin travels as an intent extra; the activity also keeps it in the static
        // LoginActivity.typeLogin checked below.
        device.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("typeLogin", typeLogin));
        device.idle(1);
    }

    @Test
    public void signInAfterTheAgreementGoesOnToBuyVip() throws Exception {
        Pay.freshStart("login-device");

        // Declining the agreement closes the screen; the trial's screen hears "6".
        login("6");
        assertTrue(Launcher.text().contains("用户协议与隐私政策"));
        // Focus moves left to the decline button; ENTER there finishes LoginActivity, leaving the
        // stack empty.
        device.step("DPAD_LEFT");
        device.step("ENTER");
        assertTrue(device.stack.isEmpty());
        // Declining posts the typeLogin value once, and nothing else has been posted yet.
        assertEquals(Collections.singletonList("6"), events.posted);

        // Its privacy link shows the page; Back there comes back to the same sign-in (S13).
        login("6");
        TextView content = (TextView) Pay.view(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The consent dialog is found by its content view before the click, so that its closing
        // can be checked afterwards.
        Dialog consent = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.tv_content) != null).findFirst().get();
        links[0].onClick(content);
        device.idle(1);
        assertFalse(consent.isShowing());
        assertTrue(device.top().get() instanceof WebViewActivity);
        assertEquals("https://www.app.example/privacy.html?code=111", device.top().get().getIntent().getStringExtra(LoginActivity.PRIVACYURL));
        device.step("BACK");
        assertTrue(device.top().get() instanceof LoginActivity);
        // Coming back from the web page keeps typeLogin and posts nothing new.
        assertEquals("6", LoginActivity.typeLogin);
        assertEquals(Collections.singletonList("6"), events.posted);

        // Accepting fetches wx/register; the sign-in code shows the server's parameters.
        device.step("DPAD_RIGHT");
        device.step("ENTER");
        device.idle(1);
        // scan draws the ImageView onto a white bitmap and decodes it with ZXing, as a camera
        // would.
        String qr = Pay.scan((ImageView) Pay.view(R.id.iv_wechar_code));
        assertTrue(qr, qr.startsWith("wxsignin://confirm?appid=wx-local-education&scope=snsapi_login&uuid="));

        // A sign-in that ends without a code (stopped, timed out) sends none.
        List<String> asked = new CopyOnWriteArrayList<>();
        OkHttpClient client = WonderfulOkhttpUtils.getOkHttpClient();
        // Swaps in a client whose interceptor records each requested URL, so the check can see
        // whether wx/login was asked.
        ReflectionHelpers.setStaticField(WonderfulOkhttpUtils.class, "mOkHttpClient", client.newBuilder()
                .addInterceptor(chain -> { asked.add(chain.request().url().toString()); return chain.proceed(chain.request()); }).build());
        ((LoginActivity) device.top().get()).onAuthFinish(OAuthErrCode.STOPPED, null);
        device.idle(1);
        // The original client is restored before the assertion, so a failing check does not leave
        // the recording client in place.
        ReflectionHelpers.setStaticField(WonderfulOkhttpUtils.class, "mOkHttpClient", client);
        assertFalse(asked.toString(), asked.toString().contains("wx/login"));

        // The phone confirms: the code goes to the listener url, the user is stored, BuyVip opens.
        assertTrue(DiffDevOAuthFactory.simulateScan("login-test-code"));
        device.idle(2);
        SharedPreferenceInstance prefs = SharedPreferenceInstance.getInstance();
        assertEquals("1001", prefs.getUserId());
        assertEquals("小明家长", prefs.getUser());
        assertEquals("union-1001", prefs.getUnionid());
        assertTrue(prefs.getUserHead().endsWith("/files/head.png"));
        assertFalse(prefs.getTOKEN().equals("null"));
        // The expected VIP values come from the server's own user/message reply, so the check
        // follows whatever the server holds.
        JSONObject account = new JSONObject(Home.get("user/message/1001?userId=1001")).getJSONObject("data");
        assertEquals(account.getInt("is_vip"), prefs.getUserVip());
        assertEquals(account.getString("vipcard_expire_time"), prefs.getVipExpireTime());
        // Success adds "1" after the earlier "6".
        assertEquals(Arrays.asList("6", "1"), events.posted);
        assertTrue(device.top().get() instanceof BuyVipActivity);
        assertEquals("6", device.top().get().getIntent().getStringExtra("typeLogin"));
        // LoginActivity has finished, so BuyVipActivity is the only activity left.
        assertEquals(1, device.stack.size());

        // A sign-in closed before its code arrives takes no later code: the next one shows no error.
        int toasts = ShadowToast.shownToastCount();
        device.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        device.key(KeyEvent.KEYCODE_BACK);
        // The closed sign-in is driven through pause, stop and destroy by hand.
        device.top().pause().stop().destroy();
        device.idle(1);
        login("6");
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
