package run;

import android.app.Activity;

import com.talvavel.education.base.Constants;
import com.talvavel.education.customview.DownloadDialog;
import com.talvavel.education.ui.activity.OperateDataActivity;

import org.robolectric.Robolectric;

/**
 * For ./run education -Dstart=run.UpdateDownload: nothing in the app shows DownloadDialog, so this
 * shows it over a screen of the app, downloading the update APK (-Dextra.url, by default the
 * local server's /files/update.apk).
 */
public class UpdateDownload implements Runnable {
    @Override
    public void run() {
        Activity screen = Robolectric.setupActivity(OperateDataActivity.class);
        new DownloadDialog(screen, System.getProperty("extra.url", Constants.ROOTDOMAIN.replace("/api/", "/files/update.apk"))).show();
    }
}
