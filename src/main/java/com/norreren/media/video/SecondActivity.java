/*
 * Plays video streams in one of two modes: a live mode that picks streams from a program list, and
 * an on-demand "point play" mode for one URL with a seek bar; a text banner and a logo image can
 * be drawn over either. All timed work runs as messages on one handler. Once-a-second ticks update
 * the seek bar and clock and restart a stream whose position stops moving. Delayed messages hide
 * the menu and bars, and a self-reposting message drives the long-press seek preview. New streams
 * start through playNetvideo, which releases the old player and builds a new IjkVideoView. Banner
 * and logo data come from static Utils state at creation and from local broadcasts later.
 * onBackPressed, which onPause also calls, stops the ticks, unregisters the receiver and releases
 * the player.
 */
package com.norreren.media.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.demo.yilv.videodemo.media.IjkVideoView;
import com.lorneria.android.common.AdTextInfo;
import com.lorneria.android.common.NetWorkSpeedUtils;
import com.lorneria.android.common.PublicMethod;
import com.lorneria.android.common.Utils;
import com.lorneria.media.ifc.IMediaListener;
import com.lorneria.media.ifc.IMediaRsp;
import com.lorneria.media.ifc.ISurfaceRsp;
import com.lorneria.net.common.NetworkUtils;
import com.lorneria.net.dto.ProgramInfo;
import com.lorneria.video.adapter.VideoProgramAdapter;
import com.lorneria.views.CenterTView;
import com.lorneria.views.MarqView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Listener callbacks near the end of the class report buffering and playback events; those that
 * act either post MENU_DESTROY to the handler or toggle trackLoading.
 */
public class SecondActivity extends Activity implements ISurfaceRsp, IMediaRsp, IMediaListener {
    private ImageView mIvvideoLogo;
    private FrameLayout playView;
    private ProgressBar loading;
    private LinearLayout mLlVedioAd;
    private TextView mTvProgramChannel;
    private CenterTView mTvVedioAd;
    private MarqView mvVedioAd;
    private ListView menuList;
    private TextView programSelTv;
    private TextView videoInfo;
    private ImageView videoImg;
    private View menu_layout;
    private IjkVideoView mVideoView;

    /**
     * Message codes for the handler below; each must be distinct, since removeMessages cancels by
     * code. PROGRAM_SELECT_DELAY and MENU_VISIBLE_DELAY, mixed in among them, are delays in
     * milliseconds, not codes.
     */
    private static final int MENU_HIDE = 4;
    private static final int MENU_DESTROY = 5;

    private static final int TEST_INFO_UPDATE = 3;
    private static final int CUR_POS = 8;
    private static final int PROGRAM_SEL = 9;
    private static final int PROGRAM_SELECT_DELAY = 3000;
    private static final int LONG_KEY_SEL = 10;
    private static final int MENU_UPDATE = 1;
    private static final int MENU_GONE_UPDATE = 2;
    private static final int NO_MENU = 6;
    private static final int MEDIA_STOPED = 7;
    private static final int MENU_VISIBLE_DELAY = 5000;
    private static final int MEDIA_CONTROL_INFO = 11;
    private static final int MEDIA_FAST_SEEK_LEFT_FLAG = 12;
    private static final int MEDIA_FAST_SEEK_RIGHT_FLAG = 13;
    private static final int MEDIA_FAST_SEEKING = 14;
    private static final int MEDIA_BAR_GONE = 15;
    private TextView netSpeedTV;
    private NetWorkSpeedUtils netWorkSpeedUtils;
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver localReceiver;
    private IntentFilter intentFilter;
    private String intentAdr = "";
    private int imgPosX = 0;
    private int imgPosY = 0;
    /**
     * Program entries from the list response, numbered from 1 by index; created in initData, so
     * the handler cases and list listeners that read it depend on initData having run.
     */
    private List<ProgramInfo> infos;
    private VideoProgramAdapter programAdapter;
    /**
     * Read by the CUR_POS watchdog: in point play a stalled stream that is not playing is
     * restarted only while this is false.
     */
    private boolean handlerPause = false;
    private TextView vodNameTv;
    /**
     * True when the intent asks for one on-demand URL (pointUrl); it turns off the program menu
     * and digit selection and turns on the seek bar, long-press seeking and finish-on-completion.
     */
    private boolean isPointPlay;
    private String pointUrl;
    private String vodName = "";
    AdTextInfo initTextInfo = null;
    /**
     * Consecutive one-second CUR_POS ticks in which the playback position did not change; reaching
     * 7 triggers a restart of the stream.
     */
    private int rstCnt = 0;
    private int curPos;
    /**
     * Position seen by the previous CUR_POS tick; MEDIA_CONTROL_INFO compares against it to tell
     * that playback has moved on after a seek.
     */
    private int newPos;
    FrameLayout.LayoutParams params;

    /**
     * Indexed by the banner's FAMILY value in preview, so that value must be 0 to 6; filled by
     * initFonts, which onCreate runs before any banner can be shown.
     */
    Typeface fontType[] = new Typeface[7];
    private ProgressBar vodProgressBar;
    private TextView vodSysTime;

    private boolean vodTimeF = true;//时间点开关
    private TextView vodTimeInfo;
    private ImageView playImgIcon;
    /**
     * Digits typed for direct program selection, at most three; empty means no selection is
     * pending.
     */
    private String selProgramIndex = "";
    /**
     * Set once a left or right key has been held 600 ms; while either flag is set,
     * MEDIA_CONTROL_INFO stops moving the progress bar so the seek preview is not overwritten.
     */
    private boolean leftLongPress = false;
    private boolean rightLongPress = false;
    StringBuilder mFormatBuilder;
    Formatter mFormatter;
    private View media_bar_top;
    private View media_bar_bottom;
    private View vod_bar;
    /**
     * Step period of the long-press seek preview in ms; three quarters of it, 600 ms, is also how
     * long a key must be held before the press counts as long.
     */
    private final int seekSample = 800;
    private boolean enableSpeed;
    private long longkeyDownTime;
    private boolean libraryLoaded;
    private final boolean IS_PAD = false;
    private boolean trackLoading;
    /**
     * One percent of the screen width and height in pixels, the unit used for banner and logo
     * placement; a 1920 px wide screen gives 19.2.
     */
    private float screenWidth100;
    private float screenHeight100;
    private int width;
    private int height;
    private int screenWidth;
    private int screenHeight;
    private float density;

    /**
     * Parsed banner entries from the latest WORDDATA; being static, the list is shared by every
     * instance of this activity.
     */
    public static List<AdTextInfo> textLists = new ArrayList<>();

    /**
     * URL last handed to playNetvideo; the CUR_POS watchdog replays it in live mode.
     */
    private String curUrl = "";

    /**
     * Built with the no-argument constructor during construction on the main thread, so every
     * message runs on the UI thread; the OkHttp callbacks post here rather than touching views.
     * CUR_POS, MEDIA_CONTROL_INFO, TEST_INFO_UPDATE and MEDIA_FAST_SEEKING repost themselves until
     * removed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MENU_HIDE:
                    if (menuList != null && menu_layout != null) {
                        menu_layout.setVisibility(View.GONE);
                        menuList.setVisibility(View.GONE);
                    }
                    break;
                case MENU_DESTROY:
                    if (videoImg != null) {
                        videoImg.setVisibility(View.GONE);
                    }
                    if (menuList != null) {
                        menuList.requestFocus();
                    }
                    break;
                // Blanks the info text and reposts itself every second once started.
                case TEST_INFO_UPDATE:
                    videoInfo.setText("");
                    sendEmptyMessageDelayed(TEST_INFO_UPDATE, 1000);
                    break;
                // Stall watchdog: if the position reads the same on seven ticks after the last
                // change, for example stuck at 42000 ms, the stream is rebuilt. In point play that
                // happens only when the player is also not playing and handlerPause is false.
                case CUR_POS:
                    if (mVideoView != null) {
                        curPos = mVideoView.getCurrentPosition();
                        if (newPos != curPos) {
                            rstCnt = 0;
                            newPos = curPos;
                        } else {
                            rstCnt++;
                        }
                        if (rstCnt > 0 && rstCnt % 7 == 0) {
                            rstCnt = 0;
                            if (!isPointPlay) {
                                playNetvideo(curUrl, false);
                            } else {
                                if (!mVideoView.isPlaying() && !handlerPause) {
                                    playNetvideo(pointUrl, false);
                                }
                            }

                        }
                    }
                    // Speed is sampled on every tick but shown only after LONG_KEY_SEL has set
                    // enableSpeed.
                    long speed = netWorkSpeedUtils.getNetSpeedInt(SecondActivity.this);
                    if (enableSpeed) {
                        netSpeedTV.setText((speed) + " kb/s\n");
                    }
                    sendEmptyMessageDelayed(CUR_POS, 1000);
                    break;
                case LONG_KEY_SEL:
                    Log.e("lxs_key", "open...");
                    enableSpeed = true;
                    break;
                // Commits the typed number. For example, "12" with 20 programs finds the entry
                // whose index is 12 and selects its row, and in live mode onItemSelected plays it.
                // Out-of-range numbers, or a row already selected, change nothing; either way the
                // digits are cleared and the overlay hidden.
                case PROGRAM_SEL:
                    if (!selProgramIndex.equals("")) {
                        int program = Integer.parseInt(selProgramIndex);
                        if (program > 0 && program <= infos.size()) {
                            for (int i = 0; i < infos.size(); i++) {
                                if (program == infos.get(i).getIndex()) {
                                    if (menuList.getSelectedItemPosition() != program - 1) {
                                        menuList.requestFocus();
                                        menuList.setSelection(i);
                                        selProgramIndex = "";
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    selProgramIndex = "";
                    programSelTv.setVisibility(View.GONE);
                    programSelTv.setText("" + selProgramIndex);
                    break;
                // The body must hold a "PROGRAMS" JSON array. Entries get 1-based indexes and are
                // appended to infos. An empty array posts NO_MENU, and so does a missing key or
                // bad JSON, which is caught and logged.
                case MENU_UPDATE:
                    String menuStr = (String) msg.obj;
                    JSONObject programObject = null;
                    try {
                        programObject = new JSONObject(menuStr);
                        List<ProgramInfo> temInfos = JSON.parseArray(programObject.getString("PROGRAMS"), ProgramInfo.class);
                        if (temInfos != null && temInfos.size() > 0) {
                            int temSize = temInfos.size();
                            for (int i = 0; i < temSize; i++) {
                                ProgramInfo program = temInfos.get(i);
                                program.setIndex(i + 1);
                                infos.add(program);
                            }
                            programAdapter.notifyDataSetChanged();
                        } else {
                            sendEmptyMessage(NO_MENU);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendEmptyMessage(NO_MENU);
                    }
                    // Point play starts the first program's stream, or pointUrl when one was
                    // given, with init true so the menu timer runs; live mode gives the list focus
                    // on row 0, and selection changes there drive playback through onItemSelected.
                    if (infos.size() > 0 && isPointPlay) {
                        String url = "http://" + NetworkUtils.HLS_ADDRESS + (infos.get(0).getHLS_URL());
                        if (pointUrl != null && !pointUrl.equals("")) {
                            url = pointUrl;
                        }
                        playNetvideo(url, true);
                    } else {
                        menuList.requestFocus();
                        menuList.setSelection(0);
                    }
                    break;
                case NO_MENU:
                    // A late answer may come after the activity finished: no window to show in.
                    if (!isFinishing()) {
                        AlertDialog dialog = new AlertDialog.Builder(SecondActivity.this).create();
                        dialog.setTitle("暂无节目");
                        dialog.show();
                    }
                    break;
                case MEDIA_STOPED:
                    break;
                // Once-a-second refresh of the seek bar, skipped during a long-press preview.
                // Progress is a percent: 30000 of 120000 ms gives 100L*30000/120000 = 25, and the
                // long keeps 100 × position from overflowing int on long streams. A zero or
                // negative duration leaves the bar as it is.
                case MEDIA_CONTROL_INFO:
                    if (mVideoView != null && !leftLongPress && !rightLongPress) {
                        setPlayIcon();
                        setTimeInfo();
                        curPos = mVideoView.getCurrentPosition();
                        int curTime = mVideoView.getCurrentPosition();
                        int allTime = mVideoView.getDuration();
                        if (vodProgressBar != null && allTime > 0) {
                            long pos = 100L * curTime / allTime;
                            vodProgressBar.setProgress((int) pos);
                        }
                        vodTimeInfo.setText(stringForTime(curTime) + " / " + stringForTime(allTime));
                        // The spinner shown by a key seek is hidden once the position differs from
                        // the last CUR_POS sample and no buffering is under way.
                        if (newPos != curPos && (loading.getVisibility() == View.VISIBLE && !trackLoading) && loading != null) {
                            loading.setVisibility(View.GONE);
                        }

                    }
                    sendEmptyMessageDelayed(MEDIA_CONTROL_INFO, 1000);
                    break;
                // Long-press flag from onKeyDown, firing while the key is still held; it starts
                // the preview loop.
                case MEDIA_FAST_SEEK_LEFT_FLAG:
                    leftLongPress = true;
                    sendEmptyMessage(MEDIA_FAST_SEEKING);
                    break;
                case MEDIA_FAST_SEEK_RIGHT_FLAG:
                    rightLongPress = true;
                    sendEmptyMessage(MEDIA_FAST_SEEKING);
                    break;
                // Moves the bar one percent per 800 ms step and previews the target time without
                // seeking the player; onKeySeek applies it on key release. A 600000 ms stream at
                // 50% shows 04:54 after one left step (600000*49/100 = 294000). The loop stops at
                // 0 or 100%.
                case MEDIA_FAST_SEEKING:
                    if (leftLongPress) {
                        int progress = vodProgressBar.getProgress();
                        if (progress > 0) {
                            vodProgressBar.setProgress(progress - 1);
                            showMediaBar(true);
                            int duration = mVideoView.getDuration();
                            vodTimeInfo.setText(stringForTime(duration * (progress - 1) / 100) + " / " + stringForTime(duration));
                            sendEmptyMessageDelayed(MEDIA_FAST_SEEKING, seekSample);
                        }
                    }
                    if (rightLongPress) {
                        int progress = vodProgressBar.getProgress();
                        if (progress < 100) {
                            vodProgressBar.setProgress(progress + 1);
                            showMediaBar(true);
                            int duration = mVideoView.getDuration();
                            vodTimeInfo.setText(stringForTime(duration * (progress + 1) / 100) + " / " + stringForTime(duration));
                            sendEmptyMessageDelayed(MEDIA_FAST_SEEKING, seekSample);
                        }
                    }
                    break;
                case MEDIA_BAR_GONE:
                    showMediaBar(false);
                    break;
            }
        }
    };

    /**
     * Formats milliseconds as clock text: 3725000 ms is 3725 s, so 1 h, 2 min and 5 s, giving
     * "1:02:05"; 65000 ms gives "01:05". mFormatBuilder is emptied first because the shared
     * Formatter appends to it, and initSize must already have created both.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }


    /**
     * Called each second by MEDIA_CONTROL_INFO; switching between a colon and a space makes the
     * separator of the HH:MM clock blink.
     */
    private void setTimeInfo() {
        if (vodSysTime != null) {
            if (vodTimeF) {
                vodTimeF = false;
                vodSysTime.setText(getHour() + ":" + getMin());
            } else {
                vodTimeF = true;
                vodSysTime.setText(getHour() + " " + getMin());
            }
        }
    }


    /**
     * The icon follows the player's current state and is refreshed once a second.
     */
    private void setPlayIcon() {
        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                playImgIcon.setImageResource(R.drawable.vod_play_icon);
            } else {
                playImgIcon.setImageResource(R.drawable.vod_pause_btn);
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Index 1 is used for the channel title in setupParamters; the other entries are picked by
     * banner FAMILY values.
     */
    private void initFonts() {
        String fontPath = "fonts" + File.separator;
        AssetManager assetManager = getAssets();
        fontType[0] = Typeface.createFromAsset(assetManager, fontPath + "officialscript.ttf");
        fontType[1] = Typeface.createFromAsset(assetManager, fontPath + "regularscript.ttf");
        fontType[2] = Typeface.createFromAsset(assetManager, fontPath + "runhand.ttf");
        fontType[3] = Typeface.createFromAsset(assetManager, fontPath + "song.ttf");
        fontType[4] = Typeface.createFromAsset(assetManager, fontPath + "yahei.ttf");
        fontType[5] = Typeface.DEFAULT_BOLD;
        fontType[6] = Typeface.SANS_SERIF;
    }

    /**
     * Reads the display: width and height in pixels, screenWidth and screenHeight in dp (1920 px
     * at density 2 gives 960), and the one-percent units used for layout. It also creates the
     * formatter that stringForTime reuses, so it must run before the first MEDIA_CONTROL_INFO.
     */
    private void initSize() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        density = dm.density;
        screenWidth = (int) (width / density);
        screenHeight = (int) (height / density);
        screenWidth100 = (float) (width / 100.0);
        screenHeight100 = (float) (height / 100.0);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Order matters. Sizes and fonts come before setupParamters and the adapter in initData,
        // and views before anything that touches them. initAddress runs before initData so the
        // logo position from the intent is used, and it may already start a stream.
        initSize();
        initFonts();
        initView();
        setupParamters();
        initAddress();
        initVideo();
        loadLibrary();
        initData();
        initReceiver();
        // Created before the first CUR_POS tick reads it; that tick is delayed 10 s, while
        // MEDIA_CONTROL_INFO starts at once.
        netWorkSpeedUtils = new NetWorkSpeedUtils();
        handler.sendEmptyMessageDelayed(CUR_POS, 1000 * 10);
        handler.sendEmptyMessage(MEDIA_CONTROL_INFO);
        // In point play this replaces any stream initAddress started from intent_address with
        // pointUrl.
        playVod();

        // The program list starts hidden in both modes.
        if (menuList != null && menu_layout != null) {
            menu_layout.setVisibility(View.GONE);
            menuList.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the on-demand stream only in point play with a non-empty pointUrl.
     */
    private void playVod() {
        if (isPointPlay && pointUrl != null && !pointUrl.equals("")) {
            playNetvideo(pointUrl, false);
        }
    }

    /**
     * Zero-pads the hour: 7 becomes "07", while 14 stays "14". The ternary yields either an
     * Integer or a String, and String.valueOf turns either into text.
     */
    public String getHour() {
        String hour;
        Calendar c = Calendar.getInstance();
        hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY) > 9 ? c.get(Calendar.HOUR_OF_DAY) : "0" + c.get(Calendar.HOUR_OF_DAY));
        return hour;
    }

    /**
     * Same padding for the minute.
     */
    public String getMin() {
        String min;
        Calendar c = Calendar.getInstance();
        min = String.valueOf(c.get(Calendar.MINUTE) > 9 ? c.get(Calendar.MINUTE) : "0" + c.get(Calendar.MINUTE));
        return min;
    }

    private void initVideo() {
    }

    /**
     * Each call tears down the current player and builds a fresh IjkVideoView inside playView
     * instead of reusing one; releaseData also drops pending menu and seek messages. curUrl is
     * recorded first so the watchdog can replay it. In point play the end of the stream finishes
     * the activity, and init true restarts the menu hide timer.
     */
    private void playNetvideo(String url, boolean init) {
        curUrl = url;
        if (mVideoView != null) {
            mVideoView.refresh(videoImg, mVideoView.getWidth(), mVideoView.getHeight());
        }
        releaseData();
        playView.removeAllViews();
        mVideoView = new IjkVideoView(SecondActivity.this);
        playView.addView(mVideoView);
        mVideoView.registerBufferedUpdate(SecondActivity.this);
        mVideoView.setAspectRatio(3);
        mVideoView.setVideoURI(Uri.parse(url));
        if (isPointPlay) {
            mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    SecondActivity.this.finish();
                }
            });
        }
        mVideoView.start();

        if (init) {
            showMenu();
        }
    }

    /**
     * Cancels pending menu and seek messages, then stops and releases the current player; runs on
     * every stream switch as well as on exit.
     */
    private void releaseData() {
        if (handler != null) {
            handler.removeMessages(MENU_HIDE);
            handler.removeMessages(MENU_DESTROY);
            handler.removeMessages(MEDIA_STOPED);
            handler.removeMessages(MEDIA_FAST_SEEKING);
            handler.removeMessages(MEDIA_FAST_SEEK_LEFT_FLAG);
            handler.removeMessages(MEDIA_FAST_SEEK_RIGHT_FLAG);
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.release(true);
        }
    }

    /**
     * One receiver serves both registrations. WORDDATA keeps its payload in Utils.wordData so a
     * later instance can replay the banner in initData. PICTUREDATA repositions the logo and
     * PICTUREDATA_NONE hides it. The system close-dialogs action leaves the screen through
     * onBackPressed, which also undoes both registrations.
     */
    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        intentFilter = new IntentFilter();
        intentFilter.addAction("PROGRAMDATA");
        intentFilter.addAction("PICTUREDATA_NONE");
        intentFilter.addAction("WORDDATA");
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction("PICTUREDATA");

        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                        onBackPressed();
                        break;
                    case "PROGRAMDATA":

                        break;
                    case "WORDDATA":  //文字跑马灯
                        String wordData = intent.getStringExtra("word_data");
                        // A missing extra clears the banner text but leaves the stored
                        // Utils.wordData and the banner's visibility as they were.
                        if (wordData != null) {
                            Utils.wordData = wordData;
                            handTextMessage(wordData);
                        } else {
                            if (mTvVedioAd != null) {
                                mTvVedioAd.setText("");
                            }
                        }
                        break;
                    case "PICTUREDATA":  //图片logo水印
                        //获取坐标
                        imgPosX = intent.getIntExtra("pos_x", 0);
                        imgPosY = intent.getIntExtra("pos_y", 0);
                        pictureUpdata(imgPosX, imgPosY);

                        break;
                    case "PICTUREDATA_NONE":  //图片logo水印
                        mIvvideoLogo.setVisibility(View.GONE);
                        break;
                }
            }
        };

        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS to the app, not through the local manager.
        registerReceiver(localReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    //图片水印函数
    public void pictureUpdata(int picture_pos_x, int picture_pos_y) {

        //判断是否有数据
        File file = new File(Utils.fileAbsolutePath + "/logo" + Utils.imageTimestamp + ".png");
        // The logo file name carries Utils.imageTimestamp; nothing is shown until that file
        // exists.
        if (!file.exists()) {
            return;
        }

        mIvvideoLogo.setImageURI(Uri.fromFile(file));//设置图片

        //判断图片是否显示
        if (Utils.picPosInfo != null) {
            // EN of 0 hides the logo. Otherwise it is placed at pos_x/pos_y percent of the screen,
            // shifted back by 100/60 of one width-percent: at 19.2 px per percent, pos_x 50 gives
            // 960 − 32 = 928 px, and the Y shift uses the same width-based amount. With picPosInfo
            // unset, the image is loaded but its visibility is left unchanged.
            if (Utils.picPosInfo.getEN() == 0) {
                mIvvideoLogo.setVisibility(View.GONE);
            } else {

                //开启图片
                mIvvideoLogo.setVisibility(View.VISIBLE);

                //设置图片位置
                mIvvideoLogo.setTranslationX(picture_pos_x * screenWidth100 - (screenWidth100 * 100 / 60));
                mIvvideoLogo.setTranslationY(picture_pos_y * screenHeight100 - (screenWidth100 * 100 / 60));
            }
        }

    }

    /**
     * Reads the launch extras. A non-empty intent_address starts playing at once, and pos_x/pos_y
     * seed the logo position used by initData. is_point_play switches to on-demand mode with
     * pointUrl, hiding the program menu and showing the seek bar.
     */
    private void initAddress() {
        Intent intent = getIntent();
        if (intent != null) {
            intentAdr = intent.getStringExtra("intent_address");
            if (intentAdr != null && !intentAdr.equals("")) {
                playNetvideo(intentAdr, false);
            }
            imgPosX = intent.getIntExtra("pos_x", 0);
            imgPosY = intent.getIntExtra("pos_y", 0);
            isPointPlay = intent.getBooleanExtra("is_point_play", false);
            vodName = intent.getStringExtra("point_play_name");
            vodNameTv.setText("" + vodName);
            if (isPointPlay) {
                pointUrl = intent.getStringExtra("point_play_url");
                menu_layout.setVisibility(View.GONE);
                menuList.setVisibility(View.GONE);
                vod_bar.setVisibility(View.VISIBLE);
                showMediaBar(true);
            }
        }
    }

    /**
     * Must run before anything uses infos, programAdapter or Utils.fileAbsolutePath. Row height is
     * 10% of screen height, 108 px on a 1080 px screen.
     */
    private void initData() {
        Utils.httpGet = true;
        infos = new ArrayList<ProgramInfo>();
        programAdapter = new VideoProgramAdapter(this, infos, (int) (10 * screenHeight100));
        menuList.setAdapter(programAdapter);

        if (Utils.wordData != null && !Utils.wordData.equals("")) {  //第一次进入且有文字跑马灯
            handTextMessage(Utils.wordData);
        }

        // Logo files live in the external cache when storage is mounted, otherwise in internal
        // files. pictureUpdata builds its path from this value, so it must be set before the call
        // below.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            Utils.fileAbsolutePath=getApplicationContext().getExternalCacheDir().getAbsolutePath();
        }
        else {

            Utils.fileAbsolutePath=getApplicationContext().getFilesDir().getAbsolutePath();
        }

        if (Utils.imageTimestamp != null && !Utils.imageTimestamp.equals("")) {  //第一次进入且有图片logo水印
            pictureUpdata(imgPosX, imgPosY);
        }
    }

    //文字跑马灯函数
    public void handTextMessage(String wordInfo) {
        // Only the first parsed entry is used. Its toString is compared with the current entry, so
        // a repeat of the same banner leaves layout and scrolling untouched. A different entry is
        // rebuilt by preview only if its schedule is active at PublicMethod.getCurrentTime divided
        // by 1000. A null or empty list hides the banner.
        textLists = JSON.parseArray(wordInfo, AdTextInfo.class);

        if (textLists != null && textLists.size() > 0) {
            if (textLists.size() > 0) {
                if (initTextInfo == null || !initTextInfo.toString().equals(textLists.get(0).toString())) {
                    initTextInfo = textLists.get(0);

                    mLlVedioAd.setVisibility(View.GONE);
                    if (isViewVisiable(initTextInfo, PublicMethod.getCurrentTime() / 1000)) {
                        mLlVedioAd.setVisibility(View.VISIBLE);
                        preview();
                    } else {
                        mLlVedioAd.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (mLlVedioAd != null) {
                mLlVedioAd.setVisibility(View.GONE);
            }
        }
    }

    private void invisibleAd() {
        if (mLlVedioAd != null) {
            mLlVedioAd.setVisibility(View.GONE);
        }


    }

    private void preview() {
        int width;
        int height;
        // 100 means full size; other values are percents. The cast truncates the per-percent
        // pixels before multiplying: 19.2 px becomes 19, so WIDTH 30 gives 570 px.
        width = initTextInfo.getWIDTH() == 100 ? LinearLayout.LayoutParams.MATCH_PARENT : (int) screenWidth100 * initTextInfo.getWIDTH();
        height = initTextInfo.getHEIGHT() == 100 ? LinearLayout.LayoutParams.MATCH_PARENT : (int) screenHeight100 * initTextInfo.getHEIGHT();
        params = new FrameLayout.LayoutParams(width, height);
        mLlVedioAd.setLayoutParams(params);
        mLlVedioAd.setVerticalGravity(Gravity.CENTER_VERTICAL);

        // POS_X of -3 pins the banner to the left edge. -2 centres it at (50 − WIDTH/2)%: WIDTH 30
        // gives 35%, 672 px at 19.2 px per percent. -1 aligns it right, and any other value is a
        // left offset in percent. POS_Y uses the same codes, except that -1 switches to bottom
        // gravity.
        if (initTextInfo.getPOS_X() == -3) {
            mLlVedioAd.setTranslationX(0);
        } else if (initTextInfo.getPOS_X() == -2) {
            mLlVedioAd.setTranslationX((50 - initTextInfo.getWIDTH() / 2) * screenWidth100);
        } else if (initTextInfo.getPOS_X() == -1) {
            mLlVedioAd.setTranslationX(this.width - screenWidth100 * initTextInfo.getWIDTH());
        } else {
            mLlVedioAd.setTranslationX(screenWidth100 * initTextInfo.getPOS_X());
        }
        if (initTextInfo.getPOS_Y() == -3) {
            mLlVedioAd.setTranslationY(0);
        } else if (initTextInfo.getPOS_Y() == -2) {
            mLlVedioAd.setTranslationY(screenHeight100 * (50 - initTextInfo.getHEIGHT() / 2));
        } else if (initTextInfo.getPOS_Y() == -1) {
            params.gravity = Gravity.BOTTOM;
            mLlVedioAd.setLayoutParams(params);
        } else {
            mLlVedioAd.setTranslationY(screenHeight100 * initTextInfo.getPOS_Y());
        }

        // EN_B of 1 draws a background. The masks take red, green and blue from bits 16–23, 8–15
        // and 0–7 of the adjusted COLOR_B, and alpha is 255 − TRANSPARENCY_B. GRADUAL_B of 1 fades
        // to fully transparent from top to bottom; otherwise both ends match and the fill is
        // solid.
        if (initTextInfo.getEN_B() == 1) {
            int color = initTextInfo.getCOLOR_B() - 16777216;
            int r = (color & 0xff0000) >> 16;
            int g = (color & 0x00ff00) >> 8;
            int b = (color & 0x0000ff);
            int begin = Color.argb(255 - initTextInfo.getTRANSPARENCY_B(), r, g, b);
            int end;
            GradientDrawable drawable;
            if (initTextInfo.getGRADUAL_B() == 1) {
                end = Color.argb(0, r, g, b);
                drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{begin, end});
                mLlVedioAd.setBackground(drawable);
            } else {
                end = Color.argb(255 - initTextInfo.getTRANSPARENCY_B(), r, g, b);
                drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{begin, end});
                mLlVedioAd.setBackground(drawable);
            }
        } else {
            int transparent = Color.argb(0, 0, 0, 0);
            mLlVedioAd.setBackgroundColor(transparent);
        }
        // SPEED 0 shows static text in the CenterTView; any other speed scrolls the text in the
        // MarqView. The view not in use is hidden, and the marquee is stopped when switching to
        // static text.
        if (initTextInfo.getSPEED() == 0) {
            mvVedioAd.stopScroll();
            mvVedioAd.setVisibility(View.GONE);
            mTvVedioAd.setVisibility(View.VISIBLE);
            mTvVedioAd.setTextSize(initTextInfo.getSIZE());
            mTvVedioAd.setText(initTextInfo.getTEXT());
            mTvVedioAd.init(getWindowManager(), initTextInfo.getCOLOR_F() - 16777216, 255 - initTextInfo.getTRANSPARENCY_F(), fontType[initTextInfo.getFAMILY()], initTextInfo.getPOS_F(), initTextInfo.getOFFSET());
        } else {
            mvVedioAd.setTextSize(initTextInfo.getSIZE());
            mvVedioAd.setTypeface(fontType[initTextInfo.getFAMILY()]);
            mvVedioAd.setText(initTextInfo.getTEXT());
            mvVedioAd.init(getWindowManager(), initTextInfo.getCOLOR_F() - 16777216, 255 - initTextInfo.getTRANSPARENCY_F(), initTextInfo.getSPEED(), initTextInfo.getOFFSET());
            mvVedioAd.startScroll();
            mTvVedioAd.setVisibility(View.GONE);
            mvVedioAd.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Leaving the foreground runs the whole exit path of onBackPressed, so the screen finishes,
     * its ticks stop and the player is released.
     */
    @Override
    protected void onPause() {
        super.onPause();
        onBackPressed();
    }

    /**
     * Times are epoch seconds, and the schedule must have begun. OVERTYPE 1 shows from BEGINTIME
     * to ENDTIME. Otherwise the entry repeats, each time for the first DURATION seconds of its
     * cycle: INTERVAL -4 always, -3 daily, -2 weekly, -1 only on the date getDataFromsecond gives
     * for BEGINTIME, and a positive value every INTERVAL minutes. With INTERVAL 30 and DURATION
     * 300, 1000 s after begin is hidden (1000 % 1800 = 1000); 1900 s after is shown (100 < 300).
     * INTERVAL 0 or below -4 never shows.
     */
    public boolean isViewVisiable(AdTextInfo adTextInfo, long scheduleBeginTime) {
        if (scheduleBeginTime > adTextInfo.getBEGINTIME()) {
            if (adTextInfo.getOVERTYPE() == 1) {
                if (scheduleBeginTime < adTextInfo.getENDTIME()) {
                    return true;
                }
            } else {
                long timestamp = (PublicMethod.getCurrentTime() / 1000) - adTextInfo.getBEGINTIME();
                if (adTextInfo.getINTERVAL() == -4) {
                    return true;
                } else if (adTextInfo.getINTERVAL() == -3) {
                    if ((timestamp % (24 * 60 * 60)) < adTextInfo.getDURATION()) {
                        return true;
                    }
                } else if (adTextInfo.getINTERVAL() == -2) {
                    if ((timestamp % (24 * 60 * 60 * 7)) < adTextInfo.getDURATION()) {
                        return true;
                    }
                } else if (adTextInfo.getINTERVAL() == -1) {
                    if (PublicMethod.getDataFromsecond(scheduleBeginTime) == PublicMethod.getDataFromsecond(adTextInfo.getBEGINTIME())) {
                        if ((timestamp % (24 * 60 * 60)) < adTextInfo.getDURATION()) {
                            return true;
                        }
                    }
                } else {
                    if (adTextInfo.getINTERVAL() > 0) {
                        if ((timestamp % (adTextInfo.getINTERVAL() * 60)) < adTextInfo.getDURATION()) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }


    /**
     * Asynchronous GET of the program list. OkHttp calls back on its own thread, so results reach
     * the handler as MENU_UPDATE for a non-empty body or NO_MENU for a failure or an empty body.
     * An HTTP error status that carries a body still goes on as MENU_UPDATE.
     */
    private void getMenu() {
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder().url("http://" + NetworkUtils.HLS_ADDRESS + "/api/getProgramsList").method("GET", null);
        Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(NO_MENU);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = Message.obtain();
                msg.what = MENU_UPDATE;
                msg.obj = response.body().string();

                if (msg.obj != null && !msg.obj.equals("")) {
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(NO_MENU);
                }
            }
        });
    }

    /**
     * Releases whatever player is current when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseData();
    }

    /**
     * The default banner box is screenWidth wide and 7% of screen height tall, and preview
     * replaces it later. The logo is a square 4% of screen width on each side: 76 px on a 1920 px
     * screen.
     */
    private void setupParamters() {
        mTvProgramChannel.setTypeface(fontType[1]);
        params = new FrameLayout.LayoutParams(screenWidth, (int) (7 * screenHeight100));
        mLlVedioAd.setLayoutParams(params);

        ViewGroup.LayoutParams layoutParams = mIvvideoLogo.getLayoutParams();
        layoutParams.width = (int) (screenWidth100 * 4);
        layoutParams.height = (int) (screenWidth100 * 4);
        mIvvideoLogo.setLayoutParams(layoutParams);
    }


    private void initView() {
        vod_bar = findViewById(R.id.vod_bar);
        vodNameTv = findViewById(R.id.vodName);
        media_bar_top = findViewById(R.id.media_bar_top);
        media_bar_bottom = findViewById(R.id.media_bar_bottom);

        vodSysTime = (TextView) findViewById(R.id.vodSysTime);
        playImgIcon = (ImageView) findViewById(R.id.playImgIcon);
        vodTimeInfo = (TextView) findViewById(R.id.vodTimeInfo);
        vodProgressBar = (ProgressBar) findViewById(R.id.vodProgressBar);
        videoImg = (ImageView) findViewById(R.id.videoImg);
        mIvvideoLogo = (ImageView) findViewById(R.id.iv_vedio_logo);
        netSpeedTV = (TextView) findViewById(R.id.netSpeedTV);
        programSelTv = findViewById(R.id.programSelTv);
        menu_layout = findViewById(R.id.menu_layout);
        mTvProgramChannel = (TextView) findViewById(R.id.tv_program_channel);
        mTvVedioAd = (CenterTView) findViewById(R.id.tv_vedio_ad);
        mvVedioAd = (MarqView) findViewById(R.id.mv_vedio_ad);
        mLlVedioAd = (LinearLayout) findViewById(R.id.ll_vedio_ad);
        menuList = (ListView) findViewById(R.id.menuList);
        loading = findViewById(R.id.loading);
        videoInfo = findViewById(R.id.videoInfo);
        playView = findViewById(R.id.playView);
        mVideoView = (IjkVideoView) findViewById(R.id.video_playview);

        // In live mode, moving the selection plays that row's HLS stream at once and restarts the
        // menu hide timer; point play ignores selection.
        menuList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (infos.size() > 0 && !isPointPlay) {
                    String url = "http://" + NetworkUtils.HLS_ADDRESS + (infos.get(menuList.getSelectedItemPosition()).getHLS_URL());
                    playNetvideo(url, true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Center with digits pending commits the selection now rather than after the 3 s
        // PROGRAM_SEL delay.
        menuList.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if (!isPointPlay && !selProgramIndex.equals("")) {
                        handler.removeMessages(PROGRAM_SEL);
                        handler.sendEmptyMessage(PROGRAM_SEL);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Releasing left or right cancels a long-press flag that has not yet fired, so a tap under 600
     * ms never seeks, and stops the preview loop. If a long press was active in point play, the
     * spinner is shown and the previewed position applied. Otherwise left and right return false
     * without calling super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                handler.removeMessages(MEDIA_FAST_SEEK_LEFT_FLAG);
                handler.removeMessages(MEDIA_FAST_SEEKING);
                if (isPointPlay && leftLongPress) {
                    loading.setVisibility(View.VISIBLE);
                    leftLongPress = false;
                    rightLongPress = false;
                    onKeySeek();
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                handler.removeMessages(MEDIA_FAST_SEEK_RIGHT_FLAG);
                handler.removeMessages(MEDIA_FAST_SEEKING);
                if (isPointPlay && rightLongPress) {
                    loading.setVisibility(View.VISIBLE);
                    leftLongPress = false;
                    rightLongPress = false;
                    onKeySeek();
                    return true;
                }
                return false;
            // In live mode center-up is consumed and cancels any pending LONG_KEY_SEL.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (!isPointPlay) {
                    handler.removeMessages(LONG_KEY_SEL);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_DOWN:
                break;
            case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_LEFT:
                break;
            case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_RIGHT:
                break;
            case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_UP:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Turns the previewed percent into milliseconds and seeks: 49% of 600000 ms is 294000. The
     * local curPos is a percent and shadows the field. On success the bar is recomputed from the
     * target, and the spinner stays up until MEDIA_CONTROL_INFO sees the position move.
     */
    private void onKeySeek() {
        handler.removeMessages(MEDIA_FAST_SEEK_LEFT_FLAG);
        handler.removeMessages(MEDIA_FAST_SEEK_RIGHT_FLAG);
        handler.removeMessages(MEDIA_FAST_SEEKING);
        int curPos = vodProgressBar.getProgress();
        int duration = mVideoView.getDuration();
        int skipPos = curPos * duration / 100;
        if (mVideoView.seekToPos(skipPos)) {
            vodProgressBar.setProgress((int) (100L * skipPos / mVideoView.getDuration()));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                break;
            // Back is consumed here and routed to onBackPressed, which finishes the activity and
            // cleans up.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                break;
            // In point play the first down event schedules the long-press flag after 600 ms; if
            // the key is still held then, the preview starts, and onKeyUp commits it. A short tap
            // seeks nothing. Ignored while the spinner shows a pending seek.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (isPointPlay && mVideoView != null && loading.getVisibility() != View.VISIBLE) {
                    if (event.getRepeatCount() == 0)
                        handler.sendEmptyMessageDelayed(MEDIA_FAST_SEEK_LEFT_FLAG, seekSample * 3 / 4);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (isPointPlay && mVideoView != null && loading.getVisibility() != View.VISIBLE) {
                    if (event.getRepeatCount() == 0)
                        handler.sendEmptyMessageDelayed(MEDIA_FAST_SEEK_RIGHT_FLAG, seekSample * 3 / 4);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                break;
            case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_DOWN:
                break;
            case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_LEFT:
                break;
            case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_RIGHT:
                break;
            case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_UP:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Collects digit keys into a number of at most three digits; the first digit schedules
     * PROGRAM_SEL 3 s later, which commits whatever has been typed by then. For example, 1, 2, 5,
     * 7 leaves "125". Values outside 0 to 9 add nothing, and point play ignores all of this input.
     */
    private void setProgram(int value) {
        if (isPointPlay) {
            return;
        }
        if (selProgramIndex.equals("")) {
            handler.sendEmptyMessageDelayed(PROGRAM_SEL, PROGRAM_SELECT_DELAY);
        }
        if (value >= 0 && value <= 9) {
            showMenu();
            programSelTv.setVisibility(View.VISIBLE);
            selProgramIndex += value;
            if (selProgramIndex.length() > 3) {
                selProgramIndex = selProgramIndex.substring(0, 3);
            }
            programSelTv.setText("" + selProgramIndex);
        }
    }


    /**
     * Restarts the 5 s timer after which MENU_HIDE hides the menu.
     */
    private void showMenu() {
        if (menuList != null) {
            handler.removeMessages(MENU_HIDE);
            if (!isPointPlay) {
                menuList.setVisibility(View.GONE);
                menu_layout.setVisibility(View.GONE);
                menuList.requestFocus();
            }
        }
        handler.sendEmptyMessageDelayed(MENU_HIDE, MENU_VISIBLE_DELAY);
    }

    /**
     * super finishes the activity first; then the periodic ticks and seek messages are cancelled
     * so nothing keeps updating released views. onPause calls this as well, so the back key runs
     * it twice; the null check on localReceiver limits both unregister calls to the first pass.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (handler != null) {
            handler.removeMessages(MEDIA_CONTROL_INFO);
            handler.removeMessages(CUR_POS);
            handler.removeMessages(MEDIA_FAST_SEEKING);
            handler.removeMessages(MEDIA_FAST_SEEK_LEFT_FLAG);
            handler.removeMessages(MEDIA_FAST_SEEK_RIGHT_FLAG);
        }
        if (localReceiver != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
            unregisterReceiver(localReceiver);
            localReceiver = null;
        }
        releaseData();
    }

    @Override
    public void isPlayingRsp() {
    }

    @Override
    public void onSurfaceCreate() {
    }

    @Override
    public void onMediaPrepared() {

    }

    private void loadLibrary() {
    }

    /**
     * A full buffer hides the placeholder image 2 s later through MENU_DESTROY.
     */
    @Override
    public void onBuffer(float percent) {
        if (percent >= 100) {
            handler.sendEmptyMessageDelayed(MENU_DESTROY, 2000);
        }
    }

    @Override
    public void onStoped() {
        handler.removeMessages(MEDIA_STOPED);
    }

    /**
     * Any buffered data hides the placeholder image at once.
     */
    @Override
    public void onBufferedPercent(int percent) {
        if (percent > 0) {
            handler.sendEmptyMessage(MENU_DESTROY);
        }
    }

    /**
     * Also hides the placeholder once the player reports that it is playing.
     */
    @Override
    public void onInfo() {
        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                handler.sendEmptyMessage(MENU_DESTROY);
            }
        }
    }

    /**
     * Restarts the current player when it reports completion.
     */
    @Override
    public void onCompleted() {
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    /**
     * While set, MEDIA_CONTROL_INFO keeps the seek spinner visible.
     */
    @Override
    public void onBufferStart() {
        trackLoading = true;
    }

    @Override
    public void onBufferEnd() {
        trackLoading = false;

    }

    /**
     * Each call cancels the pending auto-hide; showing schedules a new hide 5 s later, so the
     * fast-seek loop keeps the bars up while it runs.
     */
    private void showMediaBar(boolean flag) {
        handler.removeMessages(MEDIA_BAR_GONE);
        if (flag) {
            media_bar_bottom.setVisibility(View.VISIBLE);
            media_bar_top.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(MEDIA_BAR_GONE, MENU_VISIBLE_DELAY);
        } else {
            media_bar_bottom.setVisibility(View.GONE);
            media_bar_top.setVisibility(View.GONE);
        }
    }


    public void handLiveProgram() {

    }
}
