/*
 * Keeps one process-wide SoterAuthKeyProvider in a static field: setConfig stores it, and
 * getConfig returns it or throws IllegalStateException if no non-null provider has been stored
 * yet.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MTPaySuppressFBWarnings("DC_DOUBLECHECK")
public class SoterConfigHolder {

    public static SoterAuthKeyProvider config;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.register(1966201082186806539L);
    }

    public static SoterAuthKeyProvider getConfig() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11224911)) {
            return (SoterAuthKeyProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11224911);
        }
        // For example, calling getConfig before any setConfig call throws instead of returning
        // null.
        if (config == null) {
            throw new IllegalStateException("SoterConfig is not init");
        }
        return config;
    }

    public static void setConfig(@NonNull SoterAuthKeyProvider config) {
        if (PatchProxy.isSupport(new Object[]{config}, null, changeQuickRedirect, 1080697)) {
            PatchProxy.accessDispatch(new Object[]{config}, null, changeQuickRedirect, 1080697);
            return;
        }
        // A null argument is ignored, so it can never clear a provider that was stored earlier.
        if (config != null) {
            SoterConfigHolder.config = config;
        }
    }
}
