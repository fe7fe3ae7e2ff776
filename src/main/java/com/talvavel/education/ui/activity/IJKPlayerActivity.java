/*
 * Full-screen video player driven by remote-control keys, fed by intent extras: a URL, a
 * serialized video bean, a resume mode (actType) and a trial flag (currentPlay). The player starts
 * at once, and onPrepared supplies the duration in milliseconds that every progress calculation
 * divides by, so nothing seeks or updates the bar until it is known. A once-a-second timer on the
 * UI thread refreshes the time label and seek bar and hides the bottom bar after about six idle
 * ticks, while key presses reset that count and seek in 3% steps. For a bean flagged VIP, a
 * non-VIP user and currentPlay 0, completion plays a sound and then opens login or purchase, and
 * an EventBus status "5" shows the trial dialog. Watch records are posted to the server on open,
 * on each looped completion and on destroy.
 */
package com.talvavel.education.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.talvavel.education.R;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.base.Constants;
import com.talvavel.education.bean.TypeVideoBean;
import com.talvavel.education.databinding.ActivityIjkPlayerBinding;
import com.talvavel.education.utils.MessageEventBus;
import com.talvavel.education.utils.MethodUtils;
import com.talvavel.education.utils.NetSpeedTimer;
import com.talvavel.education.utils.NetSpeedUtils;
import com.talvavel.education.utils.SharedPreferenceInstance;
import com.talvavel.education.utils.WonderfulToastUtils;
import com.talvavel.education.utils.okhttp.StringCallback;
import com.talvavel.education.utils.okhttp.WonderfulOkhttpUtils;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放类
 */
public class IJKPlayerActivity extends BaseActivity {
    public static final String TAG = "IJKPlayerActivity";

    private ActivityIjkPlayerBinding binding;
    public Dialog dialog;
    /**
     * Server id sent as booksId; 0 means none was passed, and then no history or play record is
     * posted at all.
     */
    int videoId = 0;
    /**
     * Current position in whole seconds, refreshed by the timer task; sent as duration in every
     * record, so the record posted from onCreate always carries 0.
     */
    long PlayTime = 0;
    private Timer timer = new Timer();
    /**
     * Timer ticks since the last key press; the task hides the bottom bar once it passes 5, so the
     * bar stays for about six seconds.
     */
    int times = 0;

    /**
     * Long presses of anything but Back are reported as consumed, so holding a D-pad key gets no
     * default long-press handling.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyLongPress(keyCode, event);
        } else {
            return true;
        }
    }

    /**
     * 方法必须重写 返回是否拦截事件 true拦截
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up events fall through to the default
        // dispatch at the end.
        if (event.getAction() == KeyEvent.ACTION_DOWN) { // 按下
            Log.e(TAG, "dispatchKeyEvent event.getKeyCode: " + event.getKeyCode());
            // A down event within 600 ms of the last accepted one is consumed and dropped, so a
            // held key seeks at most one step per 600 ms.
            if (System.currentTimeMillis() - systemTime < 600) {
                return true;
            } else {
                // Stamped only for accepted presses, so the 600 ms window counts from the last
                // press that acted.
                systemTime = System.currentTimeMillis();
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:  //向右键  RIGHT
                        times = 0;
                        binding.llPlayBottom.setVisibility(View.VISIBLE);
                        // Before onPrepared sets the duration the key only shows the bar; the
                        // percent below would divide by zero.
                        if (mDuration == 0) {
                            return true;
                        }

                        // Integer percent of the clip: at 30 000 ms of 600 000 ms it is 5, so
                        // Right seeks to 8%, i.e. 48 000 ms; above 95 it goes straight to 100.
                        currentProgress = (int) (binding.playview.getCurrentPosition() * 100 / mDuration);
                        if (currentProgress > 95) {
                            currentProgress = 100;
                        } else {
                            currentProgress = currentProgress + 3;
                        }
                        setStepProgress(currentProgress);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT: //向左键
                        times = 0;
                        binding.llPlayBottom.setVisibility(View.VISIBLE);
                        if (mDuration == 0) {
                            return true;
                        }
                        currentProgress = (int) (binding.playview.getCurrentPosition() * 100 / mDuration);
                        // Below 5% Left goes to the start; otherwise back 3 points, e.g. 10%
                        // becomes 7%.
                        if (currentProgress < 5) {
                            currentProgress = 0;
                        } else {
                            currentProgress = currentProgress - 3;
                        }
                        setStepProgress(currentProgress);
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                        return super.dispatchKeyEvent(event);
                    // Center toggles play and pause; the icon shows the play image while paused
                    // and the stop image while playing.
                    case KeyEvent.KEYCODE_DPAD_CENTER://中键
                        Log.e(TAG, "dispatchKeyEvent:KEYCODE_DPAD_CENTER ");
                        times = 0;
                        binding.llPlayBottom.setVisibility(View.VISIBLE);
                        if (binding.playview.isPlaying()) {
                            binding.playview.pause();
                            binding.ivPlay.setImageResource(R.drawable.svg_play_bf);
                        } else {
                            binding.playview.start();
                            binding.ivPlay.setImageResource(R.drawable.svg_stop);
                        }
                        return true;
                    default:
                        return super.dispatchKeyEvent(event);
                }
            }

        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    private void setStepProgress(int progress) {
        binding.sbPlayProgress.setProgress(progress);
        binding.playview.seekTo((int) (mDuration * progress / 100));
    }


    /**
     * Copied from the bean in initView and static, so it holds the flag of the last opened video;
     * 1, with a stored user VIP flag of 0 and currentPlay 0, makes completion end the trial
     * instead of looping.
     */
    public static int IsVip;
    TypeVideoBean.DataBean bean;

    /**
     * bean must not be null, as initView calls its getters; actType 1 or 2 resumes from the
     * matching stored break point, and currentPlay 0 keeps the trial rule active.
     */
    public static void startAct(Context context, String url, int videoID, TypeVideoBean.DataBean bean, int actType, int currentPlay) {
        Intent intent = new Intent(context, IJKPlayerActivity.class);
        intent.putExtra("videodata", bean);
        intent.putExtra("url", url);
        intent.putExtra("videoId", videoID);
        intent.putExtra("actType", actType);
        intent.putExtra("currentPlay", currentPlay);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first because initProgree and the trial check below read the actType, bean
        // and IsVip it sets.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ijk_player);
        initView();
        initProgree();
        initBackDialog(this);
        videoId = getIntent().getIntExtra("videoId", 0);
        int currentPlay = getIntent().getIntExtra("currentPlay", 0);
        if (IsVip == 1 && currentPlay == 0 && preferenceInstance.getUserVip() == 0) {
            Toast.makeText(this, "非会员只能看两分钟", Toast.LENGTH_SHORT).show();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (videoId != 0) {
            // Records the opening with is_complete 0 and a duration of 0.
            addHistoryData(videoId, "");
        }
        Log.e(TAG, "onCreate currentVideo is null : " + (MyApplication.currentVideo == null));

        if (bean != null) {
            binding.setVideodata(bean);
        }
        binding.videoWhite.setVisibility(View.VISIBLE);
        binding.pbLoading.setVisibility(View.GONE);
        times = 0;
        binding.llPlayBottom.setVisibility(View.VISIBLE);
        // First tick one second after creation, then every second.
        timer.schedule(timerTask, 1000, 1000);
        initNewWork();
    }

    @Subscribe
    public void onEvent(MessageEventBus event) {
        String status = event.getStatus();
        if (status.equals("5")) {//用户未支付||未登录返回
            Log.d(TAG, "用户未支付||未登录返回");
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from another screen or from the background: exitA stopped the timers and released
        // the player, so they start again and the clip is opened anew where it stood. It plays on
        // only if it was playing; after the trial end it waits for the trial dialog's choice.
        if (timer == null) {
            timer = new Timer();
            timerTask = newTimerTask();
            timer.schedule(timerTask, 1000, 1000);
            mNetSpeedTimer.startSpeedTimer();
            binding.playview.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
            binding.playview.seekTo(pausedAt);
            if (playingAtPause) binding.playview.start();
        }
    }

    int pausedAt;
    boolean playingAtPause;

    @Override
    protected void onPause() {
        super.onPause();
        // Taken before exitA releases the player, so onResume can seek back and decide whether to
        // play on.
        pausedAt = binding.playview.getCurrentPosition();
        playingAtPause = binding.playview.isPlaying();
        // Stops the timers and releases the player. exitA nulls the timer and task, so a second
        // call skips them and onResume knows to start them again.
        exitA();
    }

    /**
     * Timer, task and speed timer are checked before use, and timer and task are nulled, so a
     * repeat call skips them.
     */
    public void exitA() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (binding.playview != null) {
            binding.playview.stopPlayback();
            binding.playview.release(true);
        }
        if (mNetSpeedTimer != null) {
            mNetSpeedTimer.stopSpeedTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Posts the final record with is_complete 0 and the last PlayTime, stops the speed timer
        // and releases the trial sound player if tryEnd created one.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (videoId != 0) {
            addPlayData(videoId, 0);
        }
        if (mNetSpeedTimer != null) {
            mNetSpeedTimer.stopSpeedTimer();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.playview != null) {
            if (mActType == 1) {
                MyApplication.BREAK_POINT1 = binding.playview.getCurrentPosition();
            } else if (mActType == 2) {
                MyApplication.BREAK_POINT2 = binding.playview.getCurrentPosition();
            }
            binding.playview.stopPlayback();
            binding.playview.release(true);
        }
        super.onBackPressed();
    }

    /**
     * Scheduled in onCreate; onResume builds a fresh one because a cancelled TimerTask cannot be
     * scheduled again.
     */
    private TimerTask timerTask = newTimerTask();

    private TimerTask newTimerTask() {
        return new TimerTask() {
        @Override
        public void run() {
            // times and the views change only on the UI thread, where the keys reset times.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    times++;
                    Log.e(TAG, "run times: " + times);
                    // Skipped until onPrepared sets the duration, which also avoids dividing by
                    // zero, and once Back has released the player (its position would read 0).
                    if (mDuration > 0 && !isFinishing()) {
                        PlayTime = binding.playview.getCurrentPosition() / 1000;
                        // Label shows position/duration in formatted seconds and the bar the
                        // integer percent, e.g. 45 000 of 90 000 ms gives 50.
                        binding.tvPlayTime.setText(MethodUtils.getTimeFormat(binding.playview.getCurrentPosition() / 1000) + "/" + MethodUtils.getTimeFormat((int) (mDuration / 1000)));
                        binding.sbPlayProgress.setProgress((int) (binding.playview.getCurrentPosition() * 100 / mDuration));
                    }
                    if (times > 5) {
                        times = 0;
                        binding.llPlayBottom.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

    };
    }
    int mActType;

    private void initView() {
        mActType = getIntent().getIntExtra("actType", 0);//1://查看是否有记忆点
        bean = (TypeVideoBean.DataBean) getIntent().getSerializableExtra("videodata");
        Log.e(TAG, "mActType : " + mActType);
        Log.e(TAG, "initView : " + bean.getName());
        IsVip = bean.getIsVip();
        String url = getIntent().getStringExtra("url");
        Log.d(TAG, "initView----ijk: " + url);
        binding.playview.setVideoURI(Uri.parse(url));
        // Resume points live in static MyApplication fields, one per actType, written by
        // onBackPressed; any other actType starts from the beginning.
        if (mActType == 1) {
            binding.playview.seekTo(MyApplication.BREAK_POINT1);
        } else if (mActType == 2) {
            binding.playview.seekTo(MyApplication.BREAK_POINT2);
        }
        Log.e(TAG, "IJKplay--全屏播放 : ");
        // Started before preparation; the player begins once ready, and rendering start calls
        // start again.
        binding.playview.start();
        binding.playview.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // The duration arrives only here; until then mDuration stays 0, which the key
                // handler and timer check before dividing.
                mDuration = iMediaPlayer.getDuration();
                iMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                        // First frame drawn: the white cover and loader go away, and start is
                        // repeated.
                        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            //低于播放器层面的一个状态，视频播放 开始渲染画面的时候，播放的时候在播放开始前会缓存，出现暂停的现象-缓冲
                            Log.e(TAG, "initVideo: 渲染时间");
                            binding.videoWhite.setVisibility(View.GONE);
                            binding.pbLoading.setVisibility(View.INVISIBLE);
                            binding.playview.start();
                        }
                        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {//缓冲开始
                            Log.e(TAG, "initVideo: 缓存开始");
                            binding.videoWhite.setVisibility(View.GONE);
                            binding.pbLoading.setVisibility(View.VISIBLE);
                        }
                        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {//结束
                            Log.e(TAG, "initVideo: 缓存结束缓存");
                            binding.videoWhite.setVisibility(View.GONE);
                            binding.pbLoading.setVisibility(View.INVISIBLE);
                        }
                        // Every info event is reported as handled, including ones not matched
                        // above.
                        return true;
                    }
                });
            }
        });
        binding.playview.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // Read again from the intent, as at launch: 0 means this play is subject to the
                // trial rule.
                int currentPlay = getIntent().getIntExtra("currentPlay", 0);

                // 非会员试看结束，否则循环播放
                if (IsVip == 1 && preferenceInstance.getUserVip() == 0 && currentPlay == 0) {
                    tryEnd();
                } else {
                    // Otherwise the clip restarts with looping on, and a record with is_complete 1
                    // and the current PlayTime is posted.
                    iMediaPlayer.start();
                    iMediaPlayer.setLooping(true);
                    if (videoId != 0) {
                        addPlayData(videoId, 1);
                    }
                }
            }
        });
    }

    /**
     * Trial-end sound player; non-null marks the current trial end as handled, and onDestroy
     * releases it.
     */
    private MediaPlayer mediaPlayer;

    public void tryEnd() {
        // The null check means the trial-end sound and the login or purchase screen that follows
        // happen once per trial end; "let" in the trial dialog clears it.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.tryend);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // The sound is done; the field stays set until "let", which re-arms the end.
                    mediaPlayer.release();
                    // An empty stored user id leads to login, any other id to the purchase screen;
                    // both pass typeLogin "5".
                    if (SharedPreferenceInstance.getInstance().getUserId().equals("")) {
                        Toast.makeText(IJKPlayerActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(IJKPlayerActivity.this, LoginActivity.class);
                        intent.putExtra("typeLogin", "5");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(IJKPlayerActivity.this, BuyVipActivity.class);
                        intent.putExtra("typeLogin", "5");
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Last percent, 0 to 100, set by a Left or Right press.
     */
    int currentProgress;
    /**
     * Clip length in milliseconds; 0 until onPrepared.
     */
    long mDuration = 0;

    /**
     * Resets the bar and writes the first time label from the saved break point for actType 1 or
     * 2, or from 00:00 otherwise; it needs mActType from initView.
     */
    private void initProgree() {
        binding.sbPlayProgress.setPadding(0, 0, 0, 0);
        binding.sbPlayProgress.setThumbOffset(0);
        binding.llPlayBottom.setVisibility(View.VISIBLE);
        if (mActType == 1) {
            binding.tvPlayTime.setText(MethodUtils.getTimeFormat(MyApplication.BREAK_POINT1 / 1000) + "/"
                    + MethodUtils.getTimeFormat(binding.playview.getDuration() / 1000));
        } else if (mActType == 2) {
            binding.tvPlayTime.setText(MethodUtils.getTimeFormat(MyApplication.BREAK_POINT2 / 1000) + "/"
                    + MethodUtils.getTimeFormat(binding.playview.getDuration() / 1000));
        } else {
            binding.tvPlayTime.setText("00:00 /" + MethodUtils.getTimeFormat(binding.playview.getDuration() / 1000));
        }
        binding.sbPlayProgress.setProgress(0);
    }


    /**
     * Time of the last accepted key-down, for the 600 ms repeat filter.
     */
    long systemTime = 0;

    /**
     * 记录历史记录
     *
     * @param id
     */
    private void addHistoryData(int id, String videoId) {
        // Device id, book id, user id, completion state and PlayTime all go in the query string of
        // one POST; on error a toast is shown.
        WonderfulOkhttpUtils.post().url(Constants.URL_ADD_HISTORY_DATA + MyApplication.DEVICE_ID
                + "&booksId=" + id
                + "&userId=" + preferenceInstance.getUserId()
                + "&is_complete=" + 0
                + "&duration=" + PlayTime).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                Log.d(TAG, "requestgetData---onError: " + e.getMessage());
                WonderfulToastUtils.showToast("获取数据出错了");
            }

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse " + "添加历史记录: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.optInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 记录播放记录
     *
     * @param videoId
     * @param is_complete 完成状态
     */
    private void addPlayData(int videoId, int is_complete) {
        Log.d(TAG, "requestgetData---addPlayData: " + PlayTime);
        // Same request as addHistoryData with the completion state passed in: 1 from a looped
        // completion, 0 from onDestroy.
        WonderfulOkhttpUtils.post().url(Constants.URL_ADD_HISTORY_DATA + MyApplication.DEVICE_ID
                + "&booksId=" + videoId
                + "&userId=" + preferenceInstance.getUserId()
                + "&is_complete=" + is_complete
                + "&duration=" + PlayTime).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                WonderfulToastUtils.showToast("获取数据出错了");
            }

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse " + "添加历史记录: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.optInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private NetSpeedTimer mNetSpeedTimer;

    private void initNewWork() {
        // Samples the network speed and posts each result string to mHandler, which shows it in
        // tvPlayerSpeed.
        mNetSpeedTimer = new NetSpeedTimer(IJKPlayerActivity.this, new NetSpeedUtils(), mHandler)
                .setDelayTime(1000)
                .setPeriodTime(2000);
        mNetSpeedTimer.startSpeedTimer();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only NET_SPEED_TIMER_DEFAULT messages carry a speed string in obj; others are
            // ignored.
            if (msg.what == NetSpeedTimer.NET_SPEED_TIMER_DEFAULT) {
                String result = (String) msg.obj;
                Log.e(TAG, "current net speed  = " + result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvPlayerSpeed.setText(result);
                    }
                });
            }
        }
    };

    @Override
    public void initBackDialog(Context context) {
        // Built once in onCreate and not cancelable, so Back cannot close it; one of its two
        // buttons must.
        dialog = new Dialog(context, R.style.loadingDialogStyle);
        dialog.setContentView(R.layout.dialog_trysee);
        dialog.setCancelable(false);
        final TextView tv_to_let = dialog.findViewById(R.id.tv_to_let);
        final TextView tv_buy_immediately = dialog.findViewById(R.id.tv_buy_immediately);
        // Focus starts on the buy button, so Center buys unless the user moves to "let".
        tv_buy_immediately.requestFocus();
        tv_to_let.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing mediaPlayer lets the next completion run tryEnd again, and the trial
                // replays from zero.
                mediaPlayer = null;
                binding.playview.seekTo(0);
                binding.playview.start();
                dialog.dismiss();
            }
        });
        tv_buy_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Same login-or-purchase split as after the trial-end sound.
                if (SharedPreferenceInstance.getInstance().getUserId().equals("")) {
                    Toast.makeText(IJKPlayerActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(IJKPlayerActivity.this, LoginActivity.class);
                    intent.putExtra("typeLogin", "5");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(IJKPlayerActivity.this, BuyVipActivity.class);
                    intent.putExtra("typeLogin", "5");
                    startActivity(intent);
                }
            }
        });


    }
}
