package unnamed;

/**
 * Short-link side of the quality monitor: it keeps the sampling window, asks for a fresh
 * evaluation when its policy sees the link change, and writes the short-link quality to the net
 * log.
 */
public class ShortLinkQualityReporter implements ShortLinkMonitor {
    public final long windowMillis;
    public final int sampleThreshold;
    public final int sampleCount;
    public final NetQualityMonitor owner;
    public volatile String caller;
    public volatile boolean started;
    /** When the next evaluation is wanted (ms), 0 when none is asked for. */
    public volatile long refreshAt;

    public ShortLinkQualityReporter(long windowMillis, int sampleThreshold, int sampleCount, NetQualityMonitor owner) {
        this.windowMillis = windowMillis;
        this.sampleThreshold = sampleThreshold;
        this.sampleCount = sampleCount;
        this.owner = owner;
    }

    public void start(String caller) {
        this.caller = caller;
        started = true;
    }

    /** Asks for the short-link samples to be evaluated afresh after delayMillis (older samples no longer count). */
    public void requestRefresh(String tag, int delayMillis) {
        if (!started) {
            return;
        }
        refreshAt = ClockUtil.currentTime() + Math.max(0, delayMillis);
        MonitorExecutor.getInstance().schedule(() -> {
            if (refreshAt != 0 && ClockUtil.currentTime() >= refreshAt) {
                refreshAt = 0;
                NetworkQualityEvaluator.getInstance().reset();
            }
        }, Math.max(0, delayMillis), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Override
    public void report(String token, int option) {
        NetworkInfo2 result = owner == null ? null : owner.getCurrentResult();
        if (result != null) {
            NetLog.log("short link quality[" + token + "/" + option + "]: " + result);
        }
    }
}
