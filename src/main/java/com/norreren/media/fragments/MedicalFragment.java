/*
 * Plays a network video in a looping platform VideoView next to two text views set in a custom
 * typeface, and hides a loading spinner once the video is prepared. playNetvideo can be called
 * before the views exist: it then stores the URL and sets a flag, and onActivityCreated starts
 * playback after it finds the views.
 */
package com.norreren.media.fragments;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norreren.media.video.R;
import com.lorneria.net.common.FontUtils;

public class MedicalFragment extends Fragment {
    private VideoView videoViewLayout;
    private TextView deanTv;
    private TextView deanWords;
    private TextView liveTv;
    private ProgressBar loading;
    private boolean videoViewNull = false;
    private String url;

    private static final int BUFFERED_FULL = 100;
    // 用于隐藏加载进度条的内部Handler.
    private Handler medicalHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == BUFFERED_FULL) {
                loading.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_medical_xs, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every view is looked up here, after onCreateView has attached the layout, so getView()
        // returns it.
        videoViewLayout = (VideoView) getView().findViewById(R.id.medical_videoView);
        videoViewLayout.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Runs when the stream is ready: playback starts and loops, and BUFFERED_FULL is
                // posted so medicalHandler hides the spinner.
                mp.start();
                mp.setLooping(true);
                medicalHandler.sendEmptyMessage(BUFFERED_FULL);
            }
        });
        deanTv = (TextView) getView().findViewById(R.id.deanTv);
        deanTv.setTypeface(FontUtils.getHyxType(getContext()));
        deanWords = (TextView) getView().findViewById(R.id.deanWords);
        deanWords.setTypeface(FontUtils.getHyxType(getContext()));
        deanWords.setText(getString(R.string.medical_dean_words));
        loading = (ProgressBar) getView().findViewById(R.id.loading);
        liveTv = (TextView) getView().findViewById(R.id.liveTv);

        // Replays a URL that arrived before the views were found; otherwise nothing plays until
        // playNetvideo is called again.
        if (videoViewNull && url != null)
            playNetvideo(url, getContext());
    }

    /**
     * 播放网络视频.
     */
    public void playNetvideo(String url, Context mContext) {
        // The URL is stored even when playback is put off, so onActivityCreated can pick it up.
        this.url = url;

        if (videoViewLayout == null) {
            videoViewNull = true;
            return;
        }
        videoViewLayout.setVideoPath(url);
        // start() may run before the stream is prepared, and the OnPreparedListener also starts
        // the MediaPlayer once it is ready.
        videoViewLayout.start();
    }

    public void stopVideo() {
        // Also stops a video that is paused or still preparing, so onPrepared never starts it.
        if (videoViewLayout != null)
            videoViewLayout.stopPlayback();
    }
}
