/*
 * Runs compute on whichever thread executes the task, then posts its value or any thrown error to
 * the main-thread handler. As a result, onResult or onError runs there, exactly one per run.
 * Subclasses supply the computation and both callbacks.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BackgroundTask<T> extends PriorityTask2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract T compute();

    public abstract void onError(Throwable th);

    public abstract void onResult(T t);

    @Override
    public void run() {
        ChangeQuickRedirect changeQuickRedirect = BackgroundTask.changeQuickRedirect;
        // If a Robust patch covers this method, the patched body runs instead and the normal path
        // is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13756880)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13756880);
            return;
        }
        try {
            final T compute = compute();
            // onResult is posted only when compute returned without throwing.
            TaskScheduler2.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    BackgroundTask.this.onResult(compute);
                }
            });
        } catch (final Throwable th) {
            // Catching Throwable means errors too are delivered on the main thread rather than
            // thrown on the worker.
            TaskScheduler2.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    BackgroundTask.this.onError(th);
                }
            });
        }
    }
}
