package unnamed;

import android.support.annotation.Keep;

/**
 * The VOD player's SDK config (Horn "MTVodPlayer_SDK_Config"), parsed with Gson and kept by
 * EngineHornSelector.
 */
@Keep
public class VodHornConfig {
    /** Whether players may start by themselves (auto play); unset allows it. */
    public Boolean enableAutoPlay;

    /** Switches read through AppConfig14; an unset one keeps the default that AppConfig14 gives. */
    public Boolean enableSharePlayer;
    public java.util.List<String> eventTimeParseKeys;
    public Boolean enableDebugInfo;
    public Boolean enableDebugView;
    public Boolean enableReport;
    public Boolean enableRetry;
    public Boolean enableCache;
    public Boolean enableSync;
    public Boolean enableHeartbeat;
    public Integer timeoutMs;
    public Integer intervalMs;
    public Integer retryDelayMs;
    public Boolean enableMetrics;
    public Boolean enableLogging;
    public Boolean allowFallback;
    public Boolean allowOffline;
    public Boolean enableCompression;
    public Boolean verboseLogging;
    public Boolean enableStats;
    public Boolean enableBatching;
    public Boolean enableForceRefresh;
    public Boolean debugMode;
    public Boolean strictMode;
    public Boolean enablePlaceholder;
    public Integer videoBlockThreshold;
    /** The default VOD player buffer in KB (MTLiveConfig); unset lets the player keep its own. */
    public Integer defaultBufferSizeKb;
    public Boolean enablePreDecode;
    public Boolean enableHornPreCreate;
    public Boolean enableTint;
    public Boolean useKs265;
    public Boolean enableReconnectSucceed;
    public Boolean reconnectOnPrepared;
    public java.util.List<java.util.Map<String, Object>> vodCategoryOptions;
    public java.util.Map<String, java.util.List<java.util.Map<String, Object>>> vodCategoryBidOptions;
    public Boolean enableForceFfmpeg;
    public Boolean enableForceDecode;
    public java.util.List<String> playBufferPages;
    public Boolean enableMultiPlayerQos;
    public Boolean enableRenderBytes;
    public Boolean disableAsyncPrepare;
    public Boolean enableCostTime;
    public Boolean enableAudioBalance;
}
