/*
 * Holds a start and end time pair for one container stage, as public longs set by the constructor
 * and writable afterwards.
 */
package com.meituan.android.mrn.container;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ContainerStageTimestamp {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1171375395082866911L);
    }

    public long startTime;
    public long endTime;

    public ContainerStageTimestamp(long startTime, long endTime) {
        Object[] objArr = {new Long(startTime), new Long(endTime)};
        ChangeQuickRedirect changeQuickRedirect = ContainerStageTimestamp.changeQuickRedirect;
        // If PatchProxy.isSupport accepts these arguments, construction goes to accessDispatch and
        // both fields stay at zero.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7069915)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7069915);
            return;
        }
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
