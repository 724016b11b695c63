/*
 * Holds a process-wide singleton that owns one low-priority scheduled thread for probe quality
 * work. Tasks passed to execute or schedule run one at a time on that thread, so they never run
 * concurrently with each other.
 */
package unnamed;

import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.android.jarvis.JarvisThreadPriority;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Probe通讯质量检测
 */
public class ProbeQualityMonitor {
    public ScheduledExecutorService executor;

    public static volatile ProbeQualityMonitor instance;

    static {
        com.meituan.android.paladin.a.c(9086187256242940591L);
    }

    public ProbeQualityMonitor() {
        // The executor is created in the constructor, so it exists only once getInstance has built
        // the singleton.
        executor = Jarvis.newSingleThreadScheduledExecutor("dianping_nvnetwork_probe_quality_monitor", JarvisThreadPriority.PRIORITY_LOW);
    }

    public static ProbeQualityMonitor getInstance() {
        if (instance == null) {
            synchronized (ProbeQualityMonitor.class) {
                if (instance == null) {
                    instance = new ProbeQualityMonitor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable){
        executor.execute(runnable);
    }

    public ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit) {
        // The returned future lets the caller cancel the delayed task before it runs.
        return executor.schedule(command, delay, unit);
    }
}
