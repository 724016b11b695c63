/*
 * Crash event built on the exception event: its constructor chain first sets pi_type to
 * "exception", then overwrites it with "crash", and setExceptionMessage stays available.
 */
package com.sankuai.merchant.platform.fast.monitor.aopmonitor.event;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class CrashMonitorEvent extends ExceptionMonitorEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CrashMonitorEvent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CrashMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2965047)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2965047);
        } else {
            // Runs after ExceptionMonitorEvent's constructor, so this value is the one that
            // remains.
            setPi_type("crash");
        }
    }

    static {
        a.c(5223750947397660763L);
    }
}
