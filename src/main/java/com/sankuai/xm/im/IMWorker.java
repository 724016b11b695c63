/*
 * Runs posted tasks one at a time on a single background HandlerThread, shared through a lazily
 * created singleton. The constructor starts the thread, binds a Handler to its Looper and queues a
 * priority change as the first task, so tasks posted later queue behind it. post and cannel add or
 * remove tasks on that queue. release drops pending tasks, stops the looper, waits briefly for the
 * thread to end and clears the singleton, so the next getInstance builds a new worker.
 */
package com.sankuai.xm.im;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.util.IMLog;

public class IMWorker {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static IMWorker sInstance = null;
    private HandlerThread mThread = null;
    private Looper mLooper = null;
    private Handler mHandler = null;

    private IMWorker() {
        this.mThread = new HandlerThread("ImWorker");
        this.mThread.start();
        // getLooper waits until the started thread has prepared its Looper, which is why start
        // must come first, and the Handler built next delivers to that thread.
        this.mLooper = this.mThread.getLooper();
        this.mHandler = new Handler(this.mLooper);
        // The change is posted rather than called directly so that setThreadPriority runs on the
        // worker thread itself.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                promotePriority();
            }
        });
    }

    /**
     * This is synchronized so that concurrent first calls create only one worker, and once release
     * has nulled sInstance the next call starts a fresh thread.
     */
    public static synchronized IMWorker getInstance() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 4828, new Class[0], IMWorker.class)) {
            return (IMWorker) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 4828, new Class[0], IMWorker.class);
        }
        if (sInstance == null) {
            sInstance = new IMWorker();
        }
        return sInstance;
    }

    public void promotePriority() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4829, new Class[0], Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4829, new Class[0], Void.TYPE);
            return;
        }
        // With only a priority given, setThreadPriority applies to the calling thread, so this
        // lowers the worker's priority only when it runs there; 10 is a lower priority than the
        // default of 0.
        android.os.Process.setThreadPriority(10);
    }

    public void post(Runnable runnable) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, 4830, new Class[]{Runnable.class}, Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, 4830, new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        try {
            // If release has already nulled mHandler, the resulting NullPointerException is caught
            // and logged here, and the runnable never runs.
            this.mHandler.post(runnable);
        } catch (Exception e) {
            IMLog.error("ImWorker.post, e=" + e.getMessage());
        }
    }

    public void post(Runnable runnable, int i) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{runnable, new Integer(i)}, this, changeQuickRedirect, false, 4831, new Class[]{Runnable.class, Integer.TYPE}, Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{runnable, new Integer(i)}, this, changeQuickRedirect, false, 4831, new Class[]{Runnable.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            // i is the delay in milliseconds, e.g. 500 runs the task about half a second after
            // posting, unless release clears the queue first.
            this.mHandler.postDelayed(runnable, (long) i);
        } catch (Exception e) {
            IMLog.error("ImWorker.post, e=" + e.getMessage());
        }
    }

    public void cannel(Runnable runnable) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, 4832, new Class[]{Runnable.class}, Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, 4832, new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        // This removes only pending posts of this exact runnable instance, not one already
        // running, and unlike post it catches no exception.
        this.mHandler.removeCallbacks(runnable);
    }

    public void release() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4833, new Class[0], Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4833, new Class[0], Void.TYPE);
            return;
        }
        IMLog.log("ImWorker.release.");
        // After a first release all three fields are null, so any later call only logs.
        if (this.mLooper != null && this.mThread != null && this.mHandler != null) {
            try {
                // A null token removes every pending callback and message, so queued tasks are
                // dropped rather than run.
                this.mHandler.removeCallbacksAndMessages(null);
                this.mLooper.quit();
                // interrupt wakes the thread if a running task is blocked in a sleep or wait.
                this.mThread.interrupt();
                // Wait up to 100 * 20 ms for the worker thread to stop.
                int i = 0;
                // The loop ends at whichever comes first, the thread dying or 100 checks, and only
                // the first exit logs i. If release runs on the worker itself, that thread stays
                // alive until release returns, so all 100 rounds pass.
                while (true) {
                    if (i < 100) {
                        if (!this.mThread.isAlive()) {
                            IMLog.log("IMWorker.release, stopped at i=" + i);
                            break;
                        } else {
                            sleep(20);
                            i++;
                        }
                    } else {
                        break;
                    }
                }
                this.mThread = null;
                this.mLooper = null;
                this.mHandler = null;
                sInstance = null;
                IMLog.log("ImWorker.release, done.");
            } catch (Exception e) {
                IMLog.error("ImWorker.release, e=" + e.getMessage());
            }
        }
    }

    private void sleep(int i) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4834, new Class[]{Integer.TYPE}, Void.TYPE)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4834, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            // An interrupt of the calling thread only cuts this wait short and is then discarded,
            // so the polling loop in release goes on.
            Thread.sleep((long) i);
        } catch (Exception unused) {
        }
    }
}
