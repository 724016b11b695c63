/*
 * Runs timer work inside trace bookkeeping. The constructor captures the trace active on the
 * creating thread into a TraceCollection. run() wraps the subclass's execute() in begin and end
 * trace calls, and collection() can capture further traces before the task runs.
 */
package com.sankuai.xm.base.trace;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.TimerTask;

public abstract class CollectionTask extends TimerTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TraceCollection mTc;

    public CollectionTask() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8484010)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8484010);
            return;
        }
        mTc = new TraceCollection();
        mTc.collectTrace();
    }

    @Override
    public void run() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7882915)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7882915);
            return;
        }
        try {
            mTc.preExecute();
            execute();
            mTc.postExecute();
        } catch (Throwable t) {
            mTc.throwable(t);
            // Rethrowing after recording lets the caller of run() still see the failure;
            // postExecute is skipped on this path, so the trace gets a throwable report instead of
            // an end.
            throw t;
        }
    }

    public void collection() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8688794)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8688794);
            return;
        }
        mTc.collectTrace();
    }

    public abstract void execute();
}
