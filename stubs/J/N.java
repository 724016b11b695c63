// Stand-in for the Cronet fork's JNI bridge; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package J;

/**
 * The fork's generated JNI entry points, one per native method. No native library is shipped, so
 * each call throws UnsatisfiedLinkError, as it does when the engine's library failed to load.
 */
public final class N {
    private N() {
    }

    /** Native init with app type, uuid and the environment's init parameters. */
    public static native void M5xW7o9E(String appType, String uuid, String initParams);

    /** Sends the config tag to the engine. */
    public static native void MsnFAHSK(String configTag);

    /** Sends the engine's temporary config, as JSON text. */
    public static native void MHdAeiBK(String tempConfig);

    /** Turns on request-metrics reporting through MTRequestMetricsReportAdaptor.a. */
    public static native void MVfcgPQi();

    /** Turns on network-quality reporting through MTRequestMetricsReportAdaptor.b. */
    public static native void MMR4B28u();

    /** Tells the engine the current network type. */
    public static native void Mr9UpVN5(int networkType);

    /** Creates a native task runner for the given traits and returns its handle. */
    public static native long M5_IQXaH(int taskRunnerType, int priority, boolean mayBlock, boolean useThreadPool,
            byte extensionId, byte[] extensionData);

    /** Posts a task to the native task runner after delayMs. */
    public static native void MGnQU$47(long nativeTaskRunner, Runnable task, long delayMs, String runnableClassName);

    /** Destroys a native task runner. */
    public static native void MERCiIV8(long nativeTaskRunner);
}
