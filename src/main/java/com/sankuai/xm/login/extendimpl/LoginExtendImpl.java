/*
 * Supplies the login module's services through the IExtendProvider interface: platform helper,
 * logger, local and online configuration, a thread pool, an HTTP scheduler and a data reporter.
 * The constructor initializes PlatformHelperImpl with the given context and platform, and
 * getPlatformHelper later returns that same getInstance() object. Most getters return the object
 * from the target class's static getInstance(); getDataReporter instead builds a new forwarding
 * object on each call. Every method first asks PatchProxy whether a redirect is registered for it
 * and, if so, returns the dispatched result instead of running its own body.
 */
package com.sankuai.xm.login.extendimpl;

import android.content.Context;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.base.extendimpl.PlatformHelperImpl;
import com.sankuai.xm.extend.IDataReporter;
import com.sankuai.xm.extend.IExtendProvider;
import com.sankuai.xm.extend.ILocalConfig;
import com.sankuai.xm.extend.ILogger;
import com.sankuai.xm.extend.IOnlineConfig;
import com.sankuai.xm.extend.IPlatformHelper;
import com.sankuai.xm.hornconfig.HornSDK;
import com.sankuai.xm.log.MLogImpl;
import com.sankuai.xm.monitor.elephant.ElephantMonitorService;
import com.sankuai.xm.monitor.cat.CATInfo;
import com.sankuai.xm.base.cat.CatMonitorManager;
import com.sankuai.xm.monitor.TrafficStatisticsContext;
import com.sankuai.xm.network.Scheduler;
import com.sankuai.xm.network.httpurlconnection.HttpScheduler;
import com.sankuai.xm.threadpool.BaseScheduler;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.Map;

public class LoginExtendImpl implements IExtendProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("06dad9268c5b12889505eb745b764e51");
    }

    /**
     * Initializes the PlatformHelperImpl instance that getPlatformHelper hands out. If a redirect
     * is dispatched, this init call is skipped and the helper is left as it was.
     */
    public LoginExtendImpl(Context context, short platform) {
        Object[] objArr = {context, new Short(platform)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "674522fad5fab9449202f810410f4994", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "674522fad5fab9449202f810410f4994");
            return;
        }
        PlatformHelperImpl.getInstance().init(context, platform);
    }

    @Override
    public IPlatformHelper getPlatformHelper() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The ternary is the same redirect check used elsewhere: a registered redirect's result
        // wins; otherwise the helper prepared in the constructor is returned.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "90d10abaaed5e4b3809d230673a94f90", 4611686018427387904L) ? (IPlatformHelper) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "90d10abaaed5e4b3809d230673a94f90") : PlatformHelperImpl.getInstance();
    }

    @Override
    public ILogger getLogger() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1d8661281a2648b53090ceabecd8e51f", 4611686018427387904L)) {
            return (ILogger) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1d8661281a2648b53090ceabecd8e51f");
        }
        // Logging goes through whatever MLogImpl.getInstance() supplies; this provider adds no
        // wrapping or filtering of its own.
        return MLogImpl.getInstance();
    }

    @Override
    public ILocalConfig getLocalConfig() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Local configuration is backed by ElephantSharedPreference's instance, with no caching or
        // wrapping added here.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c09fb89bee814d340971fce5060cffee", 4611686018427387904L) ? (ILocalConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c09fb89bee814d340971fce5060cffee") : ElephantSharedPreference.getInstance();
    }

    @Override
    public BaseScheduler getThreadPool() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Background work goes to ThreadPoolScheduler's instance, exposed only as its
        // BaseScheduler type.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3c12a8976b6517ebfc0fc043ec207351", 4611686018427387904L) ? (BaseScheduler) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3c12a8976b6517ebfc0fc043ec207351") : ThreadPoolScheduler.getInstance();
    }

    @Override
    public IDataReporter getDataReporter() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Builds a new anonymous reporter on every call instead of caching one. The reporter holds
        // no state besides its redirect field, so separate reporters behave alike, and each of its
        // methods is a direct pass-through.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5d2c684136f38762b250e56c463b9d76", 4611686018427387904L) ? (IDataReporter) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5d2c684136f38762b250e56c463b9d76") : new IDataReporter() {
            // The anonymous reporter's own static redirect field, separate from the outer class's
            // changeQuickRedirect. Reporter methods read only this field, so a redirect has to be
            // set here to affect them.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void reportCat(final CATInfo catInfo) {
                Object[] objArr = {catInfo};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "96f3b558d035fad360f2094889b9b9c5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "96f3b558d035fad360f2094889b9b9c5");
                    return;
                }
                // Hands the CAT record straight to CatMonitorManager, with no thread switch or
                // checks in this method.
                CatMonitorManager.getInstance().report(catInfo);
            }

            @Override
            public void reportEvent(final String event, final Map<String, Object> values) {
                Object[] objArr = {event, values};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5653bda93cdaadc4d8fd2ce43a21a4e4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5653bda93cdaadc4d8fd2ce43a21a4e4");
                    return;
                }
                // reportEvent and reportEventWithThread differ only in which
                // ElephantMonitorService method they call. Neither one checks or copies the event
                // name or the value map first.
                ElephantMonitorService.getInstance().logEvent(event, values);
            }

            @Override
            public void reportEventWithThread(final String event, final Map<String, Object> values) {
                Object[] objArr = {event, values};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8963534e430a3d855c5ec6e5071d8e98", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8963534e430a3d855c5ec6e5071d8e98");
                    return;
                }
                ElephantMonitorService.getInstance().logEventWithThread(event, values);
            }

            @Override
            public void reportLcTrafficStaticsEvent(long sent, long rec) {
                Object[] objArr = {new Long(sent), new Long(rec)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8da9f2cde91a93278d40fccc85e75539", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8da9f2cde91a93278d40fccc85e75539");
                    return;
                }
                // Passes the sent and received counts on unchanged and in that order; any summing
                // or conversion is left to TrafficStatisticsContext.
                TrafficStatisticsContext.getInstance().logLcTrafficStaticsEvent(sent, rec);
            }
        };
    }

    @Override
    public Scheduler getHttpScheduler() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // HTTP work goes to HttpScheduler's instance, exposed only as the Scheduler interface.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b5227c78c5985362eed432526975be04", 4611686018427387904L) ? (Scheduler) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b5227c78c5985362eed432526975be04") : HttpScheduler.getInstance();
    }

    @Override
    public IOnlineConfig getOnlineConfig() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Online configuration comes from HornSDK's instance, exposed only as IOnlineConfig.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "19b611befef7b21c577eb08c0d44b763", 4611686018427387904L) ? (IOnlineConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "19b611befef7b21c577eb08c0d44b763") : HornSDK.getInstance();
    }
}
