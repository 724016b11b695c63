/*
 * Runs Runnables through a native task runner handle and queues them while no handle exists yet.
 * schedule posts directly when mNativeTaskRunner is non-zero. Otherwise, under mPreNativeTaskLock,
 * it registers the runner once in PostTask's pre-native list, queues the task and hands
 * mPreNativeTask to PostTask.d; runPreNativeTask takes one queued task per call. initNative gets
 * the handle from N.M5_IQXaH, forwards every queued task and pair in order, publishes the handle,
 * and registers a weak reference so that cleanupCleaners can later pass the handle to N.MERCiIV8
 * once the runner has been collected.
 */
package unnamed;

import J.N;

import android.util.Pair;

import androidx.annotation.Nullable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import javax.annotation.concurrent.GuardedBy;

import org.chromium.meituan.base.TraceEvent;
import org.chromium.meituan.base.task.PostTask;

public final class TaskRunnerImpl implements TaskRunner4 {
    private static final boolean $assertionsDisabled;
    /**
     * The garbage collector enqueues a NativeRunnerRef here once its TaskRunnerImpl is only weakly
     * reachable.
     */
    public static final ReferenceQueue<Object> sCleanerQueue;
    @GuardedBy("sCleaners")
    public static final HashSet sCleaners;
    public final ImmutableOptions mImmutableTraits;
    /**
     * Read without a lock on schedule's fast path; 0 means no native runner yet.
     */
    public volatile long mNativeTaskRunner;
    @Nullable
    @GuardedBy("mPreNativeTaskLock")
    public ArrayList mPreNativePairs;
    public final WorkerRunnable mPreNativeTask;
    @GuardedBy("mPreNativeTaskLock")
    public boolean mPreNativeTaskPending;
    public final Object mPreNativeTaskLock;
    @Nullable
    @GuardedBy("mPreNativeTaskLock")
    public LinkedList<Runnable> mPreNativeTasks;
    public final int mTaskType;
    public final String mTraceEventName;

    static {
        $assertionsDisabled = true;
        sCleanerQueue = new ReferenceQueue();
        sCleaners = new HashSet();
    }

    /**
     * Empties the queue and handles each collected runner's stored handle; initNative calls it, so
     * each new runner also processes runners collected earlier.
     */
    public static void cleanupCleaners() {
        NativeRunnerRef nativeRunnerRef;
        while (true) {
            nativeRunnerRef = (NativeRunnerRef) sCleanerQueue.poll();
            if (nativeRunnerRef == null) {
                return;
            }
            N.MERCiIV8(nativeRunnerRef.mNativeTaskRunner);
            synchronized (sCleaners) {
                sCleaners.remove(nativeRunnerRef);
            }
        }
    }

    @Override
    public final void schedule(Runnable runnable) {
        String name;
        // The volatile field is read once into a local, so the check and the call use the same
        // value.
        long j = this.mNativeTaskRunner;
        if (j != 0) {
            name = runnable.getClass().getName();
            N.MGnQU$47(j, runnable, 0, name);
            return;
        }
        synchronized (this.mPreNativeTaskLock) {
            initPreNativeTask();
            // Rechecked under the lock, because initPreNativeTask may have just called initNative,
            // or another thread may have finished it; for example, once PostTask.b is null, the
            // first schedule ends up posting directly here.
            if (this.mNativeTaskRunner != 0) {
                long j2 = this.mNativeTaskRunner;
                name = runnable.getClass().getName();
                N.MGnQU$47(j2, runnable, 0, name);
            } else {
                // The list exists here, because with no handle the first initPreNativeTask call
                // took the queuing branch.
                this.mPreNativeTasks.add(runnable);
                PostTask.d.execute(this.mPreNativeTask);
            }
        }
    }

    public TaskRunnerImpl(ImmutableOptions immutableOptions) {
        this.mPreNativeTask = new WorkerRunnable(this);
        this.mPreNativeTaskLock = new Object();
        this.mImmutableTraits = immutableOptions.freeze();
        this.mTraceEventName = "TaskRunnerImpl" + ".PreNativeTask.run";
        // Always 0 from this constructor; it is the first argument to N.M5_IQXaH in initNative.
        this.mTaskType = 0;
    }

    public static long getNativeTaskRunner(TaskRunnerImpl taskRunnerImpl) {
        return taskRunnerImpl.mNativeTaskRunner;
    }

    public static ReferenceQueue getCleanerQueue() {
        return sCleanerQueue;
    }

    public final void runPreNativeTask() {
        try (TraceEvent traceEvent = TraceEvent.b(this.mTraceEventName)) {
            Runnable runnable;
            synchronized (this.mPreNativeTaskLock) {
                // A null list means initNative has already forwarded the queued tasks, so there is
                // nothing left to run here.
                if (this.mPreNativeTasks == null) {
                    return;
                }
                // Only the poll happens under the lock; the task runs outside it, so other threads
                // can keep scheduling while it runs.
                runnable = this.mPreNativeTasks.poll();
            }
            // Sets the calling thread's priority from the type: 0 for type 1, -1 for type 2 and 10
            // (background) for anything else. The priority stays on that thread after the task
            // ends.
            switch (this.mImmutableTraits.type) {
                case 1:
                    android.os.Process.setThreadPriority(0);
                    break;
                case 2:
                    android.os.Process.setThreadPriority(-1);
                    break;
                default:
                    android.os.Process.setThreadPriority(10);
                    break;
            }
            runnable.run();
        }
    }

    public final void initNative() {
        // The handle is created before the lock is taken; it is published only below.
        long nativeTaskRunner = N.M5_IQXaH(this.mTaskType, this.mImmutableTraits.type, this.mImmutableTraits.enabled, this.mImmutableTraits.frozen, this.mImmutableTraits.mask, this.mImmutableTraits.payload);
        synchronized (this.mPreNativeTaskLock) {
            if (this.mPreNativeTasks != null) {
                Iterator<Runnable> it = this.mPreNativeTasks.iterator();
                while (it.hasNext()) {
                    Runnable runnable = it.next();
                    N.MGnQU$47(nativeTaskRunner, runnable, 0, runnable.getClass().getName());
                }
                // Setting the list to null makes later runPreNativeTask calls return early.
                this.mPreNativeTasks = null;
            }
            if (this.mPreNativePairs != null) {
                Iterator it2 = this.mPreNativePairs.iterator();
                while (it2.hasNext()) {
                    Pair pair = (Pair) it2.next();
                    N.MGnQU$47(nativeTaskRunner, (Runnable) pair.first, ((Long) pair.second).longValue(), pair.getClass().getName());
                }
                this.mPreNativePairs = null;
            }
            if (!$assertionsDisabled && this.mNativeTaskRunner != 0) {
                throw new AssertionError();
            }
            // Published only after the queued tasks are forwarded, so a task sent through
            // schedule's lock-free path cannot overtake them.
            this.mNativeTaskRunner = nativeTaskRunner;
        }
        synchronized (sCleaners) {
            // The new reference copies the handle just stored, so the handle can still be handled
            // after this runner is collected.
            sCleaners.add(new NativeRunnerRef(this));
        }
        cleanupCleaners();
    }

    @GuardedBy("mPreNativeTaskLock")
    public final void initPreNativeTask() {
        if (this.mPreNativeTaskPending) {
            return;
        }
        boolean queued = true;
        this.mPreNativeTaskPending = true;
        // While PostTask still collects pre-native runners, tasks are queued until native is ready
        synchronized (PostTask.a) {
            ArrayList preNativeRunners = PostTask.b;
            if (preNativeRunners == null) {
                queued = false;
            } else {
                preNativeRunners.add(this);
            }
        }
        // A null PostTask.b means the pre-native phase is over, so the native runner is created at
        // once and no lists are made.
        if (!queued) {
            initNative();
            return;
        }
        this.mPreNativeTasks = new LinkedList<>();
        this.mPreNativePairs = new ArrayList();
    }

    /**
     * Keeps a copy of the handle, because the referent is already gone when the reference is taken
     * off the queue.
     */
    public static final class NativeRunnerRef extends WeakReference<TaskRunnerImpl> {
        public final long mNativeTaskRunner;

        public NativeRunnerRef(TaskRunnerImpl taskRunnerImpl) {
            super(taskRunnerImpl, TaskRunnerImpl.getCleanerQueue());
            this.mNativeTaskRunner = TaskRunnerImpl.getNativeTaskRunner(taskRunnerImpl);
        }
    }
}
