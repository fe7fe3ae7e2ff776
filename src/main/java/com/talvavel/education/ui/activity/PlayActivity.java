/*
 * Plays one video from a URL in a VideoView driven by remote-control keys, starting at the
 * position kept in MyApplication.BREAK_POINT1. A one-second Timer tick updates the time text and
 * seek bar and hides the bottom bar after six ticks without a key press; left and right keys move
 * playback by 3 percent and center toggles pause. A NetSpeedTimer sends speed strings to mHandler,
 * which shows them. onStop records position and play state and releases the player, onRestart
 * reopens it there, onBackPressed writes the position back to BREAK_POINT1, and onDestroy stops
 * both timers. A nonzero video id also posts a history record.
 */
package com.talvavel.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.MediaController;

import androidx.databinding.DataBindingUtil;

import com.talvavel.education.R;
import com.talvavel.education.app.MyApplication;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.base.Constants;
import com.talvavel.education.databinding.ActivityPlayBinding;
import com.talvavel.education.utils.MethodUtils;
import com.talvavel.education.utils.NetSpeedTimer;
import com.talvavel.education.utils.NetSpeedUtils;
import com.talvavel.education.utils.WonderfulToastUtils;
import com.talvavel.education.utils.okhttp.StringCallback;
import com.talvavel.education.utils.okhttp.WonderfulOkhttpUtils;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayActivity extends BaseActivity {
    private static final String TAG = PlayActivity.class.getName();

    /**
     * The video id is sent as an int extra; onCreate reads it with a default of 0, and 0 means no
     * history request is made.
     */
    public static void stratActivity(Context context, String url, int videoId) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    /**
     * One background thread runs timerTask; onDestroy cancels it and sets the field to null.
     */
    private Timer timer = new Timer();
    /**
     * Counts ticks since the bottom bar was last shown; on the sixth tick (times reaches 6) the
     * bar is hidden and the count starts over.
     */
    int times = 0;
    /**
     * Runs on the Timer thread. The counter and every view update go through runOnUiThread, where
     * key presses reset times to 0, which keeps the bottom bar visible.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            //每秒设置一次UI改动值
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    times++;
                    Log.e(TAG, "run times: " + times);
                    // mDuration stays 0 until onPrepared sets it, so until then a tick only
                    // advances the counter and the division by mDuration is never reached.
                    if (mDuration > 0) {
                        int play_position = binding.videoView.getCurrentPosition() / 1000;
                        int play_duration = (int) (mDuration / 1000);
                        binding.tvPlayTime.setText(MethodUtils.getTimeFormat(play_position) + "/" + MethodUtils.getTimeFormat(play_duration));
                        // Progress is a percent of the clip, for example 45,000 ms into a 180,000
                        // ms clip gives 45,000 * 100 / 180,000 = 25.
                        int progress = (int) (binding.videoView.getCurrentPosition() * 100 / mDuration);
                        binding.sbPlayProgress.setProgress(progress);
                    }
                    if (times > 5) {
                        times = 0;
                        binding.llPlayBottom.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    };
    private NetSpeedTimer mNetSpeedTimer;
    /**
     * Created during activity construction on the main thread, so messages are handled there; only
     * the default speed message is shown, with its obj taken as a String.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == NetSpeedTimer.NET_SPEED_TIMER_DEFAULT) {
                final String speed = (String) msg.obj;
                Log.e(TAG, "current net speed  = " + speed);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvPlayerSpeed.setText(speed);
                    }
                });
            }
        }
    };
    //绑定布局
    ActivityPlayBinding binding;
    SurfaceHolder surfaceHolder;
    //视频长度
    long mDuration;
    //保存按键时的时间
    long systemTime;
    /**
     * Percent position from the last left or right key, clamped to 0 to 100 before it is passed to
     * setStepProgress.
     */
    int currentProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定布局
        binding = DataBindingUtil.setContentView(this, R.layout.activity_play);
        // initVideo sets the path and starts playback first; initProgree then reads the duration
        // before onPrepared has filled mDuration, so its time text holds only until the first tick
        // after preparation.
        initVideo();
        initProgree();
        // A missing extra gives 0, which skips the history request.
        int videoId = getIntent().getIntExtra("videoId", 0);
        if (videoId != 0) {
            addHistoryData(videoId, preferenceInstance.getUserId());
        }
        // The layout binding gets the current video only when one has been set in MyApplication.
        if (MyApplication.currentVideo != null) {
            binding.setCurrentvideo(MyApplication.currentVideo);
        }
        //显示加载布局
        binding.videoWhite.setVisibility(View.VISIBLE);
        binding.pbLoading.setVisibility(View.GONE);
        times = 0;
        binding.llPlayBottom.setVisibility(View.VISIBLE);
        // First tick one second from now, then every second, so the bar shown just above hides
        // about six seconds later unless a key resets times.
        timer.schedule(timerTask, 1000, 1000);
        initNewWork();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initVideo() {
        //显示加载等待的布局
        binding.videoWhite.setVisibility(View.VISIBLE);
        //获取传递过来的视频地址
        String mUri = getIntent().getStringExtra("url");
        Log.e(TAG, "onCreate video url : " + mUri);

        // The controller is attached but kept invisible; the bottom bar and the D-pad keys serve
        // as the visible controls.
        MediaController mMediaController = new MediaController(this);
        mMediaController.setVisibility(View.INVISIBLE);
        binding.videoView.setMediaController(mMediaController);// 设置控制器

        // 设置播放地址
        binding.videoView.setVideoPath(mUri);
        // Position in milliseconds, saved by onBackPressed of an earlier PlayActivity; 0 starts
        // from the beginning.
        binding.videoView.seekTo(MyApplication.BREAK_POINT1);
        // 启动播放
        binding.videoView.start();
        surfaceHolder = binding.videoView.getHolder();

        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and only the toast appears.
        binding.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                WonderfulToastUtils.showToast("播放出错了");
                return true;
            }
        });

        // mDuration set here gates the tick updates and both seek keys; the info listener is
        // registered on the prepared MediaPlayer itself.
        binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                //获取当前视频最大进度
                mDuration = mp.getDuration();
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // 当一些特定信息出现或者警告出现时执行（buffering.开始，buffering。停止。）
                        switch (what) {
                            // On the first rendered frame the white cover and spinner are removed
                            // and playback is started again.
                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                //当渲染时间发生，现在视频正在渲染。
                                Log.e(TAG, "initVideo: 渲染时间");
                                binding.videoWhite.setVisibility(View.GONE);
                                binding.pbLoading.setVisibility(View.INVISIBLE);
                                binding.videoView.start();
                                break;
                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                // 视频发送缓慢或缓冲区已被清空，视频应该暂停以便缓冲区更好的填充，并显示等待动画。
                                Log.e(TAG, "initVideo: 缓存开始");
                                binding.videoWhite.setVisibility(View.GONE);
                                binding.pbLoading.setVisibility(View.VISIBLE);
                                break;
                            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                // 视频缓冲完成后发送，如果视频暂停,也执行这个回调函数，缓冲与暂停分开
                                Log.e(TAG, "initVideo: 缓存结束缓存");
                                binding.videoWhite.setVisibility(View.GONE);
                                binding.pbLoading.setVisibility(View.INVISIBLE);
                                break;
                        }
                        // Every info code is reported as handled, including ones not listed in the
                        // switch.
                        return true;
                    }
                });
            }
        });

        //当播放完成时候的监听
        binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // At the end the clip restarts from the start and is set to loop, so later ends repeat
            // by looping instead of coming back here.
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
            }
        });
    }

    /**
     * Shows the bar with the saved break point over whatever duration the VideoView reports before
     * preparation; the timer replaces this text once mDuration is known.
     */
    private void initProgree() {
        binding.sbPlayProgress.setPadding(0, 0, 0, 0);
        binding.sbPlayProgress.setThumbOffset(0);
        binding.llPlayBottom.setVisibility(View.VISIBLE);
        binding.tvPlayTime.setText(MethodUtils.getTimeFormat(MyApplication.BREAK_POINT1 / 1000) + "/" + MethodUtils.getTimeFormat(binding.videoView.getDuration() / 1000));
        binding.sbPlayProgress.setProgress(0);
    }

    /**
     * stoppedAt (ms) and playingAtStop are written in onStop and read in onRestart.
     */
    int stoppedAt;
    boolean playingAtStop;

    @Override
    protected void onStop() {
        if (binding.videoView != null) {
            // Position and play state are read before stopPlayback, because the player is released
            // after that.
            stoppedAt = binding.videoView.getCurrentPosition();
            playingAtStop = binding.videoView.isPlaying();
            binding.videoView.stopPlayback();
            binding.videoView.suspend();
        }
        // A cancelled Timer or TimerTask cannot be scheduled again, so the timer runs on until
        // onDestroy and takes up the reopened clip.
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop released the player: the clip is opened again where it stood.
        binding.videoView.setVideoPath(getIntent().getStringExtra("url"));
        binding.videoView.seekTo(stoppedAt);
        // A clip that was paused at onStop comes back paused.
        if (playingAtStop) binding.videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The speed timer and the timer keep running until destroy, also while playback is
        // stopped between onStop and onRestart.
        if (mNetSpeedTimer != null) mNetSpeedTimer.stopSpeedTimer();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The next PlayActivity seeks to this position in initVideo; only a back press updates it,
        // so other ways out of the screen leave the old value.
        MyApplication.BREAK_POINT1 = binding.videoView.getCurrentPosition();
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up events go straight to default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.e(TAG, "dispatchKeyEvent event.getKeyCode: " + event.getKeyCode());
            //取系统当前时间
            if (System.currentTimeMillis() - systemTime < 600) {
                return true;
            }
            systemTime = System.currentTimeMillis();
            // Keys not named in the switch fall through to default handling below.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT://左
                    times = 0;
                    binding.llPlayBottom.setVisibility(View.VISIBLE);
                    if (mDuration <= 0) {
                        return true;
                    }
                    // For example 30,000 ms of 200,000 ms gives 15, the step makes it 12, and
                    // setStepProgress seeks to 24,000 ms.
                    currentProgress = (int) (binding.videoView.getCurrentPosition() * 100 / mDuration);
                    // Below 5 percent the seek snaps to 0, so the step never goes negative.
                    if (currentProgress < 5) {
                        currentProgress = 0;
                    } else {
                        currentProgress -= 3;
                    }
                    setStepProgress(currentProgress);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT://右
                    times = 0;
                    binding.llPlayBottom.setVisibility(View.VISIBLE);
                    if (mDuration <= 0) {
                        return true;
                    }
                    currentProgress = (int) (binding.videoView.getCurrentPosition() * 100 / mDuration);
                    // Above 95 percent the seek jumps to 100, the end of the clip.
                    if (currentProgress > 95) {
                        currentProgress = 100;
                    } else {
                        currentProgress += 3;
                    }
                    setStepProgress(currentProgress);
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER://确定
                    Log.e(TAG, "dispatchKeyEvent:KEYCODE_DPAD_CENTER ");
                    times = 0;
                    binding.llPlayBottom.setVisibility(View.VISIBLE);
                    // The icon is swapped in step with the pause state so the bar shows which
                    // state the next center press changes.
                    if (binding.videoView.isPlaying()) {
                        binding.videoView.pause();
                        binding.ivPlay.setImageResource(R.drawable.svg_play_bf);
                    } else {
                        binding.videoView.start();
                        binding.ivPlay.setImageResource(R.drawable.svg_stop);
                    }
                    return true;
                // Back goes to default handling, which leads to onBackPressed and the saving of
                // the break point.
                case KeyEvent.KEYCODE_BACK:
                    return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Long presses of every key except back are consumed without action.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return super.onKeyLongPress(keyCode, event);
        return true;
    }

    /**
     * Seeks to progress percent of mDuration, for example 12 percent of 200,000 ms gives 24,000
     * ms.
     */
    private void setStepProgress(int progress) {
        binding.sbPlayProgress.setProgress(progress);
        binding.videoView.seekTo((int) (mDuration * progress / 100));
    }

    /**
     * Posts device id, video id and user id as query parameters; a network error shows a toast,
     * and a malformed reply only prints its stack trace.
     */
    private void addHistoryData(int videoId, String userId) {
        WonderfulOkhttpUtils.post()
                .url(Constants.URL_ADD_HISTORY_DATA + MyApplication.DEVICE_ID + "&booksId=" + videoId + "&userId=" + userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        WonderfulToastUtils.showToast("获取数据出错了");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse 添加历史记录: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Speed samples start after one second and repeat every two seconds, delivered to mHandler
     * until onDestroy stops the timer.
     */
    private void initNewWork() {
        mNetSpeedTimer = new NetSpeedTimer(this, new NetSpeedUtils(), mHandler).setDelayTime(1000).setPeriodTime(2000);
        mNetSpeedTimer.startSpeedTimer();
    }
}
