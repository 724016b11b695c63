package com.dianping.imagemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dianping.imagemanager.video.ui.VideoLoadingView;
import com.dianping.videoview.listeners.DpOnErrorListener;
import com.dianping.videoview.widget.scale.VideoScaleType;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

import unnamed.MApiService2;

/**
 * Plays one video, a local file or a network address, in a TextureView with MediaPlayer. A cover
 * image shows until the first frame, and a VideoLoadingView overlay tells the load state (waiting,
 * loading, retry; nothing while playing). A tap on the overlay after a failure loads again.
 * setABRepeating limits playback to [start, end) milliseconds, going back to start at the end.
 */
public class DPNetworkVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The network service of the process, set once by the start-up init task.
     */
    public static MApiService2 D;

    private static final int AB_CHECK_INTERVAL = 50;

    public enum LoadState {
        IDLE,
        EMPTY,
        WAIT_FOR_DOWNLOAD,
        REQUEST_CACHE,
        LOADING,
        FAILED,
        SUCCEED,
        WAIT_FOR_PLAY,
        PLAYING
    }

    public TextureView textureView;
    public ImageView coverView;
    public VideoLoadingView loadingView;
    public MediaPlayer mediaPlayer;
    public Surface surface;
    public LoadState loadState = LoadState.IDLE;
    public String videoPath;
    public boolean looping;
    public boolean mute;
    public int abStart = -1;
    public int abEnd = -1;
    public int videoWidth;
    public int videoHeight;
    public VideoScaleType scaleType = VideoScaleType.FIT_CENTER;
    public DpOnErrorListener onErrorListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable abChecker = new Runnable() {
        @Override
        public void run() {
            checkABRepeat();
        }
    };

    public DPNetworkVideoView(Context context) {
        this(context, null);
    }

    public DPNetworkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DPNetworkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(scaleType.toImageScaleType());
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new VideoLoadingView(context);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadState == LoadState.FAILED) {
                    startPlayer();
                }
            }
        });
        setLoadState(LoadState.EMPTY);
    }

    /**
     * Sets the video to play and starts loading it once the surface is there. coverPath, a local
     * image file, shows until the video's first frame; null shows none.
     */
    public void setVideo(String path, String coverPath) {
        releasePlayer();
        videoPath = path;
        Bitmap cover = null;
        if (!TextUtils.isEmpty(coverPath) && new File(coverPath).isFile()) {
            cover = BitmapFactory.decodeFile(coverPath);
        }
        coverView.setImageBitmap(cover);
        coverView.setVisibility(cover != null ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(path)) {
            setLoadState(LoadState.EMPTY);
            return;
        }
        setLoadState(LoadState.WAIT_FOR_PLAY);
        if (surface != null) {
            startPlayer();
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping && abEnd < 0);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setVideoScaleType(VideoScaleType type) {
        scaleType = type != null ? type : VideoScaleType.FIT_CENTER;
        coverView.setScaleType(scaleType.toImageScaleType());
        applyScale();
    }

    public void setOnErrorListener(DpOnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Plays only [start, end) in milliseconds, over and over; a negative end plays to the end of
     * the video.
     */
    public void setABRepeating(int start, int end) {
        abStart = Math.max(0, start);
        abEnd = end;
        if (mediaPlayer != null && isPlaying()) {
            mediaPlayer.setLooping(looping && abEnd < 0);
            int position = mediaPlayer.getCurrentPosition();
            if (position < abStart || (abEnd >= 0 && position >= abEnd)) {
                mediaPlayer.seekTo(abStart);
            }
            scheduleABCheck();
        }
    }

    public LoadState getLoadState() {
        return loadState;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && loadState == LoadState.PLAYING && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(abChecker);
            setLoadState(LoadState.WAIT_FOR_PLAY);
        }
    }

    /**
     * Stops playback and frees the player; setVideo or a new surface loads again.
     */
    public void stop() {
        releasePlayer();
        setLoadState(TextUtils.isEmpty(videoPath) ? LoadState.EMPTY : LoadState.WAIT_FOR_PLAY);
    }

    public void t() {
        stop();
    }

    private void setLoadState(LoadState state) {
        loadState = state;
        int overlay;
        switch (state) {
            case WAIT_FOR_DOWNLOAD:
            case SUCCEED:
                overlay = 0;
                break;
            case REQUEST_CACHE:
            case LOADING:
                overlay = 1;
                break;
            case WAIT_FOR_PLAY:
                overlay = 2;
                break;
            case PLAYING:
                overlay = 3;
                break;
            case FAILED:
                overlay = 4;
                break;
            case IDLE:
            case EMPTY:
            default:
                overlay = -1;
                break;
        }
        loadingView.setState(overlay);
        loadingView.setVisibility(state == LoadState.PLAYING || state == LoadState.EMPTY ? View.GONE : View.VISIBLE);
    }

    private void startPlayer() {
        if (TextUtils.isEmpty(videoPath) || surface == null) {
            return;
        }
        releasePlayer();
        setLoadState(LoadState.LOADING);
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(videoPath);
            player.setSurface(surface);
            player.setLooping(looping && abEnd < 0);
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != mediaPlayer) {
                        return;
                    }
                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                    applyScale();
                    if (abStart > 0) {
                        mp.seekTo(abStart);
                    }
                    mp.start();
                    coverView.setVisibility(View.GONE);
                    setLoadState(LoadState.PLAYING);
                    scheduleABCheck();
                }
            });
            player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    videoWidth = width;
                    videoHeight = height;
                    applyScale();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != mediaPlayer) {
                        return;
                    }
                    if (looping) {
                        // Looping with an A-B range: MediaPlayer's own looping is off, go back here.
                        mp.seekTo(Math.max(0, abStart));
                        mp.start();
                    } else {
                        handler.removeCallbacks(abChecker);
                        setLoadState(LoadState.WAIT_FOR_PLAY);
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    releasePlayer();
                    setLoadState(LoadState.FAILED);
                    if (onErrorListener != null) {
                        onErrorListener.onError(what, extra);
                    }
                    // Handled here, so MediaPlayer does not also call the completion listener.
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
            setLoadState(LoadState.FAILED);
            if (onErrorListener != null) {
                onErrorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void scheduleABCheck() {
        handler.removeCallbacks(abChecker);
        if (abEnd >= 0) {
            handler.postDelayed(abChecker, AB_CHECK_INTERVAL);
        }
    }

    private void checkABRepeat() {
        if (!isPlaying() || abEnd < 0) {
            return;
        }
        if (mediaPlayer.getCurrentPosition() >= abEnd) {
            if (looping) {
                mediaPlayer.seekTo(abStart);
            } else {
                mediaPlayer.pause();
                setLoadState(LoadState.WAIT_FOR_PLAY);
                return;
            }
        }
        handler.postDelayed(abChecker, AB_CHECK_INTERVAL);
    }

    private void releasePlayer() {
        handler.removeCallbacks(abChecker);
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            try {
                player.reset();
            } catch (Exception ignored) {
                // A player in its error state may refuse reset; release frees it anyway.
            }
            player.release();
        }
    }

    /**
     * Scales the TextureView's content for the video's size: FIT_CENTER keeps it whole, FIT_X
     * fills the width, FIT_XY stretches, CENTER_CROP fills and crops.
     */
    private void applyScale() {
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float sx = viewWidth / (float) videoWidth;
        float sy = viewHeight / (float) videoHeight;
        float scaleX;
        float scaleY;
        switch (scaleType) {
            case FIT_XY:
                scaleX = 1f;
                scaleY = 1f;
                break;
            case FIT_X:
                scaleX = 1f;
                scaleY = sx / sy;
                break;
            case CENTER_CROP: {
                float scale = Math.max(sx, sy);
                scaleX = scale / sx;
                scaleY = scale / sy;
                break;
            }
            case FIT_CENTER:
            default: {
                float scale = Math.min(sx, sy);
                scaleX = scale / sx;
                scaleY = scale / sy;
                break;
            }
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f);
        textureView.setTransform(matrix);
        textureView.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                applyScale();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        releasePlayer();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (!TextUtils.isEmpty(videoPath)) {
            startPlayer();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        applyScale();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        releasePlayer();
        if (loadState == LoadState.PLAYING || loadState == LoadState.LOADING) {
            setLoadState(LoadState.WAIT_FOR_PLAY);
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
