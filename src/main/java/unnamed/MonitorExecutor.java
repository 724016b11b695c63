package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The one thread the network quality monitor does its work on, so its state needs no locks.
 */
public class MonitorExecutor {
    private static volatile MonitorExecutor instance;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "shark-net-monitor");
        t.setDaemon(true);
        return t;
    });

    public static MonitorExecutor getInstance() {
        if (instance == null) {
            synchronized (MonitorExecutor.class) {
                if (instance == null) {
                    instance = new MonitorExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return executor.schedule(task, delay, unit);
    }
}
