/*
 * Holds the trace that was active when a task was set up and reports that task's begin, end and
 * failure against it through Tracing. collectTrace must run before the other methods for them to
 * see a trace. If no trace was on top whenever it ran, mStartTrace stays null and the later calls
 * pass null to Tracing.
 */
package com.sankuai.xm.base.trace;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TraceCollection {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TraceInfo mStartTrace;

    static {
        a.c(-2071520412751437146L);
    }

    // The first collected trace becomes the start trace; later ones share their id with it.
    public void collectTrace() {
        Object[] args = new Object[0];
        // When PatchProxy reports a redirect for this method, the call is dispatched there and the
        // body below is skipped; every method in this class starts with the same guard.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16600431)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16600431);
            return;
        }
        TraceInfo topTraceInfo = Tracing.peekTopTraceInfo();
        // Returning here leaves any earlier start trace untouched, so a capture made while no
        // trace is active adds nothing.
        if (topTraceInfo == null) {
            return;
        }
        if (mStartTrace == null) {
            mStartTrace = topTraceInfo;
        } else {
            mStartTrace.addSharedTraceId(topTraceInfo.getTraceId());
        }
    }

    public void postExecute() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9176533)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9176533);
            return;
        }
        Tracing.traceAsyncEnd(mStartTrace);
    }

    public void preExecute() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12127520)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12127520);
            return;
        }
        Tracing.traceCollectionBegin(mStartTrace);
    }

    public void throwable(Throwable t) {
        Object[] args = {t};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7500336)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7500336);
            return;
        }
        Tracing.traceAsyncThrowable(mStartTrace, t);
    }
}
