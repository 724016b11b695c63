package com.sankuai.android.jarvis;

import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.JarvisConfig;

/**
 * What stands behind {@link Jarvis}: every pool and thread of the app is made here, its threads
 * named after the pool's action ("action#n"), and every task of a pool made here is timed (time
 * queued, time running) for the registered {@link Jarvis.RunnableListener}. One shared pool,
 * sized by the {@link JarvisConfig}, serves tasks that need no pool of their own.
 */
public final class Jdy {

    private static final Jdy INSTANCE = new Jdy();

    private volatile JarvisConfig config;
    private volatile ThreadPoolExecutor sharedPool;
    private volatile Jarvis.RunnableListener runnableListener;

    private Jdy() {
    }

    public static Jdy getInstance() {
        return INSTANCE;
    }

    // ---- set-up ----

    public boolean init() {
        return init(null);
    }

    /** Sizes the shared pool; only the first call that comes before the pool is used counts. */
    public synchronized boolean init(JarvisConfig jarvisConfig) {
        if (sharedPool != null) {
            return false;
        }
        config = jarvisConfig != null ? jarvisConfig : new JarvisConfig() {
        };
        return true;
    }

    public void registerRunnableListener(Jarvis.RunnableListener listener) {
        runnableListener = listener;
    }

    public void unregisterRunnableListener() {
        runnableListener = null;
    }

    // ---- the shared pool ----

    public Executor obtainExecutor() {
        return shared();
    }

    /** A new executor that runs its tasks one after another, in order, on the shared pool. */
    public Executor obtainSerialExecutor() {
        return new SerialExecutor(shared());
    }

    public int getPoolSize() {
        ThreadPoolExecutor pool = sharedPool;
        return pool == null ? 0 : pool.getPoolSize();
    }

    private ThreadPoolExecutor shared() {
        ThreadPoolExecutor pool = sharedPool;
        if (pool != null) {
            return pool;
        }
        synchronized (this) {
            if (sharedPool == null) {
                if (config == null) {
                    init(null);
                }
                final JarvisConfig c = config;
                int core = Math.max(1, c.getCoreThreads());
                int max = Math.max(core, c.getMaxThreads());
                final int threadPriority = Math.min(Thread.MAX_PRIORITY, Math.max(Thread.MIN_PRIORITY, c.getPriority()));
                ThreadFactory factory = new JarvisThreadFactory("jarvis-shared", null, 0) {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = super.newThread(runnable);
                        thread.setPriority(threadPriority);
                        return thread;
                    }
                };
                ThreadPoolExecutor created = new MonitoredThreadPoolExecutor("jarvis-shared", core, max,
                        Math.max(1, c.getKeepAliveSeconds()), TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(Math.max(1, c.getQueueCapacity())), factory,
                        new RetryPolicy(c.getRetryCount(), c.getDelayMillis()));
                created.allowCoreThreadTimeOut(true);
                sharedPool = created;
            }
            return sharedPool;
        }
    }

    // ---- pools of their own ----

    public ExecutorService newCachedThreadPool(String action) {
        return newCachedThreadPool(action, null, null);
    }

    public ExecutorService newCachedThreadPool(String action, JarvisThreadPriority priority) {
        return newCachedThreadPool(action, null, priority);
    }

    public ExecutorService newCachedThreadPool(String action, ThreadFactory threadFactory, JarvisThreadPriority priority) {
        return newThreadPoolExecutor(action, 0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), threadFactory, null, priority);
    }

    public ExecutorService newFixedThreadPool(String action, int nThreads) {
        return newFixedThreadPool(action, nThreads, null, null);
    }

    public ExecutorService newFixedThreadPool(String action, int nThreads, JarvisThreadPriority priority) {
        return newFixedThreadPool(action, nThreads, null, priority);
    }

    public ExecutorService newFixedThreadPool(String action, int nThreads, ThreadFactory threadFactory, JarvisThreadPriority priority) {
        return newThreadPoolExecutor(action, nThreads, nThreads, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), threadFactory, null, priority);
    }

    public ExecutorService newSingleThreadExecutor(String action) {
        return newFixedThreadPool(action, 1, null, null);
    }

    public ExecutorService newSingleThreadExecutor(String action, JarvisThreadPriority priority) {
        return newFixedThreadPool(action, 1, null, priority);
    }

    public ExecutorService newSingleThreadExecutor(String action, ThreadFactory threadFactory, JarvisThreadPriority priority) {
        return newFixedThreadPool(action, 1, threadFactory, priority);
    }

    /**
     * A single-thread executor for tasks that come now and then: its thread ends after waiting
     * maxWaitTime ms for work (a new one starts with the next task). frequent names how often
     * tasks come, and is kept in the threads' names.
     */
    public ExecutorService newSingleThreadExecutor(String action, String frequent, long maxWaitTime) {
        return newSingleThreadExecutor(action, null, frequent, maxWaitTime);
    }

    public ExecutorService newSingleThreadExecutor(String action, ThreadFactory threadFactory, String frequent, long maxWaitTime) {
        String name = frequent == null || frequent.isEmpty() ? action : action + "-" + frequent;
        ThreadPoolExecutor executor = newThreadPoolExecutor(name, 1, 1, Math.max(1L, maxWaitTime), TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), threadFactory, null, null);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public ScheduledExecutorService newScheduledThreadPool(String action, int corePoolSize) {
        return newScheduledThreadPool(action, corePoolSize, null, null);
    }

    public ScheduledExecutorService newScheduledThreadPool(String action, int corePoolSize, JarvisThreadPriority priority) {
        return newScheduledThreadPool(action, corePoolSize, null, priority);
    }

    public ScheduledExecutorService newScheduledThreadPool(String action, int corePoolSize, ThreadFactory threadFactory, JarvisThreadPriority priority) {
        return new ScheduledThreadPoolExecutor(Math.max(1, corePoolSize), factory(action, threadFactory, priority));
    }

    public ScheduledExecutorService newSingleThreadScheduledExecutor(String action) {
        return newScheduledThreadPool(action, 1, null, null);
    }

    public ScheduledExecutorService newSingleThreadScheduledExecutor(String action, JarvisThreadPriority priority) {
        return newScheduledThreadPool(action, 1, null, priority);
    }

    public ScheduledExecutorService newSingleThreadScheduledExecutor(String action, ThreadFactory threadFactory, JarvisThreadPriority priority) {
        return newScheduledThreadPool(action, 1, threadFactory, priority);
    }

    public ThreadPoolExecutor newThreadPoolExecutor(String action, int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                                    TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                                                    RejectedExecutionHandler handler, JarvisThreadPriority priority) {
        ThreadFactory factory = factory(action, threadFactory, priority);
        if (handler == null) {
            return new MonitoredThreadPoolExecutor(action, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, factory,
                    new ThreadPoolExecutor.AbortPolicy());
        }
        return new MonitoredThreadPoolExecutor(action, corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, factory, handler);
    }

    // ---- threads ----

    public Thread newThread(String action, Runnable runnable) {
        return new Thread(null, runnable, action, 0);
    }

    public Thread newThread(ThreadGroup threadGroup, Runnable runnable, String action) {
        return new Thread(threadGroup, runnable, action, 0);
    }

    public Thread newThread(ThreadGroup threadGroup, Runnable runnable, String action, long stackSize) {
        return new Thread(threadGroup, runnable, action, stackSize);
    }

    // ---- helpers ----

    private static ThreadFactory factory(String action, ThreadFactory threadFactory, JarvisThreadPriority priority) {
        if (threadFactory != null) {
            return threadFactory;
        }
        return new JarvisThreadFactory(action == null ? "jarvis" : action, priority, 0);
    }

    /** Times each task (queued, running) for the runnable listener. */
    final class MonitoredThreadPoolExecutor extends ThreadPoolExecutor {
        private final String action;

        MonitoredThreadPoolExecutor(String action, int core, int max, long keepAlive, TimeUnit unit,
                                    BlockingQueue<Runnable> queue, ThreadFactory factory, RejectedExecutionHandler handler) {
            super(core, max, keepAlive, unit, queue, factory, handler);
            this.action = action;
        }

        @Override
        public void execute(final Runnable command) {
            if (command == null) {
                throw new NullPointerException();
            }
            final Jarvis.RunnableListener listener = runnableListener;
            if (listener == null) {
                super.execute(command);
                return;
            }
            final long queuedAt = SystemClock.elapsedRealtime();
            super.execute(new Runnable() {
                @Override
                public void run() {
                    long startedAt = SystemClock.elapsedRealtime();
                    try {
                        command.run();
                    } finally {
                        long endedAt = SystemClock.elapsedRealtime();
                        listener.onRunnableFinished(action, startedAt - queuedAt, endedAt - startedAt);
                    }
                }
            });
        }
    }

    /**
     * For the shared pool when it is full: offers the task again (after the configured delay) up
     * to the configured count, then runs it on the caller's thread, so no task is lost.
     */
    static final class RetryPolicy implements RejectedExecutionHandler {
        private final int retryCount;
        private final long delayMillis;

        RetryPolicy(int retryCount, long delayMillis) {
            this.retryCount = Math.max(0, retryCount);
            this.delayMillis = Math.max(0, delayMillis);
        }

        @Override
        public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
            if (executor.isShutdown()) {
                throw new RejectedExecutionException("Jarvis pool is shut down");
            }
            for (int i = 0; i < retryCount; i++) {
                if (delayMillis > 0) {
                    SystemClock.sleep(delayMillis);
                }
                if (executor.getQueue().offer(task)) {
                    return;
                }
            }
            task.run();
        }
    }

    /** Runs its tasks one at a time, in order, on another executor. */
    static final class SerialExecutor implements Executor {
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        private final Executor executor;
        private Runnable active;

        SerialExecutor(Executor executor) {
            this.executor = executor;
        }

        @Override
        public synchronized void execute(final Runnable command) {
            tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        command.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            if (active == null) {
                scheduleNext();
            }
        }

        private synchronized void scheduleNext() {
            active = tasks.poll();
            if (active != null) {
                executor.execute(active);
            }
        }
    }
}
