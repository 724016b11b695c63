/*
 * Holds the process-wide MApiServiceProvider: config() stores it and getProvider() returns it, so
 * config() must be called before any getProvider() call.
 */
package com.dianping.dataservice.mapi;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * mapi 服务
 */
public class MApiServiceConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4737238373756981928L);
    }

    /**
     * Stays null until config() receives a non-null provider.
     */
    public static MApiServiceProvider provider;

    public static MApiServiceProvider getProvider() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MApiServiceConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 2113207)) {
            return (MApiServiceProvider) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 2113207);
        }
        // Calling before configuration fails fast with IllegalStateException rather than returning
        // null.
        if (provider == null) {
            throw new IllegalStateException("must config MApiServiceProvider by MApiServiceConfig.config()");
        }
        return provider;
    }

    public static void config(MApiServiceProvider provider) {
        Object[] os = {provider};
        ChangeQuickRedirect changeQuickRedirect = MApiServiceConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 4812913)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 4812913);
            return;
        }
        // A null argument is ignored, so an earlier provider stays in place; a later non-null one
        // replaces it.
        if (provider != null) {
            MApiServiceConfig.provider = provider;
        }
    }
}
