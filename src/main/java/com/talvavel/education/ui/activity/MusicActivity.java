/*
 * Plays a list of audio tracks, with a spinning dial, the track's cover and title, a progress bar,
 * and previous, play/pause and next buttons. onCreate asks the server for the audio list in the
 * background and, meanwhile, initView starts the track handed over in the intent. Once the list
 * arrives, currentIndex points into audioList. The buttons and the completion listener move
 * currentIndex and call cutPlay to load that entry. A timer posts a UI refresh each second, but it
 * only shows anything after onPrepared has set musicDuration.
 */
package com.talvavel.education.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.demo.yilv.videodemo.media.IjkVideoView;
import com.talvavel.education.R;
import com.talvavel.education.base.BaseActivity;
import com.talvavel.education.base.Constants;
import com.talvavel.education.bean.AudioBean;
import com.talvavel.education.customview.BackgourndAnimationRelativeLayout;
import com.talvavel.education.utils.WonderfulToastUtils;
import com.talvavel.education.utils.okhttp.StringCallback;
import com.talvavel.education.utils.okhttp.WonderfulOkhttpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MusicActivity extends BaseActivity {
    public static final String TAG = "MusicActivtiy";
    Intent intent;
    /**
     * Kept in 0..audioList.size()-1 by every caller before it calls cutPlay, which reads audioList
     * at this index without a bounds check.
     */
    int currentIndex = 0;//当前播放音频下标
    /**
     * In milliseconds, and 0 until the player reports a prepared source, so the timer tick stays
     * idle until then and never divides by zero.
     */
    int musicDuration = 0;//歌曲时长
    IjkVideoView musicPlayer = null;//音频播放器
    TextView tvTotalTime = null;//总时长
    TextView tvCurrentTime = null;//当前时间
    SeekBar musicSeekBar = null;//播放进度
    ImageView ivLast = null;//上一首
    TextView music_title = null;//标题
    ImageView ivPlayOrPause = null;//播放/暂停
    ImageView ivNext = null;//下一首
    List<AudioBean.DataBean> audioList = new ArrayList<>();
    private Timer timer = new Timer();
    /**
     * The task runs on the Timer's own background thread, so all view and player access is handed
     * to the UI thread with runOnUiThread.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (musicDuration > 0) {
                        tvCurrentTime.setText(duration2Time(musicPlayer.getCurrentPosition()));
                        // The seek bar is driven as a percentage: at 45000 ms into a 180000 ms
                        // track, progress becomes 45000*100/180000 = 25.
                        musicSeekBar.setProgress(musicPlayer.getCurrentPosition() * 100 / musicDuration);
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_main);
        intent = getIntent();
        // The request is asynchronous, so initView runs and playback starts before audioList is
        // filled; until then the next button reports no next track and completion does nothing.
        getAudio(intent.getIntExtra("id",0));
        initView();//初始化状态
        // First tick after one second, then every second, until onDestroy cancels the timer.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * 切换背景
     */
        int musicIndex = 0;

    /**
     * musicIndex cycles 0, 1, 2, 0, ..., so the first call (from 0) shows m2, and a call at 2
     * wraps back to 0 and shows m1. cutPlay calls it on each track change, so the backdrop rotates
     * through three drawables.
     */
    public void setBgImg(){
        Log.d(TAG, "setBgImg: "+musicIndex);

        Drawable drawable = null;
            if (musicIndex<2){
                musicIndex += 1;
            }else {
                musicIndex=0;
            }

            Resources resources = getBaseContext().getResources();
            if(musicIndex==0){
                drawable = resources.getDrawable(R.drawable.m1);
            }
        if(musicIndex==1){
            drawable = resources.getDrawable(R.drawable.m2);
        }
        if(musicIndex==2){
            drawable = resources.getDrawable(R.drawable.m3);
        }
        BackgourndAnimationRelativeLayout rootLayout = findViewById(R.id.rootLayout);
        rootLayout.setBackgroundDrawable(drawable);
        }


    /**
     * A flag of 1 starts the img_animation resource on the dial with a constant-speed
     * interpolator, and any other value stops it. The animation is loaded fresh on each call, even
     * when it is only being cleared.
     */
    public void playAnimation(int flag) {
        ImageView imageView = findViewById(R.id.tv_bg_dial);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        LinearInterpolator lir = new LinearInterpolator();
        operatingAnim.setInterpolator(lir);
        if (flag == 1) {
            imageView.startAnimation(operatingAnim);
        } else {
            imageView.clearAnimation();
        }
    }

    private void initView() {
        musicPlayer = findViewById(R.id.music_video_player);
        tvTotalTime = findViewById(R.id.tvTotalTime);
        tvCurrentTime = findViewById(R.id.tvCurrentTime);
        musicSeekBar = findViewById(R.id.musicSeekBar);
        ivLast = findViewById(R.id.ivLast);
        ivPlayOrPause = findViewById(R.id.ivPlayOrPause);
        ivNext = findViewById(R.id.ivNext);
        // Gives play/pause the first focus, so key navigation starts on that button.
        ivPlayOrPause.requestFocus();
        music_title = findViewById(R.id.music_title);
        // The first track's title and cover come from the intent extras, because audioList is
        // still empty at this point.
        music_title.setText(intent.getStringExtra("name"));
        ImageView de_img_rv = findViewById(R.id.de_img_rv);
        Glide.with(MusicActivity.this)
                .load(intent.getStringExtra("cover"))
                .error(R.drawable.svg_preloading)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .skipMemoryCache(true)
                .into(de_img_rv);

        // 准备播放
        musicPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Runs again after each setVideoPath, so musicDuration and the total-time label
                // follow the current track.
                musicDuration = (int) iMediaPlayer.getDuration();
                Log.d(TAG, "music_video_player--musicDuration: "+ musicDuration);
                tvTotalTime.setText(duration2Time((int) iMediaPlayer.getDuration()));
                iMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            Log.e("TAG", "music_video_player: 渲染时间");
                        }
                        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            Log.e("TAG", "music_video_player: 缓存开始");
                        }

                        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                            Log.e("TAG", "music_video_player: 缓存结束缓存");
                        }
                        // Returning true marks every info event as handled; the branches above
                        // only log.
                        return true;
                    }
                });
            }
        });

        // 播放完毕
        musicPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // After the last track this moves to the first one, so a loaded list repeats
                // without end.
                autoNextMusic();
                Log.e("TAG", "music_video_player---播放完毕 ");
            }
        });

        // The first track plays from the intent's "audio" extra and not from audioList. The pause
        // icon is set so that the button shows the action the next click will take.
        String audio = intent.getStringExtra("audio");
        musicPlayer.setVideoPath(audio);
        ivPlayOrPause.setImageResource(R.drawable.tv_pause);
        musicPlayer.start();
        playAnimation(1);
        //上一首
        ivLast.setOnClickListener(
               new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       Log.d(TAG, "click---onClickPrev: ");
                       // At index 0, or before any list has loaded, this shows a toast and leaves
                       // playback unchanged.
                       if (currentIndex <= 0) {
                           Toast.makeText(MusicActivity.this, "没有上一首了", Toast.LENGTH_SHORT).show();
                       } else {
                           currentIndex -= 1;
                           cutPlay();
                       }
                   }
               }
        );
        //播放
        ivPlayOrPause.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles on the player's real state, not on the icon, and keeps the icon
                        // and the dial animation in step with it.
                        if (musicPlayer.isPlaying()) {
                            ivPlayOrPause.setImageResource(R.drawable.tv_play);
                            musicPlayer.pause();
                            playAnimation(0);
                        } else {
                            ivPlayOrPause.setImageResource(R.drawable.tv_pause);
                            musicPlayer.start();
                            playAnimation(1);
                        }

                        Log.d(TAG, "click---onClickPlay: ");
                    }
                }
        );
        //下一首
        ivNext.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With an empty list, size()-1 is -1, which is <= 0, so the toast also
                        // shows while the list has not arrived.
                        if (audioList.size()-1 <= currentIndex) {
                            Toast.makeText(MusicActivity.this, "没有下一首了", Toast.LENGTH_SHORT).show();
                        }else {
                            currentIndex += 1;
                            cutPlay();
                        }
                    }
                }
        );
    }

    /**
     * 自动切换歌曲
     */
    public void autoNextMusic() {
        // Without a list (not loaded yet, or the fetch failed or was empty) there is no next
        // track. After the last track, playback wraps around to index 0.
        if (audioList.isEmpty()) {
            return;
        }
        if (audioList.size() - 1 <= currentIndex) {
            this.currentIndex=0;
        }else{
            this.currentIndex+=1;
        }
        cutPlay();
    }

    /**
     * 切换歌曲
     */
    public void cutPlay() {
        // Callers must have set currentIndex to a valid entry first. Title, cover and audio are
        // all read from the same element.
        music_title.setText(audioList.get(currentIndex).getName());
        ImageView de_img_rv = findViewById(R.id.de_img_rv);
        Glide.with(MusicActivity.this)
                .load(audioList.get(currentIndex).getCover())
                .error(R.drawable.svg_preloading)
                .apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .skipMemoryCache(true)
                .into(de_img_rv);
        String audio = audioList.get(currentIndex).getAudio();
        // Swapping the path re-prepares the player, which fires onPrepared again and updates the
        // duration.
        musicPlayer.setVideoPath(audio);
        musicPlayer.start();
        setBgImg();
    }


    /**
     *  获取音频列表
     */
    private void getAudio(int id) {
        // Sends the id from the intent and the group typeId as query parameters. The response is
        // handled in the callbacks below.
        WonderfulOkhttpUtils.get()
                .url(Constants.URL_AUDIO_DATA + "?id=" + id + "&group_id=" + typeId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        Log.d(TAG, "getAudio---onError" + e);
                        WonderfulToastUtils.showToast("获取getAudio数据出错了");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                List<AudioBean.DataBean> mDatas = null;
                                // Gson builds a CopyOnWriteArrayList from the "data" array, and
                                // its items are then copied into audioList.
                                mDatas= gson.fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<CopyOnWriteArrayList<AudioBean.DataBean>>() {
                                }.getType());
                                // A missing or empty "data" array leaves the previous audioList
                                // unchanged instead of clearing it.
                                if (mDatas != null && mDatas.size() > 0) {
                                    audioList.clear();
                                    audioList.addAll(mDatas);
                                }
                            }else {
                                Log.d(TAG, "getAudio---no 200"+jsonObject);
                                // If "status" is missing, getString throws a JSONException, and
                                // the catch below shows the generic toast instead.
                                WonderfulToastUtils.showToast(jsonObject.getString("status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d(TAG, "getAudio---JSONException"+e);
                            WonderfulToastUtils.showToast("出错");
                        }
                    }
                });
    }


    /*
     * 时长分秒转换
     */
    private String duration2Time(int duration) {
        // For 125500 ms: 125 seconds, 2 minutes and 5 seconds, giving "02:05". Minutes are not
        // capped, so 6000000 ms gives "100:00".
        int allSecond = duration / 1000;//毫秒转换成秒
        int minute = allSecond / 60;//秒转成分钟
        int second = allSecond % 60;//得到秒
        StringBuilder time = new StringBuilder();
        time.append((minute < 10 ? "0" + minute : minute + "") + ":");
        time.append(second < 10 ? "0" + second : second + "");
        return time.toString();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player and the timer are released with the screen, not when it pauses, so a screen
        // that comes back plays on.
        exitA();
        timer.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //停止并释放播放器
    public void exitA(){
        // Stops the stream and then releases the player.
        if (musicPlayer!=null){
            musicPlayer.stopPlayback();
            musicPlayer.release(true);
        }
    }
}
