/*
 * Supplies the MRN update provider. A provider registered on MRNStrategyManager is returned
 * whenever it is set. Otherwise a shared default is created once and reused. The default's
 * getQueryMap returns null, so callers must handle a missing query map.
 */
package com.meituan.android.mrn.config;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class UpdateProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile DefaultUpdateProvider updateProvider;

    static {
        a.c(-5514155635176447838L);
    }

    public static IMRNUpdateProvider instance() {
        ChangeQuickRedirect changeQuickRedirect = UpdateProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11832008)) {
            return (IMRNUpdateProvider) PatchProxy.accessDispatch(new Object[0], null,
                                                                  changeQuickRedirect, 11832008);
        }
        // The manager is checked on every call, so a provider registered later replaces the
        // default from then on.
        if (MRNStrategyManager.sharedInstance().getUpdateProvider() != null) {
            return MRNStrategyManager.sharedInstance().getUpdateProvider();
        } else {
            // Checking for null again under the class lock means concurrent first calls share one
            // default instance.
            synchronized (IMRNUpdateProvider.class) {
                if (updateProvider == null) {
                    updateProvider = new DefaultUpdateProvider();
                }
            }
        }
        return updateProvider;
    }

    private static class DefaultUpdateProvider implements IMRNUpdateProvider {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Map<String, String> getQueryMap() {
            return null;
        }
    }
}
