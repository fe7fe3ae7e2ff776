/*
 * Shows the web page named by the "privacyUrl" extra, with a loading view until the page reports
 * 100 percent progress. The page is loaded in onResume, and onPause finishes the activity, so each
 * visit loads it once and leaving the screen ends it. Back opens LoginActivity with
 * LoginActivity.typeLogin before the default back handling.
 */
package com.talvavel.education.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import com.talvavel.education.R;
import com.talvavel.education.base.BaseActivity;
import com.mingle.widget.LoadingView;

public class WebViewActivity extends BaseActivity {
    WebView wv;
    private String url;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定布局
        DataBindingUtil.setContentView(this, R.layout.tv_web_view);
        wv = findViewById(R.id.wv);
        LoadingView loadView = findViewById(R.id.loadView);
        loadView.setLoadingText("加载中...");
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    loadView.setVisibility(View.GONE);
                }
            }
        });
        // Read once here and loaded in onResume.
        url = getIntent().getStringExtra("privacyUrl");
        Log.d("webviewonCreate", "onCreate-url: " + url);

    }

    @Override
    protected void onResume() {
        super.onResume();


        WebSettings webSettings = wv.getSettings();
        // setMixedContentMode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wv.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Opens LoginActivity again for the same purpose, and default handling then closes
                // this screen.
                startActivity(new Intent(WebViewActivity.this, LoginActivity.class).putExtra("typeLogin", LoginActivity.typeLogin));
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any move away from this screen, not just back, finishes it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
