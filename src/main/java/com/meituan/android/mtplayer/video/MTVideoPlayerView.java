package com.meituan.android.mtplayer.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.mtplayer.video.callback.IPlayerEventCallBack;
import com.meituan.android.mtplayer.video.callback.IPlayerStateCallback;
import com.meituan.android.mtplayer.video.callback.ISeekCompleteCallback;
import com.meituan.android.mtplayer.video.error.PlayerError;
import com.meituan.android.mtplayer.video.player.netstatus.NetStatusListener;

import java.util.HashMap;
import java.util.Map;

/**
 * A video view over the platform MediaPlayer: set a data source, then prepare or start, pause,
 * seek, stop and release. The state callback hears the states of IPlayerStateCallback (-1 error,
 * 1 preparing, 2 prepared, 3 playing, 4 paused, 5 buffering, 7 completed) and, every progress
 * interval while playing, the position, duration and buffered position in milliseconds. Only
 * Android's player is in this build (the XPlayer engine is not): the player type asked for is
 * kept, and playback always goes through MediaPlayer.
 */
public class MTVideoPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING = 5;
    public static final int STATE_COMPLETED = 7;

    /** Display modes: the whole video inside the view, or the view filled and the video cropped. */
    public static final int DISPLAY_MODE_FIT = 0;
    public static final int DISPLAY_MODE_FILL = 1;

    /** Property: the decoder (1 avcodec, 2 mediacodec); MediaPlayer decodes through MediaCodec. */
    public static final int PROPERTY_DECODER_TYPE = 20003;

    /** Sizes of the video, handed on as the media player reports them. */
    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(View texture, int width, int height);
    }

    private final TextureView textureView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Surface surface;
    private VideoPlayerParam dataSource;
    private IPlayerStateCallback stateCallback;
    private ISeekCompleteCallback seekCompleteCallback;
    private IPlayerEventCallBack eventCallBack;
    private OnVideoSizeChangedListener videoSizeListener;
    private NetStatusListener netStatusListener;
    private PlayerType playerType = PlayerType.TYPE_ANDROID;
    private String business;
    private boolean looping;
    private boolean openWhenReady;
    private boolean playWhenPrepared;
    private boolean prepared;
    private boolean keepLastFrame;
    private int bufferedPercent;
    private int state = STATE_IDLE;
    private int displayMode = DISPLAY_MODE_FIT;
    private int startSeekPosition;
    private float playSpeed = 1.0f;
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;
    private long maxBufferSize;
    private long progressInterval = 500;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (player != null && state == STATE_PLAYING) {
                if (stateCallback != null) {
                    int duration = player.getDuration();
                    stateCallback.onPlayProgressChange(player.getCurrentPosition(), duration,
                            duration * bufferedPercent / 100);
                }
                handler.postDelayed(this, progressInterval);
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

    public void setBusiness(String business) {
        this.business = business;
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

    public void setSeekCompleteCallback(ISeekCompleteCallback callback) {
        this.seekCompleteCallback = callback;
    }

    public void setIPlayerEventCallBack(IPlayerEventCallBack callBack) {
        this.eventCallBack = callBack;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.videoSizeListener = listener;
    }

    public void setNetStatusListener(NetStatusListener listener) {
        this.netStatusListener = listener;
    }

    /** Prepares the data source without starting it. */
    public void prepare() {
        playWhenPrepared = false;
        openWhenReady = true;
        if (player == null) {
            openPlayer();
        }
    }

    /** Starts (or resumes) playback, preparing the data source first when needed. */
    public void start() {
        playWhenPrepared = true;
        openWhenReady = true;
        if (player == null) {
            openPlayer();
        } else if (prepared) {
            startPrepared(player);
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            setState(STATE_PAUSED, null);
        }
    }

    public void seekTo(int positionMs) {
        if (player != null && prepared) {
            player.seekTo(positionMs);
        }
    }

    /** Ends playback of the data source, which stays set for a later prepare or start. */
    public void stop() {
        playWhenPrepared = false;
        openWhenReady = false;
        releasePlayer();
        if (!keepLastFrame) {
            textureView.setAlpha(0f);
        }
        setState(STATE_IDLE, null);
    }

    public void release() {
        playWhenPrepared = false;
        openWhenReady = false;
        releasePlayer();
        setState(STATE_IDLE, null);
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public int getState() {
        return state;
    }

    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public int getVideoWidth() {
        return player != null && prepared ? player.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return player != null && prepared ? player.getVideoHeight() : 0;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
        if (player != null) {
            player.setVolume(leftVolume, rightVolume);
        }
    }

    /** The speed applies while playing, and from the next start otherwise. */
    public void setPlaySpeed(float speed) {
        playSpeed = speed;
        if (player != null && prepared && player.isPlaying()) {
            applySpeed(player);
        }
    }

    /** Where each preparation of the source starts playing, in milliseconds. */
    public void setStartSeekPosition(int positionMs) {
        startSeekPosition = positionMs;
    }

    /** DISPLAY_MODE_FIT or DISPLAY_MODE_FILL. */
    public void setDisplayMode(int mode) {
        displayMode = mode;
        applyDisplayMode();
    }

    public void setDisplayOpaque(boolean opaque) {
        textureView.setOpaque(opaque);
    }

    /** Whether a stop leaves the last frame shown (else the video area is cleared). */
    public void setEnableKeepLastFrame(boolean keepLastFrame) {
        this.keepLastFrame = keepLastFrame;
    }

    /** The buffer limit asked for, in bytes; MediaPlayer sizes its own buffer, so it is only reported. */
    public void setMaxBufferSize(long maxBufferSize) {
        this.maxBufferSize = maxBufferSize;
    }

    public void setProgressCallbackInterval(int intervalMs) {
        if (intervalMs > 0) {
            progressInterval = intervalMs;
        }
    }

    public void setPlayerType(PlayerType type) {
        if (type != null) {
            playerType = type;
        }
    }

    public PlayerType getPlayerType() {
        return playerType;
    }

    /** The frame shown now, or null before the view has a surface. */
    public Bitmap getVideoBitmap() {
        return textureView.isAvailable() ? textureView.getBitmap() : null;
    }

    public Map<String, Object> getDebugInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("DEBUG_INFO_BUSINESS", business);
        info.put("DEBUG_INFO_URL", dataSource == null ? null : dataSource.getUrl());
        info.put("DEBUG_INFO_STATE", state);
        info.put("DEBUG_INFO_POSITION", getCurrentPosition());
        info.put("DEBUG_INFO_DURATION", getDuration());
        info.put("DEBUG_INFO_RESOLUTION", getVideoWidth() + "x" + getVideoHeight());
        info.put("DEBUG_INFO_BUFFERED_PERCENT", bufferedPercent);
        info.put("DEBUG_INFO_MAX_BUFFER_SIZE", maxBufferSize);
        return info;
    }

    /** A player property; MediaPlayer gives the decoder only, so other keys answer the default. */
    public long getPropertyLong(int key, long defaultValue) {
        if (key == PROPERTY_DECODER_TYPE && player != null) {
            return 2L;
        }
        return defaultValue;
    }

    /** MediaPlayer reports no float properties (frame rate and the like): the default. */
    public float getPropertyFloat(int key, float defaultValue) {
        return defaultValue;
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
        mp.setVolume(leftVolume, rightVolume);
        mp.setOnPreparedListener(p -> {
            prepared = true;
            if (startSeekPosition > 0) {
                p.seekTo(startSeekPosition);
            }
            setState(STATE_PREPARED, null);
            applyDisplayMode();
            if (playWhenPrepared) {
                startPrepared(p);
            }
        });
        mp.setOnCompletionListener(p -> setState(STATE_COMPLETED, null));
        mp.setOnBufferingUpdateListener((p, percent) -> bufferedPercent = percent);
        mp.setOnSeekCompleteListener(p -> {
            if (seekCompleteCallback != null) {
                seekCompleteCallback.onSeekComplete();
            }
        });
        mp.setOnVideoSizeChangedListener((p, width, height) -> {
            applyDisplayMode();
            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(textureView, width, height);
            }
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && state == STATE_PLAYING) {
                setState(STATE_BUFFERING, null);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && state == STATE_BUFFERING) {
                setState(STATE_PLAYING, null);
            }
            if (eventCallBack != null) {
                Bundle data = new Bundle();
                data.putInt("extra", extra);
                eventCallBack.onEvent(what, data);
            }
            return false;
        });
        mp.setOnErrorListener((p, what, extra) -> {
            setState(STATE_ERROR, new PlayerError(what, extra));
            return true;
        });
        try {
            mp.setDataSource(getContext(), dataSource.getUri());
            setState(STATE_PREPARING, null);
            mp.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR, new PlayerError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
        }
    }

    private void startPrepared(MediaPlayer p) {
        p.start();
        applySpeed(p);
        textureView.setAlpha(1f);
        setState(STATE_PLAYING, null);
    }

    private void applySpeed(MediaPlayer p) {
        if (playSpeed > 0 && (playSpeed != 1.0f || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            try {
                p.setPlaybackParams(p.getPlaybackParams().setSpeed(playSpeed));
            } catch (RuntimeException e) {
                // The device's player does not take this speed; playback goes on at the old one.
            }
        }
    }

    /** Scales the video inside the view, keeping its aspect ratio, by the display mode. */
    private void applyDisplayMode() {
        int videoWidth = getVideoWidth();
        int videoHeight = getVideoHeight();
        int width = textureView.getWidth();
        int height = textureView.getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float fitX = (float) width / videoWidth;
        float fitY = (float) height / videoHeight;
        float scale = displayMode == DISPLAY_MODE_FILL ? Math.max(fitX, fitY) : Math.min(fitX, fitY);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / width, videoHeight * scale / height, width / 2f, height / 2f);
        textureView.setTransform(matrix);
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

    private void setState(int newState, PlayerError error) {
        state = newState;
        if (stateCallback != null) {
            stateCallback.onPlayStateChanged(newState, error);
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
        } else if (openWhenReady) {
            openPlayer();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        applyDisplayMode();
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
