/*
 * Plays a video from a URI onto this TextureView through a MediaPlayer, and keeps two states: the
 * state the player has reached and the state the caller asked for. setVideoPath or setVideoURI
 * stores the URI and calls openVideo. openVideo needs both the URI and a SurfaceTexture, so it
 * runs again from the texture-available callback when the texture arrives later. It builds a
 * Surface and a looping MediaPlayer and prepares it asynchronously. The prepared listener starts
 * playback only if start() was asked for first. An optional cover view is shown while a video
 * opens and hidden 500 ms after start(). Every patched method first asks PatchProxy.isSupport, and
 * when that is true, PatchProxy.accessDispatch takes the call and the body is skipped.
 */
package com.sankuai.xm.chatkit.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;

public class ChatVideoView extends TextureView {
    /**
     * Passed to the PatchProxy checks of this class. Each anonymous listener below declares its
     * own static field of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * isInPlaybackState counts PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED as playback
     * states. ERROR, IDLE and PREPARING are not playback states.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * currentState is where the MediaPlayer actually is, and targetState is what the caller last
     * asked for. They differ while preparing: start() during PREPARING sets only targetState to
     * PLAYING, and onPrepared then sees that and calls start() again.
     */
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;

    /**
     * Wraps surfaceTexture for the MediaPlayer. A new one is built on each openVideo, and it is
     * released in the completion and texture-destroyed callbacks.
     */
    private Surface surface;
    /**
     * Set by the texture-available callback or setSurfaceTexture, and set back to null when the
     * texture is destroyed. While it is null, openVideo returns without opening.
     */
    private SurfaceTexture surfaceTexture;
    private int surfaceWidth;
    private int surfaceHeight;
    private Uri uri;
    private MediaPlayer mediaPlayer;
    private Context mContext;
    /**
     * A view shown while a video opens and hidden 500 ms after start(). Every use checks it for
     * null, so leaving it unset is allowed.
     */
    public View img;
    /**
     * Read only inside openVideo, so changing it affects only the next player that gets created,
     * not one already playing.
     */
    private boolean isSilent = false;

    private int currentBufferPercentage;

    /**
     * Used only in the log line that openVideo writes when it cannot open.
     */
    public int number;

    /**
     * Each constructor keeps the context for MediaPlayer.setDataSource and registers the texture
     * listener through initVideoView.
     */
    public ChatVideoView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6bc012b27ed4ef67bbbc3d85d22337eb", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6bc012b27ed4ef67bbbc3d85d22337eb", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        mContext = context;
        initVideoView();
    }

    public ChatVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e911f302b6b7c7f7b62ef236e9dc42fc", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e911f302b6b7c7f7b62ef236e9dc42fc", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        mContext = context;
        initVideoView();
    }

    public ChatVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a7b2361267c2e2b1ba1777326a9e39e1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a7b2361267c2e2b1ba1777326a9e39e1", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        mContext = context;
        initVideoView();
    }

    /**
     * Registers the texture listener, which feeds the texture into openVideo once it becomes
     * available.
     */
    public void initVideoView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5a6971633a1cc713a94341e492610c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5a6971633a1cc713a94341e492610c5", new Class[0], Void.TYPE);
            return;
        }
        setFocusable(false);
        setSurfaceTextureListener(surfaceTextureListener);
    }

    /**
     * Picks a size from a measure spec. With desiredSize 300: AT_MOST 200 gives min(300, 200) =
     * 200, EXACTLY 250 gives 250, and UNSPECIFIED gives 300.
     */
    public int resolveAdjustedSize(int desiredSize, int measureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(desiredSize), new Integer(measureSpec)}, this, changeQuickRedirect, false, "87f9f192048b1ba4ba15b80c146a090e", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(desiredSize), new Integer(measureSpec)}, this, changeQuickRedirect, false, "87f9f192048b1ba4ba15b80c146a090e", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        UILog.e("Resolve called.");
        // The result starts at desiredSize, and each of the three spec modes then overwrites it in
        // the switch below.
        int result = desiredSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                /* Parent says we can be as big as we want. Just don't be larger
                 * than max size imposed on ourselves.
                 */
                result = desiredSize;
                break;

            case MeasureSpec.AT_MOST:
                /* Parent says we can be as big as we want, up to specSize.
                 * Don't be larger than specSize, and don't be larger than
                 * the max size imposed on ourselves.
                 */
                result = Math.min(desiredSize, specSize);
                break;

            case MeasureSpec.EXACTLY:
                // No choice. Do what we are told.
                result = specSize;
                break;
        }
        return result;
    }

    /**
     * Parses the string into a Uri with Uri.parse and follows the same path as setVideoURI.
     */
    public void setVideoPath(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, "c91a3d7ac484f238839a809501b059e8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, "c91a3d7ac484f238839a809501b059e8", new Class[]{String.class}, Void.TYPE);
            return;
        }
        setVideoURI(Uri.parse(path));
    }

    /**
     * If no texture exists yet, openVideo only logs and returns. The stored URI is then opened
     * later from onSurfaceTextureAvailable.
     */
    public void setVideoURI(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "ab1c9357e66c22f3e1f426e9dacf2b8c", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "ab1c9357e66c22f3e1f426e9dacf2b8c", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        this.uri = uri;
        openVideo();
    }

    /**
     * Records the texture so that a later openVideo can build its Surface from it.
     */
    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    public Uri getVideoUri() {
        return uri;
    }

    /**
     * Replaces any previous player with a new one for the current uri and surfaceTexture. It
     * leaves currentState at PREPARING, or at ERROR if any setup step throws.
     */
    public void openVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75f7da10ba49488ec511aaafcd058ef3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75f7da10ba49488ec511aaafcd058ef3", new Class[0], Void.TYPE);
            return;
        }
        // When either one is missing, nothing changes: no player is made and both states stay as
        // they were.
        if (uri == null || surfaceTexture == null) {
            UILog.e("Cannot open video, uri or surface is null number " + number);
            return;
        }
        // The cover view is shown before the new player exists, and it stays visible until the
        // delayed runnable in start() hides it.
        if (img != null) {
            img.setVisibility(VISIBLE);
        }
        // Passing false disposes of the old player but keeps targetState. A start() requested
        // earlier therefore carries over to the new player through onPrepared.
        release(false);
        // The previous Surface is released before the new one is built from the same texture.
        if (surface != null) {
            surface.release();
        }
        try {
            surface = new Surface(surfaceTexture);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(surface);
            mediaPlayer.setDataSource(mContext, uri);
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            mediaPlayer.setOnCompletionListener(completeListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
            mediaPlayer.setLooping(true);
            // Sets both the left and the right volume to 0. This happens before prepareAsync, so
            // the muted player never makes sound.
            if (isSilent) {
                mediaPlayer.setVolume(0, 0);
            }
            // prepareAsync returns at once and onPrepared fires later. currentState is set after
            // the call, so a throw from prepareAsync leaves the ERROR state from the catch block
            // below.
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (Exception e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            UILog.e(e.getMessage());
            ExceptionStatisticsContext.reportDaily("chatkit", "ChatVideoView::openVideo", e);
        }
    }

    /**
     * Stops and frees the player without changing currentState or targetState. Because mediaPlayer
     * becomes null, later calls to start(), pause() and isPlaying() do nothing to a player until
     * openVideo runs again.
     */
    public void stopPlayback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d0a9bb1e33371f094069dd91fa14c87e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d0a9bb1e33371f094069dd91fa14c87e", new Class[0], Void.TYPE);
        } else if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Pauses only a prepared player that is actually playing. targetState becomes PAUSED in every
     * case, so a prepare still in progress will not start playback on its own.
     */
    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de6e4a9f5acd3ae91434d1aa6ca3484c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de6e4a9f5acd3ae91434d1aa6ca3484c", new Class[0], Void.TYPE);
        } else {
            if (isInPlaybackState() && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                currentState = STATE_PAUSED;
            }
            targetState = STATE_PAUSED;
        }
    }

    /*
     * release the media player in any state
     */
    private void release(boolean cleartargetstate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(cleartargetstate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "075b63a66977e162df1f7bfdd5825104", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(cleartargetstate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "075b63a66977e162df1f7bfdd5825104", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With no player, the call does nothing, and targetState is left as it was even when
        // cleartargetstate is true. Otherwise the player is reset and then released, and
        // currentState becomes IDLE. openVideo and the destroyed callback pass false, so a
        // requested play survives the release.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (cleartargetstate) {
                targetState = STATE_IDLE;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "1c38586ed44deef090e293665e9e3bdb", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "1c38586ed44deef090e293665e9e3bdb", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns false while the player is preparing or after an error, even if targetState is
     * PLAYING.
     */
    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "faaf0f487d789b6561e3f293d4a11eea", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "faaf0f487d789b6561e3f293d4a11eea", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (isInPlaybackState()) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Before prepare has finished, this only records PLAYING as the target. onPrepared, and
     * onSurfaceTextureSizeChanged, call start() again later.
     */
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb5169ff4610e366a3a503b628c66542", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb5169ff4610e366a3a503b628c66542", new Class[0], Void.TYPE);
            return;
        }
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
        // Posts a new hide runnable on every call, including the calls from onPrepared and the
        // size-changed callback. It runs on the view's UI thread 500 ms later, whether or not
        // playback has begun.
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1c51be813a5788d1073c132900a1108", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1c51be813a5788d1073c132900a1108", new Class[0], Void.TYPE);
                    return;
                }
                if (img != null) {
                    // INVISIBLE hides the cover view but keeps its layout space.
                    img.setVisibility(INVISIBLE);
                }
            }
        }, 500);
    }

    /**
     * Guards the MediaPlayer calls that are only valid after prepare. It needs a live player whose
     * currentState is PREPARED, PLAYING, PAUSED or PLAYBACK_COMPLETED.
     */
    private boolean isInPlaybackState() {
        return (mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING);
    }

    private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        }
    };

    /**
     * Moves both states to ERROR. Returning true tells MediaPlayer that the error was handled, so
     * it does not also call the completion listener.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (PatchProxy.isSupport(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, "ad0ca7cd4f5abb854802ce2e3234dc22", 4611686018427387904L, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, "ad0ca7cd4f5abb854802ce2e3234dc22", new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
            }
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            UILog.e("There was an error during video playback.");
            return true;
        }
    };

    /**
     * Marks playback finished in both states and releases the Surface the player was drawing to.
     */
    private MediaPlayer.OnCompletionListener completeListener = new MediaPlayer.OnCompletionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onCompletion(MediaPlayer mp) {
            if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, "d09122fd1813c68732f49cd24acbe835", 4611686018427387904L, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, "d09122fd1813c68732f49cd24acbe835", new Class[]{MediaPlayer.class}, Void.TYPE);
                return;
            }
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
            surface.release();
        }
    };

    /**
     * Keeps the latest buffered percentage that MediaPlayer reports, from 0 to 100.
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (PatchProxy.isSupport(new Object[]{mp, new Integer(percent)}, this, changeQuickRedirect, false, "ed07fac7c330baaaf091067eab778085", 4611686018427387904L, new Class[]{MediaPlayer.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mp, new Integer(percent)}, this, changeQuickRedirect, false, "ed07fac7c330baaaf091067eab778085", new Class[]{MediaPlayer.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            currentBufferPercentage = percent;
        }
    };

    /**
     * Completes the deferred start. The player becomes PREPARED, and start() runs only if the
     * caller asked for PLAYING before preparation ended.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onPrepared(MediaPlayer mp) {
            if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, "bbfa27526eb230cfd3e6af300ffa26af", 4611686018427387904L, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, "bbfa27526eb230cfd3e6af300ffa26af", new Class[]{MediaPlayer.class}, Void.TYPE);
                return;
            }
            currentState = STATE_PREPARED;
            if (targetState == STATE_PLAYING) {
                start();
            }
        }
    };

    /**
     * Connects the texture's lifetime to the player. When the texture becomes available, the video
     * opens. When its size changes, a requested playback is started again. When it is destroyed,
     * the player and the Surface are torn down.
     */
    public SurfaceTextureListener surfaceTextureListener = new SurfaceTextureListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            if (PatchProxy.isSupport(new Object[]{surfaceTexture, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "d5620ec2193fb846107465de16b4abc5", 4611686018427387904L, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{surfaceTexture, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "d5620ec2193fb846107465de16b4abc5", new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            // The texture is stored before openVideo runs, because openVideo refuses to open while
            // surfaceTexture is null.
            ChatVideoView.this.surfaceTexture = surfaceTexture;
            openVideo();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            if (PatchProxy.isSupport(new Object[]{surfaceTexture, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "942810b0a8613bbb1da337501cd66fdd", 4611686018427387904L, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{surfaceTexture, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "942810b0a8613bbb1da337501cd66fdd", new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            surfaceWidth = width;
            surfaceHeight = height;
            // Only a pending or active play request triggers start(). If the player is still
            // preparing, start() just records PLAYING again and posts another hide.
            boolean isValidState = targetState == STATE_PLAYING;
            if (mediaPlayer != null && isValidState) {
                start();
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (PatchProxy.isSupport(new Object[]{surface}, this, changeQuickRedirect, false, "a91e3f04e30fa1155e9d2b4067e37cf6", 4611686018427387904L, new Class[]{SurfaceTexture.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{surface}, this, changeQuickRedirect, false, "a91e3f04e30fa1155e9d2b4067e37cf6", new Class[]{SurfaceTexture.class}, Boolean.TYPE)).booleanValue();
            }
            // Passing false keeps targetState. When a new texture arrives, the available callback
            // reopens the video, and onPrepared resumes playback if PLAYING was requested.
            release(false);
            if (ChatVideoView.this.surface != null) {
                ChatVideoView.this.surface.release();
            }
            // Clearing the texture makes any openVideo call fail fast until
            // onSurfaceTextureAvailable supplies a new texture.
            ChatVideoView.this.surfaceTexture = null;
            // Returning true lets TextureView release the SurfaceTexture.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    /**
     * The view passed here is shown by openVideo and hidden by start(). null is accepted, and then
     * both steps are skipped.
     */
    public void setImage(View img) {
        this.img = img;
    }

    /**
     * Takes effect on the next openVideo, which mutes the new player by setting both volumes to 0.
     */
    public void setSilent(boolean isSilent) {
        this.isSilent = isSilent;
    }

}
