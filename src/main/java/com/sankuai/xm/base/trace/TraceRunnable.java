/*
 * Wraps a Runnable so that its later run is reported under the trace info that was on top of the
 * Tracing stack when the wrapper was built. The constructor captures that info and the task, and
 * run brackets the wrapped task with async begin and end calls. get hands back the unwrapped task.
 */
package com.sankuai.xm.base.trace;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TraceRunnable implements Runnable {
    static {
        a.c(-3107362436977414936L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public TraceInfo mSharedInfo;
    public Runnable mRun;

    public TraceRunnable(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect = TraceRunnable.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5105005)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5105005);
        } else {
            // Read on the thread that builds the wrapper, so a run on another thread still reports
            // against the creator's trace.
            mSharedInfo = Tracing.peekTopTraceInfo();
            mRun = runnable;
        }
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TraceRunnable.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5482202)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5482202);
            return;
        }
        try {
            Tracing.traceAsyncBegin(mSharedInfo);
            mRun.run();
            // Reached only on a normal return; a throw skips it, is reported to the catch handler
            // instead, and is rethrown unchanged so callers still see the failure.
            Tracing.traceAsyncEnd(mSharedInfo);
        } catch (Throwable th) {
            Tracing.traceAsyncThrowable(mSharedInfo, th);
            throw th;
        }
    }

    public Runnable get() {
        return mRun;
    }
}
