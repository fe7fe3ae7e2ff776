/*
 * Tests three screens, each on its own device: OperateDataActivity showing a server picture full
 * screen, WebViewActivity showing a loading view until its page loads, and DownloadDialog fetching
 * an apk and handing it to the system installer. file() builds each server file URL by swapping
 * /api/ for /files/ in Constants.ROOTDOMAIN. For example, a root ending in /api/ gives
 * .../files/update.apk. Each test creates its own Screens, and close() disposes of it.
 */
package com.talvavel.education.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mingle.widget.LoadingView;
import com.talvavel.education.EduRunner;
import com.talvavel.education.R;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.base.Constants;
import com.talvavel.education.customview.DownloadDialog;
import com.talvavel.education.ui.activity.LoginActivity;
import com.talvavel.education.ui.activity.OperateDataActivity;
import com.talvavel.education.ui.activity.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;

import run.Launcher;
import run.TvResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E14 the full-screen picture, E15 the web page with its loading view, E16 the update download. */
@RunWith(EduRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = TvResources.class)
public class PagesTest {
    /**
     * Set inside each test; it stays null if the test fails before creating it.
     */
    private Screens screens;

    @After
    public void close() {
        // Checks for null because a test may fail before Screens is built.
        if (screens != null) screens.close();
    }

    private static String file(String name) {
        // String.replace changes every "/api/" in the root, not only the last one.
        return Constants.ROOTDOMAIN.replace("/api/", "/files/") + name;
    }

    @Test
    public void operateDataShowsThePictureFullScreen() throws Exception {
        screens = new Screens("operate-device");
        // startAct is called from a plain Robolectric Activity, so no screen of the app opens it.
        OperateDataActivity.startAct(Robolectric.setupActivity(Activity.class), file("operate.png"));
        // Gives the picture download time to finish before the background is read.
        screens.idle(2);
        assertTrue(screens.top() instanceof OperateDataActivity);
        // The server's picture (160 x 120), not the placeholder, fills the screen.
        BitmapDrawable picture = (BitmapDrawable) screens.find(R.id.tv_operate).getBackground();
        // The server picture is 160 pixels wide, which tells it apart from the placeholder.
        assertEquals(160, picture.getBitmap().getWidth());
    }

    @Test
    public void webPageShowsLoadingUntilLoadedAndBackGoesToLogin() throws Exception {
        screens = new Screens("web-device");
        // As the agreement link of the sign-in screen opens it.
        String page = "https://www.app.example/privacy.html?code=111";
        Intent intent = screens.intent(WebViewActivity.class).putExtra(LoginActivity.PRIVACYURL, page);
        // Opened without idling, so the loading view is checked before the page can finish.
        WebViewActivity web = (WebViewActivity) screens.device.open(intent);
        LoadingView loading = (LoadingView) screens.find(R.id.loadView);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(Screens.text().contains("加载中..."));
        // The Robolectric WebView shadow records the URL passed to loadUrl.
        assertEquals(page, shadowOf((WebView) screens.find(R.id.wv)).getLastLoadedUrl());

        // The page arrives: the loading view goes. Back opens the sign-in screen again.
        screens.idle(0.5);
        // Still loading at 0.5 s and gone by 1.2 s, so the load finishes between the two checks.
        assertEquals(View.VISIBLE, loading.getVisibility());
        screens.idle(0.7);
        assertEquals(View.GONE, loading.getVisibility());
        screens.key("BACK");
        assertTrue(web.isDestroyed());
        assertTrue(screens.top() instanceof LoginActivity);
        // Back starts LoginActivity with no typeLogin extra.
        assertNull(screens.top().getIntent().getStringExtra("typeLogin"));
    }

    @Test
    public void downloadDialogFetchesTheApkAndHandsItToTheInstaller() throws Exception {
        screens = new Screens("update-device");
        // Makes the app's process exit throw Launcher.Exit, so the test can catch it instead of
        // the JVM ending.
        Launcher.catchExit();
        // Opened without a picture, only to host the dialog.
        Activity screen = screens.open(screens.intent(OperateDataActivity.class), 1);
        DownloadDialog download = new DownloadDialog(screen, file("update.apk"));
        download.show();
        assertTrue(Screens.text().contains("正在下载新版本"));
        // The target path is read before the download so the file can be checked afterwards.
        File apk = new File(download.getFilePath());

        // The file arrives with its progress at 100 %, then the installer gets it through the
        // app's FileProvider, and the app ends its process.
        Launcher.Exit exit = assertThrows(Launcher.Exit.class, () -> screens.idle(5));
        // The app exits with status 0 after starting the installer.
        assertEquals(0, exit.status);
        assertEquals("100%", ((TextView) download.findViewById(R.id.progre_num)).getText().toString());
        ProgressBar bar = download.findViewById(R.id.down_pb);
        // The bar's maximum is the file size in bytes, and its progress reaches that maximum.
        assertEquals(apk.length(), bar.getMax());
        assertEquals(bar.getMax(), bar.getProgress());
        assertTrue(apk.length() > 0 && apk.getName().equals("update.apk"));
        // The first intent the app sent outside itself is the install request.
        Intent install = screens.device.elsewhere.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a FileProvider content URI, not a file path.
        assertEquals("content://io.sbase.fileprovider/external_files/update.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(!download.isShowing() && DownloadDialog.downloadOk);
        // After the exit path, the shared type list is cleared.
        assertNull(BaseActivity.typeList);
    }
}
