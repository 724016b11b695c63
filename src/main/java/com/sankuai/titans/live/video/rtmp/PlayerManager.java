package com.sankuai.titans.live.video.rtmp;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * Plays a live stream with the platform's MediaPlayer (the live streaming SDK is not served): an
 * HTTP(S) or HLS stream plays; a stream the platform cannot open fails the start with the
 * player's error code. Start result, events and network status go to the JsCallback.
 */
public class PlayerManager implements Player, SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    private final Context mContext;
    private final PlayerView mPlayerView;
    private final JsCallback mCallback;

    private SurfaceView mSurfaceView;
    private MediaPlayer mMediaPlayer;
    private boolean mPrepared;
    private boolean mStartReported;
    private boolean mPaused;
    private boolean mMute;
    private int mVolume = 100;
    private int mRenderMode = RENDER_MODE_ADJUST_RESOLUTION;
    private int mCacheStrategy;
    private int mVideoWidth;
    private int mVideoHeight;
    private String mUrl;
    private int mProjectId;

    public PlayerManager(Context context, PlayerView playerView, JsCallback callback) {
        mContext = context;
        mPlayerView = playerView;
        mCallback = callback;
    }

    @Override
    public void startPlay(String url, int projectId) {
        stopPlay(false);
        mUrl = url;
        mProjectId = projectId;
        mStartReported = false;
        if (TextUtils.isEmpty(url)) {
            reportStart(-1);
            return;
        }
        if (mSurfaceView == null) {
            mSurfaceView = new SurfaceView(mContext);
            mSurfaceView.getHolder().addCallback(this);
            if (mPlayerView != null) {
                mPlayerView.showPlayerView(mSurfaceView);
            }
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            mMediaPlayer.setDataSource(mContext, Uri.parse(url));
            if (mSurfaceView.getHolder().getSurface() != null && mSurfaceView.getHolder().getSurface().isValid()) {
                mMediaPlayer.setDisplay(mSurfaceView.getHolder());
            }
            applyVolume();
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
            reportStart(-1);
        }
    }

    @Override
    public void stopPlay(boolean isNeedClearLastImg) {
        boolean wasPlaying = mMediaPlayer != null;
        releasePlayer();
        if (isNeedClearLastImg && mSurfaceView != null && mSurfaceView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mSurfaceView.getParent()).removeView(mSurfaceView);
            mSurfaceView = null;
        }
        if (wasPlaying && mCallback != null) {
            mCallback.onPlayEvent(PLAY_EVT_PLAY_END, eventParam("stopped"));
        }
    }

    @Override
    public void pause() {
        mPaused = true;
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void resume() {
        mPaused = false;
        if (mMediaPlayer != null && mPrepared && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void setMute(boolean mute) {
        mMute = mute;
        applyVolume();
    }

    /** Volume from 0 to 100; values outside are clamped. */
    @Override
    public void setVolume(int volume) {
        mVolume = Math.max(0, Math.min(100, volume));
        applyVolume();
    }

    @Override
    public void setRenderMode(int mode) {
        mRenderMode = mode;
        layoutVideo();
    }

    /** Kept for the next start; the platform player buffers by itself. */
    @Override
    public void setCacheStrategy(int cacheStrategy) {
        mCacheStrategy = cacheStrategy;
    }

    public int getCacheStrategy() {
        return mCacheStrategy;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getProjectId() {
        return mProjectId;
    }

    private void applyVolume() {
        if (mMediaPlayer != null) {
            float v = mMute ? 0f : mVolume / 100f;
            mMediaPlayer.setVolume(v, v);
        }
    }

    private void layoutVideo() {
        if (mSurfaceView == null || mVideoWidth <= 0 || mVideoHeight <= 0) {
            return;
        }
        ViewGroup parent = mSurfaceView.getParent() instanceof ViewGroup ? (ViewGroup) mSurfaceView.getParent() : null;
        if (parent == null || parent.getWidth() <= 0 || parent.getHeight() <= 0) {
            return;
        }
        float scaleW = parent.getWidth() / (float) mVideoWidth;
        float scaleH = parent.getHeight() / (float) mVideoHeight;
        float scale = mRenderMode == RENDER_MODE_FILL_SCREEN ? Math.max(scaleW, scaleH) : Math.min(scaleW, scaleH);
        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
        lp.width = Math.round(mVideoWidth * scale);
        lp.height = Math.round(mVideoHeight * scale);
        mSurfaceView.setLayoutParams(lp);
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    private void reportStart(int state) {
        if (!mStartReported && mCallback != null) {
            mStartReported = true;
            mCallback.onStartPlay(state);
        }
    }

    private Bundle eventParam(String description) {
        Bundle bundle = new Bundle();
        bundle.putString("EVT_MSG", description);
        bundle.putLong("EVT_TIME", System.currentTimeMillis());
        return bundle;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        reportStart(0);
        if (!mPaused) {
            mp.start();
        }
        if (mCallback != null) {
            mCallback.onPlayEvent(PLAY_EVT_PLAY_BEGIN, eventParam("play begin"));
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (!mStartReported) {
            reportStart(what == 0 ? -1 : what);
        } else if (mCallback != null) {
            Bundle param = eventParam("player error");
            param.putInt("what", what);
            param.putInt("extra", extra);
            mCallback.onPlayEvent(PLAY_ERR_NET_DISCONNECT, param);
        }
        releasePlayer();
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mCallback != null) {
            mCallback.onPlayEvent(PLAY_EVT_PLAY_END, eventParam("play end"));
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mCallback == null) {
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mCallback.onPlayEvent(PLAY_EVT_PLAY_LOADING, eventParam("loading"));
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            mCallback.onPlayEvent(PLAY_EVT_PLAY_BEGIN, eventParam("play begin"));
        }
        Bundle status = new Bundle();
        status.putInt("VIDEO_WIDTH", mVideoWidth);
        status.putInt("VIDEO_HEIGHT", mVideoHeight);
        status.putInt("INFO", what);
        mCallback.onNetStatus(status);
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        layoutVideo();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        layoutVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }
}
