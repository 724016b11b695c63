package unnamed;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Specialization of NetMonitorRecord for timing results.
 */
public class NetTimingRecord extends NetMonitorRecord {
    /**
     * When PatchProxy reports a patch for a constructor or method, the patched code runs in place
     * of the body that follows the check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-9103118945566048160L);
    }

    /**
     * None of the timing fields is assigned by these constructors, so they read 0.0 until
     * something else sets them.
     */
    public double elapsedTime;

    public double totalTime;

    public double averageTime;

    public double maxTime;

    /**
     * Set only by the three-argument constructor; the other two constructors leave it at 0.
     */
    public long timestamp;

    /** The network the record was taken on. */
    public final int networkId = ClockUtil.getTimeKey();

    public NetMonitorStatus totalStatus;

    public NetMonitorStatus ttfbStatus;

    /**
     * Initialize a NetTimingRecord of the specified kind.
     * 
     * @param kind      The kind of NetMonitor operation.
     */
    public NetTimingRecord(int kind) {
        super(kind);
        if (PatchProxy.isSupport(new Object[]{new Integer(kind)}, this, changeQuickRedirect, 3290937)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(kind)}, this, changeQuickRedirect, 3290937);
        }
    }

    public NetTimingRecord(int kind, NetMonitorStatus status) {
        super(kind, status);
        if (PatchProxy.isSupport(new Object[]{new Integer(kind), status}, this, changeQuickRedirect, 2750632)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(kind), status}, this, changeQuickRedirect, 2750632);
        }
    }

    /**
     * Initialize a NetTimingRecord of the specified kind with the given status.
     * 
     * @param kind          The kind of NetMonitor operation.
     * @param status        The monitor status.
     * @param ts            The value stored in {@link #timestamp}.
     */
    public NetTimingRecord(int kind, NetMonitorStatus status, long ts) {
        super(kind, status);
        if (PatchProxy.isSupport(new Object[]{new Integer(kind), status, new Long(ts)}, this, changeQuickRedirect, 1404845)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(kind), status, new Long(ts)}, this, changeQuickRedirect, 1404845);
            // Returning here skips the assignment below, so with a patch active the patch alone
            // decides the timestamp.
            return;
        }
        this.timestamp = ts;
    }

    /**
     * Get the elapsed time for the NetTimingRecord.
     * 
     * @return a double with the elapsed time.
     */
    public long getTimestamp() {
        return timestamp != 0 ? timestamp : getStartTime();
    }

    public int getNetworkId() {
        return networkId;
    }

    /** The decayed average time to first byte (ms). */
    public double getTtfb() {
        return elapsedTime;
    }

    public double getElapsedTime() {
        return elapsedTime;
    }
}
