/*
 * Worker that runs its tasks and its delayed additions on a ScheduledExecutorService. The executor
 * is either a one-thread pool it creates from a thread name or one the caller passes in.
 * executeTask moves the inherited executeTask onto the executor thread. addDelayedTask schedules a
 * later call to the inherited addTask, so the task reaches the worker only once the delay has
 * passed. mOwnExecutorService records which constructor ran, and shutDown stops the executor only
 * when this worker created it. An executor passed in is left running for its other users.
 */
package com.meituan.android.mrn.utils.worker;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScheduledWorker extends Worker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(2927555223123503305L);
    }

    public ScheduledExecutorService mExecutorService;
    /**
     * True only after the thread-name constructor; shutDown checks it before stopping the
     * executor.
     */
    public boolean mOwnExecutorService;

    public ScheduledWorker(String threadName) {
        Object[] objArr = {threadName};
        ChangeQuickRedirect changeQuickRedirect = ScheduledWorker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15171262)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15171262);
        } else {
            // One thread, so tasks sent through this worker run one at a time.
            mExecutorService = Jarvis.newScheduledThreadPool(threadName, 1);
            mOwnExecutorService = true;
        }
    }

    @Override
    public void shutDown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ScheduledWorker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5537617)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5537617);
            return;
        }
        // The inherited shutdown runs first, then this worker's own executor is stopped.
        super.shutDown();
        if (mOwnExecutorService) {
            // shutdown, not shutdownNow, so work already running on the executor is not
            // interrupted.
            mExecutorService.shutdown();
        }
    }

    public ScheduledWorker(@NonNull ScheduledExecutorService scheduledExecutorService) {
        Object[] objArr = {scheduledExecutorService};
        ChangeQuickRedirect changeQuickRedirect = ScheduledWorker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6295739)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6295739);
            return;
        }
        mExecutorService = scheduledExecutorService;
        // The caller keeps ownership of this executor and must shut it down itself.
        mOwnExecutorService = false;
    }

    @Override
    public void addDelayedTask(@NonNull Task nativeTask, long delayInMillis) {
        Object[] objArr = {nativeTask, new Long(delayInMillis)};
        ChangeQuickRedirect changeQuickRedirect = ScheduledWorker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6772236)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6772236);
        } else {
            // With a delay of 500 the task is not added at once; addTask runs on the executor
            // thread 500 ms later. A zero or negative delay makes the addition happen as soon as
            // the thread is free.
            mExecutorService.schedule(() -> addTask(nativeTask), delayInMillis, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void executeTask(Task task) {
        Object[] objArr = {task};
        ChangeQuickRedirect changeQuickRedirect = ScheduledWorker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16554968)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16554968);
        } else {
            // The inherited executeTask runs on the executor's thread rather than the caller's.
            mExecutorService.execute(() -> super.executeTask(task));
        }
    }
}
