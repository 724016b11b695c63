package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The thread pool for AsyncTask work: a few core threads that time out when idle. */
public class DefaultExecutor extends ThreadPoolExecutor {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    public DefaultExecutor() {
        super(Math.max(2, Math.min(CPU_COUNT - 1, 4)), CPU_COUNT * 2 + 1, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(128), new NamedThreadFactory());
        allowCoreThreadTimeOut(true);
    }

    public static final class NamedThreadFactory implements ThreadFactory {
        public final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "AsyncTask #" + count.getAndIncrement());
        }
    }
}
