/*
 * Static holder for an optional EpConfig override, with a fallback default built once by
 * NetworkConfigFactory.createDefault when the class initialises. getConfig prefers the override,
 * setConfig replaces it and clearConfig drops it, so callers read the default until something is
 * set.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkConfigHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    public static EpConfig config = null;
    public static EpConfig defaultConfig;

    static {
        com.meituan.android.paladin.a.c(-4944123428657296058L);
        defaultConfig = NetworkConfigFactory.createDefault();
    }

    public static void setConfig(@Nullable EpConfig epConfig) {
        Object[] objArr = {epConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15258973)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15258973);
            return;
        }
        // Passing null leaves config null, so the next getConfig returns defaultConfig again.
        clearConfig();
        config = epConfig;
    }

    public static EpConfig getConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13427645)) {
            return (EpConfig) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13427645);
        }
        EpConfig epConfig = config;
        // For example, after setConfig(x) this returns x, and after clearConfig() or
        // setConfig(null) it returns defaultConfig.
        return epConfig == null ? defaultConfig : epConfig;
    }

    public static void clearConfig() {
        config = null;
    }
}
