/*
 * Gives IAppProvider default answers, so an app provider overrides only what it needs. Strings and
 * lists are null, switches are false, intervals are 0, and the MRN version is a fixed string.
 */
package com.meituan.android.mrn.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public abstract class AbstractAppProvider implements IAppProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public String getNetworkStatus() {
        return null;
    }

    @Override
    public boolean enableAddCustomTag() {
        return false;
    }

    @Override
    public boolean enableFmpMonitor(String componentName) {
        return false;
    }

    @Override
    public List<String> getFmpPageBlackList() {
        return null;
    }

    /**
     * Both intervals default to 0, leaving any real spacing to subclasses.
     */
    @Override
    public int createInstanceInterval() {
        return 0;
    }

    @Override
    public int updateTimeInterval() {
        return 0;
    }

    /**
     * The only default here that goes through the patch check; a hot patch would replace the
     * constant version string.
     */
    @Override
    public String getMRNVersion() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AbstractAppProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15196694)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15196694);
        }
        return "3.1249.203";
    }

    @Override
    public String getBuildNumber() {
        return null;
    }

    @Override
    public boolean isInternalApp() {
        return false;
    }

    @Override
    public boolean disableDefaultInitialize() {
        return false;
    }

    /**
     * By default no bundle gets a code cache created at install time.
     */
    @Override
    public boolean needToCreateCodeCacheWhenBundleInstall(String bundleName) {
        return false;
    }

    @Override
    public boolean useTag() {
        return false;
    }

    /**
     * Whether the engine of the given bundle stays alive after its page closes; no by default.
     */
    public boolean shouldKeepAlive(String bundleName) {
        return false;
    }

    /**
     * Deep preloading is off for every bundle unless a subclass overrides this.
     */
    public boolean enableDeepPreLoad(String bundleName) {
        return false;
    }
}
