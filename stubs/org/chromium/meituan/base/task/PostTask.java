// Stand-in for the Cronet fork's PostTask; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package org.chromium.meituan.base.task;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Task runners made before the native scheduler starts register in b and run their tasks on d. The
 * native scheduler never starts here, so b stays a list and every task runs on d.
 */
public final class PostTask {
    /** Guards b. */
    public static final Object a = new Object();

    /** Task runners waiting for the native scheduler; null once it has started. */
    public static ArrayList<Object> b = new ArrayList<>();

    /** Runs the tasks posted before the native scheduler starts. */
    public static final Executor d;

    static {
        int cores = Runtime.getRuntime().availableProcessors();
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> new Thread(runnable, "CrAsyncTask #" + count.incrementAndGet());
        ThreadPoolExecutor executor = new ThreadPoolExecutor(Math.max(2, Math.min(cores - 1, 4)), cores * 2 + 1, 30,
                TimeUnit.SECONDS, new LinkedBlockingQueue<>(128), factory);
        executor.allowCoreThreadTimeOut(true);
        d = executor;
    }

    private PostTask() {
    }
}
