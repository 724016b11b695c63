/*
 * Process-wide settings held in mutable static fields with no synchronization or volatile, so
 * writes from one thread need not be seen promptly by another. Heartbeat, sync, metrics, fallback
 * and offline start on; logging, batching, compression and retry start off. Timings start at
 * 60000, 1000 and 10000 ms, and unset flags are false.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class RequestConfig2 {
    public static boolean enableHeartbeat = true;
    public static boolean enableSync = true;
    public static boolean enableMetrics = true;

    public static int timeoutMs = 60000;
    public static int intervalMs = 1000;
    public static int retryDelayMs = 10000;

    public static boolean debugMode;
    public static boolean verboseLogging;
    public static boolean strictMode;
    public static boolean enableCache;
    public static boolean forceRefresh;

    public static boolean enableStats;
    public static boolean enableLogging = false;
    public static boolean allowFallback = true;
    public static boolean allowOffline = true;

    public static boolean enableBatching = false;
    public static boolean enableCompression = false;
    public static boolean enableRetry = false;
   public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-8933339590790199017L);}

}
