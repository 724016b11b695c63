/*
 * Defers one call to RecceInstanceManager.runBundleStatic as a Runnable. The manager, host run
 * data and offline source are captured when the task is created and passed on unchanged when it
 * runs.
 */
package unnamed;

import com.meituan.android.recce.offline.RecceOfflineManagerDivaRule;
import com.meituan.android.recce.views.base.business.HostRunData;

final class OfflineLoadTask implements Runnable {
    private final HostRunData runData;
    private final RecceInstanceManager manager;
    private final RecceOfflineManagerDivaRule.RecceOfflineSource offlineSource;

    private OfflineLoadTask(RecceInstanceManager manager, HostRunData runData,RecceOfflineManagerDivaRule
            .RecceOfflineSource source) {
        super();
        this.manager = manager;
        this.runData = runData;
        this.offlineSource = source;
    }

    /**
     * Callers use this factory, since the constructor is private; it returns the task typed as a
     * plain Runnable.
     */
    public static Runnable create(RecceInstanceManager manager, HostRunData runData,RecceOfflineManagerDivaRule
            .RecceOfflineSource source) {
        return new OfflineLoadTask(manager, runData, source);
    }

    @Override
    public void run() {
        // Uses the values captured at creation; nothing is looked up again when the task runs.
        RecceInstanceManager.runBundleStatic(manager, runData, offlineSource);
    }
}
