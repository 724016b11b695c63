/*
 * Builds and sends page-load telemetry for one page host. create assembles the PageLoadParams and
 * records the requested path. reportLoadResult either lets the engine's loading page host report
 * the result or sends a msc.page.load.success.rate event built from base, error, page and router
 * tags. recordLaunchStart stores the launch time and adds common timing tags, and the route
 * methods send count events. The host is kept either strongly or through a WeakReference, chosen
 * once in the constructor from MSCHornRollbackConfig, and each read goes through getPage, which
 * can then return null.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.common.report.ReportEvent;
import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.page.render.PageHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 用于页面加载的埋点
 */
public class PageLoadReport extends BaseReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Requested page path; create sets it, while the constructor leaves it null.
     */
    public String pagePath;
    /**
     * True when this load is a reload; reportLoadResult then tags the event with
     * sourceFrom=reload.
     */
    public boolean reloaded;
    //页面加载的开始时间
    public long launchStartTime;

    /**
     * 如果 MSCHornRollbackConfig.get().fixMemoryLeakV2 为true 则弱引用包裹MscPageHost
     */
    @Nullable
    public MscPageHost page;
    /**
     * Used in place of page when the rollback flag is on; the constructor assigns exactly one of
     * the two fields.
     */
    @Nullable
    public WeakReference<MscPageHost> weakPageRef;

    static {
        Paladin.record(-7637601817661334752L);
    }


    public PageLoadReport(MscPageHost mscPageHost, PageLoadParams paramsExtra, boolean reloaded) {
        super(paramsExtra);
        Object[] args = {mscPageHost, paramsExtra, new Byte(reloaded ? (byte) 1 : (byte) 0)};
        // As in each method here, a call that PatchProxy reports as supported is dispatched to it
        // and the body below, including the field setup, is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12057846)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12057846);
            return;
        }
        if (MSCHornRollbackConfig.get().fixMemoryLeakV2) {
            this.weakPageRef = new WeakReference<>(mscPageHost);
        } else {
            this.page = mscPageHost;
        }
        this.reloaded = reloaded;
    }

    /**
     * 创建页面加载埋点
     */
    public static PageLoadReport create(MscPageHost mscPageHost, AppEngine appServiceEngine,
                                        Boolean isFirstPage, String pagePathFromReq, boolean reloaded) {
        Object[] args = {mscPageHost, appServiceEngine, isFirstPage, pagePathFromReq,
                new Byte(reloaded ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15046298)) {
            return (PageLoadReport) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15046298);
        }
        // The params carry the engine, the requested path and the first-page flag; the null
        // arguments leave the other PageLoadParams slots empty.
        PageLoadReport pageLoadReport = new PageLoadReport(
                mscPageHost, PageLoadParams.create(appServiceEngine, null, pagePathFromReq, null, isFirstPage, null),
                reloaded
        );
        // pagePath is given the requested page path here, the same value passed in the params
        // to the constructor.
        pageLoadReport.pagePath = pagePathFromReq;
        return pageLoadReport;
    }

    @Nullable
    private MscPageHost getPage() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 567124)) {
            return (MscPageHost) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 567124);
        }
        // A non-null weakPageRef means weak mode: the host is returned while still reachable,
        // otherwise null, and the strong field is not consulted.
        if (weakPageRef != null) {
            return weakPageRef.get();
        }
        return page;
    }

    /**
     * 上报页面加载结果
     */
    public void reportLoadResult(final Context context, AppEngine appEngine, boolean isFirstPage, int moduleError, AppLoadException loadError) {
        Object[] args = {context, appEngine, new Byte(isFirstPage ? (byte) 1 : (byte) 0), new Integer(moduleError), loadError};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7546422)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7546422);
            return;
        }
        // Nothing is reported without an engine that has a non-empty app id.
        if (appEngine == null) {
            return;
        }
        if (TextUtils.isEmpty(appEngine.getAppId())) {
            return;
        }

        // getLoadingPage comes from BaseReporter; when it finds a host for this engine, that host
        // reports the result with loadError and no event is built here.
        final PageHost mscPageHostLoading = getLoadingPage(appEngine);
        if (mscPageHostLoading != null) {
            mscPageHostLoading.reportPageLoadResult(context, loadError);
        } else {
            // 构造埋点数据并上报
             ReportEvent event = record("msc.page.load.success.rate");
            if (reloaded) {
                event.tag("sourceFrom", "reload");
            }
            // Router state tags are added only when the experiment is enabled and the engine has a
            // RuntimeNavigator module with a router.
            if (ExperimentUtils.isTaskManagerTagEnabled()) {
                final RuntimeNavigator mscRouteJsModule = appEngine.getModule(RuntimeNavigator.class);
                if (mscRouteJsModule != null && mscRouteJsModule.getRouter() != null) {
                    event.tag("isExecuting", mscRouteJsModule.getRouter().isExecuting())
                            .tag("isPausedByLaunch", mscRouteJsModule.getRouter().isPausedByLaunch())
                            .tag("taskManagerStage", mscRouteJsModule.getRouter().getTaskManagerStage())
                            .tag("taskManagerSource", mscRouteJsModule.getRouter().getTaskManagerSource())
                    ;
                }
            }
            LoadErrorCollector.reportLoadErrors(event, appEngine);
            addBaseTags(event, getPage());
            PageHost.addErrorTags(appEngine, moduleError, event.getTags());
            PageHost.addPageTags(appEngine, getPage(), event.getTags());
            // The event value is fixed at 0.0, so the outcome is carried by the errorCode and
            // errorMessage tags; errorMessage is null when loadError is null.
            event.tag("isFirstPage", isFirstPage)
                    .tag("errorMessage", loadError != null ? ErrorMessageUtils.getSafeMessage(loadError) : null)
                    .tag("errorCode", MscReporter.mapLoadErrorCode(loadError))
                    .value(0.0)
                    .send();
        }
    }

    /**
     * Stores launchStartTime and adds common tags measured from process start; appEngine must be
     * non-null because it is read unconditionally.
     */
    public void recordLaunchStart(AppEngine appEngine, long launchStartTime) {
        Object[] args = {appEngine, new Long(launchStartTime)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8128764)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8128764);
            return;
        }
        this.launchStartTime = launchStartTime;
        commonTag("launchFromProcessStart", StartupTimeTracker.getElapsedSinceStart());
        // A base preload time of 0 means none was recorded, so both preload tags are skipped.
        // Example: app start 1000, base preload 5000 and launch 8000 give
        // basePreloadFromProcessStart 4000 and launchFromBasePreloadStart 3000.
        if (appEngine.getBasePreloadTime() != 0) {
            commonTag("basePreloadFromProcessStart", appEngine.getBasePreloadTime() - StartupTimeTracker.getAppStartTime());
            commonTag("launchFromBasePreloadStart", launchStartTime - appEngine.getBasePreloadTime());
        }
    }

    public void reportLaunchToRoute(String openType, long launchStartTime) {
        Object[] args = {openType, new Long(launchStartTime)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3979548)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3979548);
            return;
        }
        // Duration is measured from the launchStartTime argument, not the stored field: a start at
        // 10000 with the call at 10350 gives a duration of 350.
        record("msc.launch.to.app.route.count")
                .tag("openType", openType)
                .tag("duration", System.currentTimeMillis() - launchStartTime)
                .sendCount();
    }

    /**
     * 上报找不到路由的页面
     */
    public void reportRouteNotFound(String openType, String pagePath) {
        Object[] args = {openType, pagePath};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6769703)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6769703);
            return;
        }
        // The pagePath argument shadows the field, and the event uses the argument; purePath is
        // that same path with its extension removed by PageKeys, so both forms are sent.
        ReportEvent event = record("msc.page.notfound.route.count");
        MscPageHost mscPageHost = getPage();
        addBaseTags(event, mscPageHost);
        event.tag("openType", openType)
                .tag("pagePath", pagePath)
                .tag("purePath", PageKeys.getPathWithoutExtension(pagePath))
                .sendCount();
    }

    public void onReset() {

    }

    /**
     * Stays 0 until recordLaunchStart, or a direct write to the public field, sets it.
     */
    public long getLaunchStartTime() {
        return launchStartTime;
    }

}
