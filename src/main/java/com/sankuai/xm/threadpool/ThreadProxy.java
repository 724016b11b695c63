/*
 * Creates threads and executors whose names carry a fixed prefix, trying the jarvis helper first
 * and falling back to the standard java.util.concurrent factories only when that helper returns
 * null. Every method first hands its arguments to PatchProxy and returns the redirected result
 * instead when isSupport reports one. Otherwise each factory method runs buildPoolName or
 * buildThreadName, asks com.sankuai.android.jarvis.b for the object, and builds one itself with
 * Executors, ThreadPoolExecutor or new Thread if that yields null. The class holds no state beyond
 * the static prefixes and the redirect holder, and all its methods are static.
 */
package com.sankuai.xm.threadpool;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadProxy {

    /**
     * Shared root of both prefixes, so pool names start with "xm_p_" and thread names with
     * "xm_t_".
     */
    public static final String NAME_PREFIX = "xm_";
    public static final String POOL_NAME_PREFIX = NAME_PREFIX + "p_";
    public static final String THREAD_NAME_PREFIX = NAME_PREFIX + "t_";
    /**
     * Each method copies this into a local and passes it to PatchProxy.isSupport; the method's own
     * body runs only when isSupport returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("49b8f8a62aab62369d4a89f0c06b2259");
    }

    /**
     * Returns a thread named THREAD_NAME_PREFIX plus name, so "io" becomes "xm_t_io"; in the
     * fallback path the thread is not started here, so the caller must call start().
     */
    public static Thread newThread(String name, Runnable runnable) {
        Object[] args = {name, runnable};
        ChangeQuickRedirect changeQuickRedirect = ThreadProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "e17a253052a265b272bd93ac669ed43f", 4611686018427387904L)) {
            return (Thread) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "e17a253052a265b272bd93ac669ed43f");
        }
        // The prefixed name goes to the jarvis helper too, so both paths produce the same thread
        // name.
        name = buildThreadName(name);
        Thread thread = com.sankuai.android.jarvis.b.a(name, runnable);
        // A null from the helper is the only trigger for the fallback; the plain Thread inherits
        // its daemon status and priority from the calling thread.
        if (thread == null) {
            thread = new Thread(runnable);
            // thread.run 未执行前，需要给 thread 设置名字
            thread.setName(name);
        }
        return thread;
    }

    /**
     * threadFactory may be null; that picks the helper overload without a factory and, on
     * fallback, the JDK default factory, so the pool prefix then does not reach the worker thread
     * names.
     */
    public static ExecutorService newSingleThreadExecutor(String namePrefix, ThreadFactory threadFactory) {
        Object[] args = {namePrefix, threadFactory};
        ChangeQuickRedirect changeQuickRedirect = ThreadProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "cb46b6efab4af6fae66480da62784366", 4611686018427387904L)) {
            return (ExecutorService) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "cb46b6efab4af6fae66480da62784366");
        }
        namePrefix = buildPoolName(namePrefix);
        ExecutorService pool = threadFactory == null ? com.sankuai.android.jarvis.b.a(namePrefix) : com.sankuai.android.jarvis.b.a(namePrefix, threadFactory);
        if (pool == null) {
            pool = threadFactory == null ? Executors.newSingleThreadExecutor() : Executors.newSingleThreadExecutor(threadFactory);
        }
        return pool;
    }

    /**
     * nThreads is passed through unchanged; in the fallback Executors.newFixedThreadPool throws
     * IllegalArgumentException when it is zero or negative.
     */
    public static ExecutorService newFixedThreadPool(String namePrefix, int nThreads, ThreadFactory threadFactory) {
        Object[] args = {namePrefix, new Integer(nThreads), threadFactory};
        ChangeQuickRedirect changeQuickRedirect = ThreadProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "baaab250b50a86a56541e1889c05f338", 4611686018427387904L)) {
            return (ExecutorService) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "baaab250b50a86a56541e1889c05f338");
        }
        namePrefix = buildPoolName(namePrefix);
        ExecutorService pool = threadFactory == null ? com.sankuai.android.jarvis.b.a(namePrefix, nThreads) : com.sankuai.android.jarvis.b.a(namePrefix, nThreads, threadFactory);
        if (pool == null) {
            pool = threadFactory == null ? Executors.newFixedThreadPool(nThreads) : Executors.newFixedThreadPool(nThreads, threadFactory);
        }
        return pool;
    }

    /**
     * Uses the helper's b overloads rather than a; the fallback is an unbounded pool whose idle
     * threads are dropped after sixty seconds.
     */
    public static ExecutorService newCachedThreadPool(String namePrefix, ThreadFactory threadFactory) {
        Object[] args = {namePrefix, threadFactory};
        ChangeQuickRedirect changeQuickRedirect = ThreadProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "37ea957929bd5509ffc4161fd0b443d3", 4611686018427387904L)) {
            return (ExecutorService) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "37ea957929bd5509ffc4161fd0b443d3");
        }
        namePrefix = buildPoolName(namePrefix);
        ExecutorService pool = threadFactory == null ? com.sankuai.android.jarvis.b.b(namePrefix) : com.sankuai.android.jarvis.b.b(namePrefix, threadFactory);
        if (pool == null) {
            pool = threadFactory == null ? Executors.newCachedThreadPool() : Executors.newCachedThreadPool(threadFactory);
        }
        return pool;
    }

    /**
     * Scheduled single-worker variant, resolved through the helper's c overloads, with the same
     * null-factory rule as newSingleThreadExecutor.
     */
    public static ScheduledExecutorService newSingleThreadScheduledExecutor(String namePrefix, ThreadFactory threadFactory) {
        Object[] args = {namePrefix, threadFactory};
        ChangeQuickRedirect changeQuickRedirect = ThreadProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "80ade096604d57938e162b756958abf2", 4611686018427387904L)) {
            return (ScheduledExecutorService) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "80ade096604d57938e162b756958abf2");
        }
        namePrefix = buildPoolName(namePrefix);
        ScheduledExecutorService pool = threadFactory == null ? com.sankuai.android.jarvis.b.c(namePrefix) : com.sankuai.android.jarvis.b.c(namePrefix, threadFactory);
        if (pool == null) {
            pool = threadFactory == null ? Executors.newSingleThreadScheduledExecutor() : Executors.newSingleThreadScheduledExecutor(threadFactory);
        }
        return pool;
    }

    /**
     * corePoolSize selects the helper's b(String, int) overload, told apart from
     * newCachedThreadPool's b(String, ThreadFactory) only by argument type; the JDK fallback
     * throws IllegalArgumentException for a negative size.
     */
    public static ScheduledExecutorService newScheduledThreadPool(String namePrefix, int corePoolSize, ThreadFactory threadFactory) {
        Object[] args = {namePrefix, new Integer(corePoolSize), threadFactory};
        ChangeQuickRedirect changeQuickRedirect = ThreadProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "581a751759fe56ec0c21cfe9291fb1e6", 4611686018427387904L)) {
            return (ScheduledExecutorService) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "581a751759fe56ec0c21cfe9291fb1e6");
        }
        namePrefix = buildPoolName(namePrefix);
        ScheduledExecutorService pool = threadFactory == null ? com.sankuai.android.jarvis.b.b(namePrefix, corePoolSize) : com.sankuai.android.jarvis.b.b(namePrefix, corePoolSize, threadFactory);
        if (pool == null) {
            pool = threadFactory == null ? Executors.newScheduledThreadPool(corePoolSize) : Executors.newScheduledThreadPool(corePoolSize, threadFactory);
        }
        return pool;
    }

    /**
     * Full-control variant: the caller's queue, keep-alive time and unit pass to both paths
     * unchanged.
     */
    public static ThreadPoolExecutor newThreadPoolExecutor(String namePrefix, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        Object[] args = {namePrefix, new Integer(corePoolSize), new Integer(maximumPoolSize), new Long(keepAliveTime), unit, workQueue, threadFactory};
        ChangeQuickRedirect changeQuickRedirect = ThreadProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "a6eea309a6cc1b498a3dfc692882a9ef", 4611686018427387904L)) {
            return (ThreadPoolExecutor) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "a6eea309a6cc1b498a3dfc692882a9ef");
        }
        namePrefix = buildPoolName(namePrefix);
        ThreadPoolExecutor pool = threadFactory == null ? com.sankuai.android.jarvis.b.a(
                namePrefix, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue) : com.sankuai.android.jarvis.b.a(
                namePrefix, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        // The JDK constructor throws IllegalArgumentException if corePoolSize is negative,
        // maximumPoolSize is not positive or is below corePoolSize, or keepAliveTime is negative,
        // and NullPointerException for a null workQueue or unit.
        if (pool == null) {
            pool = threadFactory == null ? new ThreadPoolExecutor(
                    corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue) : new ThreadPoolExecutor(
                    corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        }
        return pool;
    }

    /**
     * 获取线程池名字
     *
     * @param name 线程名
     * @return PoolName
     */
    public static String buildPoolName(String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect = ThreadProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "719edb199190269652416015842717c3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "719edb199190269652416015842717c3");
        }
        // Plain string concatenation, so a null name yields "xm_p_null" rather than an exception.
        return POOL_NAME_PREFIX + name;
    }

    /**
     * 获取线程名
     *
     * @param name 线程名
     * @return ThreadName
     */
    public static String buildThreadName(String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect = ThreadProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "8f71bd70d0f19af2e38e6cdda90b8021", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "8f71bd70d0f19af2e38e6cdda90b8021");
        }
        // Example: "io" returns "xm_t_io"; newThread always calls this, so a name passed in that
        // already has the prefix ends up with it twice.
        return THREAD_NAME_PREFIX + name;
    }

}
