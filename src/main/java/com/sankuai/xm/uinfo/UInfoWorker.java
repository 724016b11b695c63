package com.sankuai.xm.uinfo;

import android.os.Handler;
import android.os.HandlerThread;

import com.sankuai.xm.uinfo.util.UInfoLog;

/**
 * Runs the user-info module's tasks one at a time on its own background thread, "UInfoWorker".
 * After release() the worker accepts no more tasks.
 */
public class UInfoWorker {

    private final HandlerThread mThread;
    private final Handler mHandler;
    private volatile boolean mReleased;

    public UInfoWorker() {
        mThread = new HandlerThread("UInfoWorker");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    public void post(Runnable task) {
        post(task, 0L);
    }

    /** Runs task after delayMillis; false when the worker is released or the post fails. */
    public boolean post(Runnable task, long delayMillis) {
        if (task == null || mReleased) {
            return false;
        }
        boolean posted = mHandler.postDelayed(task, Math.max(0L, delayMillis));
        if (!posted) {
            UInfoLog.log("UInfoWorker.post, failed");
        }
        return posted;
    }

    public void release() {
        mReleased = true;
        mHandler.removeCallbacksAndMessages(null);
        mThread.quit();
    }
}
