/*
 * Hands out executors and threads by delegating to Jarvis, after running each requested pool or
 * thread name through buildPoolName or buildThreadName from the base class. One lazily created
 * shared instance holds a Handler bound to the main looper, so runOnUIThread queues work onto the
 * UI thread from any caller. Every other method builds a new pool or thread on each call.
 */
package com.sankuai.xm.threadpool.scheduler;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.meituan.android.paladin.a;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.xm.threadpool.BaseSchedulerImpl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class ThreadPoolScheduler extends BaseSchedulerImpl {
    public static volatile ThreadPoolScheduler sInstance;
    static {
        a.c(3080666127645755673L);
    }

    public Handler mHandler;


    /**
     * Double-checked locking: the volatile field means a thread that sees a non-null sInstance
     * also sees its fully built mHandler, and the inner check stops two racing callers from each
     * constructing one.
     */
    public static ThreadPoolScheduler getInstance() {
        if (sInstance == null) {
            synchronized (ThreadPoolScheduler.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPoolScheduler();
                }
            }
        }
        return sInstance;
    }

    public ThreadPoolScheduler() {
        // Binding to the main looper rather than the current thread's means construction also
        // works on threads that have no Looper.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public ExecutorService newCachedThreadPool(String name, ThreadFactory factory) {
        name = buildPoolName(name);
        // A null factory selects the Jarvis overload that takes no factory.
        return factory == null ? Jarvis.newCachedThreadPool(name) : Jarvis.newCachedThreadPool(name, factory);
    }

    @Override
    public ScheduledExecutorService newScheduledThreadPool(String name, int corePoolSize, ThreadFactory factory) {
        name = buildPoolName(name);
        return factory == null ? Jarvis.newScheduledThreadPool(name, corePoolSize) : Jarvis.newScheduledThreadPool(name, corePoolSize, factory);
    }

    public ExecutorService newSingleThreadExecutor(String name, ThreadFactory factory) {
        name = buildPoolName(name);
        return factory == null ? Jarvis.newSingleThreadExecutor(name) : Jarvis.newSingleThreadExecutor(name, factory);
    }

    @Override
    public Thread newThread(String name, Runnable runnable) {
        return Jarvis.newThread(buildThreadName(name), runnable);
    }

    @Override
    public String getThreadPoolName(int typeId) {
        return buildPoolName(getSimpleName(typeId));
    }

    @Override
    public ScheduledExecutorService newIOPool() {
        // Four core threads, with the pool name derived from "io".
        return newScheduledThreadPool("io", 4, null);
    }

    @Override
    public void runOnUIThread(Runnable command, long delayMs){
        mHandler.postDelayed(command,delayMs);
    }

    @Override
    public void setCurrentThreadPriority(int priority) {
        // Clamp to the valid thread priority range [-20, 19].
        if (priority < -20) priority = -20;
        else if (priority > 19) priority = 19;
        // Changes the calling thread only, so callers must invoke this on the thread being
        // adjusted; a request of 25 is applied as 19.
        Process.setThreadPriority(priority);
    }
}
