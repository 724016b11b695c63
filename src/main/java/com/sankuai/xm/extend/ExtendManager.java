/*
 * Holds one IExtendProvider behind a lazily created singleton and answers each IExtendProvider
 * call by delegating to it. setExtendProvider stores the provider and then has the extendwrapper
 * ExtendManager rebind its wrappers. Most getters return null while no provider is set. The three
 * getDataReport methods adapt the provider's IDataReporter into narrower single-method interfaces.
 * Every method except getDataReporter first asks PatchProxy whether the call is supported and, if
 * so, returns the dispatched result instead of running its own body.
 */
package com.sankuai.xm.extend;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.monitor.cat.CATInfo;
import com.sankuai.xm.network.Scheduler;
import com.sankuai.xm.threadpool.BaseScheduler;

import java.util.Map;

/**
 * Implements IExtendProvider itself, so the manager can be passed wherever a provider is expected
 * while its answers come from the installed provider.
 */
public class ExtendManager implements IExtendProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so a thread that skips the lock in getInstance still sees a fully constructed
     * instance once the reference is non-null.
     */
    private static volatile ExtendManager sInstance;
    /**
     * The installed provider, null from construction until setExtendProvider runs; the getters
     * read it without any lock, so a call racing setExtendProvider may still see the old value.
     */
    private IExtendProvider mIExtendProvider;

    public ExtendManager() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports support for this call, accessDispatch handles it and the body
        // below is skipped; the same guard opens most methods here.
        if (PatchProxy.isSupport(params, this, redirect, false, "753a4ef4a8c1614b26aaa547bf031b77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "753a4ef4a8c1614b26aaa547bf031b77");
            return;
        }
        // Starts with no provider, so the null-checking getters return null until
        // setExtendProvider is called.
        this.mIExtendProvider = null;
    }

    public static ExtendManager getInstance() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The static form of the guard passes null for the receiver and true for the static flag.
        if (PatchProxy.isSupport(params, null, redirect, true, "75efd61a3a05ca7b941cb66c95882891", 4611686018427387904L)) {
            return (ExtendManager) PatchProxy.accessDispatch(params, null, redirect, true, "75efd61a3a05ca7b941cb66c95882891");
        }
        // Double-checked locking: the first test avoids taking the class lock once the instance
        // exists, and the second stops two threads that both saw null from each building one.
        if (sInstance == null) {
            synchronized (ExtendManager.class) {
                if (sInstance == null) {
                    sInstance = new ExtendManager();
                }
            }
        }
        return sInstance;
    }

    public void setExtendProvider(IExtendProvider iExtendProvider) {
        Object[] params = {iExtendProvider};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "4f2a1764498fa83b776e52e56ca1d09b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "4f2a1764498fa83b776e52e56ca1d09b");
            return;
        }
        // Stored before the wrappers are refreshed, so anything they read from this manager then
        // already sees the new provider.
        this.mIExtendProvider = iExtendProvider;
        // The log, config, reporter, scheduler and platform wrappers take their targets from the
        // provider here. The data-report wrappers resolve their target once, when first created. A
        // wrapper built before this call keeps a null target and drops reports until its own
        // setTarget runs again.
        com.sankuai.xm.extendwrapper.ExtendManager.setupExtendProvider(iExtendProvider);
    }

    @Override // com.sankuai.xm.extend.IExtendProvider
    public IPlatformHelper getPlatformHelper() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "cb2e6d6be92cb8badd9d1efb54bb3583", 4611686018427387904L)) {
            return (IPlatformHelper) PatchProxy.accessDispatch(params, this, redirect, false, "cb2e6d6be92cb8badd9d1efb54bb3583");
        }
        return this.mIExtendProvider.getPlatformHelper();
    }

    @Override // com.sankuai.xm.extend.IExtendProvider
    public ILogger getLogger() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "b707981bfa8e6c32a7606df47d5a6e18", 4611686018427387904L)) {
            return (ILogger) PatchProxy.accessDispatch(params, this, redirect, false, "b707981bfa8e6c32a7606df47d5a6e18");
        } else if (this.mIExtendProvider == null) {
            return null;
        } else {
            return this.mIExtendProvider.getLogger();
        }
    }

    @Override // com.sankuai.xm.extend.IExtendProvider
    public ILocalConfig getLocalConfig() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "9da77c3b6784e6e663c1a13609ae89bb", 4611686018427387904L)) {
            return (ILocalConfig) PatchProxy.accessDispatch(params, this, redirect, false, "9da77c3b6784e6e663c1a13609ae89bb");
        } else if (this.mIExtendProvider == null) {
            return null;
        } else {
            return this.mIExtendProvider.getLocalConfig();
        }
    }

    @Override // com.sankuai.xm.extend.IExtendProvider
    public BaseScheduler getThreadPool() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "dceb7b1ef6779a949e5350c34169d795", 4611686018427387904L)) {
            return (BaseScheduler) PatchProxy.accessDispatch(params, this, redirect, false, "dceb7b1ef6779a949e5350c34169d795");
        } else if (this.mIExtendProvider == null) {
            return null;
        } else {
            return this.mIExtendProvider.getThreadPool();
        }
    }

    public IDataReportMagic getDataReportMagic() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "96ff161f84af650b34acb6819364cd2a", 4611686018427387904L)) {
            return (IDataReportMagic) PatchProxy.accessDispatch(params, this, redirect, false, "96ff161f84af650b34acb6819364cd2a");
        }
        // The provider's IDataReporter reports events; null when it has none.
        final IDataReporter reporter = getDataReporter();
        // With no provider or no reporter there is nothing to adapt, so the caller gets null,
        // which the data-report wrappers log in their setTarget.
        if (reporter == null) {
            return null;
        }
        // A new adapter is built on every call and captures this reporter, so it keeps using it
        // even after setExtendProvider installs a different provider; callers must fetch again to
        // follow the change.
        return new IDataReportMagic() {
            @Override
            public void logEvent(String event, Map<String, Object> map) {
                // Event name and map are forwarded unchanged; the service id tagging is added by
                // DataReportMagicWrapper, not here.
                reporter.reportEvent(event, map);
            }
        };
    }

    public IDataReportCat getDataReportCat() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "9660a4d71f78f1368e49a0905778ec2b", 4611686018427387904L)) {
            return (IDataReportCat) PatchProxy.accessDispatch(params, this, redirect, false, "9660a4d71f78f1368e49a0905778ec2b");
        }
        // The provider's IDataReporter reports to CAT; null when it has none.
        final IDataReporter reporter = getDataReporter();
        if (reporter == null) {
            return null;
        }
        return new IDataReportCat() {
            @Override
            public void report(CATInfo info) {
                // The CATInfo is handed to the reporter exactly as received.
                reporter.reportCat(info);
            }
        };
    }

    public IDataReportTraffic getDataReportTraffic() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "55b308ce60c17767201141428be475b5", 4611686018427387904L)) {
            return (IDataReportTraffic) PatchProxy.accessDispatch(params, this, redirect, false, "55b308ce60c17767201141428be475b5");
        }
        // The provider's IDataReporter reports the traffic; null when it has none.
        final IDataReporter reporter = getDataReporter();
        if (reporter == null) {
            return null;
        }
        // Same capture rule as the event adapter: the reporter is fixed at the moment this method
        // runs.
        return new IDataReportTraffic() {
            @Override
            public void logLcTrafficStaticsEvent(long first, long second) {
                // Both counters pass through unchanged, in the same order.
                reporter.reportLcTrafficStaticsEvent(first, second);
            }
        };
    }

    @Override // com.sankuai.xm.extend.IExtendProvider
    public IDataReporter getDataReporter() {
        // Returns null when no provider is installed, and it is the one method here with no
        // PatchProxy guard; the three getDataReport methods build on it.
        return this.mIExtendProvider == null ? null : this.mIExtendProvider.getDataReporter();
    }

    @Override // com.sankuai.xm.extend.IExtendProvider
    public Scheduler getHttpScheduler() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "402545f18770aa81cf2819ea9cc42114", 4611686018427387904L)) {
            return (Scheduler) PatchProxy.accessDispatch(params, this, redirect, false, "402545f18770aa81cf2819ea9cc42114");
        } else if (this.mIExtendProvider == null) {
            return null;
        } else {
            return this.mIExtendProvider.getHttpScheduler();
        }
    }

    @Override // com.sankuai.xm.extend.IExtendProvider
    public IOnlineConfig getOnlineConfig() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "850835dc39d0477ba399b1752f6f72be", 4611686018427387904L)) {
            return (IOnlineConfig) PatchProxy.accessDispatch(params, this, redirect, false, "850835dc39d0477ba399b1752f6f72be");
        } else if (this.mIExtendProvider == null) {
            return null;
        } else {
            return this.mIExtendProvider.getOnlineConfig();
        }
    }
}
