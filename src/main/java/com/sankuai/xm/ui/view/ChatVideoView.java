/*
 * Plays a video from a Uri onto a TextureView through a MediaPlayer, with an optional cover
 * ImageView shown until playback starts. Playback needs both a uri and a SurfaceTexture, so
 * openVideo runs from setVideoURI and again from onSurfaceTextureAvailable, and only a call that
 * finds both set builds the player. currentState tracks what the player is in, while targetState
 * records what callers asked for. onPrepared and surface size changes call start when targetState
 * is playing, so start may be called before preparation finishes. Destroying the surface releases
 * the player and its Surface.
 */
package com.sankuai.xm.ui.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.util.PhoneHelper;
import com.sankuai.xm.ui.util.ProtoLog;

import java.io.IOException;

public class ChatVideoView extends TextureView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Player states. isInPlaybackState treats error, idle and preparing as not ready for player
     * calls.
     */
    private static final int STATE_ERROR = -1;

    private static final int STATE_IDLE = 0;

    private static final int STATE_PREPARING = 1;

    private static final int STATE_PREPARED = 2;

    private static final int STATE_PLAYING = 3;

    private static final int STATE_PAUSED = 4;

    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * State the MediaPlayer is actually in, updated by openVideo, release, start, pause and the
     * listeners.
     */
    private int currentState = STATE_IDLE;

    /**
     * State callers asked for. start and pause set it even before the player is prepared, and
     * onPrepared and onSurfaceTextureSizeChanged act on it later.
     */
    private int targetState = STATE_IDLE;

    /**
     * Set by onSurfaceTextureAvailable or setSurfaceTexture and cleared when the texture is
     * destroyed; openVideo does nothing while it is null.
     */
    private SurfaceTexture surfaceTexture;

    /**
     * Wraps surfaceTexture for the player to draw into; replaced on each openVideo and released on
     * completion and on destroy.
     */
    private Surface surface;

    private MediaPlayer mediaPlayer;

    private Uri uri;

    private int currentBufferPercentage;

    /**
     * Last surface size reported by onSurfaceTextureSizeChanged.
     */
    private int surfaceWidth;

    private int surfaceHeight;

    private Context mContext;

    /**
     * Cover image: openVideo makes it visible and start hides it 500 ms later.
     */
    public ImageView img;

    /**
     * Read in the shown code only to tag the log line when openVideo cannot run.
     */
    public int number;

    //将视频设为静音
    private boolean isSilent = false;

    /**
     * Each constructor keeps the context for the data source and dip conversion, then registers
     * the surface listener.
     */
    public ChatVideoView(Context context) {
        super(context);
        mContext = context;
        initVideoView();
    }

    public ChatVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initVideoView();
    }

    public ChatVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initVideoView();
    }

    public void initVideoView() {
        // When PatchProxy reports a redirect for this method id, accessDispatch handles the call
        // and the body is skipped; the guarded methods below follow the same pattern with their
        // own ids.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14438, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14438, new Class[0], Void.TYPE);
            return;
        }
        setFocusable(false);
        // Without this listener the surface callbacks below never arrive, so the texture would
        // only come from setSurfaceTexture.
        setSurfaceTextureListener(surfaceTextureListener);
    }

    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (PatchProxy.isSupport(new Object[]{mp, new Integer(percent)}, this, changeQuickRedirect, false, 14431, new Class[]{MediaPlayer.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mp, new Integer(percent)}, this, changeQuickRedirect, false, 14431, new Class[]{MediaPlayer.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            currentBufferPercentage = percent;
        }
    };

    private MediaPlayer.OnCompletionListener completeListener = new MediaPlayer.OnCompletionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, 14432, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, 14432, new Class[]{MediaPlayer.class}, Void.TYPE);
                return;
            }
            // Both states become completed so a later surface size change does not call start, and
            // the Surface the player draws into is released.
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
            surface.release();
        }
    };

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (PatchProxy.isSupport(new Object[]{mp}, this, changeQuickRedirect, false, 14433, new Class[]{MediaPlayer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{mp}, this, changeQuickRedirect, false, 14433, new Class[]{MediaPlayer.class}, Void.TYPE);
                return;
            }
            // If start was already requested, targetState is playing, and start now reaches
            // mediaPlayer.start because isInPlaybackState has become true.
            currentState = STATE_PREPARED; //准备
            if (targetState == STATE_PLAYING) { //如果是播放，直接播放
                start();
            }
        }
    };

    private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        }
    };

    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (PatchProxy.isSupport(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 14434, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 14434, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
            }
            // Both states become error, so isInPlaybackState is false and start and pause make no
            // player calls. Returning true tells MediaPlayer the error was handled, so it does not
            // go on to call the completion listener.
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            ProtoLog.e("There was an error during video playback.");
            return true;
        }
    };

    /**
     * Picks a size from a desired size and a measure spec: UNSPECIFIED keeps the desired size,
     * AT_MOST caps it at the spec size, and EXACTLY takes the spec size. With desired 300, AT_MOST
     * 200 gives 200 and EXACTLY 400 gives 400.
     */
    public int resolveAdjustedSize(int desiredSize, int measureSpec) {
        if (PatchProxy.isSupport(new Object[]{desiredSize, measureSpec}, this, changeQuickRedirect, false, 14439, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{desiredSize, measureSpec}, this, changeQuickRedirect, false, 14439, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        }
        ProtoLog.e("Resolve called.");
        int result = desiredSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = desiredSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(desiredSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
        }
        return result;
    }

    public void setVideoPath(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 14440, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 14440, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Parses the string and opens it through setVideoURI, so the player is built at once if
        // the surface already exists.
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 14441, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, 14441, new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        // The uri is stored first so that, if the surface is not ready yet,
        // onSurfaceTextureAvailable can later open it with this uri.
        this.uri = uri;
        openVideo();
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture texture) {
        // Only stores the texture for the next openVideo call; opening is left to the caller.
        this.surfaceTexture = texture;
    }

    // 打开视频并异步准备，"prepared" 回调之后才能真正播放
    public void openVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14442, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14442, new Class[0], Void.TYPE);
            return;
        }
        // The Surface is built from surfaceTexture and the data source is uri, so whichever of
        // setVideoURI or onSurfaceTextureAvailable comes second does the opening.
        if (uri == null || surfaceTexture == null) {
            ProtoLog.e("Cannot open video, uri or surface is null number "+ number);
            return;
        }
        // The cover shows again while the new player prepares; start hides it.
        if (img != null) {
            img.setVisibility(View.VISIBLE);
        }
        // Drops any previous player but keeps targetState, so a start requested earlier still
        // fires once this player is prepared.
        release(false);
        // The old Surface is released before a new one wraps the same texture.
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
            // Silence is applied only here, so setSilent affects players created afterwards.
            if (isSilent) {
                mediaPlayer.setVolume(0,0);
            }
            // prepareAsync returns at once; onPrepared then moves currentState to prepared and
            // starts playback if targetState asks for it.
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (IllegalStateException e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            ProtoLog.e(e.getMessage());
            return;
        } catch (IOException e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            ProtoLog.e(e.getMessage());
            return;
        }
    }

    public void stopPlayback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14443, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14443, new Class[0], Void.TYPE);
            return;
        }
        // Stops and frees the player. Both states are left as they were, and the null player keeps
        // isInPlaybackState false.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Pauses a playing video. targetState becomes paused, so neither onPrepared nor a surface size
     * change starts it again.
     */
    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14444, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14444, new Class[0], Void.TYPE);
            return;
        }
        // mediaPlayer.pause is called only when the player is prepared and actually playing;
        // otherwise only the target changes below.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    /**
     * Resets and frees the player and returns currentState to idle; cleartargetState decides
     * whether the requested state is cleared as well. Both callers here pass false. With no
     * player, nothing changes, the states included.
     */
    private void release(boolean cleartargetState) {
        if (PatchProxy.isSupport(new Object[]{new Byte(cleartargetState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14445, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(cleartargetState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14445, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset(); //将MediaPlayer对象重置回刚刚new的状态
            mediaPlayer.release(); //释放与 MediaPlayer 对象相关的资源。强烈建议，在完成使用 MediaPlayer 对象后应立即调用此方法。
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (cleartargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 14446, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 14446, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Drives opening and teardown from the TextureView's surface lifecycle.
     */
    TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (PatchProxy.isSupport(new Object[]{surface, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 14435, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{surface, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 14435, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Keeps the new texture and opens the video. If no uri is set yet, openVideo only
            // logs, and setVideoURI opens it later.
            surfaceTexture = surface;
            openVideo(); //开始播放
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            if (PatchProxy.isSupport(new Object[]{surfaceTexture, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 14436, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{surfaceTexture, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 14436, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            surfaceWidth = width;
            surfaceHeight = height;
            // Only a requested start is resumed; paused, completed and error targets leave the
            // player alone.
            boolean isValidState = (targetState == STATE_PLAYING);
            if (mediaPlayer != null && isValidState) {
                start();
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            if (PatchProxy.isSupport(new Object[]{surfaceTexture}, this, changeQuickRedirect, false, 14437, new Class[]{SurfaceTexture.class}, Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{surfaceTexture}, this, changeQuickRedirect, false, 14437, new Class[]{SurfaceTexture.class}, Boolean.TYPE);
            }
            // The player is released together with the surface. Returning true lets the
            // TextureView release the SurfaceTexture, so the stored field is dropped.
            release(false);
            if (surface != null) {
                surface.release();
            }
            ChatVideoView.this.surfaceTexture = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14447, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14447, new Class[0], Boolean.TYPE);
        }
        // Checks readiness first so mediaPlayer.isPlaying is not called on a missing, idle,
        // preparing or failed player.
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    // 这个时候才是真正开始播放
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14448, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14448, new Class[0], Void.TYPE);
            return;
        }
        // Before preparation only targetState is set below, and onPrepared calls start again to
        // begin playback.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
        // The cover is hidden 500 ms after each call, whether or not the player actually started.
        this.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14430, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14430, new Class[0], Void.TYPE);
                    return;
                }
                if (img != null) {
                    img.setVisibility(View.INVISIBLE);
                }
            }
        }, 500);
    }

    /**
     * True once a player exists and has finished preparing, which covers the prepared, playing,
     * paused and completed states.
     */
    private boolean isInPlaybackState() {
        return (mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING);
    }

    public void setImage(ImageView img) {
        if (PatchProxy.isSupport(new Object[]{img}, this, changeQuickRedirect, false, 14449, new Class[]{ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{img}, this, changeQuickRedirect, false, 14449, new Class[]{ImageView.class}, Void.TYPE);
            return;
        }
        this.img = img;
        if (this.img != null) {
            // The image must already have layout params. The cover is then sized to 144 by 176 dp,
            // converted to pixels with PhoneHelper.dip2px.
            ViewGroup.LayoutParams para = this.img.getLayoutParams();
            para.width = PhoneHelper.dip2px(mContext, 144f);
            para.height = PhoneHelper.dip2px(mContext, 176f);
            this.img.setLayoutParams(para);
        }

    }

    public void setSilent(boolean isSilent) {
        // Takes effect at the next openVideo; a player already created keeps its volume.
        this.isSilent = isSilent;
    }
}
