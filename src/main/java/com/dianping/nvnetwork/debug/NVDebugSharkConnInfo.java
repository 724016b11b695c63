/*
 * Holds one connection's statistics for debugging: the fields identify a connection by city, id
 * and address and record its request counts, timing averages and score. Each method first asks
 * PatchProxy whether to redirect the call, and runs its own body only when it does not.
 */
package com.dianping.nvnetwork.debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NVDebugSharkConnInfo {
    /**
     * Shared by every instance and passed to each PatchProxy check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String city;
    public String connId;
    public String ip;
    public int requestCount;

    public int averageAckTime;
    public int averageRate;
    public int averageRtt;
    public double score;
    public int allReqCount;

    public NVDebugSharkConnInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e00411e3bccae9c341d9f9dc75bd269f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e00411e3bccae9c341d9f9dc75bd269f", new Class[0], Void.TYPE);
        }
    }

    public void update(NVDebugSharkConnInfo other) {
        if (PatchProxy.isSupport(new Object[]{other}, this, changeQuickRedirect, false, "52864c975496fe0f9e2143fa15fd4c32", 4611686018427387904L, new Class[]{NVDebugSharkConnInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{other}, this, changeQuickRedirect, false, "52864c975496fe0f9e2143fa15fd4c32", new Class[]{NVDebugSharkConnInfo.class}, Void.TYPE);
            // A dispatched call returns here, so the local copy is skipped.
            return;
        }
        this.requestCount = other.requestCount;
        this.averageAckTime = other.averageAckTime;
        this.averageRate = other.averageRate;
        this.averageRtt = other.averageRtt;
        this.score = other.score;
        this.allReqCount = other.allReqCount;
    }
}
