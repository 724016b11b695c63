/*
 * Holds the settings for one live playback and is built through the nested Builder. Callers chain
 * the Builder's setters, each of which returns the same builder, or write its public fields
 * directly, then call build(). build() hands the builder to the private constructor, which copies
 * each value onto the new LiveConfig. Fields declared final are fixed once built, while the others
 * stay writable on the config. Map, options and listener objects are passed by reference, so
 * configs built from one builder share them.
 */
package com.kwai.video.waynelive.config;

import android.graphics.SurfaceTexture;
import android.support.annotation.Nullable;

import com.kwai.player.PlayerCallback;
import com.kwai.video.waynelive.config2.cache.CacheConfig;
import com.kwai.video.waynelive.listener.LiveEventListener;
import com.yxcorp.utility.VersionUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.TextHelper;

public class LiveConfig {
    /**
     * This initializer's instance is replaced in the constructor by the builder's options object,
     * so a built config always holds the builder's instance.
     */
    public ConfigOptions2 options = new ConfigOptions2();

    public int speed;

    public boolean enableLog;

    public String appId;

    public String appVersion;

    public boolean useHardware;

    public boolean autoReconnect;

    public int chunkSize;

    public int chunkCount;

    public boolean chunkSequential;

    public boolean enableMonitor;

    public boolean recording;

    public boolean pipEnabled;

    public boolean lowLatency;

    public boolean retry;

    public boolean preload;

    public boolean debug;

    public boolean keepAlive;

    public boolean useOpenSL;

    public String traceId;

    public String source;

    public boolean surfaceFlag;

    public boolean surfaceFlag2;

    public boolean adaptive;

    /**
     * Defaults to -1 through the builder, and is 0 only if setStartOffset(0) was called.
     */
    public int startOffset;

    @Nullable
    public final CacheConfig renderer;

    @Nullable
    public final PlayerCallback playerCallback;

    /**
     * True only if the builder's flag is set and the device runs API level 23 or higher. For
     * example, a set flag on API 21 still yields false.
     */
    public final boolean supported;

    public final boolean dnsEnabled;

    public final boolean prefetch;

    public final boolean multiView;

    public final String streamId;

    @Nullable
    public SurfaceTexture surfaceTexture;

    public int timeout;

    public String domain;

    public int port;

    public String protocol;

    public boolean muteAudio;

    public boolean muteVideo;

    /**
     * Taken as-is from the builder with no copy, so the JSONObject is shared with the builder and
     * with any other config built from it.
     */
    public final JSONObject extraJson;

    public boolean looping;

    public final boolean reverse;

    public final boolean useTexture;

    public final boolean pipAllowed;

    public int minBitrate;

    public int sampleRate;

    public final String url;

    public final int mode;

    public boolean hdrEnabled;

    public boolean disableCache;

    public LiveEventListener eventListener;

    /**
     * Null unless setHeaders was given a map. The builder's map itself is stored, so later changes
     * to that map show up here.
     */
    public Map<String, String> headers;

    /**
     * An empty HashMap by default. setExtraHeaders replaces it with whatever map it is given,
     * which may be null.
     */
    public Map<String, String> extraHeaders;

    public boolean recordEnabled;

    public boolean paused;

    public boolean trackEvents;

    public String bizTag;

    public String scene;

    public String cacheKey;

    public String cacheDir;

    public boolean bitrateSwitch;

    public boolean precise;

    public int bufferSize;

    public boolean cronetEnabled;

    public int maxRetry;

    public int timeoutMs;

    public int priority;

    public int bitrate;

    public boolean fallback;

    /**
     * Collects values for a LiveConfig. Some fields are public and have no setter, so they are set
     * by assigning to them directly before build().
     */
    public static class Builder {
        /**
         * Read once when each Builder is created, through the mode field initializer. Changing it
         * later does not affect builders that already exist.
         */
        public static int defaultMode;

        private boolean hdrEnabled;

        private boolean disableCache;

        private LiveEventListener eventListener;

        private String url;

        private Map<String, String> headers;

        private boolean recordEnabled;

        private boolean paused;

        private boolean trackEvents;

        private String bizTag;

        private String scene;

        private String cacheKey;

        private String cacheDir;

        private boolean precise;

        private int bufferSize;

        private boolean cronetEnabled;

        private int maxRetry;

        private boolean fallback;

        public int timeout;

        public String domain;

        public int port;

        public String protocol;

        public int timeoutMs;

        public int priority;

        public int bitrate;

        private JSONObject extraJson;

        private CacheConfig renderer;

        private PlayerCallback playerCallback;

        private boolean useTexture;

        @Nullable
        private SurfaceTexture surfaceTexture;

        /**
         * Looping is on unless something changes this builder field, unlike most flags here, which
         * start false.
         */
        private boolean looping = true;

        private boolean localPlayback = false;

        private boolean supported = false;

        private boolean dnsEnabled = false;

        private boolean multiView = false;

        private boolean prefetch = false;

        private String streamId = "";

        /**
         * This one instance is handed to every LiveConfig this builder builds, so changes made
         * through one config's options are seen by the others.
         */
        public ConfigOptions2 options = new ConfigOptions2();

        private boolean muteVideo = false;

        private boolean muteAudio = false;

        private boolean reverse = false;

        private boolean pipAllowed = false;

        private int minBitrate = 0;

        private int sampleRate = 0;

        private boolean bitrateSwitch = false;

        private boolean pipEnabled = false;

        private boolean lowLatency = false;

        public int speed = 0;

        private boolean enableLog = false;

        private String appId = "";

        private String appVersion = "";

        private boolean useHardware = false;

        boolean autoReconnect = false;

        private int chunkSize = 0;

        private int chunkCount = 0;

        private boolean chunkSequential = false;

        public boolean enableMonitor = false;

        public boolean recording = false;

        private boolean retry = false;

        private boolean preload = false;

        private boolean debug = false;

        private boolean keepAlive = false;

        private boolean useOpenSL = false;

        private String traceId = "";

        private String source = "";

        private boolean surfaceFlag = false;

        private boolean surfaceFlag2 = false;

        private boolean adaptive = false;

        /**
         * Each Builder starts with its own empty map. Calling build() more than once passes the
         * same map to every resulting config.
         */
        private Map<String, String> extraHeaders = new HashMap<>();

        /**
         * -1 is the value a config receives when setStartOffset is never called.
         */
        private int startOffset = -1;

        /**
         * Snapshot of defaultMode at Builder construction. It is public, so it can still be
         * changed per builder before build().
         */
        public int mode = LiveConfig.Builder.defaultMode;

        /**
         * Like every setter below, this only stores the value and returns this builder for
         * chaining, with no range or null checks. The value reaches the config only when build()
         * is called.
         */
        public LiveConfig.Builder setSpeed(int speed) {
            this.speed = speed;
            return this;
        }

        public LiveConfig.Builder setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        public LiveConfig.Builder setMaxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
            return this;
        }

        public LiveConfig.Builder setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public LiveConfig.Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public LiveConfig.Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public LiveConfig.Builder setLowLatency(boolean lowLatency) {
            this.lowLatency = lowLatency;
            return this;
        }

        public LiveConfig.Builder setRetry(boolean retry) {
            this.retry = retry;
            return this;
        }

        public LiveConfig.Builder setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public LiveConfig.Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public LiveConfig.Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public LiveConfig.Builder setEnableMonitor(boolean enableMonitor) {
            this.enableMonitor = enableMonitor;
            return this;
        }

        public LiveConfig.Builder setRecording(boolean recording) {
            this.recording = recording;
            return this;
        }

        public LiveConfig.Builder setAdaptive(boolean adaptive) {
            this.adaptive = adaptive;
            return this;
        }

        public LiveConfig.Builder setKeepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        public LiveConfig.Builder setUseOpenSL(boolean useOpenSL) {
            this.useOpenSL = useOpenSL;
            return this;
        }

        public LiveConfig.Builder setUseHardware(boolean useHardware) {
            this.useHardware = useHardware;
            return this;
        }

        public LiveConfig.Builder setAutoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return this;
        }

        public LiveConfig.Builder setPlayerCallback(PlayerCallback playerCallback) {
            this.playerCallback = playerCallback;
            return this;
        }

        public LiveConfig.Builder setPaused(boolean paused) {
            this.paused = paused;
            return this;
        }

        public LiveConfig.Builder setBitrateSwitch(boolean bitrateSwitch) {
            this.bitrateSwitch = bitrateSwitch;
            return this;
        }

        public LiveConfig.Builder setPrecise(boolean precise) {
            this.precise = precise;
            return this;
        }

        /**
         * Stores into the fallback field, which the constructor copies to LiveConfig.fallback.
         */
        public LiveConfig.Builder setFallbackEnabled(boolean fallback) {
            this.fallback = fallback;
            return this;
        }

        public LiveConfig.Builder setPipEnabled(boolean pipEnabled) {
            this.pipEnabled = pipEnabled;
            return this;
        }

        public LiveConfig.Builder setStartOffset(int startOffset) {
            this.startOffset = startOffset;
            return this;
        }

        public LiveConfig.Builder setCronetEnabled(boolean cronetEnabled) {
            this.cronetEnabled = cronetEnabled;
            return this;
        }

        public LiveConfig.Builder setSource(String source) {
            this.source = source;
            return this;
        }

        /**
         * The map is kept by reference, not copied, so callers should not change it after building
         * if the configs must stay fixed.
         */
        public LiveConfig.Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Passing null replaces the default empty map, and the built config then receives null for
         * extraHeaders.
         */
        public LiveConfig.Builder setExtraHeaders(Map<String, String> extraHeaders) {
            this.extraHeaders = extraHeaders;
            return this;
        }

        public LiveConfig.Builder setEventListener(LiveEventListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        public LiveConfig.Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        /**
         * Sets both surface flags together, so one cannot be changed without giving the other's
         * value too.
         */
        public LiveConfig.Builder setSurfaceFlags(boolean surfaceFlag, boolean surfaceFlag2) {
            this.surfaceFlag = surfaceFlag;
            this.surfaceFlag2 = surfaceFlag2;
            return this;
        }

        /**
         * Chunk size, count and order are set as one group. For example, setChunkConfig(0, 0,
         * false) restores the builder defaults.
         */
        public LiveConfig.Builder setChunkConfig(int chunkSize, int chunkCount, boolean chunkSequential) {
            this.chunkSize = chunkSize;
            this.chunkCount = chunkCount;
            this.chunkSequential = chunkSequential;
            return this;
        }

        /**
         * Replaces both app fields at once. Null arguments are stored as given, replacing the
         * builder's empty-string defaults.
         */
        public LiveConfig.Builder setAppInfo(String appId, String appVersion) {
            this.appId = appId;
            this.appVersion = appVersion;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values, so the builder can be
         * reused or changed between builds.
         */
        public LiveConfig build() {
            return new LiveConfig(this);
        }
    }

    /**
     * Takes every value from the builder. Fields the Builder never assigns arrive as Java
     * defaults, for example 0, false or null.
     */
    private LiveConfig(LiveConfig.Builder paramBuilder) {
        // Each default assigned in this block is assigned again from the builder further down, so
        // the builder's value is the one the config ends up with.
        this.speed = 0;
        this.enableLog = false;
        this.appId = "";
        this.appVersion = "";
        this.useHardware = false;
        this.autoReconnect = false;
        this.chunkSize = 0;
        this.chunkCount = 0;
        this.chunkSequential = false;
        this.enableMonitor = false;
        this.recording = false;
        this.pipEnabled = false;
        this.lowLatency = false;
        this.retry = false;
        this.preload = false;
        this.debug = paramBuilder.debug;
        this.keepAlive = paramBuilder.keepAlive;
        this.useOpenSL = paramBuilder.useOpenSL;
        this.traceId = "";
        this.source = "";
        this.surfaceFlag = paramBuilder.surfaceFlag;
        this.surfaceFlag2 = paramBuilder.surfaceFlag2;
        this.adaptive = false;
        this.startOffset = -1;
        // Copied directly from the builder. Because the field is final, it cannot change after
        // construction.
        this.renderer = paramBuilder.renderer;
        this.playerCallback = paramBuilder.playerCallback;
        // only honoured from API level 23 on
        this.supported = paramBuilder.supported && VersionUtils.isApiAtLeast(23);
        this.dnsEnabled = paramBuilder.dnsEnabled;
        this.prefetch = paramBuilder.prefetch;
        this.multiView = paramBuilder.multiView;
        this.streamId = paramBuilder.streamId;
        this.surfaceTexture = paramBuilder.surfaceTexture;
        // Replaces the instance created by this class's field initializer with the builder's
        // shared options object.
        this.options = paramBuilder.options;
        this.timeout = paramBuilder.timeout;
        this.domain = paramBuilder.domain;
        this.port = paramBuilder.port;
        this.protocol = paramBuilder.protocol;
        this.muteAudio = paramBuilder.muteAudio;
        this.muteVideo = paramBuilder.muteVideo;
        this.extraJson = paramBuilder.extraJson;
        this.looping = paramBuilder.looping;
        this.reverse = paramBuilder.reverse;
        this.useTexture = paramBuilder.useTexture;
        this.pipAllowed = paramBuilder.pipAllowed;
        this.minBitrate = paramBuilder.minBitrate;
        this.sampleRate = paramBuilder.sampleRate;
        // The URL is passed through TextHelper.nullToEmpty before it is stored in the final url
        // field.
        this.url = TextHelper.nullToEmpty(paramBuilder.url);
        // Takes the builder's mode, which is defaultMode as of the builder's creation unless it
        // was assigned afterwards.
        this.mode = paramBuilder.mode;
        this.hdrEnabled = paramBuilder.hdrEnabled;
        this.disableCache = paramBuilder.disableCache;
        this.eventListener = paramBuilder.eventListener;
        // The same map reference the builder holds, or null if setHeaders was never called.
        this.headers = paramBuilder.headers;
        this.adaptive = paramBuilder.adaptive;
        // Shares the builder's map. By default this is a fresh empty HashMap created when the
        // builder was constructed.
        this.extraHeaders = paramBuilder.extraHeaders;
        this.recordEnabled = paramBuilder.recordEnabled;
        this.paused = paramBuilder.paused;
        this.trackEvents = paramBuilder.trackEvents;
        this.bizTag = paramBuilder.bizTag;
        this.scene = paramBuilder.scene;
        this.cacheKey = paramBuilder.cacheKey;
        this.cacheDir = paramBuilder.cacheDir;
        this.bitrateSwitch = paramBuilder.bitrateSwitch;
        this.precise = paramBuilder.precise;
        this.bufferSize = paramBuilder.bufferSize;
        this.cronetEnabled = paramBuilder.cronetEnabled;
        this.maxRetry = paramBuilder.maxRetry;
        // Overwrites the 0 assigned at the top of the constructor with the builder's speed, which
        // also defaults to 0.
        this.speed = paramBuilder.speed;
        this.timeoutMs = paramBuilder.timeoutMs;
        this.priority = paramBuilder.priority;
        this.bitrate = paramBuilder.bitrate;
        this.retry = paramBuilder.retry;
        this.preload = paramBuilder.preload;
        this.traceId = paramBuilder.traceId;
        this.source = paramBuilder.source;
        this.enableLog = paramBuilder.enableLog;
        this.appId = paramBuilder.appId;
        this.appVersion = paramBuilder.appVersion;
        this.useHardware = paramBuilder.useHardware;
        this.autoReconnect = paramBuilder.autoReconnect;
        this.fallback = paramBuilder.fallback;
        this.pipEnabled = paramBuilder.pipEnabled;
        this.lowLatency = paramBuilder.lowLatency;
        this.chunkSize = paramBuilder.chunkSize;
        this.chunkCount = paramBuilder.chunkCount;
        this.chunkSequential = paramBuilder.chunkSequential;
        this.enableMonitor = paramBuilder.enableMonitor;
        this.recording = paramBuilder.recording;
        // Runs last and overwrites the -1 set earlier. With no setStartOffset call, the builder's
        // own -1 is what the config keeps.
        this.startOffset = paramBuilder.startOffset;
    }
}
