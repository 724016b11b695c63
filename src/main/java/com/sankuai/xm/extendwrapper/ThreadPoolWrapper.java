/*
 * Forwards each BaseScheduler call (init, UI, IO, queue and pool scheduling, task removal and the
 * pool-thread check) to the scheduler held in the static sTarget field, reached through a lazily
 * created singleton. The target is read again on each call, so work goes to whatever is stored in
 * sTarget at that moment. While the field is null, nothing is queued: the call is logged and
 * dropped, and isPoolThread answers false. Exceptions thrown by the target are caught and logged
 * instead of reaching the caller. Each method first asks PatchProxy whether changeQuickRedirect
 * handles it, and if so that dispatch replaces the whole body.
 */
package com.sankuai.xm.extendwrapper;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.BaseLog;
import com.sankuai.xm.threadpool.BaseScheduler;

public class ThreadPoolWrapper implements BaseScheduler {
    /**
     * Hook checked at the top of every method here; when PatchProxy.isSupport reports that it
     * covers the method, PatchProxy.accessDispatch runs in place of the body and its result, if
     * any, is returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String LOG_TAG = "ThreadPoolWrapper";
    /**
     * Real scheduler that all calls are handed to; it is public and volatile so any thread can
     * assign it and the next call on another thread sees the new value. Until it is set, every
     * delegating method only logs.
     */
    public static volatile BaseScheduler sTarget = null;
    /**
     * Volatile so that the double-checked locking in getInstance cannot publish a reference to a
     * partly constructed wrapper.
     */
    private static volatile ThreadPoolWrapper sInstance;

    static {
        b.a("81945b11188796ab736a83c729889669");
    }

    /**
     * Double-checked lazy creation: the unlocked null test keeps the common path free of locking,
     * and the second test inside the class lock stops two threads that both saw null from building
     * two instances. The wrapper keeps no per-instance state, so the singleton only gives callers
     * one shared BaseScheduler reference, while the target itself lives in the static field.
     */
    public static ThreadPoolWrapper getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "189698f5cc7fa6c3d1b2250262b1941c", 4611686018427387904L)) {
            return (ThreadPoolWrapper) PatchProxy.accessDispatch(args, null, redirect, true, "189698f5cc7fa6c3d1b2250262b1941c");
        }
        if (sInstance == null) {
            synchronized (ThreadPoolWrapper.class) {
                if (sInstance == null) {
                    // The new object is returned directly, so the volatile field is not read a
                    // second time on this path.
                    ThreadPoolWrapper threadPoolWrapper = new ThreadPoolWrapper();
                    sInstance = threadPoolWrapper;
                    return threadPoolWrapper;
                }
            }
        }
        return sInstance;
    }

    /**
     * Each public method calls this once per invocation, so a target replaced at runtime takes
     * effect from the next call.
     */
    private BaseScheduler getTarget() {
        return sTarget;
    }

    @Override // com.sankuai.xm.threadpool.BaseScheduler
    public void init() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "123f10b21e9ce538af1aa11063519c54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "123f10b21e9ce538af1aa11063519c54");
            return;
        }
        try {
            // Copied into a local so that the null check and the call use the same object, even if
            // another thread changes sTarget in between.
            BaseScheduler target = getTarget();
            if (target == null) {
                // Work submitted while sTarget is null is thrown away after this log line; it is
                // not kept for a later target.
                BaseLog.e("ThreadPoolWrapper::init sTarget null");
            } else {
                target.init();
            }
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override // com.sankuai.xm.threadpool.BaseScheduler
    public void runOnUIThread(Runnable runnable) {
        // Arguments are packed into an untyped array for the patch dispatcher, and primitives are
        // boxed, for example delay as a Long in the delayed overloads.
        Object[] args = {runnable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f1b26ce2f1d732fe989c2a9142bdb7d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f1b26ce2f1d732fe989c2a9142bdb7d5");
            return;
        }
        try {
            BaseScheduler target = getTarget();
            if (target == null) {
                BaseLog.e("ThreadPoolWrapper::runOnUIThread sTarget null");
            } else {
                target.runOnUIThread(runnable);
            }
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override // com.sankuai.xm.threadpool.BaseScheduler
    public void runOnUIThread(Runnable runnable, long delay) {
        Object[] args = {runnable, new Long(delay)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c76df487334ed1415deba66c681218e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c76df487334ed1415deba66c681218e1");
            return;
        }
        try {
            BaseScheduler target = getTarget();
            if (target == null) {
                BaseLog.e("ThreadPoolWrapper::runOnUIThread sTarget null");
            } else {
                // The delay is passed through unchanged; its unit and how zero or negative values
                // are treated are decided by the target.
                target.runOnUIThread(runnable, delay);
            }
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override // com.sankuai.xm.threadpool.BaseScheduler
    public void runOnIOThread(Runnable runnable) {
        Object[] args = {runnable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "dc338e241d4a6800ff5033bd5aa10207", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "dc338e241d4a6800ff5033bd5aa10207");
            return;
        }
        try {
            BaseScheduler target = getTarget();
            if (target == null) {
                BaseLog.e("ThreadPoolWrapper::runOnIOThread sTarget null");
            } else {
                target.runOnIOThread(runnable);
            }
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override // com.sankuai.xm.threadpool.BaseScheduler
    public void runOnIOThread(Runnable runnable, long delay) {
        Object[] args = {runnable, new Long(delay)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c2723e4ddb27859c4909482ea63b743e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c2723e4ddb27859c4909482ea63b743e");
            return;
        }
        try {
            BaseScheduler target = getTarget();
            if (target == null) {
                BaseLog.e("ThreadPoolWrapper::runOnIOThread sTarget null");
            } else {
                target.runOnIOThread(runnable, delay);
            }
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override // com.sankuai.xm.threadpool.BaseScheduler
    public void runOnQueueThread(int queueType, Runnable runnable) {
        // queueType is not checked here, and any value goes straight to the target.
        Object[] args = {new Integer(queueType), runnable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f55472fa0e4e6015ba0cb0f615a4f2ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f55472fa0e4e6015ba0cb0f615a4f2ed");
            return;
        }
        try {
            BaseScheduler target = getTarget();
            if (target == null) {
                BaseLog.e("ThreadPoolWrapper::runOnQueueThread sTarget null");
            } else {
                target.runOnQueueThread(queueType, runnable);
            }
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override // com.sankuai.xm.threadpool.BaseScheduler
    public void runOnQueueThread(int queueType, Runnable runnable, long delay) {
        Object[] args = {new Integer(queueType), runnable, new Long(delay)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "65d2fb73cdd5ac68410a85c68011026b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "65d2fb73cdd5ac68410a85c68011026b");
            return;
        }
        try {
            BaseScheduler target = getTarget();
            if (target == null) {
                BaseLog.e("ThreadPoolWrapper::runOnQueueThread sTarget null");
            } else {
                target.runOnQueueThread(queueType, runnable, delay);
            }
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override // com.sankuai.xm.threadpool.BaseScheduler
    public void runOnPoolThread(int poolType, int taskId, Runnable runnable) {
        // The wrapper keeps no record of task ids; any matching between this taskId and a later
        // removeTaskOnPoolThread call happens inside the target.
        Object[] args = {new Integer(poolType), new Integer(taskId), runnable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c5f5f4187788141247204a83c632294d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c5f5f4187788141247204a83c632294d");
            return;
        }
        try {
            BaseScheduler target = getTarget();
            if (target == null) {
                BaseLog.e("ThreadPoolWrapper::runOnPoolThread sTarget null");
            } else {
                target.runOnPoolThread(poolType, taskId, runnable);
            }
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override // com.sankuai.xm.threadpool.BaseScheduler
    public void runOnPoolThread(int poolType, int taskId, Runnable runnable, long delay) {
        Object[] args = {new Integer(poolType), new Integer(taskId), runnable, new Long(delay)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d24272e5308ae3b6cc65e96ee0e1c747", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d24272e5308ae3b6cc65e96ee0e1c747");
            return;
        }
        try {
            BaseScheduler target = getTarget();
            if (target == null) {
                BaseLog.e("ThreadPoolWrapper::runOnPoolThread sTarget null");
            } else {
                target.runOnPoolThread(poolType, taskId, runnable, delay);
            }
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override // com.sankuai.xm.threadpool.BaseScheduler
    public void removeTaskOnPoolThread(int taskId) {
        Object[] args = {new Integer(taskId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6bea6fcfb5463a4b3f0c284a64dd58ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6bea6fcfb5463a4b3f0c284a64dd58ba");
            return;
        }
        try {
            BaseScheduler target = getTarget();
            if (target == null) {
                BaseLog.e("ThreadPoolWrapper::removeTaskOnPoolThread sTarget null");
            } else {
                // Removal is passed through even if no task with this id was ever scheduled
                // through the wrapper.
                target.removeTaskOnPoolThread(taskId);
            }
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override // com.sankuai.xm.threadpool.BaseScheduler
    public boolean isPoolThread(String threadName, int poolType) {
        Object[] args = {threadName, new Integer(poolType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b5cfc208252bf0a7e7b1cdb02f388edf", 4611686018427387904L)) {
            // The dispatcher returns an Object, which is unboxed here as a Boolean.
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "b5cfc208252bf0a7e7b1cdb02f388edf")).booleanValue();
        }
        try {
            BaseScheduler target = getTarget();
            if (target != null) {
                // The target's answer is returned as is. false stands both for a thread that is
                // not a pool thread and for a missing or failing target, so callers cannot tell
                // these cases apart.
                return target.isPoolThread(threadName, poolType);
            }
            BaseLog.e("ThreadPoolWrapper::isPoolThread sTarget null");
            return false;
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return false;
        }
    }
}
