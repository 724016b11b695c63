/*
 * Plays video through an ElsaTVPlayer that draws into this TextureView's surface. The internal
 * surface texture listener wraps each new SurfaceTexture in a Surface and hands it to the player,
 * under a lock on the player that restorePlayer also takes. Player events are reported through
 * EventReporter4, then moved to the main thread and passed on to the optional tvPlayerListener.
 * Volume, loop count, scale type and the last-frame flag are kept in fields, so after a release on
 * detach the next attach can recreate the player and apply them again.
 */
package com.meituan.android.elsa.clipper.core.view.mtvpgl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.meituan.android.elsa.clipper.player.ElsaTVPlayer;
import com.meituan.elsa.intf.clipper.ElsaTVPlayerListener;
import com.meituan.elsa.intf.clipper.IVideoEditorPlayer;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventReporter4;
import unnamed.ScanOptions;

public class ElsaMTVPGLView extends TextureView {

    public ElsaTVPlayer player;
    public Surface surface;
    public float volume;
    public int loopCount;
    /**
     * These are volatile because the surface callbacks write them and restorePlayer reads them to
     * size a recreated player.
     */
    public volatile int surfaceHeight;
    public volatile int surfaceWidth;
    public boolean showLastFrame;
    public IVideoEditorPlayer.PlayerScaleType scaleType;
    /**
     * Set by setConfig from enableSound. When true, detaching from the window releases the player.
     */
    public boolean releaseOnDetach;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public EventReporter4 analytics;
    public ElsaTVPlayerListener tvPlayerListener;
    public ElsaTVPlayerListener playerListener = new ElsaTVPlayerListener() {
        @Override
        public void onComplete() {
            analytics.reportEvent(getContext(), "elsaclipper_tvplayerview_playfinish",
                    1f, null);
            // Player callbacks can arrive off the main thread, so the visibility change and the
            // external listener run through runOnMainThread.
            runOnMainThread(() -> handleComplete());
        }

        @Override
        public void onError(boolean isFatal, int errorCode) {
            Map<String, String> tags = new HashMap<>();
            tags.put("errorCode", String.valueOf(errorCode));
            analytics.reportEvent(getContext(), "elsaclipper_tvplayerview_playfailed",
                    1f, tags);
            runOnMainThread(() -> handleError(isFatal, errorCode));
        }

        @Override
        public void onVideoStart(int type) {
            // Only start events of type 1 are reported, but every type is still forwarded.
            if (type == 1) {
                analytics.reportEvent(getContext(), "elsaclipper_tvplayerview_didstartplay",
                        1f, null);
            }
            runOnMainThread(() -> handleVideoStart(type));
        }

        @Override
        public void onVideoEnd(int type) {
            runOnMainThread(() -> handleVideoEnd(type));
        }

        private void handleComplete() {
            // When showLastFrame is false, the view is removed from layout once playback
            // completes.
            setVisibility(showLastFrame ? VISIBLE : GONE);
            if (tvPlayerListener != null) {
                tvPlayerListener.onComplete();
            }
        }

        private void handleError(boolean isFatal, int errorCode) {
            if (tvPlayerListener != null) {
                tvPlayerListener.onError(isFatal, errorCode);
            }
        }

        private void handleVideoEnd(int type) {
            if (tvPlayerListener != null) {
                tvPlayerListener.onVideoEnd(type);
            }
        }

        private void handleVideoStart(int type) {
            if (tvPlayerListener != null) {
                tvPlayerListener.onVideoStart(type);
            }
        }

    };

    /**
     * Both constructors set the same defaults before initPlayer: one loop, half volume,
     * CenterCrop, the last frame kept, and the player kept on detach.
     */
    public ElsaMTVPGLView(Context context) {
        super(context);
        player = new ElsaTVPlayer();
        releaseOnDetach = false;
        showLastFrame = true;
        scaleType = IVideoEditorPlayer.PlayerScaleType.CenterCrop;
        loopCount = 1;
        volume = 0.5f;
        initPlayer();
    }

    public ElsaMTVPGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new ElsaTVPlayer();
        releaseOnDetach = false;
        showLastFrame = true;
        scaleType = IVideoEditorPlayer.PlayerScaleType.CenterCrop;
        this.loopCount = 1;
        this.volume = 0.5f;
        initPlayer();
    }

    private void initPlayer() {
        player.setListener(playerListener);
        setOpaque(false);
        analytics = new EventReporter4();

        // Registered through super because this class's own setSurfaceTextureListener ignores
        // listeners.
        super.setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
                synchronized (player) {
                    // Any earlier window is torn down and the old Surface released before the new
                    // one is created, so the player is never handed two surfaces at once.
                    player.onWindowDestroyed();
                    if (surface != null) {
                        surface.release();
                    }
                    surface = new Surface(surfaceTexture);
                    surfaceWidth = width;
                    surfaceHeight = height;
                    player.onWindowCreate(surface);
                }
                // The size is passed after the window is created so the player renders at the
                // current dimensions.
                player.onWindowChanged(width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
                synchronized (player) {
                    player.onWindowDestroyed();
                    if (surface != null) {
                        surface.release();
                    }
                    surface = null;
                }
                // Returning true tells TextureView to release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
                synchronized (player) {
                    surfaceWidth = width;
                    surfaceHeight = height;
                }
                player.onWindowChanged(width, height);
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
            }
        });
        analytics.reportEvent(getContext(), "elsaclipper_tvplayerview_open",
                1f, null);
    }

    private void restorePlayer() {
        synchronized (player) {
            // Only a released player is rebuilt; a live one is left as it is. The listener, the
            // current surface with its size, and the cached settings are then applied to the new
            // instance. If no surface exists yet, the surface callback hands one over later.
            if (player.isRelease()) {
                player.createTVPlayer();
                player.setListener(playerListener);
                if (surface != null) {
                    player.onWindowCreate(surface);
                    player.onWindowChanged(surfaceWidth, surfaceHeight);
                }
                player.setVolume(this.volume);
                player.setLoopCount(this.loopCount);
                player.setScaleType(scaleType);
                player.setShowLastFrame(showLastFrame);
            }
        }
    }

    private void runOnMainThread(Runnable runnable) {
        // Runs the task at once when already on the main thread, and otherwise posts it to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        restorePlayer();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A release here pairs with restorePlayer on the next attach, which recreates the player.
        if (this.player != null && releaseOnDetach) {
            player.release();
        }
    }

    public void setConfig(ScanOptions options) {
        if (null == options) {
            return;
        }
        // A retryCount of 0 keeps the current loop count. For example, a retryCount of 3 sets a
        // loop count of 3 on both the player and the cached field.
        if (0 != options.retryCount) {
            player.setLoopCount(options.retryCount);
            loopCount = options.retryCount;
        }
        // releaseOnDetach is taken from enableSound, and showLastFrame from enableAutoFocus.
        releaseOnDetach = options.enableSound;
        showLastFrame = options.enableAutoFocus;
        player.setShowLastFrame(showLastFrame);
    }

    /**
     * Both setters keep the value in a field so that restorePlayer can apply it again to a
     * recreated player.
     */
    public void setScaleType(IVideoEditorPlayer.PlayerScaleType scaleType) {
        this.scaleType = scaleType;
        this.player.setScaleType(scaleType);
    }

    public void setVolume(float volume) {
        this.volume = volume;
        this.player.setVolume(volume);
    }

    public void setTVPlayerListener(ElsaTVPlayerListener listener) {
        tvPlayerListener = listener;
    }

    // The surface texture listener is managed internally; external listeners are ignored.
    @Override
    public void setSurfaceTextureListener(@Nullable SurfaceTextureListener listener) {
    }

}
