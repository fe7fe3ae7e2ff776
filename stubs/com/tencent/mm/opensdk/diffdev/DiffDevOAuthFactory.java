// Stand-in for the WeChat OpenSDK QR sign-in (DiffDevOAuthFactory). WeChat's servers are not
// rebuilt: auth checks its parameters and delivers a QR code (PNG) of a sign-in address made from
// them; a phone scan is played by simulateScan (tests and ./run only), which delivers the code.
// Listeners are called on the main thread.
package com.tencent.mm.opensdk.diffdev;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The factory keeps one lazily made sign-in for the process, and scans reach it only through
 * simulateScan, not a phone. Here auth opens a session and posts the QR code, and a scan closes
 * that session, posting scanned and then OK with the given code, so each scan needs a new auth.
 */
public class DiffDevOAuthFactory {
    private static QrSignIn instance;

    public static synchronized IDiffDevOAuth getDiffDevOAuth() {
        if (instance == null) instance = new QrSignIn();
        return instance;
    }

    /** Test/run hook: the phone scans the shown QR code and confirms; false if no code is shown. */
    public static synchronized boolean simulateScan(String authCode) {
        return instance != null && instance.scanned(authCode);
    }

    private static class QrSignIn implements IDiffDevOAuth {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<OAuthListener> listeners = new CopyOnWriteArrayList<>();
        private volatile String session;

        @Override
        public boolean auth(String appId, String scope, String nonceStr, String timeStamp, String signature,
                            OAuthListener listener) {
            if (listener != null && !listeners.contains(listener)) listeners.add(listener);
            // The five parameters are only checked for being null or empty; the signature is never
            // verified here, so any non-empty values give a QR code.
            for (String value : new String[]{appId, scope, nonceStr, timeStamp, signature}) {
                if (value == null || value.isEmpty()) {
                    finish(OAuthErrCode.PARAMETER_ERROR, null);
                    return false;
                }
            }
            final String id = UUID.randomUUID().toString();
            final String text = new Uri.Builder().scheme("wxsignin").authority("confirm")
                    .appendQueryParameter("appid", appId).appendQueryParameter("scope", scope)
                    .appendQueryParameter("uuid", id).build().toString();
            final byte[] png;
            try {
                png = qrPng(text);
            } catch (WriterException e) {
                finish(OAuthErrCode.PARAMETER_ERROR, null);
                return false;
            }
            session = id;
            main.post(new Runnable() {
                @Override
                public void run() {
                    for (OAuthListener l : listeners) l.onAuthGotQrcode(text, png);
                }
            });
            return true;
        }

        boolean scanned(final String authCode) {
            if (session == null) return false;
            session = null;
            main.post(new Runnable() {
                @Override
                public void run() {
                    for (OAuthListener l : listeners) l.onQrcodeScanned();
                }
            });
            finish(OAuthErrCode.OK, authCode);
            return true;
        }

        private void finish(final OAuthErrCode code, final String authCode) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    for (OAuthListener l : listeners) l.onAuthFinish(code, authCode);
                }
            });
        }

        private static byte[] qrPng(String text) throws WriterException {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        }

        @Override
        public void removeListener(OAuthListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void removeAllListeners() {
            listeners.clear();
        }

        @Override
        public boolean stopAuth() {
            boolean running = session != null;
            session = null;
            return running;
        }

        @Override
        public void detach() {
            stopAuth();
            listeners.clear();
        }
    }
}
