/*
 * Owns the TextureView-based render surface that feeds an IKSMediaPlayer and moves it between
 * MTVodPlayerView hosts. bindPlayerView picks or creates one ScaleTextureView per host, applies
 * the stored video size, sample aspect ratio and scaling mode, and installs a listener; when the
 * view's texture becomes available the listener either reuses the previous SurfaceTexture or wraps
 * the new one in a Surface and hands it to the player through setSurfaceInternal. An optional 1x1
 * placeholder Surface gives the player a target before any view exists. The surface, texture and
 * player fields are volatile because a background thread may push the surface; release tears them
 * down.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwai.video.ksmediaplayerkit.IKSMediaPlayer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.mtplayer.streamlake.view.ScaleTextureView;
import com.sankuai.meituan.player.vodlibrary.view.MTVodPlayerView;

import java.util.Map;
import java.util.WeakHashMap;

public class VideoSurfaceManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ScaleTextureView textureView;//主画面
    public volatile Surface surface;//主画面
    /**
     * Last requested mode, reapplied by applyVideoLayout whenever a view is bound.
     */
    public int scalingMode;

    // 不要循环引用了
    public Map<MTVodPlayerView, ScaleTextureView> surfaceViews;
    /**
     * Host currently bound; compared by identity in checkPlayerChanged.
     */
    public MTVodPlayerView playerView;
    /**
     * Stored so a view created or reused later gets the last known size; applyVideoLayout applies
     * them only when both are positive.
     */
    public int videoWidth;
    public int videoHeight;
    public int sarWidth;
    public int sarHeight;

    /**
     * Texture last reported by the listener; kept so a rebound view can reuse it instead of
     * building a new Surface.
     */
    public volatile SurfaceTexture surfaceTexture;
    /**
     * Texture behind the placeholder Surface; non-null only while the placeholder is in use.
     */
    public volatile SurfaceTexture placeholderSurfaceTexture;
    public volatile IKSMediaPlayer mediaPlayer;
    /**
     * Set by checkPlayerChanged; true forces onSurfaceTextureAvailable to build a new Surface
     * instead of reusing surfaceTexture.
     */
    public boolean viewChanged;
    /**
     * Gates both creating and releasing the placeholder.
     */
    public boolean placeholderEnabled;
    /**
     * Set by markReleased; when true, the listener pushes the new surface to the player from a
     * separate thread.
     */
    public boolean released;
    static {
        com.meituan.android.paladin.a.c(2725152335261000207L);
    }

    public VideoSurfaceManager(String instanceId) {
        if (PatchProxy.isSupport(new Object[]{instanceId}, this, changeQuickRedirect, 7395821)) {
            PatchProxy.accessDispatch(new Object[]{instanceId}, this, changeQuickRedirect, 7395821);
            return;
        }
        // Weak keys let a host view be collected once nothing else refers to it, dropping its
        // cached texture view with it.
        surfaceViews = new WeakHashMap<>();
    }

    /**
     * Requires textureView to be set; pushes size and ratio only when valid, then routes
     * scalingMode through setScalingMode so it goes through the same mapping.
     */
    private void applyVideoLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1897907)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1897907);
            return;
        }
        if (videoWidth > 0 && videoHeight > 0) {
            textureView.setVideoSize(videoWidth, videoHeight);
        }
        if (sarHeight > 0 && sarWidth > 0) {
            textureView.setVideoSampleAspectRatio(sarWidth, sarHeight);
        }
        setScalingMode(scalingMode);
    }

    /**
     * Null when no view has been bound.
     */
    public Bitmap getVideoBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6862961)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6862961);
        }
        if (textureView != null) {
            return textureView.getVideoBitmap();
        }
        return null;
    }

    public void updatePlaceholderState(VodPlayerOptions options) {
        if (PatchProxy.isSupport(new Object[]{options}, this, changeQuickRedirect, 5916154)) {
            PatchProxy.accessDispatch(new Object[]{options}, this, changeQuickRedirect, 5916154);
            return;
        }
        // The placeholder is used only if the Unity7 switch and the options' debug flag are both
        // on; otherwise createPlaceholderSurface does nothing.
        placeholderEnabled = Unity7.getInstance().isPlaceholderEnabled() && options.isDebug();
        createPlaceholderSurface();
    }

    public void setVideoSizeAndRatio(int width, int height, int sarWidth, int sarHeight) {
        if (PatchProxy.isSupport(new Object[]{width, height, sarWidth, sarHeight}, this, changeQuickRedirect, 1713963)) {
            PatchProxy.accessDispatch(new Object[]{width, height, sarWidth, sarHeight}, this, changeQuickRedirect, 1713963);
            return;
        }
        // Values are stored even with no view, so the next bind applies them; a bound view gets
        // them here without the positivity checks applyVideoLayout uses.
        this.videoWidth = width;
        this.videoHeight = height;
        this.sarWidth = sarWidth;
        this.sarHeight = sarHeight;
        if (textureView != null) {
            textureView.setVideoSize(videoWidth, videoHeight);
            textureView.setVideoSampleAspectRatio(this.sarWidth, this.sarHeight);
        }

    }


    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2490824)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2490824);
            return;
        }
        try {
            // Each reference is cleared after release so a later texture callback builds fresh
            // ones.
            if (surface != null) {
                surface.release();
                surface = null;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
            // Cached texture views are dropped, so every host gets a new view on its next bind.
            surfaceViews.clear();
        } catch (Exception e) {

        }
        // Placeholder teardown has its own try so a failure above does not skip it.
        try {
            releasePlaceholderSurface();
        } catch (Exception e) {

        }
    }

    public void setDisplayOpaque(boolean opaque) {
        // The boolean is boxed as a byte for the patch dispatch.
        if (PatchProxy.isSupport(new Object[]{opaque ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 3374890)) {
            PatchProxy.accessDispatch(new Object[]{opaque ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 3374890);
            return;
        }
        if (textureView != null) {
            textureView.setDisplayOpaque(opaque);
        }
    }

    public void bindPlayerView(final MTVodPlayerView vodPlayerView) {
        if (PatchProxy.isSupport(new Object[]{vodPlayerView}, this, changeQuickRedirect, 7540539)) {
            PatchProxy.accessDispatch(new Object[]{vodPlayerView}, this, changeQuickRedirect, 7540539);
            return;
        }
        // A null host and rebinding the current host are both no-ops; checkPlayerChanged also
        // updates viewChanged as a side effect.
        if (vodPlayerView == null) {

        } else if (!checkPlayerChanged(vodPlayerView)) {

        } else if (surfaceViews.containsKey(vodPlayerView)) {
            // A host seen before gets its cached view back without a new listener or addView, and
            // the stored layout is reapplied.
            textureView = surfaceViews.get(vodPlayerView);
            playerView = vodPlayerView;
            applyVideoLayout();
        } else {
            playerView = vodPlayerView;
            playerView.setClipChildren(true);
            // First visit to this host: a new centered, wrap-content view is created and cached
            // under the host.
            ScaleTextureView scaleTextureView = new ScaleTextureView(playerView.getContext());
            textureView = scaleTextureView;
            surfaceViews.put(playerView, scaleTextureView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            // The listener is set before addView so the availability callback fired after
            // attaching is not missed.
            setSurfaceListener();
            applyVideoLayout();
            playerView.addView(scaleTextureView, params);

            scaleTextureView.requestLayout();
            playerView.requestLayout();

            // In debug mode a translucent red label is overlaid at 240,40 px on the host.
            if (AppContextHolder2.getInstance().isDebugEnabled()) {
                TextView textView = new TextView(playerView.getContext());
                textView.setText("快手");
                textView.setBackgroundColor(Color.argb(64, 255, 0, 0));
                textView.setTextSize(14);
                textView.setPadding(8, 8, 8, 8);

                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params2.topMargin = 40;
                params2.leftMargin = 240;
                textView.setTextColor(Color.WHITE);
                playerView.addView(textView, params2);
            }
        }
    }

    private boolean checkPlayerChanged(MTVodPlayerView vodPlayerView) {
        if (PatchProxy.isSupport(new Object[]{vodPlayerView}, this, changeQuickRedirect, 5706758)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{vodPlayerView}, this, changeQuickRedirect, 5706758);
        }
        // First bind counts as a change for binding, but viewChanged stays false, so a texture
        // kept from before can still be reused.
        if (playerView == null) {
            viewChanged = false;
            return true;
        }
        // Identity comparison; example: rebinding the same host returns false and bindPlayerView
        // does nothing.
        viewChanged = playerView != vodPlayerView;
        return viewChanged;
    }

    public void setScalingMode(int scalingMode) {
        if (PatchProxy.isSupport(new Object[]{scalingMode}, this, changeQuickRedirect, 8377084)) {
            PatchProxy.accessDispatch(new Object[]{scalingMode}, this, changeQuickRedirect, 8377084);
            return;
        }
        this.scalingMode = scalingMode;
        if (textureView != null) {
            // Caller mode 0 becomes view mode 1 and 1 becomes view mode 2; any other value is only
            // stored.
            if (scalingMode == 0) {
                textureView.setVideoScalingMode(1);
            } else if (scalingMode == 1) {
                textureView.setVideoScalingMode(2);
            }
        }
    }

    /**
     * Synchronized like setSurfaceInternal, so pushes from the listener thread and from callers do
     * not interleave.
     */
    public synchronized void refreshSurface() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8996603)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8996603);
            return;
        }
        setSurfaceInternal();
    }

    public synchronized void setSurfaceInternal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16219082)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16219082);
            return;
        }
        // Volatile fields are read once; a null player means nothing happens, while a null surface
        // is handed to the player as is.
        IKSMediaPlayer ksMediaPlayer = mediaPlayer;
        if (ksMediaPlayer != null) {
            ksMediaPlayer.setSurface(surface);
        }
    }

    private void releasePlaceholderSurface() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6776850)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6776850);
            return;
        }
        if (placeholderEnabled) {
            try {
                SurfaceTexture surfaceTexture2 = placeholderSurfaceTexture;
                Surface localSurface = surface;
                // The shared surface is released only while a placeholder texture exists; with no
                // placeholder, a surface built from the texture view is left alone.
                if (surfaceTexture2 != null) {
                    if (localSurface != null) {
                        localSurface.release();
                        surface = null;
                    }
                    surfaceTexture2.release();
                    placeholderSurfaceTexture = null;
                }
            } catch (Exception ignored) {

            }
        }
    }

    private void createPlaceholderSurface() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10355244)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10355244);
            return;
        }
        if (placeholderEnabled) {
            try {
                // Only when there is no surface yet, so an existing view surface is never replaced
                // by the placeholder.
                if (surface == null) {
                    // Texture name 0 and a 1x1 buffer give the player a minimal target before a
                    // real view is ready.
                    placeholderSurfaceTexture = new SurfaceTexture(0);
                    placeholderSurfaceTexture.setDefaultBufferSize(1, 1);
                    final Surface finalSurface = new Surface(placeholderSurfaceTexture);
                    surface = finalSurface;
                    setSurfaceInternal();
                }
            } catch (Exception e) {

            }
        }
    }

    private void setSurfaceListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11645260)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11645260);
            return;
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            /**
             * 复用Surface
             */
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                boolean needNewSurface;
                // Reuse path: same host and a kept texture, which is handed to the view; if that
                // throws, everything is released and a new surface is built.
                if (!viewChanged && surfaceTexture != null) {
                    try {
                        textureView.c(surfaceTexture);
                        needNewSurface = false;
                    } catch (Exception e) {
                        needNewSurface = true;
                        release();
                    }
                } else {
                    needNewSurface = true;
                }
                if (needNewSurface) {
                    // New-surface path: the placeholder goes first, then the old Surface; the old
                    // texture is released only if it differs from the parameter, which here
                    // shadows the field name surface.
                    releaseSurfaceFor(VideoSurfaceManager.this);
                    Surface oldSurface = VideoSurfaceManager.this.surface;
                    if (oldSurface != null) {
                        oldSurface.release();
                    }
                    SurfaceTexture oldTexture = surfaceTexture;
                    if (oldTexture != null && oldTexture != surface) {
                        oldTexture.release();
                    }
                    // The fresh texture becomes the shared one and gets a new Surface, which is
                    // then pushed to the player.
                    surfaceTexture = surface;
                    VideoSurfaceManager.this.surface = new Surface(surfaceTexture);
                    // After markReleased the push runs on a new thread instead of the callback's
                    // thread.
                    if (isReleased(VideoSurfaceManager.this)) {
                        Jarvis.newThread("surfacevideomanager", new Runnable() {
                            @Override
                            public void run() {
                                setSurfaceInternal();
                            }
                        }).start();
                    } else {
                        setSurfaceInternal();
                    }
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                // Only the reference is updated; the Surface is not rebuilt on a size change.
                surfaceTexture = surface;
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false keeps the SurfaceTexture alive after the view detaches, which
                // lets the reuse path hand it to a later view.
                surfaceTexture = surface;
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    public View getVideoView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6851636)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6851636);
        }
        // Null until a view is bound.
        return textureView == null ? null : textureView;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setMediaPlayer(IKSMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void markReleased() {
        released = true;
    }

    public static void releaseSurfaceFor(VideoSurfaceManager videoSurfaceManager) {
        videoSurfaceManager.releasePlaceholderSurface();
    }

    public static boolean isReleased(VideoSurfaceManager videoSurfaceManager) {
        return videoSurfaceManager.released;
    }
}
