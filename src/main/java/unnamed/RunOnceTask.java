/*
 * Runnable wrapper that lets execute run at most once per instance, even when run is called
 * repeatedly or from several threads at the same time.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RunOnceTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AtomicBoolean started;

    public RunOnceTask() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15199727)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15199727);
            return;
        }
        started = new AtomicBoolean(false);
    }

    @Override
    public final void run() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12801823)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12801823);
            return;
        }
        // compareAndSet lets just one caller flip the flag from false to true; every later call
        // returns without running, even if execute threw.
        if (started.compareAndSet(false, true)) {
            execute();
        }
    }

    public abstract void execute();
}
