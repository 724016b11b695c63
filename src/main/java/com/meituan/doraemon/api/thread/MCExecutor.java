/*
 * Supplies three ways to run work off the caller's thread: a process-wide bounded pool, a
 * process-wide serial queue built on that pool, and a pool owned by each instance. One factory
 * makes every thread, so all of them draw from the same MCThread-N naming sequence. The serial
 * queue runs tasks one at a time in submission order. When each task finishes, it hands the next
 * one to the shared pool. That chain depends on the shared pool's rejection handler, which gives a
 * hand-off its own thread when the pool is full.
 */
package com.meituan.doraemon.api.thread;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MCExecutor {

    static {
        a.c(-4535742580468343586L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * threadPool set
     */
    public static final AtomicInteger mCount = new AtomicInteger(1);
    
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    
    /**
     * With 8 CPUs, min(7, 4) = 4 and max(2, 4) = 4. With 2 CPUs, min(1, 4) = 1, which is raised to
     * 2.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    
    /**
     * With 8 CPUs this gives 2 * 8 + 1 = 17 threads.
     */
    public static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    public static final int KEEP_ALIVE_SECONDS = 60;

    /**
     * This is the idle timeout for the shared pool, while KEEP_ALIVE_SECONDS is the one for each
     * instance's pool.
     */
    public static final int KEEP_ALIVE_LONG_SECONDS=90;

    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread thread = Jarvis.newThread("MCThread-" + mCount.getAndIncrement(), r);
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    };

    /**
     * Static fields initialize in textual order, so sThreadFactory must be declared above this
     * line or the builder would receive null.
     */
    public static final Executor THREAD_POOL_EXECUTOR = buildDefaultThreadPoolExecutor();

    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    public ThreadPoolExecutor mExecutor ;

    private static Executor buildDefaultThreadPoolExecutor() {
        // One core thread and a queue bounded at 256: extra threads up to MAXIMUM_POOL_SIZE start
        // only once the queue is full; tasks beyond that are silently discarded, except a
        // SerialExecutor hand-off, which gets its own thread.
        ThreadPoolExecutor threadPoolExecutor = Jarvis.newThreadPoolExecutor(
                "MCExecutor-ThreadPoolExecutor",
                1,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_LONG_SECONDS,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(256),
                sThreadFactory,
                new ThreadPoolExecutor.DiscardPolicy() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                        // Hand-offs from SerialExecutor run under its lock; keep its chain going.
                        if (Thread.holdsLock(MCExecutor.SERIAL_EXECUTOR)) {
                            sThreadFactory.newThread(r).start();
                        }
                    }
                });
        // Lets the single core thread exit after 90 idle seconds, so the shared pool can shrink to
        // no threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    /**
     * Constructor
     */
    public MCExecutor(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10951405)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10951405);
            return;
        }
        // The queue is unbounded, so it never rejects for capacity, and the DiscardPolicy only
        // drops tasks after shutdownNow.
        mExecutor= Jarvis.newThreadPoolExecutor("MCExecutor",
                0,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                sThreadFactory,
                new ThreadPoolExecutor.DiscardPolicy());
    }

    public void destory(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 475499)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 475499);
            return;
        }
        // Interrupts running tasks and discards queued ones without handing them back. The pool
        // cannot be restarted, so every later execute is silently dropped.
        mExecutor.shutdownNow();
    }

    public void execute(@NonNull Runnable runnable){
        if(PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, 11527186)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, 11527186);
            return;
        }
        mExecutor.execute(runnable);
    }

    public void reset(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11857961)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11857961);
            return;
        }
        // purge removes only queued entries that are cancelled Futures; the pool keeps running and
        // accepting work.
        mExecutor.purge();
    }

    /**
     * mActive stays non-null while a chain of hand-offs is in flight. Both fields are read and
     * written only inside this object's synchronized methods.
     */
    private static class SerialExecutor implements Executor {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ArrayDeque<Runnable> mTasks;

        public Runnable mActive;

        private SerialExecutor() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 526414)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 526414);
                return;
            }
            mTasks = new ArrayDeque<>();
        }

        @Override
        public synchronized void execute(final Runnable task) {
            if(PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, 2315292)) {
                PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, 2315292);
                return;
            }
            // The wrapper calls scheduleNext in finally, so the next task is handed off even when
            // this one throws; the exception still reaches the pool thread.
            mTasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // A chain starts only when none is running. Trace: A arrives with mActive null and
            // starts at once. B arrives while A runs and waits. A's finally polls B, and B's
            // finally polls null, which resets mActive so the next submission starts a new chain.
            if (mActive == null) {
                scheduleNext();
            }
        }

        public synchronized void scheduleNext() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2772369)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2772369);
                return;
            }
            // This runs with the lock held, which lets the shared pool's rejection handler spot
            // the hand-off and start a dedicated thread for it.
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
        }
    }
}
