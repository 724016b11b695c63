/*
 * Wraps a core VOD player behind IKSMediaPlayer and creates it either at once or only after a
 * play-token source has returned video info. Surface, speed, volume, looping and video context are
 * cached in fields, so values set before the core player exists are replayed onto it by
 * attachListeners. Caller listeners are also kept in fields and reached through forwarders
 * installed on the core player, so they can be set or replaced at any time. prepareAsync starts
 * the delayed creation once, and releaseAsync ends with a play-finish JSON report sent to the
 * registered log listener.
 */
package com.kwai.video.ksmediaplayerkit.init;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;

import com.kwai.video.ksmediaplayeradapter.PlayTokenAdapter;
import com.kwai.video.ksmediaplayeradapter.VideoInfoCallback;
import com.kwai.video.ksmediaplayeradapter.cache.AdapterCache;
import com.kwai.video.ksmediaplayeradapter.model.KSPlayTokenSource;
import com.kwai.video.ksmediaplayeradapter.model.VideoInfo;
import com.kwai.video.ksmediaplayerkit.IKSMediaPlayer;
import com.kwai.video.ksmediaplayerkit.KSMediaError;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerBuilder;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerVideoContext;
import com.kwai.video.ksmediaplayerkit.config.PlayerConfig;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadInfo;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadListener;
import com.kwai.video.ksmediaplayerkit.logger.AdaptiveLogInfo;
import com.kwai.video.ksmediaplayerkit.logger.CodecJsonWriter;
import com.kwai.video.ksmediaplayerkit.logger.KSLogger;
import com.kwai.video.ksmediaplayerkit.logger.LoggerRegistry;
import com.kwai.video.ksmediaplayerkit.manifest.CdnDispatcher;
import com.kwai.video.ksmediaplayerkit.manifest.KSManifest;
import com.kwai.video.ksmediaplayerkit.manifest.KSRepresentation;
import com.kwai.video.ksmediaplayerkit.subtitle.KSMediaSubtitleDetail;
import com.kwai.video.ksmediaplayerkit.utils.DeviceUtils2;
import com.kwai.video.ksmediaplayerkit.utils.KSMediaPlayerDebugInfo;
import com.kwai.video.ksmediaplayerkit.utils.ManifestUtils;
import com.kwai.video.waynevod.builder.VodPlayerBuilder;
import com.kwai.video.waynevod.datasource.VodDataSource;
import com.kwai.video.waynevod.prefetch.PrefetchManager;
import com.kwai.video.waynevod.util.PlatformUtils;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class SLVodPlayer implements IKSMediaPlayer {
    private static final String TAG = "SLVod" + SLVodPlayer.class.getSimpleName();
    /**
     * Runs on the main looper: a message whose what is 100 is handed to whichever error listener
     * is current, with arg1 as the error code, arg2 as extra and obj cast to String as the
     * description.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100 && errorListener != null) {
                errorListener.onError(msg.arg1, msg.arg2, (String) msg.obj);
            }
        }
    };
    /**
     * Non-null only when the builder carried a play-token source; in that case corePlayer stays
     * null until video info arrives inside prepareAsync.
     */
    private PlayTokenAdapter adapterPlayer;
    /**
     * Null until created, so every delegating method below checks it first and does nothing or
     * returns a neutral value while it is absent.
     */
    private WayneVodMediaPlayer corePlayer;
    private KSMediaPlayerBuilder builder;
    private Surface surface;
    /**
     * Speed and the two volume channels are cached here so attachListeners can apply them to a
     * core player created later; all three start at 1.0.
     */
    private float speed = 1.0f;
    private float volumeLeft = 1.0f;
    private float volumeRight = 1.0f;
    /**
     * Guards prepareAsync so its body runs at most once per instance; getAndSet is atomic, so a
     * second or concurrent call returns at once.
     */
    private AtomicBoolean prepareStarted = new AtomicBoolean();
    private VodPlayerBuilder playerBuilder;
    /**
     * Filled from the adapter during releaseAsync and sent in the play-finish report as
     * video_id_play_info.
     */
    private String reportData;
    private KSMediaPlayerVideoContext videoContext;
    private OnPreparedListener preparedListener;
    private OnSyncFatalEventListener syncFatalListener;
    private OnEventListener eventListener;
    private OnErrorListener errorListener;
    private OnVideoSizeChangedListener videoSizeListener;
    private OnBufferingUpdateListener bufferingListener;
    private OnErrorRefreshUrlListener errorRefreshUrlListener;
    private KSMediaPlayerDownloadListener downloadListener;
    private OnRepresentationSelectListener representationListener;
    private OnSubtitleListener subtitleListener;
    private OnRenderInfoListener renderInfoListener;

    /**
     * Picks the path: without a play-token source the core player is built and wired now; with
     * one, only the adapter is built and the core player waits for prepareAsync.
     */
    public SLVodPlayer(KSMediaPlayerBuilder builder, VodPlayerBuilder playerBuilder) {
        this.builder = builder;
        this.playerBuilder = playerBuilder;
        KSPlayTokenSource source;
        if ((source = builder.playTokenSource) == null) {
            corePlayer = new WayneVodMediaPlayer(builder, playerBuilder);
            attachListeners();
        } else {
            adapterPlayer = new PlayTokenAdapter(source);
        }
    }

    @Override
    public Bitmap createVideoThumbnail(Object frameInfo, String postions) {
        // Like the other getters here, returns a neutral value (null, "", -1 or false) while no
        // core player exists, for example before the play-token request finishes or after it
        // failed.
        if (corePlayer == null) {
            return null;
        }
        return corePlayer.createVideoThumbnail(frameInfo, postions);
    }

    @Override
    public String getCurrentPlayUrl() {
        if (corePlayer == null) {
            return "";
        }
        return corePlayer.getCurrentPlayUrl();
    }

    @Override
    public long getCurrentPosition() {
        if (corePlayer == null) {
            return -1;
        }
        return corePlayer.getCurrentPosition();
    }

    @Override
    public KSMediaPlayerDebugInfo getDebugInfo() {
        if (corePlayer == null) {
            return new KSMediaPlayerDebugInfo();
        }
        return corePlayer.getDebugInfo();
    }

    @Override
    public int getDownloadedPercent() {
        if (corePlayer == null) {
            return -1;
        }
        return corePlayer.getDownloadedPercent();
    }

    @Override
    public long getDuration() {
        if (corePlayer == null) {
            return -1;
        }
        return corePlayer.getDuration();
    }

    @Override
    public String getMultiPlayerInfo(int i) {
        if (corePlayer == null) {
            return "";
        }
        return corePlayer.getMultiPlayerInfo(i);
    }

    @Override
    public int getOrientationDegree() {
        if (corePlayer == null) {
            return -1;
        }
        return corePlayer.getOrientationDegree();
    }

    @Override
    public int getPlayerType() {
        if (corePlayer == null) {
            return -1;
        }
        return corePlayer.getPlayerType();
    }

    @Override
    public String getPreCodecJson() {
        if (corePlayer == null) {
            return "";
        }
        return corePlayer.getPreCodecJson();
    }

    @Override
    public boolean handleTouchEvent(MotionEvent motionEvent) {
        if (corePlayer == null) {
            return false;
        }
        return corePlayer.handleTouchEvent(motionEvent);
    }

    @Override
    public boolean isLooping() {
        if (corePlayer == null) {
            // Falls back to the builder flag, which setLooping always updates, so a value set
            // before the core player exists is still reported.
            return builder.isLoop();
        }
        return corePlayer.isLooping();
    }

    @Override
    public boolean isPlaying() {
        if (corePlayer == null) {
            return false;
        }
        return corePlayer.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        if (corePlayer == null) {
            return false;
        }
        return corePlayer.isPrepared();
    }

    @Override
    public void pause() {
        if (corePlayer == null) {
            return;
        }
        corePlayer.pause();
    }

    @Override
    public void prepareAsync() {
        // Only the first call proceeds; later calls return even if the first one failed or is
        // still waiting on video info.
        if (prepareStarted.getAndSet(true)) {
            return;
        }
        // Play-token path: the core player can be built only once the adapter returns video info.
        if (adapterPlayer != null) {
            adapterPlayer.requestVideoInfo(new VideoInfoCallback() {

                @Override
                public void onVideoInfo(VideoInfo videoInfo) {
                    // An empty manifest cannot be played, so the error listener gets code -40003
                    // with its standard message and no core player is created.
                    String manifest = ManifestUtils.buildManifest(videoInfo);
                    if (!TextUtils.isEmpty(manifest)) {
                        builder.setKwaiManifest(manifest);
                        builder.setVideoId(videoInfo.videoId);
                        // The builder is set up from the fetched info with CDN dispatch turned
                        // off, unlike the direct path below, which may refresh the CdnDispatcher
                        // before preparing.
                        builder.setDispatchCDN(false);
                        // Creation, wiring, then preparing must stay in this order:
                        // attachListeners replays the cached surface, speed, volume, loop and
                        // context and installs the forwarders before prepareAsync, so early
                        // prepared or error events are not lost.
                        corePlayer = new WayneVodMediaPlayer(builder, playerBuilder);
                        attachListeners();
                        corePlayer.prepareAsync();
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(-40003, 0,
                                    KSMediaError.getErrorMsg(-40003));
                        }
                    }
                }

                @Override
                public void onVideoInfoError(int errorCode, String errorMsg) {
                    if (errorListener != null) {
                        errorListener.onError(errorCode, 0, errorMsg);
                    }
                }
            });
        } else if (corePlayer != null) {
            // Only in VOD mode is the shared CdnDispatcher asked to refresh if expired before the
            // core player prepares.
            if (corePlayer.isVodMode()) {
                CdnDispatcher.getInstance().refreshIfExpired();
            }
            corePlayer.prepareAsync();
        }
    }

    @Override
    public void registerSensorEvent() {
        if (corePlayer == null) {
            return;
        }
        corePlayer.registerSensorEvent();
    }

    @Override
    public void releaseAsync(final OnPlayerReleaseListener releaseListener) {
        // The adapter is released first and its report data taken, so the data is ready for either
        // report branch below.
        if (adapterPlayer != null) {
            adapterPlayer.release();
            reportData = adapterPlayer.getReportData();
        }
        if (corePlayer != null) {
            // The report listener is set before releasing so that the core player's play-finish
            // qos is merged with the adapter data.
            corePlayer.setOnPlayFinishReportListener(new OnPlayFinishReportListener() {
                @Override
                public void onReport(String qos) {
                    reportPlayFinish(qos, reportData);
                }
            });
            // The caller's release listener is wrapped so a null listener is tolerated.
            corePlayer.releaseAsync(new OnPlayerReleaseListener() {
                @Override
                public void onPlayerRelease() {
                    if (releaseListener != null) {
                        releaseListener.onPlayerRelease();
                    }
                }
            });
        } else {
            // With no core player, for example when video info never arrived, the report is sent
            // at once with no qos, and the caller's release listener is not called.
            reportPlayFinish(null, reportData);
        }

    }

    @Override
    public void restart(long videoStartPosition) {
        if (corePlayer == null) {
            return;
        }
        corePlayer.restart(videoStartPosition);
    }

    @Override
    public void retryPlayback() {
        if (corePlayer == null) {
            return;
        }
        corePlayer.retryPlayback();
    }

    @Override
    public void resizeWindow(int i, int i1) {
    }

    @Override
    public void seekTo(long position) {
        if (corePlayer == null) {
            return;
        }
        corePlayer.seekTo(position);
    }

    @Override
    public void setEnableAudioGain(boolean enable) {
        if (corePlayer == null) {
            return;
        }
        corePlayer.setEnableAudioGain(enable);
    }

    @Override
    public void setEnableAudioVolumeReport(boolean enable) {
        if (corePlayer == null) {
            return;
        }
        corePlayer.setEnableAudioVolumeReport(enable);
    }

    @Override
    public void setEnableDemuxOpt(boolean enable) {
        if (corePlayer == null) {
            return;
        }
        corePlayer.setEnableDemuxOpt(enable);
    }

    @Override
    public void setEnableFirstFrameErrorDetailsReport(boolean enable) {
        if (corePlayer == null) {
            return;
        }
        corePlayer.setEnableFirstFrameErrorDetailsReport(enable);
    }

    @Override
    public void setEnablePreDecoder(boolean enable) {
        if (corePlayer == null) {
            return;
        }
        corePlayer.setEnablePreDecoder(enable);
    }

    @Override
    public void setEnableTsFindStreamInfoUseKs265(boolean enable) {
        if (corePlayer == null) {
            return;
        }
        corePlayer.setEnableTsFindStreamInfoUseKs265(enable);
    }

    @Override
    public void setInteractiveMode(int interactiveMode) {
        if (corePlayer == null) {
            return;
        }
        corePlayer.setInteractiveMode(interactiveMode);
    }

    @Override
    public void setKernelAllParams(String kernelParams) {
        if (corePlayer == null) {
            return;
        }
        corePlayer.setKernelAllParams(kernelParams);
    }

    @Override
    public void setLooping(boolean looping) {
        // Stored in the builder first so attachListeners can apply it to a core player built
        // later, and so isLooping can report it.
        builder.setIsLoop(looping);
        if (corePlayer == null) {
            return;
        }
        corePlayer.setLooping(looping);
    }

    @Override
    public void setPreDecodecParm(String key, String value) {
        if (corePlayer == null) {
            return;
        }
        corePlayer.setPreDecodecParm(key, value);
    }

    @Override
    public void setSpeed(float speed) {
        // Zero and negative speeds are ignored and the previous value is kept: 0.0 changes
        // nothing, 0.5 is cached and forwarded.
        if (speed > 1e-6) {
            this.speed = speed;
            if (corePlayer != null) {
                corePlayer.setSpeed(speed);
            }
        }
    }

    @Override
    public void setSubtitleSelected(int index, boolean selected) {
        if (corePlayer == null) {
            return;
        }
        corePlayer.setSubtitleSelected(index, selected);
    }

    @Override
    public void setSurface(Surface surface) {
        // Cached even when no core player exists yet, so attachListeners can attach it once the
        // player is built.
        this.surface = surface;
        if (corePlayer == null) {
            return;
        }
        corePlayer.setSurface(surface);
    }

    @Override
    public void setVideoContext(KSMediaPlayerVideoContext mediaPlayerVideoContext) {
        // Kept for replay, and also read by the event forwarder and the play-finish report.
        this.videoContext = mediaPlayerVideoContext;
        if (corePlayer == null) {
            return;
        }
        corePlayer.setVideoContext(mediaPlayerVideoContext);
    }

    @Override
    public void setVideoFormat(String s) {
        if (corePlayer == null) {
            return;
        }
        corePlayer.setVideoFormat(s);
    }

    @Override
    public void setVideoParams(String s) {
        if (corePlayer == null) {
            return;
        }
        corePlayer.setVideoParams(s);
    }

    @Override
    public void setVolume(float left, float right) {
        // Both channels are cached for replay before forwarding.
        this.volumeLeft = left;
        this.volumeRight = right;
        if (corePlayer == null) {
            return;
        }
        corePlayer.setVolume(left, right);
    }

    @Override
    public void start() {
        if (corePlayer == null) {
            return;
        }
        corePlayer.start();
    }

    @Override
    public void stop() {
        if (corePlayer == null) {
            return;
        }
        corePlayer.stop();
    }

    @Override
    public void switchVideoQuality(String s) {
        if (corePlayer == null) {
            return;
        }
        // Forwards with a null second argument, the same as the two-argument overload with null.
        corePlayer.switchVideoQuality(s, null);
    }

    @Override
    public void switchVideoQualityWithType(String s) {
        if (corePlayer == null) {
            return;
        }
        corePlayer.switchVideoQualityWithType(s);
    }

    @Override
    public void unRegisterSensorEvent() {
        if (corePlayer == null) {
            return;
        }
        corePlayer.unRegisterSensorEvent();
    }

    /**
     * The data source's id wins; only when it is null or empty and a video context exists is the
     * context's id used, otherwise the data source's value or "" is returned.
     */
    private String getVideoId() {
        String videoId = "";
        VodDataSource ds = playerBuilder.getDataSource();
        if (ds != null) {
            videoId = ds.getVideoId();
        }
        if (TextUtils.isEmpty(videoId)) {
            if (videoContext != null) {
                videoId = videoContext.mVideoId;
            }
        }
        return videoId;
    }

    @Override
    public void switchVideoQuality(String s, String s1) {
        if (corePlayer == null) {
            return;
        }
        corePlayer.switchVideoQuality(s, s1);
    }

    @Override
    public void setBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {
        // The listener fields are read by the forwarders at event time, so a listener set before
        // or after the core player is built takes effect for the next event.
        this.bufferingListener = onBufferingUpdateListener;
    }

    @Override
    public void setOnDownloadListener(KSMediaPlayerDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.errorListener = onErrorListener;
    }

    @Override
    public void setOnErrorRefreshUrlInternalListener(OnErrorRefreshUrlInternalListener l) {
        //  do nothing
    }

    @Override
    public void setOnErrorRefreshUrlListener(OnErrorRefreshUrlListener errorRefreshUrlListener) {
        this.errorRefreshUrlListener = errorRefreshUrlListener;
    }

    @Override
    public void setOnEventListener(OnEventListener onEventListener) {
        this.eventListener = onEventListener;
    }

    @Override
    public void setOnPlayFinishReportListener(OnPlayFinishReportListener listener) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void setOnRepresentationSelectListener(OnRepresentationSelectListener repListener) {
        this.representationListener = repListener;
    }

    @Override
    public void setOnSubtitleListener(OnSubtitleListener onSubtitleListener) {
        this.subtitleListener = onSubtitleListener;
    }

    @Override
    public void setOnSyncFatalEventListener(OnSyncFatalEventListener listener) {
        this.syncFatalListener = listener;
    }

    @Override
    public void setRenderInfoListener(OnRenderInfoListener renderInfoListener) {
        this.renderInfoListener = renderInfoListener;
    }

    @Override
    public void setVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.videoSizeListener = listener;
    }

    /**
     * Called each time a core player is created, before it is prepared; replays the cached
     * settings and installs forwarders that read the listener fields at call time.
     */
    private void attachListeners() {
        if (corePlayer == null) {
            return;
        }
        corePlayer.setSurface(surface);
        corePlayer.setSpeed(speed);
        corePlayer.setVolume(volumeLeft, volumeRight);
        corePlayer.setLooping(builder.isLoop());
        corePlayer.setVideoContext(videoContext);
        // Each forwarder null-checks the caller's listener, so events arriving while no listener
        // is set are dropped.
        corePlayer.setRenderInfoListener(new OnRenderInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                if (renderInfoListener != null) {
                    renderInfoListener.onInfo(what, extra);
                }
            }
        });
        corePlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
        corePlayer.setOnSyncFatalEventListener(new OnSyncFatalEventListener() {
            @Override
            public void onSyncFatalEvent(int what, int extra) {
                if (syncFatalListener != null) {
                    syncFatalListener.onSyncFatalEvent(what, extra);
                }
            }
        });
        corePlayer.setOnEventListener(new OnEventListener() {
            @Override
            public void onEvent(int what, int extra) {
                // compute click to first frame
                if (what == 3 && videoContext != null) {
                    // Stores elapsed wall-clock time since the click: a click at 1000 ms and event
                    // 3 at 1450 ms give 450.
                    videoContext.mClickToFirstFrame = System.currentTimeMillis() - videoContext.mClickTime;
                }
                if (eventListener != null) {
                    eventListener.onEvent(what, extra);
                }
            }
        });
        corePlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(int kernelErrorCode, int extra, String description) {
                // The caller is told first; then, on the play-token path, the AdapterCache entry
                // keyed by this video id is evicted.
                if (errorListener != null) {
                    errorListener.onError(kernelErrorCode, extra, description);
                }
                if (adapterPlayer != null) {
                    VideoInfo videoInfo = adapterPlayer.getVideoInfo();
                    if (videoInfo != null) {
                        AdapterCache.getInstance().evict(videoInfo.videoId);
                    }
                }
            }
        });
        corePlayer.setVideoSizeChangedListener(new OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int i, int i1, int i2, int i3) {
                if (videoSizeListener != null) {
                    videoSizeListener.onVideoSizeChanged(i, i1, i2, i3);
                }
            }
        });
        corePlayer.setBufferingUpdateListener(new OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                if (bufferingListener != null) {
                    bufferingListener.onBufferingUpdate(percent);
                }
            }
        });
        corePlayer.setOnRepresentationSelectListener(new OnRepresentationSelectListener() {
            @Override
            public void onRepresentationResult(KSManifest result) {
                if (representationListener != null) {
                    representationListener.onRepresentationResult(result);
                }
            }

            @Override
            public void onSelect(KSRepresentation representation) {
                if (representationListener != null) {
                    representationListener.onSelect(representation);
                }
            }
        });
        corePlayer.setOnErrorRefreshUrlInternalListener(new OnErrorRefreshUrlInternalListener() {
            @Override
            public void onFetch(UrlFetcher callback) {
                // Asks the caller's listener for a new URL with status 403; the core player's
                // callback gets onSuccess only when the listener exists and returns non-null info,
                // otherwise it is never called.
                RefreshUrlInfo info = null;
                if (errorRefreshUrlListener != null) {
                    info = errorRefreshUrlListener.onRefreshUrl(HttpURLConnection.HTTP_FORBIDDEN);
                }
                if (info != null) {
                    callback.onSuccess(info);
                }
            }
        });
        corePlayer.setOnSubtitleListener(new OnSubtitleListener() {
            @Override
            public void onSelectedSubtitleStatusChange(int index, int isSelected) {
                if (subtitleListener != null) {
                    subtitleListener.onSelectedSubtitleStatusChange(index, isSelected);
                }
            }

            @Override
            public void onSubtitleCues(List<KSMediaSubtitleDetail> subtitleCues) {
                if (subtitleListener != null) {
                    subtitleListener.onSubtitleCues(subtitleCues);
                }
            }
        });
        corePlayer.setOnDownloadListener(new KSMediaPlayerDownloadListener() {
            @Override
            public void onMediaPlayerDownloadFinish(
                    KSMediaPlayerDownloadInfo ksMediaPlayerDownloadInfo) {
                if (downloadListener != null) {
                    downloadListener.onMediaPlayerDownloadFinish(ksMediaPlayerDownloadInfo);
                }
            }

            @Override
            public void onMediaPlayerDownloadProgress(
                    KSMediaPlayerDownloadInfo ksMediaPlayerDownloadInfo) {
                if (downloadListener != null) {
                    downloadListener.onMediaPlayerDownloadProgress(ksMediaPlayerDownloadInfo);
                }
            }
        });

    }

    /**
     * Builds one JSON object with qos, external_stats, device_info, stats and prefetch, then logs
     * it under VP_PLAYFINISHED; any exception, including malformed play info, is caught and
     * logged, and no report is sent.
     */
    private void reportPlayFinish(String qos, String playInfo) {
        try {
            JSONObject response = new JSONObject();
            // With org.json, putting a null value removes the key, so reports with no core player
            // carry no qos entry.
            response.put("qos", qos);
            JSONObject extra = new JSONObject();
            if (!TextUtils.isEmpty(playInfo)) {
                // playInfo must parse as a JSON object; otherwise the constructor throws and the
                // whole report is dropped in the catch.
                extra.put("video_id_play_info", new JSONObject(playInfo));
            }
            response.put("external_stats", extra);

            JSONObject device_info = new JSONObject();
            device_info.put("soc_name", DeviceUtils2.getSocName(builder.context));
            device_info.put("board_platform", PlatformUtils.getBoardPlatform());
            response.put("device_info", device_info);

            JSONObject stats = new JSONObject();
            // Adaptive stats are included only when a core player exists and produced report info.
            AdaptiveLogInfo adaptiveInfo = corePlayer != null ? corePlayer.buildReportInfo() : null;
            if (adaptiveInfo != null) {
                stats.put("adaptive", CodecJsonWriter.toJson(adaptiveInfo));
            }

            // getVideoId is computed again for the prefetch lookup below; both calls resolve the
            // id the same way.
            stats.put("video_id", getVideoId());

            // The click timestamps are written as strings, and the context values are included
            // only when a context was set.
            if (videoContext != null) {
                stats.put("page_name", videoContext.mPageName);
                stats.put("stats_extra", videoContext.mExtra);
                stats.put("click_to_first_frame", String.valueOf(videoContext.mClickToFirstFrame));
                stats.put("click_time_timestamp", String.valueOf(videoContext.mClickTime));
            }
            stats.put("quality_type", builder.qualityType);
            stats.put("support_hdr", PlayerConfig.getInstance().isHdrSupported() ? 1 : 0);
            // Buffering and seeking states at exit are present only when a core player exists.
            if (corePlayer != null) {
                stats.put("block_exit", corePlayer.getBufferingState());
                stats.put("seek_exit", corePlayer.getSeekingState());
            }
            // Stats are stored as a JSON string rather than a nested object, unlike external_stats
            // and device_info.
            response.put("stats", stats.toString());

            // Prefetch info is looked up for the same resolved video id.
            response.put("prefetch", PrefetchManager.getInstance().getPrefetchInfo(getVideoId()));
            LoggerRegistry.getInstance().getLogListener()
                    .log("VP_PLAYFINISHED", response.toString(), true);
        } catch (Exception e) {
            e.printStackTrace();
            KSLogger.logError(TAG, "add report error", e);
        }
    }
}
