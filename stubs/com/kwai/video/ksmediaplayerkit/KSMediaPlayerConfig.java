// Stand-in for the StreamLake (Kuaishou) media player SDK (com.kwai.video.ksmediaplayerkit), which is
// not served and whose native engine this host lacks: only the members the app calls.
package com.kwai.video.ksmediaplayerkit;

import android.content.Context;
import android.os.SystemClock;

import com.kwai.video.ksmediaplayerkit.logger.KSMediaPlayerLogListener;

import java.util.LinkedHashMap;
import java.util.Map;

/** Process-wide SDK settings. init records the app and its options; the players read them. */
public final class KSMediaPlayerConfig {
    private static Context appContext;
    private static String appId;
    private static String appKey;
    private static KSConfigInitStrategy initStrategy;
    private static volatile KSMediaPlayerLogListener logListener;
    private static volatile boolean enableForcePendingVideoReady;
    private static volatile long firstFlushBytes;
    private static final Map<String, Long> costTime = new LinkedHashMap<>();

    private KSMediaPlayerConfig() {
    }

    public static void init(Context context, String appId, String appKey) {
        init(context, appId, appKey, false, new KSConfigInitStrategy());
    }

    public static synchronized void init(Context context, String appId, String appKey, boolean asyncInit,
                                         KSConfigInitStrategy strategy) {
        long start = SystemClock.elapsedRealtime();
        KSMediaPlayerConfig.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        KSMediaPlayerConfig.appId = appId;
        KSMediaPlayerConfig.appKey = appKey;
        KSMediaPlayerConfig.initStrategy = strategy != null ? strategy : new KSConfigInitStrategy();
        costTime.put("init", SystemClock.elapsedRealtime() - start);
        log(false, "KSMediaPlayerConfig", "init appId=" + appId + " async=" + asyncInit, null);
    }

    /** The time, in ms, that each init step took, by step name. */
    public static synchronized Map<String, Long> getCostTime() {
        return new LinkedHashMap<>(costTime);
    }

    public static synchronized boolean isInitialized() {
        return appContext != null;
    }

    public static void setLogListener(KSMediaPlayerLogListener listener) {
        logListener = listener;
    }

    public static void setEnableForcePendingVideoReady(boolean enable) {
        enableForcePendingVideoReady = enable;
    }

    public static boolean isEnableForcePendingVideoReady() {
        return enableForcePendingVideoReady;
    }

    public static void setFirstFlushBytes(long bytes) {
        firstFlushBytes = bytes;
    }

    public static long getFirstFlushBytes() {
        return firstFlushBytes;
    }

    /** Passes a line to the app's log listener: as d, or as e when error is set. */
    static void log(boolean error, String module, String detail, Throwable throwable) {
        KSMediaPlayerLogListener listener = logListener;
        if (listener == null) {
            return;
        }
        if (error) {
            listener.e(module, detail, throwable);
        } else {
            listener.d(module, detail, throwable);
        }
    }

    /** How init spreads its work; each setter returns this for chaining. */
    public static class KSConfigInitStrategy {
        public boolean forceAsyncOtherInit;
        public boolean forceAsyncParseLiveConfig;
        public boolean forceAsyncParseVodConfig;
        public boolean forceAsyncParseAegonConfig;
        public boolean openLog;
        public String hornVodConfig;

        public KSConfigInitStrategy setForceAsyncOtherInit(boolean value) {
            this.forceAsyncOtherInit = value;
            return this;
        }

        public KSConfigInitStrategy setForceAsyncParseLiveConfig(boolean value) {
            this.forceAsyncParseLiveConfig = value;
            return this;
        }

        public KSConfigInitStrategy setForceAsyncParseVodConfig(boolean value) {
            this.forceAsyncParseVodConfig = value;
            return this;
        }

        public KSConfigInitStrategy setForceAsyncParseAegonConfig(boolean value) {
            this.forceAsyncParseAegonConfig = value;
            return this;
        }

        public KSConfigInitStrategy setOpenLog(boolean value) {
            this.openLog = value;
            return this;
        }

        public KSConfigInitStrategy setHornVodConfig(String value) {
            this.hornVodConfig = value;
            return this;
        }
    }
}
