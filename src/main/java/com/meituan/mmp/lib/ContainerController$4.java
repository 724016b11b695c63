/*
 * Relays engine lifecycle callbacks into the held ContainerController, updating its flags, launch
 * metrics and pages. Loading the main service depends on two flags set by different callbacks,
 * packages prepared and service ready. The follow-up work for each is handed to ExecutorHelper,
 * and dispatchPending runs after each flag change so queued work can proceed. The load.service
 * timer is closed by whichever of onServiceReady or onPackageLoadSuccess finds the other
 * conditions already met. Failures are reported, then shown either in the page or through
 * launch-error handling.
 */
package com.meituan.mmp.lib;

import com.meituan.mmp.lib.devtools.DevToolsFactory;
import com.meituan.mmp.lib.engine.EngineListener;
import com.meituan.mmp.lib.engine.PackageLoadReporter;
import com.meituan.mmp.lib.executor.ExecutorHelper;
import com.meituan.mmp.lib.mp.MMPProcess;
import com.meituan.mmp.lib.trace.TraceContext;
import com.meituan.mmp.lib.trace.Tracer;
import com.meituan.mmp.lib.update.MMPAppProp;
import com.meituan.mmp.lib.update.MMPPackageInfo;
import com.meituan.mmp.lib.utils.CollectionUtils;
import com.meituan.mmp.lib.utils.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ContainerController$4 extends EngineListener {

    /**
     * Controller whose shared state every callback reads and writes; set once at construction.
     */
    public final ContainerController container;

    public ContainerController$4(final ContainerController container) {
        this.container = container;
    }

    @Override
    public void onAppPropUpdated(final MMPAppProp appProp) {
        // The launch recorder is fed only from processes other than the main one.
        if (!MMPProcess.isInMainProcess()) {
            ContainerController.getLaunchRecorder().record(ContainerController.appPropUpdatedEvent);
        }
        Tracer.info("ContainerController", "onAppPropUpdated");
        Map<String, Object> info = container.appEngine.getPackageManager().getLaunchInfo();
        container.launchMetrics.addTag("isFusion", info.get("isFusion"));

        container.updateAppProp(appProp);
    }

    @Override
    public void onAllPackagePrepared(final List<MMPPackageInfo> packageInfos) {
        if (!MMPProcess.isInMainProcess()) {
            ContainerController.getLaunchRecorder().record(ContainerController.allPackagePreparedEvent);
        }
        Tracer.infoWithId("ContainerController", container.containerId, "onAllPackagePrepared");
        container.packageLoadInfo = PackageLoadReporter.buildLoadInfo(ContainerController.getAppConfig(container), packageInfos);
        Map<String, Object> info = container.appEngine.getPackageManager().getLaunchInfo();
        container.launchMetrics.addTag("needDownloadPackages", info.get("needDownloadPackages"));
        container.launchMetrics.addTag("checkUpdateMode", info.get("checkUpdateMode"));
        container.launchMetrics.recordPoint("mmp.launch.point.prepare.files");
        PackageLoadReporter.report(container.launchMetrics, ContainerController.getAppConfig(container), packageInfos);

        // The current page and its performance tracker may each be absent, in which case the mark
        // is skipped.
        if (container.currentPage != null) {
            if (container.currentPage.performance != null) {
                container.currentPage.performance.markPoint("PostMsg2M_Page");
            }
        }
        ExecutorHelper.execute(() -> {
            Tracer.debug("ContainerController", "onAllPackagePrepared run");
            com.meituan.mmp.main.TraceSection.begin("onAllPackagePrepared");
            ContainerController.setPackagesPrepared(container, true);
            // An empty list or a null first entry leaves no main package to wait for, so it is
            // marked loaded here; otherwise onPackageLoadSuccess sets that flag.
            if (CollectionUtils.isEmpty(packageInfos) || packageInfos.get(0) == null) {
                ContainerController.setMainPackageLoaded(container, true);
            }
            // Dev tools are created only in dev mode or with debugging on, and both the factory
            // and the tool it creates may be null.
            if (container.isDevMode() || DebugHelper.isDebugEnabled()) {
                if (DevToolsFactory.getInstance() != null) {
                    container.devTools = DevToolsFactory.getInstance().create();
                    container.runtimeState.devTools = container.devTools;
                    if (container.devTools != null) {
                        container.devTools.attach(container.getActivity(), container.containerId, true);
                    }
                }
            }
            // This side checks the service flag, which onServiceReady sets inside its posted task.
            if (ContainerController.canLoadEarly(container) && container.serviceReady) {
                ContainerController.loadService(container, ContainerController.getLaunchPath(container));
            }
            ContainerController.dispatchPending(container);
            // The pageLaunched guard stops a second launch of the first page.
            if (!container.pageLaunched) {
                ContainerController.launchPage(container, ContainerController.getLaunchPath(container));
            }
            if (ContainerController.getAppConfig(container) != null) {
                TraceContext.getInstance().setAppInfo(ContainerController.getAppConfig(container).appid,
                        ContainerController.getAppConfig(container).version);
            }
            com.meituan.mmp.main.TraceSection.end();
        });
    }

    @Override
    public void onServiceReady() {
        container.launchMetrics.startDuration("mmp.launch.duration.service.ready.to.app.route");
        // The timer ends here only if packages and the main package are already in; otherwise
        // onPackageLoadSuccess ends it when the main package arrives later.
        if (ContainerController.isPackagesPrepared(container) && ContainerController.isMainPackageLoaded(container)) {
            container.launchMetrics.endDuration("mmp.launch.duration.load.service");
        }
        ExecutorHelper.post(() -> {
            Tracer.info("ContainerController", "onServiceReady() run");
            container.serviceReady = true;
            // 主包 service 在主包就绪和 service 都就绪时才去加载，第一时间就绪的会等待另一方，所以两边互相判断
            if (ContainerController.canLoadEarly(container) && ContainerController.isPackagesPrepared(container)) {
                ContainerController.loadService(container, ContainerController.getLaunchPath(container));
            }
            // 已经加载好了页面，那么通知他开始设置AppService id就好了
            if (container.pageReady) {
                // The id is "as_" plus the app service's hash code, so a hash code of 12345 gives
                // "as_12345".
                JSONObject setAppServiceCallbackParams = JsonUtils.of("appServiceId", "as_" + container.appService.hashCode());
                ContainerController.getPageBridge(container).setAppServiceId(setAppServiceCallbackParams);
                container.onAppServiceBound();
            } else {
                container.loadFirstPage();
            }
            ContainerController.dispatchPending(container);
        });
    }

    @Override
    public void onPackageLoadSuccess(final MMPPackageInfo info, boolean included) {
        Tracer.info("ContainerController", "onPackageLoadSuccess: ", info.packageName, info, info.packageType, info.loadSource);

        // Acts only on the main package, only when included is true, and only once, because the
        // loaded flag blocks re-entry.
        if (info.isMainPackage() && included && !ContainerController.isMainPackageLoaded(container)) {
            ContainerController.setMainPackageLoaded(container, true);
            if (ContainerController.isMainPackageLoaded(container) && ContainerController.isPackagesPrepared(container)) {
                // Ends the timer only if the service is already ready; otherwise onServiceReady
                // ends it.
                if (container.serviceReady) {
                    container.launchMetrics.endDuration("mmp.launch.duration.load.service");
                }
            }

            ContainerController.dispatchPending(container);
        }
    }

    @Override
    public void onLoadFailed(final int errorCode, final String message, final Exception e) {
        // The error is reported in both cases, before choosing how to show it.
        ContainerController.reportError(this.container, message, e);
        if (container.isPageShown()) {
            container.showPageError(errorCode, message);
        } else {
            container.handleLaunchError(errorCode, message, e);
        }
    }
}
