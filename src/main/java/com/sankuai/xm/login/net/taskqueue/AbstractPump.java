package com.sankuai.xm.login.net.taskqueue;

import com.sankuai.xm.login.net.taskqueue.base.Pump;

/**
 * The loop of a queue's thread: it sleeps until schedule() is called or its wait runs out, and
 * ends once quit() is called. run() hands back the reason given to quit.
 */
public abstract class AbstractPump implements Pump {

    protected final Object mPumpLock = new Object();
    protected volatile boolean mQuit = false;
    protected volatile int mQuitReason = 0;
    private boolean mScheduled = false;

    @Override
    public void quit(int reason) {
        synchronized (mPumpLock) {
            mQuitReason = reason;
            mQuit = true;
            mPumpLock.notifyAll();
        }
    }

    @Override
    public void schedule() {
        synchronized (mPumpLock) {
            mScheduled = true;
            mPumpLock.notifyAll();
        }
    }

    public boolean isQuit() {
        return mQuit;
    }

    /**
     * Waits up to timeout ms unless work was scheduled meanwhile or the pump was quit.
     */
    protected void waitForWork(long timeout) {
        synchronized (mPumpLock) {
            if (!mScheduled && !mQuit && timeout > 0) {
                try {
                    mPumpLock.wait(timeout);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            mScheduled = false;
        }
    }
}
