package com.meituan.metrics.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The metrics worker threads: c() is the shared instance, b(task) runs the task on one of its
 * background threads.
 */
public final class b {

    private static final b INSTANCE = new b();

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "metrics-worker-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private b() {
    }

    public static b c() {
        return INSTANCE;
    }

    public void b(Runnable task) {
        if (task != null) {
            executor.execute(task);
        }
    }
}
