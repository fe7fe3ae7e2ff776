// Stand-in for the IjkVideoView widget of ijkplayer's example (com.demo.yilv.videodemo.media), whose
// renderer is not rebuilt: a plain surface that plays its uri on the clock-driven IjkMediaPlayer
// stand-in and tells the app's listeners (prepared, info, completion, error, buffer callbacks).
package com.demo.yilv.videodemo.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorneria.media.ifc.IMediaListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout {
    /** The colour of the plain surface. */
    public static final int SURFACE = Color.rgb(24, 28, 36);

    private IjkMediaPlayer player;
    private Uri uri;
    private boolean startWanted;
    private int seekWhenPrepared;
    private int aspectRatio;
    private IMediaListener mediaListener;
    private IMediaPlayer.OnPreparedListener onPrepared;
    private IMediaPlayer.OnCompletionListener onCompletion;
    private IMediaPlayer.OnErrorListener onError;

    public IjkVideoView(Context context) {
        super(context);
        // Only a coloured background is shown: unlike a real video view, no decoded frame is ever
        // drawn.
        setBackgroundColor(SURFACE);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(SURFACE);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(SURFACE);
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        open();
    }

    private void open() {
        Log.i("IjkVideoView", "open " + uri);
        release(false);
        seekWhenPrepared = 0;
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (mediaListener != null) {
                    mediaListener.onMediaPrepared();
                    mediaListener.onBufferedPercent(100);
                    mediaListener.onBufferEnd();
                }
                if (seekWhenPrepared != 0) player.seekTo(seekWhenPrepared);
                seekWhenPrepared = 0;
                if (onPrepared != null) onPrepared.onPrepared(mp);
                if (startWanted && player != null) player.start();
            }
        });
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (mediaListener == null) return true;
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) mediaListener.onBufferStart();
                else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) mediaListener.onBufferEnd();
                else mediaListener.onInfo();
                return true;
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                startWanted = false;
                if (onCompletion != null) onCompletion.onCompletion(mp);
                if (mediaListener != null) mediaListener.onCompleted();
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                startWanted = false;
                // With no listener, or one returning false, the error stops here; Android's
                // VideoView, which ijkplayer's example view follows, then shows an error dialog
                // and reports the error as handled.
                return onError != null && onError.onError(mp, what, extra);
            }
        });
        player.setDataSource(uri == null ? null : uri.toString());
        if (mediaListener != null) mediaListener.onBufferStart();
        player.prepareAsync();
    }

    public void start() {
        startWanted = true;
        if (player != null && player.isPrepared()) player.start();
    }

    public void pause() {
        startWanted = false;
        if (player != null) player.pause();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public int getCurrentPosition() {
        return player != null && player.isPrepared() ? (int) player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // Gives 0 before the clip is prepared, where Android's VideoView and ijkplayer's example
        // view give -1.
        return player != null && player.isPrepared() ? (int) player.getDuration() : 0;
    }

    /** Seeks now, or as soon as the clip is prepared. */
    public void seekTo(int msec) {
        if (player != null && player.isPrepared()) player.seekTo(msec);
        else seekWhenPrepared = msec;
    }

    /** Seeks when the clip is open and the position lies within it; tells whether it did. */
    public boolean seekToPos(int msec) {
        if (player == null || !player.isPrepared() || msec < 0 || msec > player.getDuration()) return false;
        player.seekTo(msec);
        return true;
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        startWanted = false;
    }

    public void release(boolean clearTargetState) {
        if (player != null) {
            player.release();
            player = null;
        }
        if (clearTargetState) startWanted = false;
    }

    /** Puts the last frame (here the plain surface) of the given size into the image and shows it. */
    public void refresh(ImageView image, int width, int height) {
        if (image == null) return;
        if (width > 0 && height > 0) {
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(SURFACE);
            image.setImageBitmap(frame);
        }
        image.setVisibility(View.VISIBLE);
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void registerBufferedUpdate(IMediaListener listener) {
        mediaListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onError = listener;
    }
}
