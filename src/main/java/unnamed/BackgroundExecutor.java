package unnamed;

import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.Executor;

/**
 * Recce's worker for start-up work that must stay off the main thread; one shared pool.
 */
public class BackgroundExecutor {

    private static volatile BackgroundExecutor instance;

    private final Executor executor;

    private BackgroundExecutor() {
        executor = Jarvis.obtainExecutor();
    }

    public static BackgroundExecutor getInstance() {
        if (instance == null) {
            synchronized (BackgroundExecutor.class) {
                if (instance == null) {
                    instance = new BackgroundExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
