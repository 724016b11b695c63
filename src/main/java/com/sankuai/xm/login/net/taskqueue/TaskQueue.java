/*
 * Runs the tasks held by the base queue. doTask takes every immediate task out of mTasks while
 * holding mLock, then runs or discards each one. doDelayTask removes the delayed tasks that are
 * due, runs them, and puts immortal ones back with their original delay and id. It then returns
 * how long until the head delayed task is due. All times come from TimeTick.
 */
package com.sankuai.xm.login.net.taskqueue;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.PriorityQueue;
import java.util.Queue;

public class TaskQueue extends AbstractQueue {
    /**
     * getNextDelayTime returns this when no delayed task is queued.
     */
    public static final long SELECT_TIMEOUT_MAX_TIME = 100000000999L;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4433241925325900279L);
    }

    @Override
    public AbstractPump createPump() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = TaskQueue.changeQuickRedirect;
        // Robust hot-patch dispatch
        if (PatchProxy.isSupport(args, this, redirect, 666228)) {
            return (AbstractPump) PatchProxy.accessDispatch(args, this, redirect, 666228);
        }
        // Each call builds a new TaskPump.
        return new TaskPump();
    }

    /**
     * 获取下一个延时任务的执行时间
     *
     * @return 距离下个延时任务的执行时间
     */
    private long getNextDelayTime() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = TaskQueue.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5794266)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, 5794266);
        }
        // Only the head of the priority queue is checked. For example, a deal time of 1500 at a
        // current time of 1200 gives 300. An overdue head gives 0.
        synchronized (mLock) {
            PriorityQueue<PendingTask> delayedTasks = mDelayedTasks;
            if (delayedTasks != null && !delayedTasks.isEmpty()) {
                long currentTime = TimeTick.currentTimeTick();
                PendingTask task = mDelayedTasks.peek();
                if (task == null)
                    return SELECT_TIMEOUT_MAX_TIME;
                long taskDealTime = task.getDealTime();
                return taskDealTime > currentTime ? taskDealTime - currentTime : 0;
            }
            return SELECT_TIMEOUT_MAX_TIME;
        }

    }

    /**
     * 重新加载延时任务队列
     *
     * @return 延时任务队列
     */
    private Queue<PendingTask> reloadDelayTaskQueue() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = TaskQueue.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12615578)) {
            return (Queue<PendingTask>) PatchProxy.accessDispatch(args, this, redirect, 12615578);
        }
        Queue<PendingTask> tasks = new LinkedList<>();
        // The time is read once, so a task that falls due while this loop runs waits for a later
        // call.
        long currentTime = TimeTick.currentTimeTick();
        synchronized (mLock) {
            // The loop polls the head while it is due and stops at the first head that is not.
            // Entries behind that head are not examined in this pass.
            while (true) {
                PriorityQueue<PendingTask> delayedTasks = mDelayedTasks;
                if (delayedTasks == null) break;
                if (delayedTasks.isEmpty()) break;
                PendingTask task = mDelayedTasks.peek();
                if (task == null) {
                    task = mDelayedTasks.poll();
                    if (task != null)
                        tasks.add(task);
                    continue;
                }
                if (task.getDealTime() <= currentTime) {
                    task = mDelayedTasks.poll();
                    if (task != null)
                        tasks.add(task);
                    continue;
                }
                break;
            }
        }
        return tasks;
    }

    @Override
    public long doDelayTask() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = TaskQueue.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4387852)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, 4387852);
        }
        // Due tasks are removed while mLock is held, but they run after the lock is released, so
        // task code never runs under mLock here.
        Queue<PendingTask> tasks = reloadDelayTaskQueue();
        while (!tasks.isEmpty()) {
            PendingTask task = tasks.poll();
            if (task == null) continue;
            // A discarded task is handed to discardTask and, even if it is immortal, is not
            // re-added.
            if (isDiscardTask(task)) {
                discardTask(task);
                continue;
            }
            runTask(task);
            if (task.isImmortal()) {
                // An immortal task is re-queued with its own delay, flag and id, so it keeps
                // repeating.
                addToDelayTaskQueue(task.getTask(), task.getDelayTime(), task.isImmortal(), task.getTaskId());
            }
        }
        // This is computed after the re-adds, so an immortal task's new deal time can become the
        // next wait.
        return getNextDelayTime();
    }

    @Override
    public void doTask() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = TaskQueue.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2985416)) {
            PatchProxy.accessDispatch(args, this, redirect, 2985416);
            return;
        }
        // mTasks is copied and then cleared in one locked step, so tasks posted while this batch
        // runs wait for the next doTask call.
        Queue<PendingTask> tasks = new LinkedList<>();
        synchronized (mLock) {
            tasks.addAll(mTasks);
            mTasks.clear();
        }
        while (true) {
            PendingTask task;
            synchronized (mLock) {
                if (tasks.isEmpty()) break;
                task = tasks.poll();
            }

            if (task == null) continue;
            if (isDiscardTask(task)) {
                discardTask(task);
                continue;
            }

            // runTask is called outside mLock.
            runTask(task);
        }
    }
}
