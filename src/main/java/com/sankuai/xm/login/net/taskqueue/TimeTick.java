/*
 * Supplies the clock that the task queue uses to compare deal times: currentTimeTick returns
 * milliseconds unless a Robust patch provides the value.
 */
package com.sankuai.xm.login.net.taskqueue;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimeTick {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3116801992589472041L);
    }

    public static long currentTimeTick() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = TimeTick.changeQuickRedirect;
        // Robust hot-patch dispatch
        if (PatchProxy.isSupport(args, null, redirect, 7910650)) {
            return (Long) PatchProxy.accessDispatch(args, null, redirect, 7910650);
        }
        // This is wall-clock time, so changing the system clock moves when delayed tasks fall due.
        return System.currentTimeMillis();
    }
}
