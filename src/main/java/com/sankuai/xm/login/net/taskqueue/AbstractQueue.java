/*
 * Holds the tasks waiting for a single pump thread: post() appends to a FIFO list, and
 * postDelayed() inserts into a priority queue ordered by due time. Both then call mPump.schedule()
 * so the pump, built by the subclass's createPump(), picks the work up. run() must be called once
 * from the default state: it starts the thread that runs mPump.run(this) and marks the queue
 * running, then stopped. mLock guards the two queues, the discard list and the id counter, while
 * the run state uses the object's own monitor.
 */
package com.sankuai.xm.login.net.taskqueue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.trace.NoTraceRunnable;
import com.sankuai.xm.login.CoreLog;
import com.sankuai.xm.login.net.taskqueue.base.Queue;
import com.sankuai.xm.login.net.taskqueue.base.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;

abstract public class AbstractQueue implements Queue
{
    /**
     * Most methods first ask PatchProxy.isSupport with their own constant; when it reports
     * support, accessDispatch runs in place of the body and its result is cast to the method's
     * return type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //当前对象状态
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_STOPPED = 2;
    public static int sThreadNameId = 0;

    /**
     * Null until run() builds it, so tasks posted earlier are still queued but no schedule() call
     * is made for them.
     */
    public AbstractPump mPump;

    /**
     * Guards mTasks, mDelayedTasks, mDiscardTasks and mTaskId; mRunState is guarded by the
     * synchronized accessors on this object instead.
     */
    public Object mLock;

    // 同时只能存在一个线程在泵线程
    public Thread mThread;

    public int mRunState;

    //顺序执行队列
    public java.util.Queue<PendingTask> mTasks;

    //延时执行队列
    public PriorityQueue<PendingTask> mDelayedTasks;

    /**
     * Last id handed out; ids are pre-incremented from 0, so the first is 1 and -1 stays free to
     * mean failure or "allocate one".
     */
    public long mTaskId;

    /**
     * Ids whose discard was asked for but that were found in neither queue, so the pump can still
     * recognise them through isDiscardTask.
     */
    public List<Long> mDiscardTasks;

    public AbstractQueue()
    {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6275191)) {
            mLock = new Object();
            mRunState = STATE_DEFAULT;
            mTaskId = 0L;
            mTasks = new LinkedList<com.sankuai.xm.login.net.taskqueue.AbstractQueue.PendingTask>();
            mDelayedTasks = new PriorityQueue<com.sankuai.xm.login.net.taskqueue.AbstractQueue.PendingTask>();
            mDiscardTasks = new ArrayList<Long>();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6275191);
        }
    }

    //移除所有的未执行的task
    private boolean clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4410162)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4410162);
        }
        synchronized (mLock)
        {
            mTasks.clear();
            mDelayedTasks.clear();
            mDiscardTasks.clear();
            return true;
        }
    }

    @Override
    public void discard(long taskId) {
        if (PatchProxy.isSupport(new Object[]{taskId}, this, changeQuickRedirect, 3457948)) {
            PatchProxy.accessDispatch(new Object[]{taskId}, this, changeQuickRedirect, 3457948);
            return;
        }
        // Ids are never negative, so -1 returned from a failed post is ignored here.
        if (taskId < 0) {
            return;
        }
        synchronized (mLock) {
            // The id is recorded first and dropped again only if the task was still queued and got
            // removed; the || stops after a hit in the FIFO queue, so the delayed queue is
            // searched only on a miss.
            mDiscardTasks.add(taskId);
            if (removeFromTaskQueue(taskId) || removeFromDelayTaskQueue(taskId)) {
                mDiscardTasks.remove(taskId);
            }
        }
    }

    @Override
    public void discardAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4518691)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4518691);
            return;
        }
        clear();
    }

    /**
     * Clears the discard mark for a task once the pump has dealt with it, so the list does not
     * keep stale ids.
     */
    public void discardTask(PendingTask pendingTask) {
        if (PatchProxy.isSupport(new Object[]{pendingTask}, this, changeQuickRedirect, 7846825)) {
            PatchProxy.accessDispatch(new Object[]{pendingTask}, this, changeQuickRedirect, 7846825);
            return;
        }
        if(pendingTask == null) {
            return ;
        }
        synchronized (mLock) {
            mDiscardTasks.remove(pendingTask.taskId);
        }
    }

    public boolean isDiscardTask(PendingTask pendingTask) {
        if (PatchProxy.isSupport(new Object[]{pendingTask}, this, changeQuickRedirect, 6537902)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{pendingTask}, this, changeQuickRedirect, 6537902);
        }
        if(pendingTask == null) {
            return false;
        }
        synchronized (mLock) {
            return mDiscardTasks.contains(pendingTask.taskId);
        }
    }
    @Override
    public void join(long timeout) {
        if (PatchProxy.isSupport(new Object[]{timeout}, this, changeQuickRedirect, 15003800)) {
            PatchProxy.accessDispatch(new Object[]{timeout}, this, changeQuickRedirect, 15003800);
            return;
        }
        // A timeout of 0 makes Thread.join wait with no limit; an interrupt is logged and leaves
        // mThread set.
        if (mThread != null) {
            try {
                mThread.join(timeout);
                mThread = null;
            } catch (InterruptedException e) {
                CoreLog.e(e, "AbstractQueue::join:: exception: " + e.getMessage());
            }
        }
    }

    @Override
    public long post(Task task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, 4525749)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, 4525749);
        }
        if (task == null) {
            return -1;
        }

        // Null tasks and a stopped queue both give -1 and queue nothing.
        if (getState() == STATE_STOPPED) {
            return -1;
        }

        // The pump is only woken when a task was actually queued.
        long taskId = addToTaskQueue(task);
        if (taskId != -1) {
            if (mPump != null) {
                mPump.schedule();
            }
        }
        return taskId;
    }

    @Override
    public long postDelayed(Task task, long delay, boolean immortal) {
        if (PatchProxy.isSupport(new Object[]{task, new Long(delay), new Byte(immortal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13949722)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{task, new Long(delay), new Byte(immortal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13949722);
        }
        if (task == null) {
            return -1;
        }

        if (getState() == STATE_STOPPED) {
            return -1;
        }

        // Passing -1 makes addToDelayTaskQueue allocate a fresh id.
        long taskId = addToDelayTaskQueue(task, delay, immortal, -1);
        if (taskId != -1 ) {
            if (mPump != null) {
                mPump.schedule();
            }
        }

        return taskId;
    }

    @Override
    public void quit(int code, long timeout) {
        if (PatchProxy.isSupport(new Object[]{code, new Long(timeout)}, this, changeQuickRedirect, 4740433)) {
            PatchProxy.accessDispatch(new Object[]{code, new Long(timeout)}, this, changeQuickRedirect, 4740433);
            return;
        }
        // The pump is asked to quit and joined only while running; the queues are emptied in every
        // state, so pending work is dropped.
        if (getState() == STATE_RUNNING) {
            mPump.quit(code);
            join(timeout);
        }

        clear();
    }


    @Override
    public int run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12151297)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12151297);
        }
        // A queue can be started only once; a second call, or a null pump from createPump, returns
        // -1 without starting a thread.
        if (getState() != STATE_DEFAULT) {
            return -1;
        }

        mPump = createPump();
        if (mPump == null) {
            return -1;
        }

        ++sThreadNameId;
        mThread = ServiceManager.threadService().newThread(getThreadName(), new NoTraceRunnable() {
            @Override
            public void run() {
                ServiceManager.threadService().setCurrentThreadPriority(-19);
                // The state turns RUNNING only inside the new thread, and turns STOPPED when
                // mPump.run returns.
                AbstractQueue.this.setState(STATE_RUNNING);
                mPump.run(AbstractQueue.this);
                AbstractQueue.this.setState(STATE_STOPPED);
            }
        });

        mThread.start();

        return 0;
    }

    /**
     * Exceptions from a task are caught and logged so that one failing task does not end the pump
     * thread.
     */
    public void runTask(PendingTask delayTask) {
        if (PatchProxy.isSupport(new Object[]{delayTask}, this, changeQuickRedirect, 8931560)) {
            PatchProxy.accessDispatch(new Object[]{delayTask}, this, changeQuickRedirect, 8931560);
            return;
        }
        if (delayTask != null && delayTask.task != null) {
            try {
                delayTask.task.execute();
            } catch (Exception e) {
                CoreLog.e(e, "AbstractQueue::runTask:: exception: " + e.getMessage());
            }
        }
    }

    public boolean removeFromTaskQueue(long taskId) {
        if (PatchProxy.isSupport(new Object[]{taskId}, this, changeQuickRedirect, 5933605)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{taskId}, this, changeQuickRedirect, 5933605);
        }
        synchronized (mLock) {
            Iterator<PendingTask> iterator = mTasks.iterator();
            while (iterator.hasNext()) {
                PendingTask pendingTask = iterator.next();
                // Ids are unique, so removal stops at the first match and reports true.
                if (pendingTask != null && pendingTask.taskId == taskId) {
                    iterator.remove();
                    return true;
                }
            }

        }
        return false;
    }

    public boolean removeFromDelayTaskQueue(long taskId) {
        if (PatchProxy.isSupport(new Object[]{taskId}, this, changeQuickRedirect, 3212768)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{taskId}, this, changeQuickRedirect, 3212768);
        }
        synchronized (mLock) {
            Iterator<PendingTask> iterator = mDelayedTasks.iterator();
            while (iterator.hasNext()) {
                PendingTask pendingTask = iterator.next();
                if (pendingTask != null && pendingTask.taskId == taskId) {
                    iterator.remove();
                    return true;
                }
            }

        }
        return false;
    }

    public long addToDelayTaskQueue(Task task, long delay, boolean immortal, long taskId) {
        if (PatchProxy.isSupport(new Object[]{task, new Long(delay), new Byte(immortal ? (byte) 1 : (byte) 0), new Long(taskId)}, this, changeQuickRedirect, 1207112)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{task, new Long(delay), new Byte(immortal ? (byte) 1 : (byte) 0), new Long(taskId)}, this, changeQuickRedirect, 1207112);
        }
        if (task == null) {
            return -1;
        }

        synchronized (mLock)
        {
            // Any other id is reused as given, so a task can be queued again under its existing
            // id; its delay then counts from this new PendingTask's creation.
            if (taskId == -1) {
                taskId = ++mTaskId;
            }
            // The priority queue uses PendingTask.compareTo, so its head is the task with the
            // earliest due time.
            mDelayedTasks.add(new PendingTask(task, delay, immortal, taskId));
            return taskId;
        }
    }

    public long addToTaskQueue(Task task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, 1584821)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, 1584821);
        }
        if (task == null) {
            return -1;
        }

        synchronized (mLock)
        {
            // Immediate tasks get delay 0 and are never immortal.
            long taskId = ++mTaskId;
            mTasks.add(new PendingTask(task, 0, false, taskId));
            return taskId;
        }
    }

    /**
     * Synchronized on this object rather than mLock, so state changes never wait on queue
     * operations.
     */
    public synchronized void setState(int state)
    {
        mRunState = state;
    }

    public synchronized int getState() {
        return mRunState;
    }

    public abstract AbstractPump createPump();

    public abstract void doTask();

    public abstract long doDelayTask();

    public String getThreadName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16232714)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16232714);
        }
        return "queue";
    }

    /**
     * One queued task with its id and timing; instances are ordered by due time for the delayed
     * queue.
     */
    protected static class PendingTask implements Comparable<PendingTask> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Task task;// 闭包的任务
        public long delayTime;// 延时时间
        public long postTime;// 提交时间
        public boolean immortal;// 是否是永久
        public long taskId;// 任务id

        public PendingTask(Task task, long delay, boolean immortal, long taskId)
        {
            if (PatchProxy.isSupport(new Object[]{task, new Long(delay), new Byte(immortal ? (byte) 1 : (byte) 0), new Long(taskId)}, this, changeQuickRedirect, 9089760)) {
                PatchProxy.accessDispatch(new Object[]{task, new Long(delay), new Byte(immortal ? (byte) 1 : (byte) 0), new Long(taskId)}, this, changeQuickRedirect, 9089760);
                return;
            }
            this.task = task;
            this.delayTime = delay;
            this.immortal = immortal;
            this.taskId = taskId;
            // The delay is measured from the tick at construction, not from when the task reaches
            // the pump.
            this.postTime = TimeTick.currentTimeTick();
        }


        /**
         * Due time is postTime plus delayTime, e.g. 1000 + 500 = 1500; a delay of Long.MAX_VALUE
         * is returned as is so the sum cannot overflow.
         */
        public long getDealTime() {
            if (delayTime == Long.MAX_VALUE) {
                return delayTime;
            }

            return postTime + delayTime;
        }

        @Override
        public int compareTo(PendingTask first) {
            if (PatchProxy.isSupport(new Object[]{first}, this, changeQuickRedirect, 4070315)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{first}, this, changeQuickRedirect, 4070315);
            }
            long currDealTime = this.getDealTime();
            long prevDealTime = first.getDealTime();

            // Sorts by due time ascending: if this is due at 1500 and the other at 1200, the
            // result is 1 and this task sorts after; equal due times give 0.
            if (prevDealTime < currDealTime) {
                return 1;
            } else if (prevDealTime == currDealTime) {
                return 0;
            } else {
                return -1;
            }
        }

        public long getDelayTime() {
            return delayTime;
        }

        public Task getTask() {
            return task;
        }

        public long getTaskId() {
            return taskId;
        }

        public boolean isImmortal() {
            return immortal;
        }
    }

}
