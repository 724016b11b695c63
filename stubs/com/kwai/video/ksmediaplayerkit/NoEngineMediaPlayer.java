// Stand-in for the StreamLake (Kuaishou) media player SDK (com.kwai.video.ksmediaplayerkit), which is
// not served and whose native engine this host lacks: only the members the app calls.
package com.kwai.video.ksmediaplayerkit;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadListener;
import com.kwai.video.ksmediaplayerkit.utils.KSMediaPlayerDebugInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player build() hands out. It keeps the settings and state the app gives it, but has no
 * decoder: preparing moves to ASYNC_PREPARING and then reports ERROR through the error listener,
 * on the main looper, as the engine does when a source can't be opened.
 */
final class NoEngineMediaPlayer implements IKSMediaPlayer {
    /** Error code reported when a source can't be opened (no engine here). */
    static final int ERROR_NO_ENGINE = -10001;
    /** Event carrying a state change in its extra. */
    static final int EVENT_STATE_CHANGED = 10103;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final KSMediaPlayerBuilder builder;
    private volatile int state = KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_IDLE;
    private volatile boolean looping;
    private volatile float speed = 1f;
    private volatile float leftVolume = 1f;
    private volatile float rightVolume = 1f;
    private volatile long position;
    private volatile Surface surface;
    private volatile boolean released;
    private KSMediaPlayerVideoContext videoContext;
    private boolean enablePreDecoder;
    private String preDecodeKey = "";
    private String preDecodeValue = "";
    private boolean enableAudioGain;
    private boolean enableAudioVolumeReport;

    private volatile OnEventListener eventListener;
    private volatile OnSyncFatalEventListener syncFatalEventListener;
    private volatile OnRenderInfoListener renderInfoListener;
    private volatile OnErrorListener errorListener;
    private volatile OnVideoSizeChangedListener videoSizeChangedListener;
    private volatile OnBufferingUpdateListener bufferingUpdateListener;
    private volatile KSMediaPlayerDownloadListener downloadListener;

    NoEngineMediaPlayer(KSMediaPlayerBuilder builder) {
        this.builder = builder;
        this.position = Math.max(0, builder.seekAtStartMs);
    }

    private String source() {
        return !TextUtils.isEmpty(builder.dataSource) ? builder.dataSource : "";
    }

    private void setState(final int newState) {
        state = newState;
        final OnEventListener listener = eventListener;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!released) {
                        listener.onEvent(EVENT_STATE_CHANGED, newState);
                    }
                }
            });
        }
    }

    @Override
    public void prepareAsync() {
        if (released || state == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ASYNC_PREPARING) {
            return;
        }
        setState(KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ASYNC_PREPARING);
        final String reason = TextUtils.isEmpty(source()) && TextUtils.isEmpty(builder.kwaiManifest)
                ? "no data source set" : "no media engine on this host to open " + source();
        KSMediaPlayerConfig.log(true, "NoEngineMediaPlayer", reason, null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                setState(KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ERROR);
                OnErrorListener listener = errorListener;
                if (listener != null) {
                    listener.onError(ERROR_NO_ENGINE, 0, reason);
                }
            }
        });
    }

    @Override
    public void start() {
        int s = state;
        if (s == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PREPARED
                || s == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PAUSED
                || s == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_COMPLETED) {
            setState(KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING);
        }
    }

    @Override
    public void pause() {
        if (state == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING) {
            setState(KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PAUSED);
        }
    }

    @Override
    public void stop() {
        if (state != KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_IDLE) {
            setState(KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_STOPPED);
        }
    }

    @Override
    public void retryPlayback() {
        if (state == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ERROR) {
            state = KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_IDLE;
        }
        prepareAsync();
    }

    @Override
    public void releaseAsync(final OnPlayerReleaseListener releaseListener) {
        released = true;
        state = KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_IDLE;
        surface = null;
        eventListener = null;
        syncFatalEventListener = null;
        renderInfoListener = null;
        errorListener = null;
        videoSizeChangedListener = null;
        bufferingUpdateListener = null;
        downloadListener = null;
        if (releaseListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    releaseListener.onPlayerRelease();
                }
            });
        }
    }

    @Override
    public void seekTo(long position) {
        this.position = Math.max(0, position);
    }

    @Override
    public void setSpeed(float speed) {
        if (speed > 0) {
            this.speed = speed;
        }
    }

    @Override
    public void setVolume(float left, float right) {
        this.leftVolume = left;
        this.rightVolume = right;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public boolean isPlaying() {
        return state == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING;
    }

    @Override
    public boolean isPrepared() {
        int s = state;
        return s == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PREPARED
                || s == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING
                || s == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PAUSED
                || s == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_COMPLETED;
    }

    /** The duration is only known once a source is opened, which never happens here: -1. */
    @Override
    public long getDuration() {
        return -1;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setVideoContext(KSMediaPlayerVideoContext videoContext) {
        this.videoContext = videoContext;
    }

    @Override
    public void setEnablePreDecoder(boolean enable) {
        this.enablePreDecoder = enable;
    }

    @Override
    public void setPreDecodecParm(String key, String value) {
        this.preDecodeKey = key;
        this.preDecodeValue = value;
    }

    @Override
    public void setEnableAudioGain(boolean enable) {
        this.enableAudioGain = enable;
    }

    @Override
    public void setEnableAudioVolumeReport(boolean enable) {
        this.enableAudioVolumeReport = enable;
    }

    @Override
    public KSMediaPlayerDebugInfo getDebugInfo() {
        KSMediaPlayerDebugInfo info = new KSMediaPlayerDebugInfo();
        info.version = "";
        info.inputUrl = source();
        info.playingUrl = source();
        info.host = source().isEmpty() ? "" : String.valueOf(Uri.parse(source()).getHost());
        info.duration = getDuration();
        info.playerType = builder.playerType;
        return info;
    }

    /** Only the common section can be told without an engine: the source's host. */
    @Override
    public String getMultiPlayerInfo(int type) {
        JSONObject root = new JSONObject();
        try {
            if ((type & 1) != 0) {
                JSONObject common = new JSONObject();
                common.put("host", getDebugInfo().host);
                root.put("playCommonInfo", common);
            }
        } catch (JSONException e) {
            KSMediaPlayerConfig.log(true, "NoEngineMediaPlayer", "getMultiPlayerInfo", e);
        }
        return root.toString();
    }

    /** No decoder was pre-created, so there is nothing to describe. */
    @Override
    public String getPreCodecJson() {
        return "";
    }

    @Override
    public void setOnEventListener(OnEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void setOnSyncFatalEventListener(OnSyncFatalEventListener listener) {
        this.syncFatalEventListener = listener;
    }

    @Override
    public void setRenderInfoListener(OnRenderInfoListener listener) {
        this.renderInfoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.videoSizeChangedListener = listener;
    }

    @Override
    public void setBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.bufferingUpdateListener = listener;
    }

    @Override
    public void setOnDownloadListener(KSMediaPlayerDownloadListener listener) {
        this.downloadListener = listener;
    }
}
