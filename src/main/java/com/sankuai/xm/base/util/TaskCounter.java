package com.sankuai.xm.base.util;

import com.sankuai.xm.protobase.ProtoLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the tasks a worker has queued and not yet run. The worker adds one per post, and its
 * BaseHandler takes one off after each task has run (or the worker after a cancel).
 */
public class TaskCounter {
    private final String mName;
    private final AtomicInteger mCount = new AtomicInteger(0);

    public TaskCounter(String name) {
        mName = name;
    }

    public int add() {
        return mCount.incrementAndGet();
    }

    /**
     * Never goes below 0, so cancelling a task that was not queued does not skew later counts.
     */
    public int sub() {
        int current;
        do {
            current = mCount.get();
            if (current <= 0) {
                return 0;
            }
        } while (!mCount.compareAndSet(current, current - 1));
        return current - 1;
    }

    public void reset() {
        int left = mCount.getAndSet(0);
        if (left > 0) {
            ProtoLog.log(mName + " TaskCounter.reset, dropped pending=" + left);
        }
    }

    public int getCount() {
        return mCount.get();
    }

    public String getName() {
        return mName;
    }
}
