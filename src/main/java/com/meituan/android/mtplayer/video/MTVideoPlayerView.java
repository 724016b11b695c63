package com.meituan.android.mtplayer.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.meituan.android.mtplayer.video.callback.IPlayerStateCallback;

/**
 * A video view over the platform MediaPlayer: set a data source, then start, pause, seek and
 * release. The state callback hears the states of IPlayerStateCallback (-1 error, 1 preparing,
 * 2 prepared, 3 playing, 4 paused, 7 completed) and, every half second while playing, the
 * position, duration and buffered position in milliseconds.
 */
public class MTVideoPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 7;

    private static final long PROGRESS_INTERVAL_MS = 500;

    private final TextureView textureView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Surface surface;
    private VideoPlayerParam dataSource;
    private IPlayerStateCallback stateCallback;
    private boolean looping;
    private boolean playWhenPrepared;
    private boolean prepared;
    private int bufferedPercent;
    private int state = STATE_IDLE;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (player != null && state == STATE_PLAYING) {
                if (stateCallback != null) {
                    int duration = player.getDuration();
                    stateCallback.onPlayProgressChange(player.getCurrentPosition(), duration,
                            duration * bufferedPercent / 100);
                }
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public MTVideoPlayerView(Context context) {
        this(context, null);
    }

    public MTVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** A param marked to auto-play starts at once. */
    public void setDataSource(VideoPlayerParam param) {
        dataSource = param;
        releasePlayer();
        if (param != null && param.playFlag) {
            start();
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setPlayStateCallback(IPlayerStateCallback callback) {
        this.stateCallback = callback;
    }

    /** Starts (or resumes) playback, preparing the data source first when needed. */
    public void start() {
        playWhenPrepared = true;
        if (player == null) {
            openPlayer();
        } else if (prepared) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    public void seekTo(int positionMs) {
        if (player != null && prepared) {
            player.seekTo(positionMs);
        }
    }

    public void release() {
        playWhenPrepared = false;
        releasePlayer();
        setState(STATE_IDLE);
    }

    private void openPlayer() {
        if (dataSource == null || dataSource.getUri() == null || surface == null) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        prepared = false;
        mp.setSurface(surface);
        mp.setLooping(looping);
        mp.setOnPreparedListener(p -> {
            prepared = true;
            setState(STATE_PREPARED);
            if (playWhenPrepared) {
                p.start();
                setState(STATE_PLAYING);
            }
        });
        mp.setOnCompletionListener(p -> setState(STATE_COMPLETED));
        mp.setOnBufferingUpdateListener((p, percent) -> bufferedPercent = percent);
        mp.setOnErrorListener((p, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
        try {
            mp.setDataSource(getContext(), dataSource.getUri());
            setState(STATE_PREPARING);
            mp.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTicker);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        bufferedPercent = 0;
    }

    private void setState(int newState) {
        state = newState;
        if (stateCallback != null) {
            stateCallback.onPlayStateChanged(newState);
        }
        handler.removeCallbacks(progressTicker);
        if (newState == STATE_PLAYING) {
            handler.post(progressTicker);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        } else if (playWhenPrepared) {
            openPlayer();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
