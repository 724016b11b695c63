package unnamed;

import com.meituan.android.recce.offline.RecceOfflineManagerDivaRule;

/**
 * The so half of RecceInstanceManager's two parallel loads: passes the result to onSoLoaded.
 */
final class SoLoadResultHandler implements RecceInstanceManager.SoLoadCallback {
    private final RecceInstanceManager manager;
    private final Boolean[] flags;
    private final RecceInstanceManager.RunBundleCallback callback;
    private final RecceOfflineManagerDivaRule.RecceOfflineSource[] sources;

    private SoLoadResultHandler(RecceInstanceManager manager, Boolean[] flags, RecceInstanceManager.RunBundleCallback callback, RecceOfflineManagerDivaRule.RecceOfflineSource[] sources) {
        this.manager = manager;
        this.flags = flags;
        this.callback = callback;
        this.sources = sources;
    }

    public static RecceInstanceManager.SoLoadCallback create(RecceInstanceManager manager, Boolean[] flags, RecceInstanceManager.RunBundleCallback callback, RecceOfflineManagerDivaRule.RecceOfflineSource[] sources) {
        return new SoLoadResultHandler(manager, flags, callback, sources);
    }

    @Override
    public void result(boolean result) {
        RecceInstanceManager.onSoLoaded(manager, flags, callback, sources, result);
    }
}
