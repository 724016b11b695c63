package com.sankuai.xm.threadpool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * BaseScheduler on executors that the subclass makes: each queue type gets one serial executor,
 * each pool type a pool of a few threads, all named "xm_" plus the type's name so that
 * isPoolThread can tell them apart.
 */
public abstract class BaseSchedulerImpl implements BaseScheduler {

    private static final String PREFIX = "xm_";
    private static final int POOL_SIZE = 3;

    private final Map<Integer, ScheduledExecutorService> mQueues = new ConcurrentHashMap<>();
    private final Map<Integer, ScheduledExecutorService> mPools = new ConcurrentHashMap<>();
    private final Map<Integer, Future<?>> mPoolTasks = new ConcurrentHashMap<>();
    private volatile ScheduledExecutorService mIOPool;

    public abstract ScheduledExecutorService newScheduledThreadPool(String name, int corePoolSize, ThreadFactory factory);

    public abstract Thread newThread(String name, Runnable runnable);

    public abstract String getThreadPoolName(int typeId);

    public abstract ScheduledExecutorService newIOPool();

    public abstract void runOnUIThread(Runnable command, long delayMs);

    public abstract void setCurrentThreadPriority(int priority);

    @Override
    public void init() {
        getIOPool();
    }

    public String buildPoolName(String name) {
        return name != null && name.startsWith(PREFIX) ? name : PREFIX + name;
    }

    public String buildThreadName(String name) {
        return buildPoolName(name) + "_thread";
    }

    /** Name of a queue or pool type: its number. */
    public String getSimpleName(int typeId) {
        return "type_" + typeId;
    }

    @Override
    public void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    @Override
    public void runOnIOThread(Runnable runnable) {
        runOnIOThread(runnable, 0);
    }

    @Override
    public void runOnIOThread(Runnable runnable, long delay) {
        if (runnable != null) {
            getIOPool().schedule(runnable, Math.max(0, delay), TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void runOnQueueThread(int queueType, Runnable runnable) {
        runOnQueueThread(queueType, runnable, 0);
    }

    @Override
    public void runOnQueueThread(int queueType, Runnable runnable, long delay) {
        if (runnable != null) {
            executor(mQueues, queueType, 1).schedule(runnable, Math.max(0, delay), TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void runOnPoolThread(int poolType, int taskId, Runnable runnable) {
        runOnPoolThread(poolType, taskId, runnable, 0);
    }

    @Override
    public void runOnPoolThread(int poolType, final int taskId, final Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        final Future<?>[] self = new Future<?>[1];
        synchronized (mPoolTasks) {
            Future<?> future = executor(mPools, poolType, POOL_SIZE).schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } finally {
                        synchronized (mPoolTasks) {
                            if (self[0] != null) {
                                mPoolTasks.remove(taskId, self[0]);
                            }
                        }
                    }
                }
            }, Math.max(0, delay), TimeUnit.MILLISECONDS);
            self[0] = future;
            mPoolTasks.put(taskId, future);
        }
    }

    @Override
    public void removeTaskOnPoolThread(int taskId) {
        Future<?> future = mPoolTasks.remove(taskId);
        if (future != null) {
            future.cancel(false);
        }
    }

    @Override
    public boolean isPoolThread(String threadName, int poolType) {
        return threadName != null && threadName.startsWith(getThreadPoolName(poolType) + "-");
    }

    private ScheduledExecutorService getIOPool() {
        if (mIOPool == null) {
            synchronized (this) {
                if (mIOPool == null) {
                    mIOPool = newIOPool();
                }
            }
        }
        return mIOPool;
    }

    private ScheduledExecutorService executor(Map<Integer, ScheduledExecutorService> map, int type, int size) {
        ScheduledExecutorService service = map.get(type);
        if (service == null) {
            synchronized (map) {
                service = map.get(type);
                if (service == null) {
                    final String name = getThreadPoolName(type);
                    service = newScheduledThreadPool(name, size, new ThreadFactory() {
                        private final AtomicInteger mCount = new AtomicInteger();

                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r, name + "-" + mCount.incrementAndGet());
                        }
                    });
                    map.put(type, service);
                }
            }
        }
        return service;
    }
}
