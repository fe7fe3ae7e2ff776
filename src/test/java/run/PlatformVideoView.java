package run;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/**
 * The device's part of the platform VideoView (Robolectric's own shadow only notes the calls): a
 * MediaPlayer on the main looper's clock (Robolectric's) plays the path, prepared after 300 ms,
 * -Dplayer.clip_ms long (default 600000, as the ijkplayer stand-in), showing its first frame at
 * once; the view passes its events to the app's listeners as VideoView does.
 */
@Implements(VideoView.class)
public class PlatformVideoView extends ShadowSurfaceView {
    private MediaPlayer player;
    private boolean prepared;
    private boolean startWanted;
    private int seekWhenPrepared;
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnCompletionListener onCompletion;
    private MediaPlayer.OnErrorListener onError;

    @Implementation
    protected void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    @Implementation
    protected void setVideoURI(Uri uri) {
        stopPlayback();
        seekWhenPrepared = 0;
        ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(Integer.getInteger("player.clip_ms", 600000), 300);
        clip.scheduleInfoAtOffset(0, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(String.valueOf(uri)), clip);
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPrepared != null) onPrepared.onPrepared(mp);
            if (seekWhenPrepared != 0) mp.seekTo(seekWhenPrepared);
            if (startWanted) mp.start();
        });
        player.setOnCompletionListener(mp -> {
            startWanted = false;
            if (onCompletion != null) onCompletion.onCompletion(mp);
        });
        player.setOnErrorListener((mp, what, extra) -> onError != null && onError.onError(mp, what, extra));
        try {
            player.setDataSource(String.valueOf(uri));
            player.prepareAsync();
        } catch (IOException e) {
            if (onError != null) onError.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Implementation
    protected void start() {
        startWanted = true;
        if (prepared) player.start();
    }

    @Implementation
    protected void pause() {
        startWanted = false;
        if (prepared && player.isPlaying()) player.pause();
    }

    @Implementation
    protected boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Implementation
    protected void seekTo(int msec) {
        if (prepared) player.seekTo(msec);
        else seekWhenPrepared = msec;
    }

    @Implementation
    protected int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Implementation
    protected int getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    @Implementation
    protected void stopPlayback() {
        if (player != null) player.release();
        player = null;
        prepared = false;
        startWanted = false;
    }

    @Implementation
    protected void suspend() {
        stopPlayback();
    }

    @Implementation
    protected void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Implementation
    protected void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Implementation
    protected void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onError = listener;
    }
}
