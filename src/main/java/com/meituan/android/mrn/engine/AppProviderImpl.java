/*
 * Supplies one shared AbstractAppProvider whose getters return fixed defaults: null for strings, 0
 * for ints, false for booleans, and an empty string for the build number. Callers get it through
 * instance(), which creates it on first use. Both instance() and getBuildNumber() first offer the
 * call to PatchProxy, and when PatchProxy.isSupport accepts it they return the value from
 * PatchProxy.accessDispatch instead of running their own body.
 */
package com.meituan.android.mrn.engine;

import com.meituan.android.mrn.config.AbstractAppProvider;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppProviderImpl extends AbstractAppProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile, so an instance assigned inside the synchronized instance() is visible to threads
     * that read this public field directly.
     */
    public static volatile AppProviderImpl commonAppProvider;

    static {
        a.c(4130762812436990203L);
    }

    /**
     * Synchronizing on the class stops two first-time callers from each constructing an instance,
     * so later unpatched calls return the same object.
     */
    public static synchronized AppProviderImpl instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14648403)) {
            return (AppProviderImpl) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14648403);
        }
        if (commonAppProvider == null) {
            commonAppProvider = new AppProviderImpl();
        }
        return commonAppProvider;
    }

    @Override
    public String getUUID() {
        return null;
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public String getVersionName() {
        return null;
    }

    @Override
    public String getKnbWebUrl() {
        return null;
    }

    @Override
    public String getPrefix() {
        return null;
    }

    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public int getAppId() {
        return 0;
    }

    @Override
    public String getPerfDebugAppName() {
        return null;
    }

    @Override
    public String getPerfDebugAppToken() {
        return null;
    }

    @Override
    public boolean isInternalApp() {
        return false;
    }

    @Override
    public boolean useTag() {
        return false;
    }

    @Override
    public String getNetworkStatus() {
        return null;
    }

    @Override
    public String getBuildNumber() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16123252)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16123252);
        }
        // Unlike the other string getters, this one yields an empty string rather than null.
        return "";
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public String getPerfAppName() {
        return null;
    }

    @Override
    public String getPerfAppToken() {
        return null;
    }
}
