package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared threads of the app's modules: one background pool, and the main thread.
 */
public class ThreadPools {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The instance through which callers create the shared executor lazily, under lock. */
    public static final ThreadPools INSTANCE = new ThreadPools();
    public final Object lock = new Object();
    public volatile Executor executor;

    public Executor createExecutor() {
        return POOL;
    }

    public static Executor executor() {
        return POOL;
    }

    public static ExecutorService executorService() {
        return POOL;
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
