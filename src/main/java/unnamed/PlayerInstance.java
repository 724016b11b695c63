/*
 * Wraps another VodPlayer and forwards each player call to it, adding logging, statistics through
 * MTVodPlayerStatistic, notifications to an optional EventTracker reporter, and a
 * PlaybackController monitor. Play and prepare requests first record the URL and source type,
 * report them and stop monitor playback, then reach the delegate; that stored URL is stamped on
 * every later event and log line. Events travel from the delegate through an anonymous callback
 * installed by setEventCallback, which feeds statistics and the reporter, merges pendingBundle and
 * records first-frame state before calling the caller's listener. The constructor sets up
 * statistics, the monitor and the delegate's listener in that order, and a static counter tracks
 * instances between construction and release.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants.SourceFileType;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerStatistic;
import com.sankuai.meituan.player.vodlibrary.view.MTVodPlayerView;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频点播播放器实例
 *
 */
public class PlayerInstance implements VodPlayer {

    /**
     * Shared by all instances and not synchronized; incremented once in initStatistics and
     * decremented in releaseInternal, with the new value handed to the statistic after each
     * change.
     */
    public static int instanceCount;
    public VodPlayer player;
    public MTVodPlayerStatistic statistic;
    /**
     * Optional reporter, assigned only in initStatistics when debug info is enabled, so it stays
     * null otherwise and every use checks for null.
     */
    public EventTracker listener;
    public VodPlayerOptions config;
    public PlaybackController monitor;
    public Context appContext;
    public String playKey;
    /**
     * Starts as the text "null" rather than a null reference, so log lines and the EVT_URL stamp
     * carry that text until requestPrepare or requestPlay stores a real URL.
     */
    public String url = "null";
    /**
     * Read from remote config in setEventListener; parseTimeEvent returns at once while this is
     * false.
     */
    public boolean parseEventTime;
    public boolean suppressed;
    public boolean debugViewVisible;
    public PlayerListener3 eventListener;
    public MTVodPlayerView playerView;
    public OverlayHost debugView;
    /**
     * Set by markPendingUrl; makes the next non-null callback passed to setEventCallback first
     * receive a replayed URL event and a size event.
     */
    public boolean pendingUrlEvent;
    /**
     * When non-null, its entries are merged into the bundle of the next 3011 event and it is then
     * cleared; nothing in this class assigns it.
     */
    public Bundle pendingBundle;
    /**
     * Volatile, so the write made in handleFirstFrame is visible to readers on other threads;
     * resetState clears it together with firstFrameBundle.
     */
    public volatile boolean firstFrameShown = false;
    public Bundle firstFrameBundle = null;
    public volatile boolean pendingReset = false;
    public Map<String, Object> debugExtras;
    public SourceFileType sourceType;
    /**
     * Identity handed to the shared-player controller on release; filled only in share-player
     * mode, from the options' source or else from a ResourceKey built on this instance's
     * hashCode().
     */
    public CacheKey2 sessionTracker;

    public PlayerInstance(@NonNull Context context,
                          @NonNull VodPlayer player,
                          String key,
                          VodPlayerOptions options) {

        PlayerConfig.getInstance().init(context);

        playKey = key;
        // Keeps the application context rather than the passed one, so this instance holds no
        // reference to the caller's own context after construction.
        appContext = context.getApplicationContext();
        this.player = player;
        // Null options are replaced by a default build, so config is non-null once the constructor
        // reaches initStatistics.
        config = (options == null) ? new VodPlayerOptions.Builder().build() : options;
        // Must follow the appContext and config assignments, because initStatistics builds the
        // statistic from appContext and may rewrite config with the key as its URL.
        initStatistics(context, key);
        monitor = new PlaybackController(playKey, this);
        // Registers this wrapper as the delegate's listener and also reads parseEventTime and
        // creates sessionTracker, which release relies on in share-player mode.
        setEventListener(config);
        PersonaManager.getInstance().initSimple(context);
    }

    @Override
    public int getStatus() {
        return player.getStatus();
    }

    @Override
    public int getWidth() {
        return player.getWidth();
    }

    @Override
    public void setEventListener(final VodPlayerOptions options) {
        // The options are rebuilt with this wrapper set as listener, so the delegate reports to
        // this wrapper whatever listener the caller's options held.
        player.setEventListener(options.toBuilder().setListener(this).build());
        parseEventTime = AppConfig14.getInstance().isEventTimeParseEnabled(playKey);
        initSessionTracker(options);
    }

    @Override
    public Bitmap getVideoBitmap() {
        return player.getVideoBitmap();
    }

    @Override
    public boolean isPrepared() {
        return player.isPrepared();
    }

    @Override
    public void setVideoView(MTVodPlayerView view) {
        logMessage("setPlayerView");
        player.setVideoView(view);
        // Kept so setDebugViewVisible has a view to attach the debug overlay to or remove it from.
        playerView = view;
    }

    @Override
    public int getHeight() {
        return player.getHeight();
    }

    @Override
    public int getPlayerType() {
        return player.getPlayerType();
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void release() {
        logMessage("release");
        // In share-player mode the controller decides: the counter is decremented and the delegate
        // released only when releasePlayer returns true; otherwise both stay untouched.
        if (AppConfig14.getInstance().isSharePlayerEnabled()) {
            if (DefSharePlayerController.getInstance().releasePlayer(this, sessionTracker)) {
                releaseInternal();
                player.release();
            }
        } else {
            releaseInternal();
            player.release();
        }
    }

    @Override
    public void setEventCallback(PlayerListener3 listener) {
        // Replays state to a listener that arrives after markPendingUrl: event 1001 carrying the
        // current URL, then a 2009 size event. The flag is cleared so this happens once; with a
        // null listener the flag stays set for a later call.
        if (pendingUrlEvent && listener != null) {
            pendingUrlEvent = false;
            Bundle bundle = new Bundle();
            bundle.putString("EVT_URL", url);
            listener.onPlayEvent(player, 1001, bundle);
            sendVideoSizeEvent(listener);
        }
        eventListener = listener;
        // The forwarding callback is installed even when listener is null, so statistics and the
        // reporter keep receiving events.
        player.setEventCallback(new PlayerListener3() {
            @Override
            public void onNetStatus(VodPlayer sender, Bundle bundle) {
                if (listener != null) {
                    listener.onNetStatus(sender, bundle);
                }
                statistic.onNetStatus(sender, bundle);
            }

            @Override
            public void onPlayEvent(VodPlayer sender, int event, Bundle bundle) {
                // Event 2005 is left out of the log; every other event is logged with its bundle.
                if (event != 2005) {
                    logMessage("onPlayEvent " + event + " : " + bundle);
                }
                // A missing bundle is replaced so the URL stamp and later steps can write into it;
                // the caller's listener therefore always receives a non-null bundle.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("EVT_URL", url);
                // Order matters: statistics and the reporter see the bundle before pendingBundle
                // is merged in, while firstFrameBundle and the caller's listener see the merged
                // one, since all hold the same Bundle object.
                notifyEvent(sender, event, bundle);
                mergePendingBundle(event, bundle);
                handleFirstFrame(event, bundle);
                if (listener != null) {
                    listener.onPlayEvent(sender, event, bundle);
                }
                // Runs after the caller's listener, so that listener sees the bundle before any
                // parsing.
                parseTimeEvent(event, bundle);
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int stopPlay(boolean clear) {
        logMessage("stopPlay");
        // Reports the stop request, clears monitor suspension and first-frame state, then calls
        // the delegate's setTrackEnabled with (clear, false) through internalStop.
        MtvodReporter.reportLog(this, "MTVOD_P_A_REQUEST_STOP");
        resetMonitor();
        return internalStop(clear, false);
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public void setStateListener(PlayerStateListener config) {
        logMessage("setConfig " + (config == null ? "null" : config.toString()));
        player.setStateListener(config);
    }

    @Override
    public void setCacheSize(int size) {
        logMessage("setStartTime " + size);
        player.setCacheSize(size);
    }

    @Override
    public void setPlaybackRate(float rate) {
        logMessage("setRat " + rate);
        player.setPlaybackRate(rate);
    }

    @Override
    public void setRenderMode(int mode) {
        logMessage("setRenderMode " + mode);
        player.setRenderMode(mode);
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    @Override
    public void setOptions(Map<String, Object> options) {
        logMessage("setExtensionsInfo " + (options == null ? "null" : options.toString()));
        player.setOptions(options);
    }

    @Override
    public void setDataSource(String url) {
        logMessage("setBus " + url);
        player.setDataSource(url);
    }

    @Override
    public void setMute(boolean mute) {
        logMessage("setMute " + mute);
        player.setMute(mute);
    }

    @Override
    public int setSourceFile(String url, String headers, @NonNull SourceFileType type) {
        requestPlay(url, type);
        return player.setSourceFile(url, headers, type);
    }

    @Override
    public void seek(int location) {
        logMessage("seek " + location);
        // Statistics and the reporter are told before the delegate seeks; the reporter's onResume
        // callback is the one used for a seek.
        statistic.onSeek();
        if (listener != null) {
            listener.onResume(this);
        }
        player.seek(location);
    }

    @Override
    public void resume() {
        // The timestamp is taken before the delegate resumes, so the reported request time
        // precedes any delegate work.
        reportResume(System.currentTimeMillis());
        player.resume();
        if (monitor != null) {
            // Uses the URL and type last stored by requestPrepare or requestPlay; before either
            // runs, the type is null and the URL is the text "null".
            monitor.resume(url, sourceType);
        }
    }

    @Override
    public void pause() {
        logMessage("pause");
        statistic.onPause();
        if (listener != null) {
            listener.onPause(this);
        }
        MtvodReporter.reportLog(this, "MTVOD_P_A_REQUEST_PAUSE");
        player.pause();
    }

    @Override
    public int setTrackEnabled(boolean video, boolean audio) {
        // Goes through internalStop, so each call also records a stop in the statistic.
        return internalStop(video, audio);
    }

    @Override
    public int prepareSourceFile(String url, String headers, SourceFileType type) {
        // Same path as setSourceFile except that requestPrepare passes false to
        // monitor.stopPlayback where requestPlay passes true.
        requestPrepare(url, type);
        return player.prepareSourceFile(url, headers, type);
    }

    @Override
    public void setLoop(boolean loop) {
        logMessage("loop " + loop);
        player.setLoop(loop);
    }

    /**
     * Shared by stopPlay and setTrackEnabled; the statistic records the stop before the delegate
     * call.
     */
    private int internalStop(boolean video, boolean audio) {
        logMessage("internalStop");
        statistic.onStop();
        return player.setTrackEnabled(video, audio);
    }

    private void notifyEvent(VodPlayer sender, int event, Bundle bundle) {
        // The reporter receives this wrapper as sender, while the statistic receives whichever
        // sender the delegate passed.
        statistic.onPlayEvent(sender, event, bundle);
        if (listener != null) {
            listener.onStatus(this, event, bundle);
        }
    }

    /**
     * Reads the size from the delegate at call time; for example 1280 by 720 gives EVT_MSG
     * "1280x720", EVT_PARAM1 1280 and EVT_PARAM2 720, sent as event 2009 with the delegate as
     * sender.
     */
    private void sendVideoSizeEvent(PlayerListener3 listener) {
        if (listener != null) {
            Bundle eventBundle = new Bundle();
            final int width = player.getWidth();
            final int height = player.getHeight();
            eventBundle.putString("EVT_MSG", width + "x" + height);
            eventBundle.putInt("EVT_PARAM1", width);
            eventBundle.putInt("EVT_PARAM2", height);
            listener.onPlayEvent(player, 2009, eventBundle);
        }
    }

    /**
     * Differs from requestPlay only in the report method and the false flag given to
     * monitor.stopPlayback.
     */
    private void requestPrepare(String url, SourceFileType type) {
        long requestTime = System.currentTimeMillis();
        this.url = url;
        sourceType = type;
        reportPrepare(url, type, requestTime);
        if (monitor != null) {
            monitor.stopPlayback(false);
        }
    }

    private void requestPlay(String url, SourceFileType type) {
        long reqTime = System.currentTimeMillis();
        this.url = url;
        sourceType = type;
        reportPlay(url, type, reqTime);
        if (monitor != null) {
            monitor.stopPlayback(true);
        }
    }

    private void releaseInternal() {
        // Decremented before reportStop, so the statistic receives a count that already excludes
        // this instance.
        instanceCount--;
        reportStop();
        if (monitor != null) {
            monitor.unregisterPlayer();
        }
        // Clears monitor suspension and first-frame state after the monitor is unregistered.
        resetMonitor();
    }

    /**
     * The url parameter receives the play key from the constructor; it names the statistic and
     * fills config's URL when that URL is empty.
     */
    private void initStatistics(Context context, String url) {
        statistic = new MTVodPlayerStatistic(appContext, this, url);
        statistic.init();
        if (AppConfig14.getInstance().isDebugInfoEnabled()) {
            boolean isDebug = false;
            // If no reporter is loaded yet, one load attempt is made with the given context and
            // the lookup repeated; the reporter may still be null afterwards.
            listener = ReportLoader.getReporter();
            if (listener == null) {
                ReportLoader.tryLoad(context);
                listener = ReportLoader.getReporter();
            }
            // These are static fields, so each constructed instance overwrites them for every
            // other reader in the process.
            RequestConfig2.enableRetry = AppConfig14.getInstance().isRetryEnabled();
            RequestConfig2.enableCache = AppConfig14.getInstance().isCacheEnabled();
            RequestConfig2.enableSync = AppConfig14.getInstance().isSyncEnabled();
            RequestConfig2.enableHeartbeat = AppConfig14.getInstance().isHeartbeatEnabled();
            RequestConfig2.timeoutMs = AppConfig14.getInstance().getTimeoutMs();
            RequestConfig2.intervalMs = AppConfig14.getInstance().getIntervalMs();
            RequestConfig2.retryDelayMs = AppConfig14.getInstance().getRetryDelayMs();
            RequestConfig2.enableMetrics = AppConfig14.getInstance().isMetricsEnabled();
            RequestConfig2.enableLogging = AppConfig14.getInstance().isLoggingEnabled();
            RequestConfig2.allowFallback = AppConfig14.getInstance().isFallbackAllowed();
            RequestConfig2.allowOffline = AppConfig14.getInstance().isOfflineAllowed();
            RequestConfig2.enableCompression = AppConfig14.getInstance().isCompressionEnabled();
            RequestConfig2.verboseLogging = AppConfig14.getInstance().isVerboseLogging();
            RequestConfig2.enableStats = AppConfig14.getInstance().isStatsEnabled();
            RequestConfig2.enableBatching = AppConfig14.getInstance().isBatchingEnabled();
            VodHornConfig mConfig = EngineHornSelector.getInstance().getVodConfig();
            // True only when LiveProviderConfig.isSupported() holds and mConfig exists with
            // debugMode exactly Boolean.TRUE; a null debugMode counts as false.
            isDebug = LiveProviderConfig.isSupported() && mConfig != null && Boolean.TRUE.equals(mConfig.debugMode);
            RequestConfig2.debugMode = isDebug;
            RequestConfig2.strictMode = mConfig != null && Boolean.TRUE.equals(mConfig.strictMode);
            RequestConfig2.forceRefresh = AppConfig14.getInstance().isForceRefreshEnabled() && LiveProviderConfig.isDebugInfoUpgradeEnabled();
            logMessage("enableDebugInfoUpgrade " + RequestConfig2.forceRefresh);
        }
        if (listener != null) {
            // TextUtils.isEmpty treats both null and "" as empty, so config's URL is filled with
            // the key before onBind in either case.
            if (config != null && TextUtils.isEmpty(config.getUrl())) {
                config = config.toBuilder().setUrl(url).build();
            }
            listener.onBind(this, config);
        }
        // Counted whether or not a reporter exists, and after the reporter is bound.
        instanceCount++;
        statistic.updateInstanceCount(context, instanceCount, url);
    }

    private void reportPrepare(String url, SourceFileType type, long requestTime) {
        statistic.setSourceFileType(type);
        statistic.onPrepare(url);
        if (listener != null) {
            // When config is null the builder gets no file type, so the reporter's options carry
            // only defaults.
            VodPlayerOptions.Builder prepareOptions = (config == null) ? new VodPlayerOptions.Builder() : config.toBuilder().setFileType(type);
            VodPlayerOptions attached = prepareOptions.build();
            listener.onAttach(this, attached);
            listener.onTiming(this, "MTVOD_P_A_REQUEST_PLAY_TIME", requestTime);
            listener.onMessage(this, url);
        }
        MtvodReporter.reportLog(this, "MTVOD_P_A_REQUEST_PREPARE");
    }

    private void reportResume(long requestTime) {
        // Statistic first, then the reporter's timing and URL callbacks, then the log entry.
        statistic.onResume();
        if (listener != null) {
            listener.onTiming(this, "MTVOD_P_A_REQUEST_RESUME_TIME", requestTime);
            listener.onError(this, this.url);
        }
        MtvodReporter.reportLog(this, "MTVOD_P_A_REQUEST_RESUME");
    }

    private void reportPlay(String url, SourceFileType type, long requestTime) {
        statistic.setSourceFileType(type);
        // Mirrors reportPrepare but calls onPlay on the statistic and passes the URL to the
        // reporter's onError instead of onMessage.
        statistic.onPlay(url);
        if (listener != null) {
            VodPlayerOptions.Builder prepareOptions = (config == null)
                    ? new VodPlayerOptions.Builder()
                    : config.toBuilder().setFileType(type);
            VodPlayerOptions attached = prepareOptions.build();
            listener.onAttach(this, attached);
            listener.onTiming(this, "MTVOD_P_A_REQUEST_PLAY_TIME", requestTime);
            listener.onError(this, url);
        }
        MtvodReporter.reportLog(this, "MTVOD_P_A_REQUEST_PLAY");
    }

    private void reportStop() {
        // Reads instanceCount after releaseInternal has decremented it.
        statistic.updateInstanceCount(appContext, instanceCount, playKey);
        statistic.onStop();
        if (listener != null) {
            // The reporter's onCreate callback is the one invoked on stop.
            listener.onCreate(this);
        }
    }

    private void resetState() {
        firstFrameShown = false;
        firstFrameBundle = null;
    }

    /**
     * Used by both stopPlay and release, so either one leaves firstFrameShown false and
     * firstFrameBundle null.
     */
    private void resetMonitor() {
        if (monitor != null) {
            monitor.clearSuspended();
        }
        resetState();
    }

    private void parseTimeEvent(int event, Bundle bundle) {
        if (!parseEventTime) {
            return;
        }
        // Only event 200040 is examined; Long.parseLong also throws on a null message, and that
        // too is caught.
        if (event == 200040) {
            String time = bundle.getString("EVT_MSG");
            // result is unused; only checks that the message is numeric
            try {
                Long.parseLong(time);
            } catch (Throwable ignore) {
            }
        }
    }

    private void initSessionTracker(VodPlayerOptions options) {
        if (!AppConfig14.getInstance().isSharePlayerEnabled()) {
            return;
        }
        if (sessionTracker == null) {
            // Set once: later calls keep the first tracker even if new options carry a different
            // source.
            sessionTracker = options.getSource();
        }
        if (sessionTracker == null) {
            sessionTracker = new ResourceKey(hashCode());
        }
    }

    private void handleFirstFrame(int event, Bundle bundle) {
        // Marks first frame on event 3011, storing its bundle and clearing pendingReset.
        if (3011 == event) {
            firstFrameShown = true;
            firstFrameBundle = bundle;
            pendingReset = false;
        }
    }

    /**
     * The bundle is non-null because the forwarding callback replaces a null one before calling
     * this.
     */
    private void mergePendingBundle(int event, @NonNull Bundle bundle) {
        if (event == 3011 && pendingBundle != null) {
            bundle.putAll(pendingBundle);
            pendingBundle = null;
        }
    }

    public void suspendMonitor() {
        if (monitor != null) {
            monitor.suspend();
        }
    }

    public void reportSourceChanged(VideoSourceInfo info) {
        if (listener != null) {
            // The reporter is told first, then EventDispatcher6 receives the info with the play
            // key and false.
            listener.onResult(this, info);
        }
        EventDispatcher6.getInstance().postEvent(info, playKey, false);
    }

    public void stopMonitor() {
        // Only asks the monitor to report its first-frame duration; no state here changes.
        if (monitor != null) {
            monitor.reportFirstFrameDuration();
        }
    }

    public void setStatisticsParams(Map<String, String> params) {
        // The statistic keeps the params and the reporter receives the same map.
        statistic.setExtraParams(params);
        if (listener != null) {
            listener.onExtraParams(this, params);
        }
    }

    public boolean isSuppressed() {
        return suppressed;
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public int preparePlay(String url) {
        return preparePlay(url, SourceFileType.VIDEO);
    }

    public int preparePlay(String url, SourceFileType type) {
        // Passes an empty headers string, so the play and prepare shortcuts run the full
        // requestPrepare path.
        return prepareSourceFile(url, "", type);
    }

    public int startPlay(String url) {
        return startPlay(url, SourceFileType.VIDEO);
    }

    public int startPlay(String url, @NonNull SourceFileType type) {
        // Passes an empty headers string and goes through setSourceFile, so requestPlay runs
        // before the delegate.
        return setSourceFile(url, "", type);
    }

    public void setDebugViewVisible(boolean visible) {
        // Returns early when the value is unchanged, the debug view is disabled in config, or the
        // app is not in debug mode; only past those checks is the flag stored.
        if (debugViewVisible == visible) {
            return;
        }
        if (!AppConfig14.getInstance().isDebugViewEnabled()) {
            return;
        }
        if (!AppContextHolder2.getInstance().isDebug()) {
            return;
        }
        debugViewVisible = visible;
        // With no player view yet, the flag is updated but no overlay is attached.
        if (playerView == null) {
            return;
        }
        try {
            if (visible) {
                if (debugView == null) {
                    // Loaded by reflection; createInstance returns null on any failure, the
                    // instanceof check then fails and debugView stays null, so a later visible
                    // call tries again.
                    Object debugObj = createInstance(
                            "com.meituan.sankuai.mtlive.vod.devtool.MTVodPlayerDebugView",
                            appContext
                    );
                    if (debugObj instanceof OverlayHost) {
                        debugView = (OverlayHost) debugObj;
                        debugView.setOverlayListener(new OverlayHost.OverlayListener() {
                        });
                    }
                }
                if (debugView != null) {
                    debugView.addOverlay(playerView);
                }
                if (eventListener != null) {
                    // Sends event 2009 with the fixed message "1080x1920" and no EVT_PARAM1 or
                    // EVT_PARAM2, unlike sendVideoSizeEvent.
                    Bundle bundle = new Bundle();
                    bundle.putString("EVT_MSG", "1080x1920");
                    eventListener.onPlayEvent(player, 2009, bundle);
                }
            } else if (debugView != null) {
                // Any exception from creating, adding or removing the overlay is swallowed, and
                // debugViewVisible keeps the new value anyway.
                debugView.removeOverlay(playerView);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public Map<String, Object> getDebugInfo() {
        // Returns a fresh empty map instead of null, both with no delegate and when the delegate
        // returns no info.
        if (player == null) {
            return new HashMap<>();
        }
        // The delegate's map is written into directly and returned with the additions.
        Map<String, Object> info = player.getDebugInfo();
        if (info == null) {
            return new HashMap<>();
        }
        // Copies four string values, renaming each DEBUG_VIEW_ key to the matching DEBUG_INFO_
        // key; values of other types are skipped. debugExtras is never assigned in this class.
        if (debugExtras != null) {
            Object mvq = debugExtras.get("DEBUG_VIEW_MVQ");
            if (mvq instanceof String) {
                info.put("DEBUG_INFO_MVQ", (String) mvq);
            }
            Object translabel = debugExtras.get("DEBUG_VIEW_TRANSLABEL");
            if (translabel instanceof String) {
                info.put("DEBUG_INFO_TRANSLABEL", (String) translabel);
            }
            Object controlStrategy = debugExtras.get("DEBUG_VIEW_PLAY_CONTROL_STRATEGY");
            if (controlStrategy instanceof String) {
                info.put("DEBUG_INFO_PLAY_CONTROL_STRATEGY", (String) controlStrategy);
            }
            Object playStrategy = debugExtras.get("DEBUG_VIEW_PLAY_STRATEGY");
            if (playStrategy instanceof String) {
                info.put("DEBUG_INFO_PLAY_STRATEGY", (String) playStrategy);
            }
        }
        final int playerType = player.getPlayerType();
        final Map<String, Object> statistics = statistic.getDebugInfo();
        // Types 1 and 4 copy only selected string entries from the statistics, types 2 and 3 copy
        // all of them, and any other type gets only the UNKNOWN label.
        switch (playerType) {
            case 1:
                info.put("DEBUG_INFO_PLAYERTYPE", "示例播放器");
                if (statistics != null) {
                    Object first = statistics.get("DEBUG_INFO_FIRST_SCREEN");
                    if (first instanceof String) {
                        info.put("DEBUG_INFO_FIRST_SCREEN", first);
                    }
                    Object seekCost = statistics.get("DEBUG_INFO_SEEK_COST");
                    if (seekCost instanceof String) {
                        info.put("DEBUG_INFO_SEEK_COST", seekCost);
                    }
                }
                break;
            case 2:
                info.put("DEBUG_INFO_PLAYERTYPE", "腾讯播放器");
                info.putAll(statistics);
                break;
            case 3:
                info.put("DEBUG_INFO_PLAYERTYPE", "系统播放器");
                info.putAll(statistics);
                break;
            case 4:
                info.put("DEBUG_INFO_PLAYERTYPE", "快手播放器");
                if (statistics != null) {
                    Object first = statistics.get("DEBUG_INFO_FIRST_SCREEN");
                    if (first instanceof String) {
                        info.put("DEBUG_INFO_FIRST_SCREEN", first);
                    }
                    Object seekCost = statistics.get("DEBUG_INFO_SEEK_COST");
                    if (seekCost instanceof String) {
                        info.put("DEBUG_INFO_SEEK_COST", seekCost);
                    }
                    Object buffering = statistics.get("DEBUG_INFO_BUFFERING");
                    if (buffering instanceof String) {
                        info.put("DEBUG_INFO_BUFFERING", buffering);
                    }
                }
                break;
            default:
                info.put("DEBUG_INFO_PLAYERTYPE", "UNKNOWN");
                break;
        }
        // Hex of the delegate's identity hash, for example 255 becomes "ff".
        info.put("DEBUG_INFO_PLAYER_ID", Integer.toHexString(System.identityHashCode(player)));
        info.put("DEBUG_INFO_URL", url);
        info.put("DEBUG_INFO_VIDEO_TYPE", "点播/httpmp4");
        if (statistic != null) {
            info.put("DEBUG_INFO_VIDEO_CACHE_SIZE_BYTE", statistic.getCacheSize());
        }
        return info;
    }

    private void logMessage(String message) {
        // Each line joins the message, this instance's hash code and the current URL, so lines
        // from several players can be told apart.
        Logan.w("MTVodPlayer msg: " + message + " hashCode" + this.hashCode() + " " + url, 3);
    }

    /**
     * Requires a public constructor taking a Context; any reflection failure prints its stack
     * trace and yields null.
     */
    public Object createInstance(String classPath, Context context) {
        Object instance = null;
        try {
            Class<?> clazz = Class.forName(classPath);
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            instance = constructor.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public String getPlayKey() {
        return playKey;
    }

    public void markPendingUrl() {
        // Consumed by the next setEventCallback call that receives a non-null listener.
        pendingUrlEvent = true;
    }
}
