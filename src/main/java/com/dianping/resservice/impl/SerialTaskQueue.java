/*
 * Runs tasks strictly one after another on its own HandlerThread. enqueue appends under a lock and
 * posts a message, and the thread's handler then calls dispatchNext, which starts the head of the
 * queue only when no task is current. The queue listens to the running task; a SUCCESS or FAIL
 * status clears the current slot and posts another dispatch, which starts the next task. A task
 * that never reports either of those statuses keeps every later task waiting.
 */
package com.dianping.resservice.impl;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dianping.resservice.ResTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;

/**
 * 单线程下的任务执行队列
 */
public class SerialTaskQueue<T extends ResTask> implements ResTask.StatusListener<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("6a230f7b7ba04ed014c5fdf46065a5ab");
    }

    /**
     * The running task; null means the slot is free for dispatchNext.
     */
    private T currentTask;
    private LinkedList<T> queue;
    private Object lock;
    private Handler handler;
    private HandlerThread thread;

    public SerialTaskQueue() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0a12080ed66d56557f7e086a95a6c4ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0a12080ed66d56557f7e086a95a6c4ae");
            return;
        }
        currentTask = null;
        lock = new Object();
        queue = new LinkedList<>();
        // Each queue starts its own looper thread, named with its creation time in milliseconds.
        thread = new HandlerThread("ResService" + System.currentTimeMillis());
        thread.start();
        handler = new Handler(thread.getLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message message) {
                Object[] handlerArgs = {message};
                if (PatchProxy.isSupport(handlerArgs, this, changeQuickRedirect, false, "e976916879a8ce5c9af100eb24d2015b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(handlerArgs, this, changeQuickRedirect, false, "e976916879a8ce5c9af100eb24d2015b");
                    return;
                }
                SerialTaskQueue.this.dispatchNext();
            }
        };
    }

    public void dispatchNext() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5ffbafb78533b3c5a4951a3fa46ebb09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5ffbafb78533b3c5a4951a3fa46ebb09");
            return;
        }
        // With A and B enqueued back to back, the first dispatch takes A; the second finds
        // currentTask set and returns, leaving B queued until A finishes.
        synchronized (lock) {
            // nothing queued, or a task is still running
            if (queue.size() == 0 || currentTask != null) {
                return;
            }
            currentTask = queue.remove(0);
        }
        // execute runs on the queue's handler thread outside the lock, so enqueue calls from other
        // threads are not blocked while it runs.
        currentTask.addListener(this);
        currentTask.execute();
    }

    public void enqueue(T t) {
        Object[] args = {t};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1079ee66a083bbd7d65ba5f7b872aa05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1079ee66a083bbd7d65ba5f7b872aa05");
            return;
        }
        synchronized (lock) {
            queue.add(t);
        }
        // Posting instead of dispatching here keeps dispatches from enqueue on the single handler
        // thread, so they never overlap.
        scheduleDispatch();
    }

    public void scheduleDispatch() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e729fcb14d6b4a57f05cbc8555383953", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e729fcb14d6b4a57f05cbc8555383953");
            return;
        }
        // The message carries no data and the handler ignores its code, so extra messages only
        // cause extra checks that find nothing to do.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onTaskStatusChanged(T t, ResTask.TaskStatus taskStatus) {
        Object[] args = {t, taskStatus};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "845ac77d724d33f9bc978a77d23e29a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "845ac77d724d33f9bc978a77d23e29a3");
            return;
        }
        // Only a final status from the running task frees the slot and schedules the next queued
        // task.
        if (taskStatus != ResTask.TaskStatus.SUCCESS && taskStatus != ResTask.TaskStatus.FAIL) {
            return;
        }
        synchronized (lock) {
            // Cleared under the lock so the next dispatch on the handler thread sees the free
            // slot; the finished task keeps this queue as a listener.
            currentTask = null;
        }
        scheduleDispatch();
    }
}
