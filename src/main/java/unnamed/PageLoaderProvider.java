/*
 * Chooses two platform-dependent strategy objects once, at class initialization, and creates a new
 * ProcessorProvider3 from the stored PermissionSource on every createLoader call.
 */
package unnamed;

import android.os.Build;

public class PageLoaderProvider {

    private static LoaderStrategyNew strategyNew;
    private static LoaderStrategyLegacy strategyLegacy;

    static {
        // The two thresholds differ: API 24, for instance, is below O but at least M, so it gets
        // LegacyStrategyImpl and ModernLoaderImpl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            strategyNew = new NoOpListener();
        } else {
            strategyNew = new LegacyStrategyImpl();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            strategyLegacy = new ModernLoaderImpl();
        } else {
            strategyLegacy = new DefaultCallback();
        }
    }

    private PermissionSource config;

    PageLoaderProvider(PermissionSource config) {
        this.config = config;
    }

    public ProcessorProvider3 createLoader() {
        return new ProcessorProvider3(config);
    }

    public static interface LoaderStrategyLegacy {
    }

    public static interface LoaderStrategyNew {
    }
}
