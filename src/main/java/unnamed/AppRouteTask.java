/*
 * Runs one app-route step of a load or navigation sequence: execute pulls the route details from
 * the task context, writes the launch timestamp into the JS service as a global field, then tells
 * the renderer service about the route and records timing and metrics for the target page. The
 * engine and page id given at construction are shared by all the steps. Each method first checks
 * PatchProxy with its own id and, when that is supported, hands the call there and skips its body.
 */
package unnamed;

import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.container.ContainerController;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.engine.BaseJSEngineServiceModule;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppRouteTask extends AsyncCommand<Void> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2965759642312879847L);
    }
    public AppEngine engine;
    public int pageId;

    public AppRouteTask(AppEngine engine, int pageId) {
        super("AppRouteTask");
        Object[] params = {engine, new Integer(pageId)};
        ChangeQuickRedirect redirect = AppRouteTask.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 6248940)) {
            PatchProxy.accessDispatch(params, this, redirect, 6248940);
            return;
        }
        this.engine = engine;
        this.pageId = pageId;
    }

    /**
     * Writes nothing when the default page is used; otherwise the key depends on launchType, so
     * "reLaunch" gives __appReLaunchStartTime and any other value, null included, gives
     * __appLaunchStartTime, with the time stored as a decimal string.
     */
    private void injectLaunchTime(boolean useDefaultPage, String launchType, long launchTime) {
        Object[] params = {new Byte(useDefaultPage ? (byte) 1 : (byte) 0), launchType, new Long(launchTime)};
        ChangeQuickRedirect redirect = AppRouteTask.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 14263501)) {
            PatchProxy.accessDispatch(params, this, redirect, 14263501);
            return;
        }
        BaseJSEngineServiceModule appServiceModule = engine.getModule(ServiceEngineModule.class);
        if (appServiceModule != null) {
            // 设置应用的启动时间
            if (!useDefaultPage) {
                String fieldKey = "reLaunch".equals(launchType) ? "__appReLaunchStartTime" : "__appLaunchStartTime";
                appServiceModule.injectGlobalField(fieldKey, String.valueOf(launchTime));
            }
        } else {
            Logger10.info("AppRouteTask", "Cancel_injectGlobalField_When_AppService_Is_Null");
        }
    }

    private void sendAppRoute(String path, int pageId, MscPageHost containerPage) {
        Object[] params = {path, new Integer(pageId), containerPage};
        ChangeQuickRedirect redirect = AppRouteTask.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 11513233)) {
            PatchProxy.accessDispatch(params, this, redirect, 11513233);
            return;
        }
        RendererService rendererService = engine.getModule(RendererService.class);
        // Taken before onAppRoute so the send_app_route stage below carries the time the send
        // began.
        long t0on = System.currentTimeMillis();
        if (rendererService != null) {
            rendererService.onAppRoute(path, pageId);
            // A null path, or one of 4000 characters or more, is logged as "too long..." to keep
            // the log line short.
            Logger10.info("AppRouteTask", "Real_Send_OnAppRoute", path != null && path.length() < 4000 ? path : "too long...", pageId);

            ContainerManager containerManager = engine.getContainerManager();
            if (containerManager != null) {
                PageModule pageModule = containerManager.getPageById(pageId);
                if (pageModule != null) {
                    pageModule.getRenderer().markTime("on_app_route", System.currentTimeMillis());
                    if (pageModule.getRenderer().metricsConfig.enabled) {
                        // A sampled renderer is recorded on the engine and gets 1; an unsampled
                        // one still gets 1 when the engine has no sampled renderer yet, and 0
                        // otherwise. For example, sampled=false with no earlier sampled renderer
                        // injects CMetricsSample=1.
                        boolean shouldUse = pageModule.getRenderer().metricsConfig.sampled;
                        if (shouldUse) {
                            engine.markSampledRenderer(pageModule.getRenderer().hashCode());
                        }
                        if (!shouldUse && !engine.hasSampledRenderer()) {
                            shouldUse = true;
                        }
                        Logger10.info("AppRouteTask", "injectGlobalField", String.format("%s=%s", "msi_CMetrics_config", PathUtils2.of("CMetricsSample", Integer.valueOf(shouldUse ? 1 : 0)).toString()));
                        BaseJSEngineServiceModule metricsServiceModule = engine.getModule(ServiceEngineModule.class);
                        if (metricsServiceModule != null) {
                            metricsServiceModule.injectGlobalField("msi_CMetrics_config", PathUtils2.of("CMetricsSample", shouldUse ? 1 : 0).toString());
                        }
                    }
                }
            }
        } else {
            Logger10.info("AppRouteTask", "Cancel_Send_OnAppRoute_When_AppStateModule_Is_Null", path, pageId);
        }
        // These closing steps run whether or not the renderer service existed; the render state is
        // looked up by the task's pageId field, not the pageId argument.
        RouteInfoBindHelper.getRenderStateByIntId(this.pageId).addStage("send_app_route", t0on).commit();

        engine.getLaunchManager().markStage("App_Router", engine);

        // The container page, when given, is finished only after the route has been sent and the
        // stage recorded.
        if (containerPage != null) {
            containerPage.finishPage();
        }

        if (LibraryProvider.getInstance() != null) {
            LibraryProvider.getInstance().onAppRoute(engine, path, pageId);
        }
    }

    @Override
    public CompletableFuture<Void> execute(TaskContext2 context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = AppRouteTask.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 5573039)) {
            return (CompletableFuture) PatchProxy.accessDispatch(params, this, redirect, 5573039);
        }
        // If both a launch parameter and a route request are present, the launch parameter wins.
        TaskParam<?> launchParam = context.getParam(ContainerController.LaunchParam.class);
        TaskParam<?> routeParam = context.getParam(PageContext2.RouteRequest.class);

        PageResult2 appRouteParam = null;
        if (launchParam != null) {
            Logger10.info("AppRouteTask", "AppRouteTask from launch");
            appRouteParam = context.getAppRouteParam((ContainerController.LaunchParam) launchParam);
        } else if (routeParam != null) {
            Logger10.info("AppRouteTask", "AppRouteTask from route");
            appRouteParam = context.getAppRouteParam((PageContext2.RouteRequest) routeParam);
        }

        CompletableFuture<Void> future = new CompletableFuture<>();
        if (appRouteParam != null) {
            // Launch time is injected first, so the global field is already set when onAppRoute
            // reaches the renderer service.
            injectLaunchTime(appRouteParam.isUseDefaultPage(), appRouteParam.getLaunchType(), appRouteParam.getLaunchTime());
            sendAppRoute(appRouteParam.getPath(), appRouteParam.getPageId(), appRouteParam.getContainerPage());
            future.k(null);
        } else {
            Logger10.error("AppRouteTask", "appRouteParam is null");
            // With no route data, the rollback config decides the outcome: k is called with null
            // as on the normal path, or l is called with an AppLoadException coded 114000.
            if (MSCHornRollbackConfig.isRollbackAppRouteCheck()) {
                future.k(null);
            } else {
                future.l(
                        new AppLoadException(114000, "appRouteParam is null", null));
            }
        }
        return future;
    }
}
