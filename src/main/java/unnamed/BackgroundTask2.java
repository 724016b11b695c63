/*
 * A Runnable unit of work whose run() does the work on the calling thread and hands each lifecycle
 * callback to ThreadUtils2.post. A shared AtomicBoolean carries cancellation, and an
 * AtomicReference holds the thread currently inside run(), so cancel() from another thread can
 * both set the flag and interrupt the worker. Every posted callback except onCancelled re-reads
 * the flag when it runs, so a cancel that lands before delivery suppresses onStart, onSuccess or
 * onError.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class BackgroundTask2<R> implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by cancel() and never cleared, so a cancelled task stays cancelled.
     */
    public AtomicBoolean cancelled;
    /**
     * Null except while run() is executing; run()'s finally clears it only if it still names the
     * current thread.
     */
    public AtomicReference<Thread> runnerThread;

    @Nullable
    public abstract R doInBackground();

    public abstract void onSuccess(R r);

    public BackgroundTask2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2336585)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2336585);
            return;
        }
        this.cancelled = new AtomicBoolean(false);
        this.runnerThread = new AtomicReference<>();
    }

    public void onStart() {
    }

    public void onError(Throwable th) {
    }

    public void onCancelled() {
    }

    public void cancel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6922266)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6922266);
            return;
        }
        this.cancelled.set(true);
        // The thread running this task is recorded only while it runs, and that thread is the one
        // interrupted.
        Thread thread = this.runnerThread.get();
        if (thread != null) {
            thread.interrupt();
        }
        // Posted on every cancel() call, so onCancelled fires even when the task has already
        // finished or never started, and fires once for each call.
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                BackgroundTask2.this.onCancelled();
            }
        });
    }

    public boolean isCancelled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1639171)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1639171)).booleanValue();
        }
        return this.cancelled.get();
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10097304)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10097304);
            return;
        }
        try {
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {
                    if (!BackgroundTask2.this.isCancelled()) {
                        BackgroundTask2.this.onStart();
                    }
                }
            });
            // compareAndSet keeps any existing entry; the flag check after it catches a cancel()
            // that arrived before the thread was recorded, since that cancel could not interrupt
            // it.
            this.runnerThread.compareAndSet(null, Thread.currentThread());
            if (this.cancelled.get()) {
                return;
            }
            // A null result is passed to onSuccess unchanged; any Throwable, including one raised
            // because of an interrupt, goes to the catch and is posted to onError instead.
            final R doInBackground = doInBackground();
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {
                    if (!BackgroundTask2.this.isCancelled()) {
                        BackgroundTask2.this.onSuccess(doInBackground);
                    }
                }
            });
        } catch (Throwable th) {
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {
                    if (!BackgroundTask2.this.isCancelled()) {
                        BackgroundTask2.this.onError(th);
                    }
                }
            });
        } finally {
            this.runnerThread.compareAndSet(Thread.currentThread(), null);
        }
    }
}
