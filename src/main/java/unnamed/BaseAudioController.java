package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.mtplayer.video.BasePlayerParam;
import com.meituan.android.mtplayer.video.callback.IPlayerStateCallback;

/**
 * Plays one audio source with the platform MediaPlayer and reports its state and progress to an
 * IPlayerStateCallback. States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
 * 5 buffering while playing, 6 buffering while paused, 7 completed. start() before the source is
 * prepared prepares it and starts once ready. Subclasses hook in focus handling: onAttach when
 * playback starts (if isFocusEnabled), onDetach on release, onPlayStarted after each start, and
 * resumePlayback / setPaused to follow focus changes; onStatusChanged is theirs to call.
 */
public abstract class BaseAudioController {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    private static final long PROGRESS_INTERVAL_MS = 500;

    public final Context context;
    public final String focusKey;
    public volatile int state = STATE_IDLE;
    public IPlayerStateCallback playerStateCallback;
    public BasePlayerParam param;
    public MediaPlayer mediaPlayer;
    /** Playback is wanted: cleared by pause(), setPaused(true) and release(). */
    public boolean playWhenReady;
    public boolean attached;
    public boolean looping;
    public float leftVolume = 1f;
    public float rightVolume = 1f;
    public float speed = 1f;
    private int pendingSeekMs = -1;
    /** Share of the media buffered, in percent; a local source never reports and counts as whole. */
    private int bufferedPercent = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            reportProgress();
            if (state == STATE_PLAYING || state == STATE_BUFFERING_PLAYING) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public BaseAudioController(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        this.focusKey = getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
        AudioFocusHelper.getInstance().init(this.context);
    }

    /** A change of the environment (e.g. network) from oldStatus to newStatus. */
    public abstract void onStatusChanged(int oldStatus, int newStatus);

    public abstract void onPlayStarted();

    public abstract boolean isFocusEnabled();

    public abstract void onAttach();

    public abstract void onDetach();

    public void setPlayerStateCallback(IPlayerStateCallback callback) {
        this.playerStateCallback = callback;
    }

    /** Sets the source; what played before is stopped. */
    public void setDataSource(BasePlayerParam param) {
        reset();
        this.param = param;
    }

    public void prepare() {
        if (param == null || param.getUri() == null || context == null) {
            setState(STATE_ERROR);
            return;
        }
        if (state == STATE_PREPARING || state == STATE_PREPARED || state == STATE_PLAYING || state == STATE_PAUSED) {
            return;
        }
        releasePlayer();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                applySettings();
                setState(STATE_PREPARED);
                if (pendingSeekMs >= 0) {
                    mp.seekTo(pendingSeekMs);
                    pendingSeekMs = -1;
                }
                if (playWhenReady) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer && !looping) {
                    playWhenReady = false;
                    reportProgress();
                    setState(STATE_COMPLETED);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    setState(STATE_ERROR);
                }
                return true;
            }
        });
        bufferedPercent = 100;
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mp == mediaPlayer) {
                    bufferedPercent = percent;
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mp != mediaPlayer) {
                    return false;
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    setState(state == STATE_PLAYING ? STATE_BUFFERING_PLAYING : STATE_BUFFERING_PAUSED);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setState(state == STATE_BUFFERING_PLAYING ? STATE_PLAYING : STATE_PAUSED);
                }
                return false;
            }
        });
        try {
            player.setDataSource(context, param.getUri());
            setState(STATE_PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    public void start() {
        playWhenReady = true;
        MediaPlayer player = mediaPlayer;
        if (player == null || state == STATE_IDLE || state == STATE_ERROR) {
            prepare();
            return;
        }
        if (state == STATE_PREPARING) {
            return;
        }
        if (!attached && isFocusEnabled()) {
            attached = true;
            onAttach();
        }
        try {
            player.start();
        } catch (IllegalStateException e) {
            setState(STATE_ERROR);
            return;
        }
        setState(STATE_PLAYING);
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        onPlayStarted();
    }

    public void pause() {
        playWhenReady = false;
        pausePlayer();
    }

    private void pausePlayer() {
        MediaPlayer player = mediaPlayer;
        if (player != null && (state == STATE_PLAYING || state == STATE_BUFFERING_PLAYING)) {
            try {
                player.pause();
            } catch (IllegalStateException ignored) {
                // Reported through the error listener.
            }
            setState(STATE_PAUSED);
        }
    }

    /** Plays again if playback is still wanted and not running, e.g. after a short focus loss. */
    public void resumePlayback() {
        if (playWhenReady && !isPlaying() && (state == STATE_PREPARED || state == STATE_PAUSED)) {
            start();
        }
    }

    /**
     * Pauses for a focus loss. userPaused true (the focus is gone for good) also drops the wish to
     * play; false (a short loss) keeps it, so resumePlayback plays again.
     */
    public void setPaused(boolean userPaused) {
        if (userPaused) {
            playWhenReady = false;
        }
        pausePlayer();
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING || state == STATE_BUFFERING_PLAYING;
    }

    public void seekTo(int positionMs) {
        MediaPlayer player = mediaPlayer;
        if (player != null && state >= STATE_PREPARED) {
            try {
                player.seekTo(Math.max(0, positionMs));
            } catch (IllegalStateException ignored) {
                // Reported through the error listener.
            }
        } else {
            pendingSeekMs = Math.max(0, positionMs);
        }
    }

    /** Seeks to a share (0 to 1) of the duration. */
    public void seekTo(float percent) {
        float p = Math.max(0f, Math.min(1f, percent));
        seekTo((int) (getDuration() * p));
    }

    public int getCurrentPosition() {
        MediaPlayer player = mediaPlayer;
        if (player == null || state < STATE_PREPARED) {
            return 0;
        }
        try {
            return player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public int getDuration() {
        MediaPlayer player = mediaPlayer;
        if (player == null || state < STATE_PREPARED) {
            return 0;
        }
        try {
            return Math.max(0, player.getDuration());
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        applySettings();
    }

    public void setVolume(float left, float right) {
        this.leftVolume = left;
        this.rightVolume = right;
        applySettings();
    }

    public void setPlaySpeed(float speed) {
        if (speed > 0) {
            this.speed = speed;
            applySettings();
        }
    }

    /** Stops and forgets the prepared source; the source itself stays set. */
    public void reset() {
        playWhenReady = false;
        pendingSeekMs = -1;
        releasePlayer();
        setState(STATE_IDLE);
    }

    public void release() {
        reset();
        param = null;
        if (attached) {
            attached = false;
            onDetach();
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            try {
                player.release();
            } catch (RuntimeException ignored) {
                // Already released.
            }
        }
    }

    private void applySettings() {
        MediaPlayer player = mediaPlayer;
        if (player == null || state < STATE_PREPARED && state != STATE_PREPARING) {
            return;
        }
        try {
            player.setLooping(looping);
            player.setVolume(leftVolume, rightVolume);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && state >= STATE_PREPARED && speed != 1f) {
                player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            }
        } catch (RuntimeException ignored) {
            // Not allowed in the current state; applied again once prepared.
        }
    }

    private void reportProgress() {
        IPlayerStateCallback callback = playerStateCallback;
        if (callback != null) {
            int duration = getDuration();
            callback.onPlayProgressChange(duration, getCurrentPosition(), (int) ((long) duration * bufferedPercent / 100));
        }
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        IPlayerStateCallback callback = playerStateCallback;
        if (callback != null) {
            callback.onPlayStateChanged(newState);
        }
    }
}
