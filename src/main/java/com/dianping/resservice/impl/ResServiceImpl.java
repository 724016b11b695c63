/*
 * Runs resource tasks either one at a time through a SerialTaskQueue or concurrently on a fixed
 * thread pool, chosen once by the service type given to the constructor. submit registers the
 * service as the task's status listener, records the task in a synchronized list, then hands it to
 * the queue or the pool. Each status change a task reports makes the service drop that task from
 * its list. A service type other than the two handled ones only records submitted tasks and never
 * runs them.
 */
package com.dianping.resservice.impl;

import com.dianping.resservice.ResService;
import com.dianping.resservice.ResTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ResServiceImpl<T extends ResTask> implements ResService<T>, ResTask.StatusListener<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("3a9391c6889bdd166b9e2fa2592c1755");
    }

    /**
     * Tasks submitted and not yet dropped by a status callback; touched only through the
     * synchronized addTask and removeTask.
     */
    private List<T> tasks;
    private ResService.ResServiceType serviceType;
    /**
     * Only one of executor and serialQueue is created, depending on serviceType; the other stays
     * null.
     */
    private ExecutorService executor;
    private SerialTaskQueue<T> serialQueue;
    /**
     * Pool size for MULTI_ASYNC only; a value below 1 makes newFixedThreadPool throw
     * IllegalArgumentException during construction.
     */
    private int threadCount;

    public ResServiceImpl(ResService.ResServiceType serviceType, int threadCount) {
        Object[] args = {serviceType, Integer.valueOf(threadCount)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d60c0242969b49348295bcd85a19a862", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d60c0242969b49348295bcd85a19a862");
            return;
        }
        this.serviceType = serviceType;
        this.threadCount = threadCount;
        initialize();
    }

    private void initialize() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4d67daf4cf9398280138beed6ad8a2df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "4d67daf4cf9398280138beed6ad8a2df");
            return;
        }
        tasks = new ArrayList<>();
        // A null serviceType makes this switch throw NullPointerException, so construction fails.
        switch (serviceType) {
            case SINGLE_SYNC:
                serialQueue = new SerialTaskQueue<>();
                return;
            case MULTI_ASYNC:
                executor = Executors.newFixedThreadPool(threadCount);
                return;
            default:
                return;
        }
    }

    public void submit(final T task) {
        Object[] args = {task};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b84aa4832687e8f8403634851f343559", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b84aa4832687e8f8403634851f343559");
            return;
        }
        // A null task is dropped silently: no listener, no record, no run.
        if (task == null) {
            return;
        }
        // The listener goes on before the task is queued or started, so no status the task reports
        // while running is missed.
        task.addListener(this);
        addTask(task);
        switch (serviceType) {
            case SINGLE_SYNC:
                runSerial(task);
                return;
            case MULTI_ASYNC:
                runAsync(task);
                return;
            default:
                return;
        }
    }

    private void runAsync(final T t) {
        Object[] args = {t};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c70cf803ffe0acef9a68f1ce7be8329b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c70cf803ffe0acef9a68f1ce7be8329b");
            return;
        }
        // Each task runs on some pool thread; submission order is not kept, and at most
        // threadCount tasks run at once while the rest wait in the pool's queue.
        executor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                Object[] runArgs = new Object[0];
                if (PatchProxy.isSupport(runArgs, this, changeQuickRedirect, false, "8105242351e3702b4933a80af4911e6e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(runArgs, this, changeQuickRedirect, false, "8105242351e3702b4933a80af4911e6e");
                    return;
                }
                t.execute();
            }
        });
    }

    private void runSerial(T t) {
        Object[] args = {t};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0e9c825faeb97933972194327a2e553b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0e9c825faeb97933972194327a2e553b");
            return;
        }
        // A second registration of the same listener; AbstractResTask.addListener ignores
        // duplicates, so those tasks still notify the service once per status.
        t.addListener(this);
        serialQueue.enqueue(t);
    }

    /**
     * Called for every status change, not only final ones, so a task leaves the list on the first
     * status it reports.
     */
    @Override
    public void onTaskStatusChanged(T t, ResTask.TaskStatus taskStatus) {
        Object[] args = {t, taskStatus};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bc9d2a5cf760c20d1b9b8342afa88a7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "bc9d2a5cf760c20d1b9b8342afa88a7e");
            return;
        }
        removeTask(t);
    }

    /**
     * Synchronized because adds come from submit callers while removes come from status callbacks,
     * which may run on other threads.
     */
    private synchronized void addTask(T t) {
        Object[] args = {t};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fbada01a43ef677391244d72c0cf612b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fbada01a43ef677391244d72c0cf612b");
            return;
        }
        tasks.add(t);
    }

    private synchronized void removeTask(T t) {
        Object[] args = {t};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8c99050e9a31d2d7f80559b0cb5e0272", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8c99050e9a31d2d7f80559b0cb5e0272");
            return;
        }
        // remove(Object) deletes the first equal element; removing a task already gone does
        // nothing.
        tasks.remove(t);
    }
}
