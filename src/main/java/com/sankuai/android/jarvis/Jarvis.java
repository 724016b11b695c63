/*
 * Static facade for creating thread pools, threads and shared executors. Each public method packs
 * its arguments into an Object[] and asks PatchProxy whether a patch handles the call; if so, it
 * returns the dispatched result, and otherwise it forwards to the matching method on the object
 * returned by Jdy.getInstance(). Overloads that take fewer options pass null for the missing ones,
 * so every newThreadPoolExecutor variant ends in the same nine-argument Jdy call. The only state
 * here is changeQuickRedirect.
 */
package com.sankuai.android.jarvis;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.JarvisConfig;

/**
 * Final class exposing only static members. Each method copies changeQuickRedirect into a local
 * once, so the isSupport check and the dispatch both see the same value even if the field changes
 * in between.
 */
public final class Jarvis {
    // Robust 热修复的补丁入口，命中时由补丁接管方法
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is first initialized, before any static method below executes.
        Paladin.register(-2632134932749495230L);
    }

    /**
     * Marked deprecated; it forwards to Jdy's no-argument init(), so no JarvisConfig reaches Jdy
     * on this path, unlike init(JarvisConfig) further down.
     */
    @Deprecated
    public static boolean init() {
        // Empty because there are no parameters; the same array instance is handed to both
        // isSupport and accessDispatch.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The dispatched value is cast to Boolean and unboxed, so a patch that returns null throws
        // NullPointerException here and one that returns another type throws ClassCastException.
        if (PatchProxy.isSupport(args, null, redirect, 6333513)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 6333513);
        }
        // Jdy's boolean result is returned as is; this facade adds no checks of its own.
        return Jdy.getInstance().init();
    }

    /**
     * 获取一个线程池
     *
     * @param action
     * @return java线程池
     */
    public static ExecutorService newCachedThreadPool(String action) {
        // The single String is wrapped so the patch sees the same argument list that the Jdy call
        // below receives.
        Object[] args = {action};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // null is passed as the target object because the method is static; JarvisThreadFactory,
        // whose methods are instance methods, passes this in that position instead.
        if (PatchProxy.isSupport(args, null, redirect, 7183731)) {
            return (ExecutorService) PatchProxy.accessDispatch(args, null, redirect, 7183731);
        }
        // action goes through as given; nothing here checks it for null or empty.
        return Jdy.getInstance().newCachedThreadPool(action);
    }

    /**
     * 获取一个定长线程池
     *
     * @param action 标识不同的java线程池
     * @param nThreads 线程池中核心线程的数目
     * @return 定长线程池
     */
    public static ExecutorService newFixedThreadPool(String action, int nThreads) {
        // nThreads is autoboxed to Integer inside the array, so a patch receives it as an object
        // rather than an int.
        Object[] args = {action, nThreads};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8986000)) {
            return (ExecutorService) PatchProxy.accessDispatch(args, null, redirect, 8986000);
        }
        // No range check happens here, so zero or negative thread counts reach Jdy unchanged.
        return Jdy.getInstance().newFixedThreadPool(action, nThreads);
    }

    /**
     * 获取一个新的定时任务线程池
     *
     * @param action     标识不同的java线程池
     * @param corePoolSize 线程池中核心线程的数目
     * @return 定时任务线程池
     */
    public static ScheduledExecutorService newScheduledThreadPool(String action, int corePoolSize) {
        Object[] args = {action, corePoolSize};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7032796)) {
            // The cast is to ScheduledExecutorService, so a patch for this method must return that
            // narrower type, not just any ExecutorService.
            return (ScheduledExecutorService) PatchProxy.accessDispatch(args, null, redirect, 7032796);
        }
        // corePoolSize is forwarded unchanged, like nThreads in the fixed-pool variant.
        return Jdy.getInstance().newScheduledThreadPool(action, corePoolSize);
    }

    /**
     * 获取一个新的单线程的线程池
     *
     * @param action
     * @return 单线程线程池
     */
    public static ExecutorService newSingleThreadExecutor(String action) {
        Object[] args = {action};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14181236)) {
            return (ExecutorService) PatchProxy.accessDispatch(args, null, redirect, 14181236);
        }
        // Reaches the one-argument Jdy overload; the priority, factory and frequent variants below
        // call other Jdy overloads.
        return Jdy.getInstance().newSingleThreadExecutor(action);
    }

    /**
     * 获取一个新的单线程的定时任务线程池
     *
     * @param action
     * @return 单线程的定时任务线程池
     */
    public static ScheduledExecutorService newSingleThreadScheduledExecutor(String action) {
        Object[] args = {action};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1502399)) {
            return (ScheduledExecutorService) PatchProxy.accessDispatch(args, null, redirect, 1502399);
        }
        // Forwards only the action; there is no priority or factory on this path.
        return Jdy.getInstance().newSingleThreadScheduledExecutor(action);
    }

    /**
     * 获取一个新的线程
     *
     * @param action   线程的标识
     * @param runnable 定义的业务逻辑
     * @return 新线程
     */
    public static Thread newThread(String action, Runnable runnable) {
        // This overload takes action before runnable, while the ThreadGroup overloads below take
        // runnable before action, so argument order differs between the newThread variants.
        Object[] args = {action, runnable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5467048)) {
            return (Thread) PatchProxy.accessDispatch(args, null, redirect, 5467048);
        }
        // Nothing here calls start() on the returned Thread.
        return Jdy.getInstance().newThread(action, runnable);
    }

    /**
     * 获取一个新线程池，功能同原生的ThreadPoolExecutor
     *
     * @param action	标识
     * @param corePoolSize	线程池中核心线程的数目
     * @param maximumPoolSize 线程池中最大线程的数目
     * @param keepAliveTime 保持存活的时间
     * @param unit 时间单位
     * @param workQueue 任务队列
     * @return ThreadPoolExecutor
     */
    public static ThreadPoolExecutor newThreadPoolExecutor(String action,
                                                           int corePoolSize,
                                                           int maximumPoolSize,
                                                           long keepAliveTime,
                                                           TimeUnit unit,
                                                           BlockingQueue<Runnable> workQueue){
        // keepAliveTime is boxed to Long and the pool sizes to Integer in this array, while unit
        // and workQueue are placed in it by reference.
        Object[] args = {action, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12664653)) {
            return (ThreadPoolExecutor) PatchProxy.accessDispatch(args, null, redirect, 12664653);
        }
       // Passes null for the thread factory, the rejection handler and the priority, in that
       // order, to Jdy's nine-argument method.
       return  Jdy.getInstance().newThreadPoolExecutor(action, corePoolSize,
                maximumPoolSize,keepAliveTime, unit, workQueue,null,null,null);
    }

    /**
     * 初始化
     * @param jarvisConfig
     * @return
     */
    public static boolean init(JarvisConfig jarvisConfig) {
        // jarvisConfig is not checked for null here before it is packed or forwarded.
        Object[] args = {jarvisConfig};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7172664)) {
            // As in the no-argument init, a null or non-Boolean result from a patch makes this
            // cast and unboxing throw.
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 7172664);
        }
        return Jdy.getInstance().init(jarvisConfig);
    }

    /**
     * 获取一个带有优先级的线程池
     * @param action
     * @param jdyThreadPriority
     * @return
     */
    public static ExecutorService newCachedThreadPool(String action, JarvisThreadPriority jdyThreadPriority) {
        // A call such as newCachedThreadPool("x", null) is ambiguous between this overload and the
        // ThreadFactory one and will not compile, so a caller passing null must cast it to the
        // intended type.
        Object[] args = {action, jdyThreadPriority};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7971235)) {
            return (ExecutorService) PatchProxy.accessDispatch(args, null, redirect, 7971235);
        }
        // The priority object is forwarded as is; this method does not read it.
        return Jdy.getInstance().newCachedThreadPool(action, jdyThreadPriority);
    }

    /**
     * 获取一个带有优先级的定长线程池
     * @param action 标识不同的java线程池
     * @param nThreads 线程池中核心线程的数目
     * @param jdyThreadPriority
     * @return
     */
    public static ExecutorService newFixedThreadPool(String action, int nThreads, JarvisThreadPriority jdyThreadPriority) {
        // Same overload ambiguity as the cached pool: a literal null third argument must be cast
        // to JarvisThreadPriority or ThreadFactory.
        Object[] args = {action, nThreads, jdyThreadPriority};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2612902)) {
            return (ExecutorService) PatchProxy.accessDispatch(args, null, redirect, 2612902);
        }
        // nThreads and the priority go to Jdy's three-argument fixed-pool overload unchanged.
        return Jdy.getInstance().newFixedThreadPool(action, nThreads, jdyThreadPriority);
    }

    /**
     * 获取一个新的带有优先级的定时任务线程池
     *
     * @param action     标识不同的java线程池
     * @param corePoolSize 线程池中核心线程的数目
     * @param jdyThreadPriority
     * @return ScheduledExecutorService 定时任务线程池
     */
    public static ScheduledExecutorService newScheduledThreadPool(String action, int corePoolSize, JarvisThreadPriority jdyThreadPriority) {
        Object[] args = {action, corePoolSize, jdyThreadPriority};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Each overload passes its own constant to isSupport and accessDispatch, and the two calls
        // within a method must use the same one.
        if (PatchProxy.isSupport(args, null, redirect, 6723112)) {
            return (ScheduledExecutorService) PatchProxy.accessDispatch(args, null, redirect, 6723112);
        }
        // corePoolSize is forwarded unchanged, together with the priority.
        return Jdy.getInstance().newScheduledThreadPool(action, corePoolSize, jdyThreadPriority);
    }

    /**
     * 获取一个新的单线程的线程池
     *
     * @param action
     * @param jdyThreadPriority
     * @return ExecutorService 单线程线程池
     */
    public static ExecutorService newSingleThreadExecutor(String action, JarvisThreadPriority jdyThreadPriority) {
        Object[] args = {action, jdyThreadPriority};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4625924)) {
            return (ExecutorService) PatchProxy.accessDispatch(args, null, redirect, 4625924);
        }
        // Reaches Jdy's priority overload of newSingleThreadExecutor, not the frequent or factory
        // ones.
        return Jdy.getInstance().newSingleThreadExecutor(action, jdyThreadPriority);
    }

    /**
     * 获取一个新的单线程的定时任务线程池
     *
     * @param action
     * @param jdyThreadPriority
     * @return
     */
    public static ScheduledExecutorService newSingleThreadScheduledExecutor(String action, JarvisThreadPriority jdyThreadPriority) {
        Object[] args = {action, jdyThreadPriority};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5203938)) {
            return (ScheduledExecutorService) PatchProxy.accessDispatch(args, null, redirect, 5203938);
        }
        // The return is narrowed to ScheduledExecutorService, so a patch here must supply that
        // type.
        return Jdy.getInstance().newSingleThreadScheduledExecutor(action, jdyThreadPriority);
    }

    /**
     * 获取一个新的线程
     *
     * @param threadGroup
     * @param runnable 定义的业务逻辑
     * @param action 线程的标识
     * @return Thread
     */
    public static Thread newThread(ThreadGroup threadGroup, Runnable runnable, String action) {
        // The array keeps the order threadGroup, runnable, action, matching this signature rather
        // than the action-first newThread above.
        Object[] args = {threadGroup, runnable, action};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2624746)) {
            return (Thread) PatchProxy.accessDispatch(args, null, redirect, 2624746);
        }
        // threadGroup is handed through as given, including null; this method does not substitute
        // one.
        return Jdy.getInstance().newThread(threadGroup, runnable, action);
    }

    /**
     * 获取一个新线程池，功能同原生的ThreadPoolExecutor
     * @param action 线程标识
     * @param corePoolSize 线程池中核心线程的数目
     * @param maximumPoolSize 线程池中最大线程的数目
     * @param keepAliveTime 保持存活的时间
     * @param unit 时间单位
     * @param workQueue 任务队列
     * @param jdyThreadPriority
     * @return ThreadPoolExecutor
     */
    public static ThreadPoolExecutor newThreadPoolExecutor(String action,
                                                           int corePoolSize,
                                                           int maximumPoolSize,
                                                           long keepAliveTime,
                                                           TimeUnit unit,
                                                           BlockingQueue<Runnable> workQueue,
                                                           JarvisThreadPriority jdyThreadPriority) {
        // Seven elements, the last being the priority; a patch for this overload must read its
        // arguments in this order.
        Object[] args = {action, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, jdyThreadPriority};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12283817)) {
            return (ThreadPoolExecutor) PatchProxy.accessDispatch(args, null, redirect, 12283817);
        }
        // Unlike the ThreadFactory overloads, this one sends null in the factory and handler slots
        // and puts the caller's priority in the ninth slot.
        return Jdy.getInstance().newThreadPoolExecutor(action, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, null, null, jdyThreadPriority);
    }

    /**
     * 获取一个使用指定线程工厂的线程池
     *
     * @param action
     * @param threadFactory
     * @return java线程池
     */
    public static ExecutorService newCachedThreadPool(String action, ThreadFactory threadFactory) {
        Object[] args = {action, threadFactory};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11028007)) {
            return (ExecutorService) PatchProxy.accessDispatch(args, null, redirect, 11028007);
        }
        // Jdy's three-argument overload receives a trailing null here; only the action and the
        // factory come from the caller.
        return Jdy.getInstance().newCachedThreadPool(action, threadFactory, null);
    }

    /**
     * 获取一个使用指定线程工厂的定长线程池
     *
     * @param action 标识不同的java线程池
     * @param nThreads 线程池中核心线程的数目
     * @param threadFactory
     * @return ExecutorService 定长线程池
     */
    public static ExecutorService newFixedThreadPool(String action, int nThreads, ThreadFactory threadFactory) {
        Object[] args = {action, nThreads, threadFactory};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14379710)) {
            return (ExecutorService) PatchProxy.accessDispatch(args, null, redirect, 14379710);
        }
        // The factory is forwarded, and a null follows it in Jdy's last parameter.
        return Jdy.getInstance().newFixedThreadPool(action, nThreads, threadFactory, null);
    }

    /**
     * 获取一个使用指定线程工厂的定时任务线程池
     *
     * @param action     标识不同的java线程池
     * @param corePoolSize 线程池中核心线程的数目
     * @param threadFactory
     * @return ScheduledExecutorService 定时任务线程池
     */
    public static ScheduledExecutorService newScheduledThreadPool(String action, int corePoolSize, ThreadFactory threadFactory) {
        Object[] args = {action, corePoolSize, threadFactory};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3611014)) {
            return (ScheduledExecutorService) PatchProxy.accessDispatch(args, null, redirect, 3611014);
        }
        // Same pattern as the other factory variants: the caller's factory and then a trailing
        // null.
        return Jdy.getInstance().newScheduledThreadPool(action, corePoolSize, threadFactory, null);
    }

    /**
     * 获取一个使用指定线程工厂的单线程的线程池
     *
     * @param action
     * @param threadFactory
     * @return ExecutorService
     */
    public static ExecutorService newSingleThreadExecutor(String action, ThreadFactory threadFactory) {
        Object[] args = {action, threadFactory};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16439215)) {
            return (ExecutorService) PatchProxy.accessDispatch(args, null, redirect, 16439215);
        }
        // Only action and threadFactory come from the caller; the last Jdy argument is null.
        return Jdy.getInstance().newSingleThreadExecutor(action, threadFactory, null);
    }

    /**
     * 获取一个新的单线程的定时任务线程池
     *
     * @param action         线程池标识
     * @param threadFactory
     * @return ScheduledExecutorService 单线程的定时任务线程池
     */
    public static ScheduledExecutorService newSingleThreadScheduledExecutor(String action, ThreadFactory threadFactory) {
        Object[] args = {action, threadFactory};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8379291)) {
            return (ScheduledExecutorService) PatchProxy.accessDispatch(args, null, redirect, 8379291);
        }
        // The factory reaches Jdy in the second position, with null after it.
        return Jdy.getInstance().newSingleThreadScheduledExecutor(action, threadFactory, null);
    }

    /**
     * 获取一个新的线程
     *
     * @param threadGroup      线程组
     * @param runnable         定义的业务逻辑
     * @param action   线程的标识
     * @param stackSize 栈大小
     * @return 新线程
     */
    public static Thread newThread(ThreadGroup threadGroup, Runnable runnable, String action, long stackSize) {
        // stackSize is boxed to Long in the array but reaches Jdy as a primitive long.
        Object[] args = {threadGroup, runnable, action, stackSize};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8509283)) {
            return (Thread) PatchProxy.accessDispatch(args, null, redirect, 8509283);
        }
        // Argument order stays threadGroup, runnable, action, stackSize, as in this signature.
        return Jdy.getInstance().newThread(threadGroup, runnable, action, stackSize);
    }

    /**
     * 获取一个新线程池，功能同原生的ThreadPoolExecutor
     * @param action
     * @param corePoolSize
     * @param maximumPoolSize
     * @param keepAliveTime
     * @param unit
     * @param workQueue
     * @param threadFactory
     * @return ThreadPoolExecutor
     */
    public static ThreadPoolExecutor newThreadPoolExecutor(String action,
                                                           int corePoolSize,
                                                           int maximumPoolSize,
                                                           long keepAliveTime,
                                                           TimeUnit unit,
                                                           BlockingQueue<Runnable> workQueue,
                                                           ThreadFactory threadFactory) {
        Object[] args = {action, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16630608)) {
            return (ThreadPoolExecutor) PatchProxy.accessDispatch(args, null, redirect, 16630608);
        }
        // The caller's factory fills the seventh slot; the handler and priority slots are null.
        return Jdy.getInstance().newThreadPoolExecutor(action, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, null, null);
    }

    /**
     * 获取一个新的单线程的线程池
     *
     * @param action    线程池的标识
     * @param frequent
     * @param maxWaitTime
     * @return ExecutorService 单线程线程池
     */
    public static ExecutorService newSingleThreadExecutor(String action, String frequent, long maxWaitTime) {
        // maxWaitTime is boxed to Long alongside the two Strings.
        Object[] args = {action, frequent, maxWaitTime};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3871236)) {
            return (ExecutorService) PatchProxy.accessDispatch(args, null, redirect, 3871236);
        }
        // frequent and maxWaitTime are passed through as given; this class does not read or check
        // them.
        return Jdy.getInstance().newSingleThreadExecutor(action, frequent, maxWaitTime);
    }

    /**
     * 获取一个带有自定义工厂及拒绝策略的普通线程池
     *
     * @param action
     * @param corePoolSize
     * @param maximumPoolSize
     * @param keepAliveTime
     * @param unit
     * @param workQueue
     * @param threadFactory
     * @param handler
     * @return
     */
    public static ThreadPoolExecutor newThreadPoolExecutor(String action,
                                                           int corePoolSize,
                                                           int maximumPoolSize,
                                                           long keepAliveTime,
                                                           TimeUnit unit,
                                                           BlockingQueue<Runnable> workQueue,
                                                           ThreadFactory threadFactory,
                                                           RejectedExecutionHandler handler) {
        Object[] args = {action, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5326054)) {
            return (ThreadPoolExecutor) PatchProxy.accessDispatch(args, null, redirect, 5326054);
        }
        // Factory and handler come from the caller; only the priority slot is null.
        return Jdy.getInstance().newThreadPoolExecutor(action, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler, null);
    }

    /**
     * 获取一个使用指定线程工厂的单线程的线程池
     *
     * @param action    线程池的标识
     * @param threadFactory
     * @param frequent
     * @param maxWaitTime
     * @return ExecutorService 单线程线程池
     */
    public static ExecutorService newSingleThreadExecutor(String action, ThreadFactory threadFactory, String frequent, long maxWaitTime) {
        Object[] args = {action, threadFactory, frequent, maxWaitTime};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 671759)) {
            return (ExecutorService) PatchProxy.accessDispatch(args, null, redirect, 671759);
        }
        // Four arguments go through unchanged, with the factory second as in this signature.
        return Jdy.getInstance().newSingleThreadExecutor(action, threadFactory, frequent, maxWaitTime);
    }

    /**
     * 获取一个新线程池，功能同原生的ThreadPoolExecutor
     *
     * @param action
     * @param corePoolSize
     * @param maximumPoolSize
     * @param keepAliveTime
     * @param unit
     * @param workQueue
     * @param threadFactory
     * @param handler
     * @param jdyThreadPriority
     * @return
     */
    public static ThreadPoolExecutor newThreadPoolExecutor(String action,
                                                           int corePoolSize,
                                                           int maximumPoolSize,
                                                           long keepAliveTime,
                                                           TimeUnit unit,
                                                           BlockingQueue<Runnable> workQueue,
                                                           ThreadFactory threadFactory,
                                                           RejectedExecutionHandler handler,
                                                           JarvisThreadPriority jdyThreadPriority) {
        // The fullest overload: the shorter newThreadPoolExecutor variants above make the same Jdy
        // call this one would with nulls in the missing slots, but each of them runs its own patch
        // check first.
        Object[] args = {action, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler, jdyThreadPriority};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15863560)) {
            return (ThreadPoolExecutor) PatchProxy.accessDispatch(args, null, redirect, 15863560);
        }
        // No argument is altered or validated here.
        return Jdy.getInstance().newThreadPoolExecutor(action, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler, jdyThreadPriority);
    }

    public static int getPoolSize(){
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15708667)) {
            // The result is cast to Integer and unboxed, so a patch must return a non-null Integer
            // or this line throws.
            return (Integer) PatchProxy.accessDispatch(args, null, redirect, 15708667);
        }
        // Jdy decides what the count covers; this method only relays the int.
        return Jdy.getInstance().getPoolSize();
    }

    public static Executor obtainExecutor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3312904)) {
            return (Executor) PatchProxy.accessDispatch(args, null, redirect, 3312904);
        }
        // The declared type is Executor, which has no shutdown method, so callers cannot shut the
        // pool down through this reference.
        return Jdy.getInstance().obtainExecutor();
    }

    public static Executor obtainSerialExecutor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13197994)) {
            return (Executor) PatchProxy.accessDispatch(args, null, redirect, 13197994);
        }
        // Also typed as plain Executor; callers get only execute() through it.
        return Jdy.getInstance().obtainSerialExecutor();
    }

    /**
     * 注册 RunnableListener 监听器
     * @param runnableListener
     */
    public static void registerRunnableListener(@NonNull RunnableListener runnableListener) {
        // @NonNull is only an annotation, and nothing here rejects a null listener at run time.
        Object[] args = {runnableListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 544252)) {
            PatchProxy.accessDispatch(args, null, redirect, 544252);
            // The explicit return keeps a patched call from also reaching the Jdy registration
            // below.
            return;
        }
        // Registration is forwarded to Jdy with the listener unchanged.
        Jdy.getInstance().registerRunnableListener(runnableListener);
    }

    /**
     * 反注册 RunnableListener 监听器
     */
    public static void unregisterRunnableListener() {
        // Takes no argument, so the call does not name which listener is removed.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2591637)) {
            PatchProxy.accessDispatch(args, null, redirect, 2591637);
            // Without this return the Jdy call below would also run after the patch.
            return;
        }
        // Unregistration is forwarded to Jdy with no arguments.
        Jdy.getInstance().unregisterRunnableListener();
    }

    /**
     * 执行线程的监听器
     */
    public interface RunnableListener {

        /**
         * 执行线程完成回调
         * @param name
         * @param queueCost
         * @param executeCost
         */
        void onRunnableFinished(String name, long queueCost, long executeCost);
    }
}
