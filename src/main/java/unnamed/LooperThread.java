/*
 * Runs a thread that owns an Android Looper and hands it to other threads. run prepares the
 * looper, publishes it under the thread's monitor and wakes waiters, applies the priority field,
 * calls the onLooperPrepared hook, then loops until quit. getLooper blocks callers until that
 * publication, and quitLooper uses it to stop the loop. tid holds the id from Process.myTid while
 * run is active and -1 otherwise.
 */
package unnamed;

import android.os.Looper;
import android.os.Process;
import android.support.annotation.RequiresApi;
import android.support.annotation.WorkerThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LooperThread extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Looper looper;
    public int priority;
    public int tid;

    static {
        com.meituan.android.paladin.a.c(4256227169113629679L);
    }

    public LooperThread(String str) {
        super(str);
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = LooperThread.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11459320)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11459320);
            return;
        }
        this.tid = -1;
        this.priority = 0;
    }

    public Looper getLooper() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LooperThread.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16687083)) {
            return (Looper) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16687083);
        }
        // Before start, or after the thread has ended, there is no looper to wait for, so null is
        // returned.
        if (!isAlive()) {
            return null;
        }
        synchronized (this) {
            while (isAlive() && this.looper == null) {
                try {
                    // Interrupts are swallowed and waiting resumes; the loop also exits, returning
                    // null, if the thread dies before publishing.
                    wait();
                } catch (InterruptedException unused) {
                }
            }
        }
        return this.looper;
    }

    @RequiresApi(api = 18)
    public boolean quitLooper() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LooperThread.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12896870)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12896870)).booleanValue();
        }
        Looper looper = getLooper();
        if (looper != null) {
            // quitSafely lets messages already due be handled before the loop stops; false means
            // there was no live looper.
            looper.quitSafely();
            return true;
        }
        return false;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    @WorkerThread
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LooperThread.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1584299)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1584299);
            return;
        }
        this.tid = Process.myTid();
        Looper.prepare();
        synchronized (this) {
            this.looper = Looper.myLooper();
            notifyAll();
        }
        // Priority is read only here, so it must be set before start to take effect.
        Process.setThreadPriority(this.priority);
        onLooperPrepared();
        Looper.loop();
        this.tid = -1;
    }

    /**
     * Hook run on this thread after the looper exists and before it starts looping; empty by
     * default.
     */
    public void onLooperPrepared() {
    }
}
