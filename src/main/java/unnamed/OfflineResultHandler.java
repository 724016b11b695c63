/*
 * Turns a load-finished notification into a call to RecceInstanceManager.onBundleLoaded. The
 * loader, flag array, run callback and offline sources are captured when the handler is created
 * and passed along with the result.
 */
package unnamed;

import com.meituan.android.recce.offline.RecceOfflineManagerDivaRule;

/**
 * 用来处理离线结果的类
 */
final class OfflineResultHandler implements RecceInstanceManager.LoadCallback {
    private final RecceInstanceManager loader;
    private final Boolean[] flags;
    private final RecceInstanceManager.RunBundleCallback callback;
    private final RecceOfflineManagerDivaRule.RecceOfflineSource[] sources;

    private OfflineResultHandler(RecceInstanceManager loader, Boolean[] flags, RecceInstanceManager.RunBundleCallback callback, RecceOfflineManagerDivaRule.RecceOfflineSource[] sources) {
        this.loader = loader;
        this.flags = flags;
        this.callback = callback;
        this.sources = sources;
    }

    /**
     * Static factory for the private constructor; it returns the handler typed as the load
     * callback interface, so callers see only that contract.
     */
    public static RecceInstanceManager.LoadCallback create(RecceInstanceManager loader, Boolean[] flags, RecceInstanceManager.RunBundleCallback callback, RecceOfflineManagerDivaRule.RecceOfflineSource[] sources) {
        return new OfflineResultHandler(loader, flags, callback, sources);
    }

    @Override
    public void onLoadFinished(boolean isAvailable, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        // Forwards the availability flag and source unchanged, together with the state captured at
        // creation.
        RecceInstanceManager.onBundleLoaded(loader, flags, callback, sources, isAvailable, source);
    }
}
