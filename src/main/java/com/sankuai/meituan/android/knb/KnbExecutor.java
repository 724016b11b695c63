package com.sankuai.meituan.android.knb;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The web container's background executor: bridge handlers run their slow work (content queries,
 * file access) here, off the main thread.
 */
public class KnbExecutor implements Executor {
    private static final KnbExecutor INSTANCE = new KnbExecutor();

    private final ThreadPoolExecutor pool;

    private KnbExecutor() {
        final AtomicInteger count = new AtomicInteger();
        pool = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "knb-executor-" + count.incrementAndGet());
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        pool.allowCoreThreadTimeOut(true);
    }

    public static KnbExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
