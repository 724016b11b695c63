/*
 * Holds the values of one monitoring report and exposes them only through getters;
 * ReporterConfig.toMap reads them to build a key-value map. The constructor gives tid and the four
 * timing counters explicit defaults. timestamp, eventType and the two durations start at zero and
 * errorCode starts at null. No setter in this class changes them.
 */
package com.dianping.video.monitor.reporter;

import com.dianping.video.monitor.MonitorCode;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReportItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String tid;
    private long timestamp;
    private int eventType;
    /**
     * Must be non-null before the item reaches ReporterConfig.toMap, which calls getCode on it.
     */
    private MonitorCode errorCode;
    private long originalVideoDuration;
    private long targetVideoDuration;
    private int totalCostTime;
    private int sendCostTime;
    private int activePlayTime;
    private int waitMediaTime;

    static {
        PaladinLoader.load("5000b3839dd56dfdea069c1ac994ecf0");
    }

    public ReportItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0304ab7e1848c0cbdab24f4cee38614c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0304ab7e1848c0cbdab24f4cee38614c");
            return;
        }
        // Set to an empty string rather than null, so a map built from a default item holds an
        // empty string under "tid".
        tid = "";
        totalCostTime = 0;
        sendCostTime = 0;
        activePlayTime = 0;
        waitMediaTime = 0;
    }


    public String getTid() {
        return tid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getEventType() {
        return eventType;
    }

    public MonitorCode getErrorCode() {
        return errorCode;
    }

    public long getOriginalVideoDuration() {
        return originalVideoDuration;
    }

    public long getTargetVideoDuration() {
        return targetVideoDuration;
    }

    public int getTotalCostTime() {
        return totalCostTime;
    }

    public int getSendCostTime() {
        return sendCostTime;
    }

    public int getActivePlayTime() {
        return activePlayTime;
    }

    public int getWaitMediaTime() {
        return waitMediaTime;
    }
}
