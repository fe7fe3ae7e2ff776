/*
 * Backs each opened path with a MediaPlayer driven by Robolectric's ShadowMediaPlayer, and
 * forwards the view's calls to it once it is prepared. open registers the clip for the path, wires
 * the player's callbacks to the app's listeners, and prepares asynchronously. Until preparation,
 * start and seekTo are only remembered in startWanted and seekWhenPrepared, and the prepared
 * callback applies them. release resets player, prepared and startWanted, and runs before every
 * open and on stopPlayback and suspend.
 */
package run;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/**
 * The device's part of the platform VideoView (Robolectric's own shadow, kept underneath, only
 * notes the calls): a MediaPlayer on the main looper's clock (Robolectric's) plays the path,
 * prepared after 300 ms, -Dplayer.clip_ms long (default 600000, as the ijkplayer stand-in),
 * showing its first frame at once; the view passes its events to the app's listeners as VideoView
 * does.
 */
@Implements(VideoView.class)
public class PlatformVideoView extends ShadowVideoView {
    /**
     * Null before the first open and after release; replaced on each open.
     */
    private MediaPlayer player;
    /**
     * Every call on player below is guarded by this flag.
     */
    private boolean prepared;
    private boolean startWanted;
    /**
     * A seek asked for before preparation; 0 means none, and only open resets it.
     */
    private int seekWhenPrepared;

    @Implementation
    @Override
    protected void setVideoPath(String path) {
        super.setVideoPath(path);
        open(path);
    }

    @Implementation
    @Override
    protected void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        // String.valueOf turns a null uri into "null" instead of throwing.
        open(String.valueOf(uri));
    }

    private void open(String path) {
        // Without this, a second path would inherit the old prepared flag and a pending start.
        release();
        seekWhenPrepared = 0;
        // Integer.getInteger falls back to 600000 when the property is absent or not a number; the
        // 300 is the preparation delay in ms.
        ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(Integer.getInteger("player.clip_ms", 600000), 300);
        clip.scheduleInfoAtOffset(0, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // Registered before setDataSource so the shadow player finds the clip under this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), clip);
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            // The app's listener runs first, then the pending seek and start: seekTo(5000) then
            // start() before preparation end, after 300 ms of looper time, at 5000 and playing.
            if (getOnPreparedListener() != null) getOnPreparedListener().onPrepared(mp);
            if (seekWhenPrepared != 0) mp.seekTo(seekWhenPrepared);
            if (startWanted) mp.start();
        });
        player.setOnCompletionListener(mp -> {
            startWanted = false;
            if (getOnCompletionListener() != null) getOnCompletionListener().onCompletion(mp);
        });
        // Yields false, meaning not handled, when the app set no error listener.
        player.setOnErrorListener((mp, what, extra) -> getOnErrorListener() != null && getOnErrorListener().onError(mp, what, extra));
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException e) {
            // The player stays unprepared, so position reads 0 and duration -1.
            if (getOnErrorListener() != null) getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void release() {
        if (player != null) player.release();
        player = null;
        prepared = false;
        startWanted = false;
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        startWanted = true;
        if (prepared) player.start();
    }

    @Implementation
    @Override
    protected void pause() {
        super.pause();
        startWanted = false;
        // Pausing only a playing player skips one that was prepared but never started or has
        // completed.
        if (prepared && player.isPlaying()) player.pause();
    }

    @Implementation
    @Override
    protected boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Implementation
    @Override
    protected void seekTo(int msec) {
        super.seekTo(msec);
        if (prepared) player.seekTo(msec);
        else seekWhenPrepared = msec;
    }

    @Implementation
    @Override
    protected int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Implementation
    @Override
    protected int getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    @Implementation
    @Override
    protected void stopPlayback() {
        super.stopPlayback();
        // After this, start only sets startWanted until a new path is opened.
        release();
    }

    @Implementation
    @Override
    protected void suspend() {
        super.suspend();
        release();
    }
}
