/*
 * Holds one process-wide AppInfoProvider and answers app info queries from it. When no provider
 * has been set, the getters fall back to fixed defaults: an empty identifier, version 0, and false
 * for both debug mode and readiness. The init parameter also passes through "msc_adaptor" storage:
 * each value fetched from the provider is saved there, and without a provider the saved value is
 * returned. Each method first offers the call to PatchProxy and returns the patch's result when
 * one is installed.
 */
package unnamed;

import android.support.annotation.WorkerThread;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppInfoHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so a provider set on one thread is seen by the getters on other threads. It only
     * ever changes from null to the first non-null value given to setProvider.
     */
    public static volatile AppInfoProvider provider;

    static {
        Paladin.record(1446987118248156423L);
    }

    @WorkerThread
    public static String getInitAppParameter() {
        String initParameter = "";
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15300938)) {
            return (String) PatchProxy
                    .accessDispatch(objArr, null, changeQuickRedirect2, 15300938);
        }
        if (provider == null) {
            // Without a provider, this returns the value last saved below, or an empty string if
            // nothing was ever saved.
            return ActivityUtils4.getStorage("msc_adaptor").getString("INIT_APP_PARAMETER", initParameter);
        }
        initParameter = provider.getInitAppParameter();
        // Each value from the provider overwrites the stored copy, which the branch above returns
        // whenever no provider is set.
        ActivityUtils4.getStorage("msc_adaptor").setString("INIT_APP_PARAMETER", initParameter);
        return initParameter;
    }

    public static String getAppIdentifier() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7989064)) {
            return (String) PatchProxy
                    .accessDispatch(objArr, null, changeQuickRedirect2, 7989064);
        }
        return provider != null ? provider.getAppIdentifier() : "";
    }

    public static int getAppVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2561835)) {
            return ((Integer) PatchProxy
                    .accessDispatch(objArr, null, changeQuickRedirect2, 2561835)).intValue();
        }
        if (provider == null) {
            return 0;
        }
        return provider.getAppVersion();
    }

    public static boolean isDebugMode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10369332)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(objArr, null, changeQuickRedirect2, 10369332)).booleanValue();
        }
        if (provider == null) {
            return false;
        }
        return provider.isDebugMode();
    }

    public static boolean isReady() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5044691)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5044691))
                    .booleanValue();
        }
        if (provider == null) {
            return false;
        }
        return provider.isReady();
    }

    public static void setProvider(AppInfoProvider appInfoProvider) {
        Object[] objArr = {appInfoProvider};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6383893)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6383893);
        } else if (appInfoProvider != null && provider == null) {
            provider = appInfoProvider;
        }
    }
}
