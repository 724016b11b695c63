/*
 * Static helpers that put work on the main thread, either now, after a delay or once its message
 * queue goes idle, or on background threads. The background paths use MCExecutor's shared pool,
 * its serial queue and its thread factory. No state is kept here, so every caller shares those
 * static executors and the naming counter.
 */
package com.meituan.doraemon.api.thread;

import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;

import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;

public class MCThreadUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2490855916233576602L);
    }

    public static void executeOnUiThread(Runnable runnable) {
        if(PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, 3373281)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, 3373281);
            return;
        }
        UIThreadUtil.runOnUiThread(runnable);
    }

    /**
     * Null is ignored. On API 23 and later the runnable runs once, the next time the main looper's
     * queue is idle, because returning false unregisters the handler. Older versions lack
     * Looper.getQueue, so there the runnable is posted to the UI thread right away.
     */
    public static void executeOnUiThreadWhenIdle(Runnable runnable) {
        if(PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, 6919664)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, 6919664);
            return;
        }
        if (runnable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        runnable.run();
                        return false;
                    }
                });
            } else {
                executeOnUiThread(runnable);
            }
        }
    }

    public static void executeOnUiThread(Runnable runnable, long delayMilliSeconds) {
        if(PatchProxy.isSupport(new Object[]{runnable, new Long(delayMilliSeconds)}, null, changeQuickRedirect, 14020465)) {
            PatchProxy.accessDispatch(new Object[]{runnable, new Long(delayMilliSeconds)}, null, changeQuickRedirect, 14020465);
            return;
        }
        UIThreadUtil.runOnUiThreadAndDelay(runnable,delayMilliSeconds);
    }

    public static void cancelUiThreadRunnable(Runnable runnable) {
        if(PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, 13409158)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, 13409158);
            return;
        }
        // Null is ignored; otherwise the runnable is removed from UIThreadUtil if it is still
        // pending, for example one posted with a delay.
        if (runnable != null) {
            UIThreadUtil.removeRunnable(runnable);
        }
    }

    public static void execute(Runnable runnable) {
        if(PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, 2085912)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, 2085912);
            return;
        }
        // Null is ignored. The shared pool runs tasks concurrently, and once its 256-slot queue
        // and every thread are busy, further tasks are silently dropped.
        if(runnable==null){
            return;
        }
        MCExecutor.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    public static ExecutorService getSingleThreadExecutor() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4794812)) {
            return (ExecutorService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4794812);
        }
        // Each call creates a new single-thread executor, and nothing here keeps it or shuts it
        // down.
        return Jarvis.newSingleThreadExecutor("MCThreadUtil", MCExecutor.sThreadFactory);
    }

    public static boolean isOnUiThread() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4389835)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4389835);
        }
        return UIThreadUtil.isOnUiThread();
    }

    public static Thread newThread(@NonNull Runnable runnable) {
        if(PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, 2130822)) {
            return (Thread) PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, 2130822);
        }
        // Uses the shared factory, so the thread gets the next MCThread-N name and normal
        // priority.
        return MCExecutor.sThreadFactory.newThread(runnable);
    }

    public static void serialExecute(Runnable runnable) {
        if(PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, 11521680)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, 11521680);
            return;
        }
        // Null is ignored. Tasks run one at a time in submission order, possibly on different pool
        // threads, and are not dropped when the shared pool is full.
        if(runnable==null){
            return;
        }
        MCExecutor.SERIAL_EXECUTOR.execute(runnable);
    }
}
