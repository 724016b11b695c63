/*
 * Runs tasks on one shared background thread, reached through a lazily created singleton. init
 * starts a HandlerThread, takes its Looper and wraps it in a BaseHandler that shares the
 * TaskCounter. Each post adds one to the counter before handing the task to the handler, and
 * cannel removes the task and subtracts one. release quits the looper, waits for the thread to end
 * and clears the thread, looper, handler and singleton, so the next getInstance call builds a new
 * worker.
 */
package com.sankuai.xm.pub;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.BaseHandler;
import com.sankuai.xm.base.util.TaskCounter;
import com.sankuai.xm.protobase.ProtoLog;

public class PubWorker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TASK_PRIORITY_HIGH = 2;
    public static final int TASK_PRIORITY_LOW = 1;
    public static final int TASK_PRIORITY_NORMAL = 0;
    /**
     * Created on the first getInstance call. release sets it to null, and the retry path in post
     * sets it back to this rebuilt worker.
     */
    private static PubWorker sInstance = null;
    private HandlerThread mThread = null;
    private Looper mLooper = null;
    private Handler mHandler = null;
    /**
     * Shared with the BaseHandler built in init. It gets one add per posted task and one sub per
     * cancel, and is reset by both init and release.
     */
    private TaskCounter mCounter = new TaskCounter("PubWorker");

    public static PubWorker getInstance() {
        // When a patch is installed for this method, the call is handed to it and its result is
        // returned instead of running the body below.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7643, new Class[0], PubWorker.class)) {
            return (PubWorker) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7643, new Class[0], PubWorker.class);
        }
        if (sInstance == null) {
            sInstance = new PubWorker();
        }
        return sInstance;
    }

    private PubWorker() {
        init();
    }

    public void post(Runnable task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 7644, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 7644, new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        // Counted before posting. If the post fails, release and init both reset the counter, so
        // after the retry it holds 1, for the retried task only.
        this.mCounter.add();
        // Handler.post returns false once the looper is quitting. The worker is then rebuilt in
        // place, set again as sInstance, and the task is posted once more on the new thread.
        if (!this.mHandler.post(task)) {
            ProtoLog.error("PubWorker.post, failed!!!.");
            release();
            init();
            sInstance = this;
            this.mCounter.add();
            this.mHandler.post(task);
        }
    }

    /**
     * Works like post(Runnable), with delayTime in milliseconds widened to long. On failure it
     * takes the same rebuild and retry path.
     */
    public void post(Runnable task, int delayTime) {
        if (PatchProxy.isSupport(new Object[]{task, new Integer(delayTime)}, this, changeQuickRedirect, false, 7645, new Class[]{Runnable.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task, new Integer(delayTime)}, this, changeQuickRedirect, false, 7645, new Class[]{Runnable.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.mCounter.add();
        if (!this.mHandler.postDelayed(task, (long) delayTime)) {
            ProtoLog.error("PubWorker.post, failed!!!, delay=" + delayTime);
            release();
            init();
            sInstance = this;
            this.mCounter.add();
            this.mHandler.postDelayed(task, (long) delayTime);
        }
    }

    public void cannel(Runnable task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, 7646, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, 7646, new Class[]{Runnable.class}, Void.TYPE);
        } else {
            // removeCallbacks drops every pending copy of this task. The counter still goes down
            // by exactly one, however many copies were removed, even if there were none.
            this.mHandler.removeCallbacks(task);
            this.mCounter.sub();
        }
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7647, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7647, new Class[0], Void.TYPE);
            return;
        }
        ProtoLog.log("PubWorker.release.");
        this.mCounter.reset();
        // The thread is torn down only when the thread, looper and handler are all set. Otherwise
        // release only resets the counter.
        if (!(this.mLooper == null || this.mThread == null || this.mHandler == null)) {
            this.mLooper.quit();
            // wait up to 100 * 20 ms for the worker thread to stop
            int i = 0;
            // The log line gives the number of 20 ms naps taken before the thread died. If 100
            // checks pass first, the loop ends with no stop message and the fields are cleared
            // anyway.
            while (true) {
                if (i >= 100) {
                    break;
                } else if (!this.mThread.isAlive()) {
                    ProtoLog.log("PubWorker.release, stopped at i=" + i);
                    break;
                } else {
                    sleep(20);
                    i++;
                }
            }
            sInstance = null;
            this.mThread = null;
            this.mLooper = null;
            this.mHandler = null;
            ProtoLog.log("PubWorker.release, done.");
        }
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7648, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7648, new Class[0], Void.TYPE);
            return;
        }
        this.mCounter.reset();
        this.mThread = new HandlerThread("PubWorker");
        this.mThread.start();
        // HandlerThread.getLooper blocks until the new thread has prepared its looper, so the
        // handler is always bound to a running looper.
        this.mLooper = this.mThread.getLooper();
        this.mHandler = new BaseHandler(this.mCounter, this.mLooper);
    }

    /**
     * Every exception is ignored, including an interrupt, so the wait loop in release simply goes
     * on to its next check.
     */
    private void sleep(int time) {
        if (PatchProxy.isSupport(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 7649, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 7649, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            Thread.sleep((long) time);
        } catch (Exception e) {
        }
    }
}
