package unnamed;

/**
 * The VOD player's switches from its Horn config ("MTVodPlayer_SDK_Config", kept by
 * EngineHornSelector): auto play is allowed unless the config turns it off; every other switch
 * keeps its default (off, or the RequestConfig2 default it feeds) until the config sets it.
 */
public class AppConfig14 {

    private static final AppConfig14 instance = new AppConfig14();

    public static AppConfig14 getInstance() {
        return instance;
    }

    public boolean isAutoPlayEnabled() {
        VodHornConfig config = EngineHornSelector.getInstance().getVodConfig();
        return config == null || config.enableAutoPlay == null || config.enableAutoPlay;
    }

    private static VodHornConfig config() {
        return EngineHornSelector.getInstance().getVodConfig();
    }

    private static boolean flag(Boolean value, boolean defaultValue) {
        return value == null ? defaultValue : value;
    }

    private static int number(Integer value, int defaultValue) {
        return value == null ? defaultValue : value;
    }

    public boolean isSharePlayerEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableSharePlayer, false);
    }

    public boolean isDebugInfoEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableDebugInfo, false);
    }

    public boolean isDebugViewEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableDebugView, false);
    }

    public boolean isReportEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableReport, false);
    }

    public boolean isRetryEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableRetry, RequestConfig2.enableRetry);
    }

    public boolean isCacheEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableCache, RequestConfig2.enableCache);
    }

    public boolean isSyncEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableSync, RequestConfig2.enableSync);
    }

    public boolean isHeartbeatEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableHeartbeat, RequestConfig2.enableHeartbeat);
    }

    public boolean isMetricsEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableMetrics, RequestConfig2.enableMetrics);
    }

    public boolean isLoggingEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableLogging, RequestConfig2.enableLogging);
    }

    public boolean isFallbackAllowed() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.allowFallback, RequestConfig2.allowFallback);
    }

    public boolean isOfflineAllowed() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.allowOffline, RequestConfig2.allowOffline);
    }

    public boolean isCompressionEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableCompression, RequestConfig2.enableCompression);
    }

    public boolean isVerboseLogging() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.verboseLogging, RequestConfig2.verboseLogging);
    }

    public boolean isStatsEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableStats, RequestConfig2.enableStats);
    }

    public boolean isBatchingEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableBatching, RequestConfig2.enableBatching);
    }

    public boolean isForceRefreshEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableForceRefresh, false);
    }

    public boolean isPlaceholderEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enablePlaceholder, false);
    }

    public boolean isPreDecodeEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enablePreDecode, false);
    }

    public boolean isHornPreCreateEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableHornPreCreate, false);
    }

    public boolean isTintEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableTint, false);
    }

    public boolean isUseKs265() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.useKs265, false);
    }

    public boolean isReconnectSucceedEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableReconnectSucceed, false);
    }

    public boolean isReconnectOnPrepared() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.reconnectOnPrepared, false);
    }

    public boolean isForceFfmpegEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableForceFfmpeg, false);
    }

    public boolean isForceDecodeEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableForceDecode, false);
    }

    public boolean isMultiPlayerQosEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableMultiPlayerQos, false);
    }

    public boolean isRenderBytesEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableRenderBytes, false);
    }

    public boolean isAsyncPrepareDisabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.disableAsyncPrepare, false);
    }

    public boolean isCostTimeEnabled() {
        VodHornConfig config = config();
        return flag(config == null ? null : config.enableCostTime, false);
    }

    public int getTimeoutMs() {
        VodHornConfig config = config();
        return number(config == null ? null : config.timeoutMs, RequestConfig2.timeoutMs);
    }

    public int getIntervalMs() {
        VodHornConfig config = config();
        return number(config == null ? null : config.intervalMs, RequestConfig2.intervalMs);
    }

    public int getRetryDelayMs() {
        VodHornConfig config = config();
        return number(config == null ? null : config.retryDelayMs, RequestConfig2.retryDelayMs);
    }

    public int getVideoBlockThreshold() {
        VodHornConfig config = config();
        return number(config == null ? null : config.videoBlockThreshold, 0);
    }

    /** Whether start times are read from the events of the player with this play key. */
    public boolean isEventTimeParseEnabled(String playKey) {
        VodHornConfig config = config();
        return config != null && config.eventTimeParseKeys != null && playKey != null
                && config.eventTimeParseKeys.contains(playKey);
    }

    /** Whether the player buffering of the KS player is on for this page. */
    public boolean isPlayBufferEnabled(String pageName) {
        VodHornConfig config = config();
        return config != null && config.playBufferPages != null && pageName != null
                && config.playBufferPages.contains(pageName);
    }

    /** The category options handed to the KS player; null when none are configured. */
    public java.util.List<java.util.Map<String, Object>> getVodCategoryOptions() {
        VodHornConfig config = config();
        return config == null ? null : config.vodCategoryOptions;
    }

    /** The category bid options of one page; null when that page has none. */
    public java.util.List<java.util.Map<String, Object>> getVodCategoryBidOptions(String pageName) {
        VodHornConfig config = config();
        if (config == null || config.vodCategoryBidOptions == null || pageName == null) {
            return null;
        }
        return config.vodCategoryBidOptions.get(pageName);
    }
}
