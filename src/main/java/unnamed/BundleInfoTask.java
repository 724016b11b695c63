package unnamed;

import com.meituan.android.recce.offline.RecceOfflineManagerDivaRule;
import com.meituan.android.recce.views.base.business.HostRunData;

/**
 * Gives the bundle loader the version and name of the bundle about to run, on the UI thread.
 */
final class BundleInfoTask implements Runnable {
    private final OfflineBundleLoader loader;
    private final HostRunData runData;
    private final RecceOfflineManagerDivaRule.RecceOfflineSource source;

    private BundleInfoTask(OfflineBundleLoader loader, HostRunData runData, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        this.loader = loader;
        this.runData = runData;
        this.source = source;
    }

    public static Runnable create(OfflineBundleLoader loader, HostRunData runData, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        return new BundleInfoTask(loader, runData, source);
    }

    @Override
    public void run() {
        RecceInstanceManager.fetchBundle(loader, runData, source);
    }
}
