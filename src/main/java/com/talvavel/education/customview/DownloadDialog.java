/*
 * Downloads a file from a URL while showing a progress bar, then opens the file as an APK install.
 * Calling show() starts a new thread that runs downloadFile. That thread reports each stage to the
 * handler as a message code, and the handler updates the views. On success the handler closes the
 * dialog and, when downloadOk is set, calls initUpdate, which starts the installer and exits the
 * app. On failure it shows a toast and ends the process. The worker thread writes fileSize,
 * downloadSize and iscancel, and the handler reads them.
 */
package com.talvavel.education.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.talvavel.education.R;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class DownloadDialog extends Dialog {
    /**
     * These are the message codes the worker thread sends to the handler.
     */
    private static final int DOWNLOAD_PREPARE = 0x00;
    private static final int DOWNLOAD_WORK = 0x01;
    private static final int DOWNLOAD_OK = 0x02;
    private static final int DOWNLOAD_ERROR = 0x03;
    private static final String TAG = "IndexActivity";
    private ProgressBar pb;
    private TextView tv;
    /**
     * fileSize is set from Content-Length and downloadSize adds up the bytes written; the handler
     * resets both to 0 on success or error.
     */
    int fileSize = 0;
    int downloadSize = 0;
    private String url = null;
    private String filePath;
    private Context mContext;
    private boolean iscancel;
    /**
     * Being static, this flag is shared by all instances. Within this class it is only ever set,
     * to true, in onCreate.
     */
    public static boolean downloadOk = false;
    /**
     * A Handler built without a Looper binds to the Looper of the thread that creates the dialog,
     * so handleMessage runs there rather than on the download thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_PREPARE:
                    pb.setVisibility(View.VISIBLE);
                    pb.setMax(fileSize);
                    break;
                case DOWNLOAD_WORK:
                    pb.setProgress(downloadSize);
                    // Multiplying in float keeps downloadSize * 100 from overflowing an int on
                    // large files. For example, 512000 of 2048000 bytes gives 25%.
                    int progre = (int) (downloadSize * 100.0f / fileSize);
                    tv.setText(progre + "%");
                    break;
                case DOWNLOAD_OK:
                    downloadSize = 0;
                    fileSize = 0;
                    Activity activity = null;
                    try {
                        if (mContext!=null){
                            // If the context is not an Activity, the cast throws, the empty catch
                            // swallows it and the dialog stays open.
                            activity = (Activity) mContext;
                        }
                        // skip when the activity has been destroyed
                        if (activity != null && !activity.isDestroyed()) {
                            DownloadDialog.this.cancel();
                            if (downloadOk) {
                                initUpdate();
                            }

                        }
                    } catch (Exception e) {

                    }

                    break;

                case DOWNLOAD_ERROR:
                    downloadSize = 0;
                    fileSize = 0;
                    Toast toast = Toast.makeText(mContext, "下载失败~", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    DownloadDialog.this.cancel();

                    // After the toast, a failed download terminates the whole process.
                    System.exit(0);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The save path comes from FileUtil.getPath using the context and the URL.
     */
    public DownloadDialog(Context context, String url) {
        super(context, R.style.dialog_style);
        this.mContext = context;
        this.url = url;
        filePath = FileUtil.getPath(mContext, url);
    }

    public void initUpdate() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //兼容版本处理  
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(mContext, "io.sbase.fileprovider", new File(filePath));
            } else {
                uri = Uri.fromFile(new File(filePath));
            }

            //设置intent的data和Type属性。   
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Each activity that can handle the install intent is granted read and write access to
            // the URI explicitly.
            List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            mContext.startActivity(intent);
            // The app exits right after handing the file to the installer.
            MyApplication.getApp().exitApp();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void openAPKFile(Activity activity, String path) {

        if (path != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File file = new File(path);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //授予临时读取权限
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = FileProvider.getUriForFile(activity, "io.sbase.fileprovider", file);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    //检查是否允许安装未知来源应用
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On API 26 and above, if installs from this app are not allowed, it opens
                        // the settings screen and returns without starting the install.
                        if (!activity.getPackageManager().canRequestPackageInstalls()) {
                            startInstallPermissionSettingActivity();
                            return;
                        }
                    }
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                List<ResolveInfo> activities = activity.getPackageManager().queryIntentActivities(intent, 0);
                // The install is started only when at least one activity can handle the intent.
                boolean isIntentSafe = activities.size() > 0;
                if (isIntentSafe) {
                    activity.startActivity(intent);
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // NEW_TASK is needed because mContext need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void cancel() {
        super.cancel();
        // The download loop checks iscancel before each chunk and stops without sending
        // DOWNLOAD_OK.
        this.iscancel = true;
    }

    private void downloadFile() {
        try {
            URL url = new URL(this.url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10 * 1000);

            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                // getContentLength returns -1 when the length is unknown, and fileSize < 1 sends
                // an error. This also keeps the progress division off zero.
                fileSize = conn.getContentLength();
                if (fileSize < 1 || null == is) {
                    sendMessage(DOWNLOAD_ERROR);
                    return;
                }
                sendMessage(DOWNLOAD_PREPARE);// 告诉Handler下载开始
                // 文件存在，删除它，
                if (FileUtil.deleteFile(filePath)) {
                    FileOutputStream fos = new FileOutputStream(filePath);
                    byte[] buf = new byte[1024];
                    int ch = -1;
                    // The file is read in 1024-byte chunks, with a flush and a progress message
                    // per chunk; a 2,048,000-byte file sends 2000 DOWNLOAD_WORK messages.
                    while ((ch = is.read(buf)) != -1) {
                        if (iscancel) {
                            return;
                        }
                        fos.write(buf, 0, ch);
                        fos.flush();
                        downloadSize += ch;
                        sendMessage(DOWNLOAD_WORK);// 告诉Handler下载中
                    }
                    sendMessage(DOWNLOAD_OK);// 告诉Handler下载结束
                    is.close();
                    fos.close();
                }
            } else {
                sendMessage(DOWNLOAD_ERROR);
            }
        } catch (Exception e) {
            // Any exception, including a connect timeout after 10 seconds, goes to the error path
            // and so exits the process.
            sendMessage(DOWNLOAD_ERROR);
            e.printStackTrace();
        }
    }

    public String getFilePath() {
        return filePath;
    }

    private void init() {
        tv = findViewById(R.id.progre_num);
        pb = findViewById(R.id.down_pb);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_download);
        // This flag is set before the views are looked up, so any completed download will try to
        // install.
        downloadOk = true;
        init();

    }

    private void sendMessage(int what) {
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so pb and tv exist before the thread sends
        // its first message. Each call to show starts another download thread.
        super.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadFile();
            }
        }).start();
    }
}
