package unnamed;

/**
 * Long-link side of the quality monitor: it keeps the sampling window, asks for a fresh evaluation
 * when its policy sees the link change, and writes the long-link quality to the net log.
 */
public class NetQualityReporter {
    public final long windowMillis;
    public final int sampleThreshold;
    public final int sampleCount;
    public final NetQualityMonitor owner;
    public volatile boolean started;
    /** When the next evaluation is wanted (ms), 0 when none is asked for. */
    public volatile long refreshAt;

    public NetQualityReporter(long windowMillis, int sampleThreshold, int sampleCount, NetQualityMonitor owner) {
        this.windowMillis = windowMillis;
        this.sampleThreshold = sampleThreshold;
        this.sampleCount = sampleCount;
        this.owner = owner;
    }

    public void start() {
        started = true;
    }

    /** Asks for the long-link samples to be evaluated afresh after delayMillis (older samples no longer count). */
    public void requestRefresh(int delayMillis) {
        if (!started) {
            return;
        }
        refreshAt = ClockUtil.currentTime() + Math.max(0, delayMillis);
        MonitorExecutor.getInstance().schedule(() -> {
            if (refreshAt != 0 && ClockUtil.currentTime() >= refreshAt) {
                refreshAt = 0;
                NetQualityMonitor2.getInstance().reset();
            }
        }, Math.max(0, delayMillis), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Writes the current long-link quality to the net log, tagged with value. */
    public void report(int value) {
        NetworkInfo2 result = owner == null ? null : owner.getCurrentResult();
        if (result != null) {
            NetLog.log("long link quality[" + value + "]: " + result);
        }
    }
}
