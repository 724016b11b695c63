/*
 * Answers preload and keep-alive questions for bundles and modules. Plain preload is always
 * allowed and init does nothing, while keep-alive and deep preload are read per name from
 * AppProvider.instance(). Those two readers consult PatchProxy first and return its dispatched
 * value when a redirect is supported.
 */
package com.meituan.android.mrn.config;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNPreLoadHornConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.record("243f24ddaf7cc0afd5339aa35a5f97fa");
    }

    public static void init() {

    }

    public static boolean isPreLoadEnable(String bundleName) {
        // Returns true for every bundle name, including null, without reading any configuration.
        return true;
    }

    public static boolean shouldKeepAlive(String moduleName) {
        ChangeQuickRedirect changeQuickRedirect = MRNPreLoadHornConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{moduleName}, null, changeQuickRedirect, true, "45f29e485215aac910ccbacee92c9737", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{moduleName}, null, changeQuickRedirect, true, "45f29e485215aac910ccbacee92c9737");
        }
        return AppProvider.instance().shouldKeepAlive(moduleName);
    }

    public static boolean isDeepPreLoadEnable(String bundleName) {
        ChangeQuickRedirect changeQuickRedirect = MRNPreLoadHornConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{bundleName}, null, changeQuickRedirect, true, "d0738f43eec0c72c2ee3dc1e6dabf84f", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{bundleName}, null, changeQuickRedirect, true, "d0738f43eec0c72c2ee3dc1e6dabf84f");
        }
        // Deep preload is decided apart from isPreLoadEnable, so the provider can turn it off even
        // though plain preload is always on.
        return AppProvider.instance().enableDeepPreLoad(bundleName);
    }
}
