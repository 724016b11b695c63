package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Settings of the image loader: the optional executors it starts, and which callers' requests go
 * on loading while a request manager is paused. Everything is off until set.
 */
public class ImageLoadConfig {
    private static final ImageLoadConfig INSTANCE = new ImageLoadConfig();

    private static volatile int processorCount = 1;
    private static volatile long activityCreatedTime;

    private volatile boolean activityObserverEnabled;
    private volatile boolean extraExecutorEnabled;
    private volatile int observerThreadCount;
    private volatile int extraThreadCount;
    private final Set<String> loadWhilePausedModules = Collections.synchronizedSet(new HashSet<String>());

    public static ImageLoadConfig getInstance() {
        return INSTANCE;
    }

    /** Recorded by the loader when it sizes its default source executor. */
    public static void setProcessorCount(int count) {
        processorCount = Math.max(1, count);
    }

    public static int getProcessorCount() {
        return processorCount;
    }

    /** The time the last Activity was created, recorded when the activity observer is on. */
    public static void setActivityCreatedTime(long time) {
        activityCreatedTime = time;
    }

    public static long getActivityCreatedTime() {
        return activityCreatedTime;
    }

    public boolean isActivityObserverEnabled() {
        return activityObserverEnabled;
    }

    public void setActivityObserverEnabled(boolean enabled) {
        this.activityObserverEnabled = enabled;
    }

    public boolean isExtraExecutorEnabled() {
        return extraExecutorEnabled;
    }

    public void setExtraExecutorEnabled(boolean enabled) {
        this.extraExecutorEnabled = enabled;
    }

    /** The set count, or one thread a processor when none is set. */
    public int getObserverThreadCount() {
        return observerThreadCount > 0 ? observerThreadCount : processorCount;
    }

    public void setObserverThreadCount(int count) {
        this.observerThreadCount = count;
    }

    /** The set count, or one thread a processor when none is set. */
    public int getExtraThreadCount() {
        return extraThreadCount > 0 ? extraThreadCount : processorCount;
    }

    public void setExtraThreadCount(int count) {
        this.extraThreadCount = count;
    }

    /** Lets the requests of the given caller module load while their manager is paused. */
    public void addLoadWhilePausedModule(String module) {
        if (module != null) {
            loadWhilePausedModules.add(module);
        }
    }

    /** True when the request's caller module may load while its manager is paused. */
    public boolean shouldLoadWhilePaused(ImageLoadMetrics metrics) {
        return metrics != null && metrics.module != null && loadWhilePausedModules.contains(metrics.module);
    }
}
