// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (native decoder, not rebuilt).
// No stream is read: a clip plays on the main looper's clock (SystemClock.uptimeMillis). It becomes
// prepared PREPARE_MS after prepareAsync, is -Dplayer.clip_ms long (default 600000), and with
// -Dplayer.stall_ms set its position stops there, as a stream that stops delivering would.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int PREPARE_MS = 300;
    private static boolean librariesLoaded;

    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, STARTED = 3, PAUSED = 4, COMPLETED = 5, ENDED = 6;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private String source;
    private long duration;
    private long base;
    private long startedAt;
    private boolean looping;
    private boolean rendered;
    private OnPreparedListener onPrepared;
    private OnInfoListener onInfo;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private final Runnable bufferEnd = new Runnable() {
        @Override
        public void run() {
            info(MEDIA_INFO_BUFFERING_END);
        }
    };
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            if (looping) {
                base = 0;
                startedAt = SystemClock.uptimeMillis();
                scheduleEnd();
                return;
            }
            base = duration;
            state = COMPLETED;
            if (onCompletion != null) onCompletion.onCompletion(IjkMediaPlayer.this);
        }
    };

    /** Nothing native is loaded; the stand-in only notes that the app asked for it. */
    public static void loadLibrariesOnce(Object libLoader) {
        librariesLoaded = true;
    }

    /** As a native call, it fails when the libraries were not loaded; nothing is profiled. */
    public static void native_profileBegin(String libName) {
        if (!librariesLoaded) throw new UnsatisfiedLinkError("loadLibrariesOnce was not called");
    }

    public static void native_profileEnd() {
        if (!librariesLoaded) throw new UnsatisfiedLinkError("loadLibrariesOnce was not called");
    }

    public void setDataSource(String path) {
        source = path;
    }

    public void prepareAsync() {
        state = PREPARING;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != PREPARING) return;
                if (source == null || source.isEmpty()) {
                    state = ENDED;
                    if (onError != null) onError.onError(IjkMediaPlayer.this, 1, 0);
                    return;
                }
                duration = Long.getLong("player.clip_ms", 600000);
                state = PREPARED;
                if (onPrepared != null) onPrepared.onPrepared(IjkMediaPlayer.this);
            }
        }, PREPARE_MS);
    }

    @Override
    public void start() {
        if (state != PREPARED && state != PAUSED && state != COMPLETED) return;
        if (state == COMPLETED) base = 0;
        state = STARTED;
        startedAt = SystemClock.uptimeMillis();
        scheduleEnd();
        if (!rendered) {
            rendered = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    info(MEDIA_INFO_VIDEO_RENDERING_START);
                }
            });
        }
    }

    public void pause() {
        if (state != STARTED) return;
        base = getCurrentPosition();
        state = PAUSED;
        handler.removeCallbacks(end);
    }

    /** Moves the clock; the player reports buffering from there for PREPARE_MS. */
    public void seekTo(long msec) {
        if (state < PREPARED || state == ENDED) return;
        base = Math.max(0, Math.min(msec, duration));
        startedAt = SystemClock.uptimeMillis();
        if (state == COMPLETED) state = PAUSED;
        if (state == STARTED) scheduleEnd();
        info(MEDIA_INFO_BUFFERING_START);
        handler.removeCallbacks(bufferEnd);
        handler.postDelayed(bufferEnd, PREPARE_MS);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        if (state >= PREPARED) base = getCurrentPosition();
        state = ENDED;
    }

    public void release() {
        stop();
        onPrepared = null;
        onInfo = null;
        onCompletion = null;
        onError = null;
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    public boolean isPrepared() {
        return state >= PREPARED && state != ENDED;
    }

    public long getCurrentPosition() {
        long pos = base;
        if (state == STARTED) pos += SystemClock.uptimeMillis() - startedAt;
        long stall = Long.getLong("player.stall_ms", -1);
        if (stall >= 0 && pos > stall && base <= stall) pos = stall;
        return Math.min(pos, duration);
    }

    @Override
    public long getDuration() {
        return state >= PREPARED ? duration : 0;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    private void info(int what) {
        if (onInfo != null) onInfo.onInfo(this, what, 0);
    }

    /** Ends the clip when the clock reaches its length, unless a stall holds the position. */
    private void scheduleEnd() {
        handler.removeCallbacks(end);
        long stall = Long.getLong("player.stall_ms", -1);
        if (stall >= 0 && stall < duration && base <= stall) return;
        handler.postAtTime(end, startedAt + duration - base);
    }
}
