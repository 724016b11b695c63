/*
 * Wraps a live-stream player from the wayne live library behind the IKSLivePlayer interface,
 * building it from the settings collected in a KSLivePlayerBuilder. The constructor creates the
 * player once and registers one adapter for each player callback; each adapter forwards to
 * whichever listener field is set when the event arrives. A LiveRetryFetcher is installed as the
 * player's data source fetcher and also receives buffer, render and error events, unless
 * setLiveDataSourceFetcher installs an app-supplied fetcher in its place. Most other methods
 * forward to the player when it is non-null and otherwise return 0, false, null or an empty
 * string. A shared lock serializes start, surface, volume, mute and asynchronous release.
 */
package com.kwai.video.ksmediaplayerkit.live;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Surface;

import com.kwai.video.ksmediaplayerkit.live.listener.KSLiveQualityChangeListener;
import com.kwai.video.ksmediaplayerkit.live.listener.KSVideoBlockListener;
import com.kwai.video.ksmediaplayerkit.live.model.KSLivePlayUrlInfo;
import com.kwai.video.ksmediaplayerkit.live.model.KSLiveQualityItem;
import com.kwai.video.ksmediaplayerkit.live.retry.LiveRetryFetcher;
import com.kwai.video.ksmediaplayerkit.logger.KSLogger;
import com.kwai.video.player.IKwaiMediaPlayer;
import com.kwai.video.player.IMediaPlayer;
import com.kwai.video.waynecommon.config.ConfigManager2;
import com.kwai.video.waynecommon.init.WayneCommonInit;
import com.kwai.video.waynelive.config.LiveConfig;
import com.kwai.video.waynelive.datasource.DataSourceCallback;
import com.kwai.video.waynelive.datasource.DataSourceFetchCallback;
import com.kwai.video.waynelive.datasource.LiveManifestListener;
import com.kwai.video.waynelive.datasource.UrlDataSource;
import com.kwai.video.waynelive.datasource.manifest.LiveManifest;
import com.kwai.video.waynelive.datasource.model.DataSourceItem;
import com.kwai.video.waynelive.listeners.AudioProcessPcmCallback;
import com.kwai.video.waynelive.listeners.AudioSampleRateCallback;
import com.kwai.video.waynelive.listeners.AvDiffCallback;
import com.kwai.video.waynelive.listeners.BufferCallback;
import com.kwai.video.waynelive.listeners.BufferingRenderCallback;
import com.kwai.video.waynelive.listeners.ErrorCallback;
import com.kwai.video.waynelive.listeners.LiveCompleteCallback;
import com.kwai.video.waynelive.listeners.MediaCodecErrorCallback;
import com.kwai.video.waynelive.listeners.PlayerStateCallback;
import com.kwai.video.waynelive.listeners.QualityChangeCallback;
import com.kwai.video.waynelive.listeners.RenderingCallback;
import com.kwai.video.waynelive.listeners.VideoBlockCallback;
import com.kwai.video.waynelive.param.PlayerParamBuilder;
import com.kwai.video.waynelive.player.LivePlayer;
import com.kwai.video.waynelive.player.LivePlayerFactory;
import com.kwai.video.waynelive.player.LiveQualityItem;
import com.kwai.video.waynelive.player.constant.LivePlayerOption;
import com.kwai.video.waynelive.player.constant.LivePlayerState;
import com.kwai.video.waynelive.player.constant.LiveRestartReason;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class KSLivePlayerImpl implements IKSLivePlayer {
    /**
     * Listener fields are read by the adapters built in createPlayer at the moment an event fires,
     * so a listener set after construction still takes effect, and setting one to null drops later
     * events of that kind.
     */
    private IKSLivePlayer.OnStateChangeListener stateChangeListener;
    private IKSLivePlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    private IKSLivePlayer.OnSPSChangedListener spsChangedListener;
    private IKSLivePlayer.OnFirstFrameErrorDetailsListener firstFrameErrorDetailsListener;
    private IKSLivePlayer.OnDemuxerOptJsonListener demuxerOptJsonListener;
    private IKSLivePlayer.OnRenderListener renderListener;
    private IKSLivePlayer.OnBufferListener bufferListener;
    private IKSLivePlayer.OnErrorListener errorListener;
    private IKSLivePlayer.OnSeiInfoListener seiInfoListener;
    private IKSLivePlayer.OnAudioProcessPCMAvailableListener audioProcessPcmAvailableListener;
    private IKSLivePlayer.OnAudioSampleRateChangedListener audioSampleRateChangedListener;
    private IKSLivePlayer.OnAvDiffListener avDiffListener;
    private IKSLivePlayer.LivePlayerCompleteListener liveCompleteListener;
    /**
     * Read inside the DataSourceCallback installed by setLiveDataSourceFetcher each time the
     * player asks for a new source, not only when that callback is installed.
     */
    private IKSLivePlayer.KsLiveDataSourceFetcher dataSourceFetcher;
    private IKSLivePlayer.LiveRequestListener liveRequestListener;
    private IKSLivePlayer.BlockBufferingListener blockBufferingListener;
    private IKSLivePlayer.MediaCodecErrorListener mediaCodecErrorListener;
    private IKSLivePlayer.OnManifestRetryListener manifestRetryListener;
    private KSVideoBlockListener videoBlockListener;
    /**
     * Created in createPlayer and set to null by setLiveDataSourceFetcher; every use checks for
     * null, so after that no buffer, render or error events reach it and setRetryStateListener has
     * no effect.
     */
    private LiveRetryFetcher retryManager;
    /**
     * Kept after construction because getKSLiveDebugInfo falls back to its data source URL and the
     * error adapter reads its retry count.
     */
    private KSLivePlayerBuilder builder;
    private LivePlayer player;
    private Context context;
    private Map<String, String> headers;
    /**
     * Last surface passed to setSurface, written under the lock together with the call to the
     * player.
     */
    private Surface surface;
    /**
     * Held by start, setSurface, setVolume, setPlayerMute and releaseAsync, so these cannot
     * interleave with each other across threads; the other forwarding methods do not take it.
     */
    private Object lock = new Object();

    /**
     * The player is created synchronously here, so every listener field is still null while
     * createPlayer registers its adapters; that works only because the adapters read the fields
     * later, at event time.
     */
    public KSLivePlayerImpl(KSLivePlayerBuilder builder) {
        this.builder = builder;
        // Must run before createPlayer, which calls build() on the same base param builder to
        // produce the LiveConfig; setting the player config afterwards would leave it out of the
        // created player.
        this.builder.mBasePlayerParamBuilder.setKwaiPlayerConfig(builder.mKwaiPlayerConfigBuilder.build());
        context = this.builder.mContext;
        headers = this.builder.mHeaders;
        player = createPlayer();
    }

    @Override
    public void addQualityChangeListener(@NonNull final KSLiveQualityChangeListener listener) {
        if (player == null) {
            return;
        }
        // Each call registers a further callback rather than replacing one, so adding the same
        // listener twice delivers every change twice; each library item is wrapped in a new
        // KSLiveQualityItem per event.
        player.addQualityChangeListener(new QualityChangeCallback() {
            @Override
            public void onQualityChange(@NonNull LiveQualityItem qualityItem) {
                listener.onQualityChange(new KSLiveQualityItem(qualityItem));
            }
        });
    }

    @Override
    public void enableAbrSuffix(boolean enable) {
        if (player != null) {
            // The option takes an int, so true becomes 1 and false becomes 0.
            player.setOption(LivePlayerOption.LIVE_ABR_SUFFIX_ENABLE, enable ? 1 : 0);
        }
    }

    @Override
    public LiveQualityItem getCurrentLiveQualityItem() {
        if (player == null) {
            return null;
        }
        return player.getCurrentQualityItem();
    }

    @Override
    public KSLivePlayUrlInfo getCurrentPlayUrlInfo() {
        if (player == null) {
            return null;
        }
        // Builds a new KSLivePlayUrlInfo from the player's URL info on every call.
        return new KSLivePlayUrlInfo(player.getPlayUrlInfo());
    }

    @Override
    public String getCurrentPlayingUrl() {
        if (player == null) {
            return null;
        }
        return player.getCurrentPlayingUrl();
    }

    @Override
    public long getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    @Override
    public String getDecoderSwitchJson() {
        if (player != null) {
            return player.getDecoderSwitchJson();
        }
        // Returns an empty string instead of null when there is no player, as getPreCodecJson
        // does.
        return "";
    }

    @Override
    public long getDuration() {
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    @Override
    public KSLiveDebugInfo getKSLiveDebugInfo() {
        if (player == null) {
            return null;
        }
        // Starts from the player's own snapshot, then patches three fields below from sources the
        // player snapshot does not cover.
        KSLiveDebugInfo info = new KSLiveDebugInfo(player);
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the URL of
        // the data source given to the builder.
        if (TextUtils.isEmpty(info.playingUrl)) {
            info.playingUrl = builder.mDataSource.url;
        }
        WayneCommonInit.CronetState state = ConfigManager2.getInstance().getCronetState();
        // An unknown Cronet state is not copied, leaving cronetState at whatever value
        // KSLiveDebugInfo gives it.
        if (state != WayneCommonInit.CronetState.STATE_UNKNOWN) {
            info.cronetState = state.getValue();
        }
        LiveManifest manifest = player.getCurrentManifest();
        if (manifest != null) {
            // Without a current manifest the HLS first-segment flag is left at its default; with
            // one, true becomes 1 and false becomes 0.
            info.enableHlsFirstTsOpt = manifest.enableHlsFirstTsOpt ? 1 : 0;
        }
        return info;
    }

    @Override
    public List<KSLiveQualityItem> getLiveQualityList() {
        // Returns null both when there is no player and when the player has no list, while an
        // empty player list yields an empty list; items are converted one by one in the same
        // order.
        if (player != null) {
            List<LiveQualityItem> wayneQualityItems = player.getQualityList();
            if (wayneQualityItems != null) {
                List<KSLiveQualityItem> ksLiveQualityItems = new ArrayList<>();
                for (int i = 0; i < wayneQualityItems.size(); i++) {
                    ksLiveQualityItems.add(new KSLiveQualityItem(wayneQualityItems.get(i)));
                }
                return ksLiveQualityItems;
            }
        }
        return null;
    }

    @Override
    public String getPreCodecJson() {
        if (player != null) {
            return player.getPreCodecJson();
        }
        return "";
    }

    @Override
    public int getVideoHeight() {
        if (player != null) {
            return player.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (player != null) {
            return player.getVideoWidth();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void releaseAsync() {
        KSLogger.logWarn("KSLivePlayer", "player: releaseAsync");
        // Only the release call is taken under the lock, so it cannot overlap a start or
        // setSurface running on another thread; resetting the retry state afterwards happens
        // outside it.
        synchronized (lock) {
            if (player != null) {
                // The player field is not cleared here, so later calls on this object still pass
                // the null checks and reach the released player.
                player.releaseAsync();
            }
        }
        if (retryManager != null) {
            retryManager.resetRetryState();
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void setDisableVideoPreDecodeWithSoftwareDec(boolean disable) {
        if (player != null) {
            player.setDisableVideoPreDecodeWithSoftwareDec(disable);
        }
    }

    @Override
    public void setEnableAudioGain(boolean enable) {
        if (player != null) {
            player.setEnableAudioGain(enable);
        }
    }

    @Override
    public void setEnableAudioPhaseDetection(boolean enable) {
        if (player != null) {
            player.setEnableAudioPhaseDetection(enable);
        }
    }

    @Override
    public void setEnableAudioVolumeReport(boolean enable) {
        if (player != null) {
            player.setEnableAudioVolumeReport(enable);
        }
    }

    @Override
    public void setEnableDecoderSwitch(int width, int height, boolean enable) {
        if (player != null) {
            player.setEnableDecoderSwitch(width, height, enable);
        }
    }

    @Override
    public void setEnableDemuxOpt(boolean enable) {
        if (player != null) {
            player.setEnableDemuxOpt(enable);
        }
    }

    @Override
    public void setEnableDevicePersona(boolean enable) {
        if (player != null) {
            player.setEnableDevicePersona(enable);
        }
    }

    @Override
    public void setEnableFirstFrameErrorDetailsReport(boolean enable) {
        if (player != null) {
            player.setEnableFirstFrameErrorDetailsReport(enable);
        }
    }

    @Override
    public void setEnableHLSFirstTsSegment(boolean enable) {
        if (player != null) {
            player.setEnableHLSFirstTsSegment(enable);
        }
    }

    @Override
    public void setEnableHlsOpt(boolean enable, boolean enableSoftwareDecoder) {
        if (player != null) {
            player.setEnableHlsOpt(enable, enableSoftwareDecoder);
        }
    }

    @Override
    public void setEnablePreDecoder(boolean enable) {
        if (player != null) {
            player.setEnablePreDecoder(enable);
        }
    }

    @Override
    public void setFixMemoryLeak(boolean enable) {
        if (player != null) {
            player.setFixMemoryLeak(enable);
        }
    }

    @Override
    public void setKernelAllParams(String json) {
        if (player != null) {
            player.setKernelAllParams(json);
        }
    }

    @Override
    public void setKwaivppFilters(int filterType, String json) {
        if (player != null) {
            player.setKwaivppFilters(filterType, json);
        }
    }

    @Override
    public void setLiveDataSourceFetcher(KsLiveDataSourceFetcher fetcher) {
        KSLogger.logWarn("KSLivePlayer", "set custom fetcher");
        dataSourceFetcher = fetcher;
        // A custom fetcher replaces the built-in retry fetcher.
        retryManager = null;
        // Replaces the data source fetcher set in createPlayer; from here on, restarts ask the
        // app-supplied fetcher instead of the retry fetcher.
        player.setDataSourceFetcher(new DataSourceCallback() {
            @Override
            @NonNull
            public void fetchDataSource(@NonNull LiveRestartReason reason, DataSourceCallback.Completion completion) {
                KSLogger.logInfo("KSLivePlayer", "source fetcher :" + reason.name());
                // If the stored fetcher is null when a restart is requested, nothing is called and
                // the completion is never invoked.
                if (dataSourceFetcher != null) {
                    // The restart reason is converted by constant name, so
                    // KsLiveRestartReason.valueOf throws IllegalArgumentException if it has no
                    // constant with the same name as the library's reason.
                    dataSourceFetcher.fetchDataSource(KsLiveRestartReason.valueOf(reason.name()), new KsDataSourceFetchCallback() {
                        @Override
                        public void onSucceed(KSLiveDataSource dataSource) {
                            // Only the url field of the returned data source is used, wrapped as a
                            // one-entry URL list.
                            completion.onSucceed(new UrlDataSource(Collections.singletonList(dataSource.url)));
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            completion.onFailed(errorMsg);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setLiveQualityItem(@NonNull KSLiveQualityItem ksLiveQualityItem) {
        if (player == null) {
            return;
        }
        // The app-facing item is converted back to the library's item type before it is applied.
        LiveQualityItem item = ksLiveQualityItem.convertWayneItem();
        player.setQualityItem(item);
    }

    @Override
    public void setLooping(boolean looping) {
        if (player != null) {
            player.setLooping(looping);
        }
    }

    @Override
    public void setOnAudioProcessPCMAvailableListener(OnAudioProcessPCMAvailableListener listener) {
        // The field is stored even when the player is absent or the listener is null; the adapter
        // is registered only when both are non-null, and it rechecks the field on each buffer so
        // that clearing the listener later stops delivery.
        audioProcessPcmAvailableListener = listener;
        if (player != null && listener != null) {
            player.setAudioProcessPcmCallback(new AudioProcessPcmCallback() {
                @Override
                public void onAudioProcessPCMAvailable(@NonNull ByteBuffer byteBuffer, long wallClockMs, int frameNum, int sampleRate,
                                  int channelCount, double signalGain) {
                    if (audioProcessPcmAvailableListener != null) {
                        audioProcessPcmAvailableListener.onAudioProcessPCMAvailable(byteBuffer, wallClockMs,
                                frameNum, sampleRate, channelCount, signalGain);
                    }
                }
            });
        }

    }

    @Override
    public void setOnAudioSampleRateChangedListener(OnAudioSampleRateChangedListener listener) {
        // Same pattern as the PCM listener: store first, register an adapter only for a non-null
        // listener and player, and read the field on each rate change.
        audioSampleRateChangedListener = listener;
        if (player != null && listener != null) {
            player.setAudioSampleRateCallback(new AudioSampleRateCallback() {
                @Override
                public void onAudioSampleRateChanged(int sampleRate) {
                    if (audioSampleRateChangedListener != null) {
                        audioSampleRateChangedListener.onAudioSampleRateChanged(sampleRate);
                    }
                }
            });
        }
    }

    @Override
    public void setPlayerMute(boolean mute) {
        // Taken under the lock so a mute change does not interleave with start, surface, volume or
        // release calls.
        synchronized (lock) {
            if (player != null) {
                if (mute) {
                    player.mute();
                } else {
                    player.unmute();
                }
            }
        }
    }

    @Override
    public void setPreDecodecParm(String extra, String parm) {
        if (player != null) {
            player.setPreDecodecParm(extra, parm);
        }
    }

    @Override
    public void setPreDecodecUseManiFestApi(boolean use) {
        if (player != null) {
            player.setPreDecodecUseManiFestApi(use);
        }
    }

    @Override
    public void setRetryStateListener(RetryStateListener listener) {
        // Works only while the built-in retry fetcher is in place; after setLiveDataSourceFetcher
        // it is silently ignored.
        if (retryManager != null) {
            retryManager.setRetryStateListener(listener);
        }
    }

    @Override
    public void setSpecialBufferMs(int bufferMs) {
        if (player != null) {
            // The buffer length in milliseconds is passed unchanged as the LIVE_LAS_SPTS option
            // value.
            player.setOption(LivePlayerOption.LIVE_LAS_SPTS, bufferMs);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // The stored field and the player's surface are updated under one lock so they change
        // together relative to other locked calls.
        synchronized (lock) {
            this.surface = surface;
            if (player != null) {
                player.setSurface(surface);
            }
        }
    }

    @Override
    public void setVideoParams(String json) {
        if (player != null) {
            player.setVideoParams(json);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        synchronized (lock) {
            if (player != null) {
                player.setVolume(leftVolume, rightVolume);
            }
        }
    }

    @Override
    public void start() {
        // Under the lock so start cannot run while releaseAsync or setSurface holds it on another
        // thread.
        synchronized (lock) {
            if (player != null) {
                player.start();
            }
        }
    }

    /**
     * Maps the library state to the app-facing state by matching name for PREPARING, PLAYING, STOP
     * and ERROR; any other library state falls through to the default and is reported as IDLE.
     */
    private KSLivePlayerState toPlayerState(LivePlayerState state) {
        KSLivePlayerState playerState = KSLivePlayerState.IDLE;
        switch (state) {
            case PREPARING:
                playerState = KSLivePlayerState.PREPARING;
                break;
            case PLAYING:
                playerState = KSLivePlayerState.PLAYING;
                break;
            case STOP:
                playerState = KSLivePlayerState.STOP;
                break;
            case ERROR:
                playerState = KSLivePlayerState.ERROR;
                break;
            default:
                break;
        }
        return playerState;
    }

    /**
     * Tells the app's error listener first, then the retry fetcher's player listener, so the app
     * sees an error before any retry reacts to it; either step is skipped when its target is null.
     */
    private void notifyError(int errCode, int reason) {
        if (errorListener != null) {
            errorListener.onError(errCode, reason);
        }
        if (retryManager != null) {
            retryManager.getPlayerListener().onError(errCode, reason);
        }
    }

    /**
     * The stream id from the builder's data source is copied into a fresh parameter set, the base
     * param builder writes its own settings into it, and the resulting LiveConfig plus the base
     * data source go to the factory.
     */
    private LivePlayer createPlayer() {
        PlayerParamBuilder paramBuilder = new PlayerParamBuilder();
        paramBuilder.streamId = builder.mDataSource.streamId;
        builder.mBasePlayerParamBuilder.setPlayerParams(paramBuilder);
        LiveConfig liveConfig = builder.mBasePlayerParamBuilder.build();
        LivePlayer player = LivePlayerFactory.create(builder.mBaseDataSource, liveConfig);
        // The manifest adapter forwards start, success and failure of manifest fetching unchanged
        // to the manifest retry listener, if one is set.
        player.setManifestListener(new LiveManifestListener() {
            @Override
            public void onStart(@NonNull List<LiveManifest> data, LiveManifest last, int error, int reason) {
                if (manifestRetryListener != null) {
                    manifestRetryListener.onStart(data, last, error, reason);
                }
            }

            @Override
            public void onSucceed(@NonNull LiveManifest manifest, int attemptCount, int elapsedTimeMs) {
                if (manifestRetryListener != null) {
                    manifestRetryListener.onSucceed(manifest, attemptCount, elapsedTimeMs);
                }
            }

            @Override
            public void onFailed(LiveManifest last, int error, int reason) {
                if (manifestRetryListener != null) {
                    manifestRetryListener.onFailed(last, error, reason);
                }
            }
        });
        player.setStateCallback(new PlayerStateCallback() {
            @Override
            public void onStateChange(@NonNull LivePlayerState state) {
                if (stateChangeListener != null) {
                    // Library states are translated with toPlayerState before reaching the app.
                    stateChangeListener.onStateChange(toPlayerState(state));
                }
            }
        });
        // The IMediaPlayer argument is dropped; the app listener gets only the size and
        // aspect-ratio values.
        player.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                if (videoSizeChangedListener != null) {
                    videoSizeChangedListener.onVideoSizeChanged(width, height, sar_num, sar_den);
                }
            }
        });
        player.setOnSpsChangedListener(new IMediaPlayer.OnSpsChangedListener() {
            @Override
            public void onSpsChanged(IMediaPlayer mp, String json) {
                if (spsChangedListener != null) {
                    spsChangedListener.onSPSChanged(json);
                }
            }
        });
        player.setOnFirstFrameErrorDetailsListener(new IMediaPlayer.OnFirstFrameErrorDetailsListener() {
            @Override
            public void onFirstFrameErrorDetails(IMediaPlayer mp, int errorType, int param1, int param2) {
                if (firstFrameErrorDetailsListener != null) {
                    firstFrameErrorDetailsListener.onFirstFrameErrorDetails(errorType, param1, param2);
                }
            }
        });
        player.setOnDemuxerOptJsonListener(new IMediaPlayer.OnDemuxerOptJsonListener() {
            @Override
            public void onDemuxerOptJson(IMediaPlayer mp, String json) {
                if (demuxerOptJsonListener != null) {
                    demuxerOptJsonListener.onDemuxerOptJson(json);
                }
            }
        });
        player.setAvDiffCallback(new AvDiffCallback() {
            @Override
            public void onAvDiff(int diff) {
                if (avDiffListener != null) {
                    avDiffListener.onAvDiff(diff);
                }
            }

            @Override
            public void onAvDiffOosRatio(Map<String, Number> oosRatioMap) {
                if (avDiffListener != null) {
                    avDiffListener.onAvDiffOosRatio(oosRatioMap);
                }
            }
        });
        // Fetch start and end notifications are accepted and ignored.
        player.setDataSourceFetchCallback(new DataSourceFetchCallback() {
            @Override
            public void onFetchStart(@NonNull DataSourceItem item) {
            }

            @Override
            public void onFetchEnd(@NonNull DataSourceItem item) {
            }
        });
        // Installed as the player's fetcher here; the render, buffer and error adapters registered
        // below also feed it events until a custom fetcher replaces it.
        retryManager = new LiveRetryFetcher(builder);
        player.setDataSourceFetcher(retryManager);
        player.setRenderingCallback(new RenderingCallback() {
            @Override
            public void onVideoRenderingStart() {
                if (renderListener != null) {
                    renderListener.onVideoRenderingStart();
                }
                // Video rendering start also goes to the retry fetcher's buffer listener, after
                // the app listener; audio rendering start does not.
                if (retryManager != null) {
                    retryManager.getBufferListener().onVideoRenderingStart();
                }
            }

            @Override
            public void onAudioRenderingStart() {
                if (renderListener != null) {
                    renderListener.onAudioRenderingStart();
                }
            }

            // Rendering paused, resumed and stopped events are accepted and not forwarded.
            @Override
            public void onRenderingPaused() {
            }

            @Override
            public void onRenderingResumed() {
            }

            @Override
            public void onRenderingStopped() {
            }
        });
        // Two forms of the same event are forwarded: one carrying the running total count and one
        // without it.
        player.setBufferingRenderCallback(new BufferingRenderCallback() {
            @Override
            public void onRenderStartAfterBufferingCount(int total) {
                if (blockBufferingListener != null) {
                    blockBufferingListener.onVideoRenderingStartAfterBuffering(total);
                }
            }

            @Override
            public void onRenderStartAfterBuffering() {
                if (blockBufferingListener != null) {
                    blockBufferingListener.onVideoRenderingStartAfterBuffering();
                }
            }
        });
        player.setVideoBlockCallback(new VideoBlockCallback() {
            @Override
            public void onVideoBlock(int blockCount) {
                if (videoBlockListener != null) {
                    videoBlockListener.onVideoBlock(blockCount);
                }
            }
        });
        player.setBufferCallback(new BufferCallback() {
            @Override
            public void onBufferStart() {
                if (bufferListener != null) {
                    bufferListener.onBufferStart();
                }
                // Buffer start and end go to both the app and the retry fetcher, in that order;
                // buffer empty goes to the app only.
                if (retryManager != null) {
                    retryManager.getBufferListener().onBufferStart();
                }
            }

            @Override
            public void onBufferEnd() {
                if (bufferListener != null) {
                    bufferListener.onBufferEnd();
                }
                if (retryManager != null) {
                    retryManager.getBufferListener().onBufferEnd();
                }
            }

            @Override
            public void onBufferEmpty() {
                if (bufferListener != null) {
                    bufferListener.onBufferEmpty();
                }
            }
        });
        // An empty quality callback; app listeners are added separately through
        // addQualityChangeListener.
        player.addQualityChangeListener(new QualityChangeCallback() {
            @Override
            public void onQualityChange(@NonNull LiveQualityItem qualityItem) {
            }
        });
        player.setErrorCallback(new ErrorCallback() {
            @Override
            public boolean onError(int errCode, int reason) {
                // Every error passes through notifyError first, so the app listener and the retry
                // fetcher both see it before the check below.
                notifyError(errCode, reason);
                // With a retry count of 0 in the builder, the retry state listener is told about
                // the failure straight away, provided the retry fetcher is still installed and has
                // such a listener.
                if (retryManager != null &&
                        builder.mRetryCount == 0 && retryManager.getRetryStateListener() != null) {
                    KSLogger.logInfo("KSLivePlayer", "notify on failed, when no retry count");
                    retryManager.getRetryStateListener().onFailed(errCode, reason);
                }
                return false;
            }
        });
        // SEI payload bytes, their length and type are passed to the app listener unchanged.
        player.setOnSeiInfoListener(new IKwaiMediaPlayer.OnSeiInfoListener() {
            @Override
            public void onSeiInfo(byte[] data, int length, int type) {
                if (seiInfoListener != null) {
                    seiInfoListener.onSeiInfo(data, length, type);
                }
            }
        });
        player.setLiveCompleteCallback(new LiveCompleteCallback() {
            @Override
            public void onLiveComplete() {
                if (liveCompleteListener != null) {
                    liveCompleteListener.onLiveComplete();
                }
            }
        });
        // Codec errors go to their own listener and do not pass through notifyError or the retry
        // fetcher.
        player.setMediaCodecErrorCallback(new MediaCodecErrorCallback() {
            @Override
            public void onMediaCodecError(int errCode) {
                if (mediaCodecErrorListener != null) {
                    mediaCodecErrorListener.onError(errCode);
                }
            }
        });
        return player;
    }

    /**
     * Plain setters from here down only store the field; the adapter registered in createPlayer
     * picks up the new value on the next matching event.
     */
    @Override
    public void setBlockBufferingListener(BlockBufferingListener blockBufferingListener) {
        this.blockBufferingListener = blockBufferingListener;
    }

    @Override
    public void setLiveRequestListener(LiveRequestListener listener) {
        liveRequestListener = listener;
    }

    @Override
    public void setManifestRetryListener(IKSLivePlayer.OnManifestRetryListener listener) {
        this.manifestRetryListener = listener;
    }

    @Override
    public void setMediaCodecErrorListener(MediaCodecErrorListener listener) {
        this.mediaCodecErrorListener = listener;
    }

    @Override
    public void setOnAvDiffListener(OnAvDiffListener listener) {
        this.avDiffListener = listener;
    }

    @Override
    public void setOnBufferListener(OnBufferListener listener) {
        this.bufferListener = listener;
    }

    @Override
    public void setOnDemuxerOptJsonListener(OnDemuxerOptJsonListener listener) {
        this.demuxerOptJsonListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setOnFirstFrameErrorDetailsListener(OnFirstFrameErrorDetailsListener listener) {
        this.firstFrameErrorDetailsListener = listener;
    }

    @Override
    public void setOnLiveCompletionListener(LivePlayerCompleteListener listener) {
        this.liveCompleteListener = listener;
    }

    @Override
    public void setOnRenderListener(OnRenderListener listener) {
        this.renderListener = listener;
    }

    @Override
    public void setOnSPSChangedListener(OnSPSChangedListener listener) {
        this.spsChangedListener = listener;
    }

    @Override
    public void setOnSeiInfoListener(OnSeiInfoListener listener) {
        this.seiInfoListener = listener;
    }

    @Override
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.videoSizeChangedListener = listener;
    }

    /**
     * Receives the block counts forwarded by the video block adapter in createPlayer.
     */
    @Override
    public void setVideoBlockListener(KSVideoBlockListener listener) {
        this.videoBlockListener = listener;
    }

    @Override
    public void stop() {
        // Calls the player without a null check and without taking the lock that start and
        // releaseAsync use.
        player.stop();
    }

    @Override
    public void updateCurrentWallClock(long wallClockInMs) {
    }
}
