/*
 * Listens to app loading events for a ContainerController and drives its launch state, recording
 * performance tags and points before moving heavier work onto ExecutorHelper. Package preparation
 * and service readiness arrive separately, and each sets its own flag. When the controller is
 * waiting and the other flag is already set, onPackagesAndServiceReady is called, so it fires from
 * whichever event comes second. Each of these paths, and main-package preload success, then calls
 * checkLaunchReady.
 */
package com.meituan.mmp.lib;

import android.os.Trace;

import com.meituan.mmp.lib.devtools.DevToolsProvider;
import com.meituan.mmp.lib.engine.AppLoaderListener;
import com.meituan.mmp.lib.engine.LaunchReporter;
import com.meituan.mmp.lib.executor.ExecutorHelper;
import com.meituan.mmp.lib.trace.LaunchTrace;
import com.meituan.mmp.lib.trace.TraceLogger;
import com.meituan.mmp.lib.update.MMPAppProp;
import com.meituan.mmp.lib.update.MMPPackageInfo;
import com.meituan.mmp.lib.utils.CollectionUtils;
import com.meituan.mmp.lib.utils.JsonUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ContainerController$12 extends AppLoaderListener {
    /**
     * The controller whose flags, perfMonitor and devtools session every callback reads and
     * writes.
     */
    public final ContainerController controller;

    public ContainerController$12(ContainerController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onAllPackagePrepared(List<MMPPackageInfo> packageInfoList) {
        TraceLogger.info("ContainerController", "onAllPackagePrepared");
        // Of the update manager's launch stats, only needDownloadPackages and checkUpdateMode are
        // copied as tags here.
        final Map<String, Object> stat = controller.runtime.getUpdateManager().getLaunchStats();
        controller.perfMonitor.addTag("needDownloadPackages", stat.get("needDownloadPackages"));
        controller.perfMonitor.addTag("checkUpdateMode", stat.get("checkUpdateMode"));
        controller.perfMonitor.recordPoint("mmp.launch.point.prepare.files");
        LaunchReporter.reportPackagesPrepared(controller.perfMonitor, ContainerController.getAppProp(controller), packageInfoList);

        // The rest runs later through ExecutorHelper.post, and runAllPackagePrepared receives the
        // same list.
        ExecutorHelper.post(() -> runAllPackagePrepared(this, packageInfoList));
    }

    // Continues the package-prepared handling on the executor.
    public static void runAllPackagePrepared(ContainerController$12 owner, List<MMPPackageInfo> packageInfoList) {
        TraceLogger.debug("ContainerController", "onAllPackagePrepared run");
        Trace.beginSection("onAllPackagePrepared");
        ContainerController.setPackagesPrepared(owner.controller, true);
        // An empty or null list, or a null first entry, leaves no package to wait for, so the
        // package is marked loaded at once. Otherwise, in this class, only onPackageLoadSuccess
        // sets that flag.
        if (CollectionUtils.isEmpty(packageInfoList) || packageInfoList.get(0) == null) {
            ContainerController.setPackageLoaded(owner.controller, true);
        }

        // A session is created only when devtools or debug mode is on and a provider exists. It is
        // stored on both the controller and its debugState before being attached to the activity.
        if (owner.controller.isDevToolsEnabled() || DebugHelper.isDebugEnabled()) {
            if (DevToolsProvider.get() != null) {
                owner.controller.devToolsSession = DevToolsProvider.get().createSession();
                owner.controller.debugState.devToolsSession = owner.controller.devToolsSession;
                if (owner.controller.devToolsSession != null) {
                    owner.controller.devToolsSession.attach(owner.controller.getActivity(), owner.controller.launchParams, true);
                }
            }
        }

        // serviceReady is set in runServiceReady, so this path triggers onPackagesAndServiceReady
        // only if the service was already ready.
        if (ContainerController.isWaitingForReady(owner.controller) && owner.controller.serviceReady) {
            ContainerController.onPackagesAndServiceReady(owner.controller);
        }

        ContainerController.checkLaunchReady(owner.controller);

        // doInitialize runs only while hasInitialized is still false.
        if (!owner.controller.hasInitialized) {
            ContainerController.doInitialize(owner.controller);
        }

        if (ContainerController.getAppProp(owner.controller) != null) {
            LaunchTrace.getInstance().setAppInfo(ContainerController.getAppProp(owner.controller).appid,
                    ContainerController.getAppProp(owner.controller).version);
        }

        Trace.endSection();
    }

    @Override
    public void onServiceReady() {
        controller.perfMonitor.startDuration("mmp.launch.duration.service.ready.to.app.route");
        // load.service ends here only if packages are prepared and the main package is loaded.
        // Otherwise onPackageLoadSuccess ends it once those flags and serviceReady all hold.
        if (ContainerController.isPackagesPrepared(controller) && ContainerController.isPackageLoaded(controller)) {
            controller.perfMonitor.endDuration("mmp.launch.duration.load.service");
        }

        ExecutorHelper.execute(() -> runServiceReady(this));
    }

    // Continues the service-ready handling on the executor.
    public static void runServiceReady(ContainerController$12 owner) {
        TraceLogger.info("ContainerController", "onServiceReady() run");
        // Set before the check so that a later runAllPackagePrepared sees the service as ready.
        owner.controller.serviceReady = true;
        if (ContainerController.isWaitingForReady(owner.controller) && ContainerController.isPackagesPrepared(owner.controller)) {
            ContainerController.onPackagesAndServiceReady(owner.controller);
        }
        // The id is "as_" plus the appService hash code, so hash 42 gives "as_42". It is sent to
        // the service bridge before launchWithAppService.
        if (owner.controller.useAppServiceId) {
            JSONObject jsonData = JsonUtil.create("appServiceId", "as_" + owner.controller.appService.hashCode());
            ContainerController.getServiceBridge(owner.controller).setServiceConfig(jsonData);
            owner.controller.launchWithAppService();
        } else {
            owner.controller.launch();
        }

        ContainerController.checkLaunchReady(owner.controller);
    }

    @Override
    public void onPackageLoadSuccess(MMPPackageInfo packageInfo, boolean isPreLoadPackage) {
        TraceLogger.debug("ContainerController", "onPackageLoadSuccess: " + packageInfo.name);
        // Only a preloaded main package not yet marked loaded is handled; later or non-main
        // packages change nothing.
        if (packageInfo.isMainPackage() && isPreLoadPackage && !ContainerController.isPackageLoaded(controller)) {
            ContainerController.setPackageLoaded(controller, true);
            if (ContainerController.isPackageLoaded(controller)) {
                if (ContainerController.isPackagesPrepared(controller) && controller.serviceReady) {
                    controller.perfMonitor.endDuration("mmp.launch.duration.load.service");
                }
            }
            ContainerController.checkLaunchReady(controller);
        }
    }

    @Override
    public void onLoadFailed(String errorContent, Exception exception) {
        ContainerController.markLaunchFailed(controller);
        // Once a page is visible the error is shown in place; before that, it is reported along
        // with the exception.
        if (controller.hasPageShown()) {
            controller.showErrorView(errorContent);
        } else {
            controller.reportLaunchError(errorContent, exception);
        }
    }

    @Override
    public void onAppPropUpdated(MMPAppProp appProp) {
        TraceLogger.info("ContainerController", "onAppPropUpdated");
        Map<String, Object> stat = controller.runtime.getUpdateManager().getLaunchStats();

        // Only the isFusion stat is tagged before the new prop is passed to updateAppProp.
        controller.perfMonitor.addTag("isFusion", stat.get("isFusion"));

        controller.updateAppProp(appProp);
    }
}
