package com.sankuai.xm.login.task;

/**
 * A named job of the login module, run on one of its worker threads. It keeps when it was made
 * and when it started running; cancelling only marks it, and the job checks the mark itself.
 */
public class BaseTask implements Runnable {

    private final String mName;
    private final long mStampNew;
    private long mStampRun;
    private volatile boolean mCanceled;

    public BaseTask(String name) {
        mName = name;
        mStampNew = System.currentTimeMillis();
    }

    @Override
    public void run() {
        mStampRun = System.currentTimeMillis();
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public String getName() {
        return mName;
    }

    public long getStampNew() {
        return mStampNew;
    }

    public long getStampRun() {
        return mStampRun;
    }
}
