/*
 * Runnable base whose run calls the subclass's execute only for the first call that finds the
 * started flag false; the constructor and run each first let PatchProxy dispatch to an installed
 * redirect instead of their own body.
 */
package com.meituan.msc.common.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RunOnceTask implements Runnable {
    public AtomicBoolean started;
    public static ChangeQuickRedirect changeQuickRedirect;

    public RunOnceTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15199727)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15199727);
        } else {
            started = new AtomicBoolean(false);
        }
    }

    @Override
    public final void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12801823)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12801823);
            return;
        }
        // The atomic compare-and-set lets only one of several concurrent callers flip false to
        // true and run execute.
        if (started.compareAndSet(false, true)) {
            execute();
        }
    }

    public abstract void execute();
}
