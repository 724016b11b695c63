/*
 * Asynchronous startup step that works out the page path being opened, picks the package holding
 * that path or else the main package, and asks the engine's service module to load it. Load
 * success or failure is only recorded in the engine's performance recorder and logged. The
 * returned future is already complete with null, so it does not reflect whether the load
 * succeeded, and a failed load never fails this task.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.engine.BaseJSEngineServiceModule;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 异步加载部分逻辑分包代码到 Service
 *
 */
public class ServiceInjectTask extends AsyncCommand<Void> {

    static {
        Paladin.record(6552030360196745779L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public String successEvent;
    public String failEvent;
    public String tag;

    public AppEngine engine;

    public ServiceInjectTask(@NonNull AppEngine engine) {
        super("ServiceDeepInjectTask");
        Object[] objArr = {engine};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2911815)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2911815);
            return;
        }
        // The tag includes this instance's hash code in hex so that log lines from separate tasks
        // can be told apart.
        this.tag = "DeepServiceInjectTask@" + Integer.toHexString(hashCode());
        this.successEvent = "package_load_success";
        this.failEvent = "package_load_fail";
        this.engine = engine;
    }

    private void injectSubPackage(PackageInfoWrapper packageInfoWrapper, String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{packageInfoWrapper, str}, this, changeQuickRedirect2, 2019759)) {
            PatchProxy.accessDispatch(new Object[]{packageInfoWrapper, str}, this, changeQuickRedirect2, 2019759);
            return;
        }
        try {
            // The module is looked up by class; if the engine has none, the load is skipped with
            // only an info log.
            BaseJSEngineServiceModule serviceEngineModule = (ServiceEngineModule) this.engine.getModule(ServiceEngineModule.class);
            if (serviceEngineModule == null) {
                Logger11.info(this.tag, "injectSubPackageForLogic module is null");
            } else {
                // The callbacks may arrive after execute has returned its completed future, so
                // their outcome reaches only the performance recorder and the log.
                serviceEngineModule.loadPackage(packageInfoWrapper, new PackageLoadCallback() {
                    @Override
                    public void onPackageLoadFail(@NonNull PackageInfoWrapper packageInfoWrapper, AppLoadException appLoadException) {
                        ServiceInjectTask.this.engine.getPerformanceRecorder().record("package_load_fail");
                        Logger11.warn(ServiceInjectTask.this.tag, "injectSubPackageForLogic onPackageLoadFail");
                    }

                    @Override
                    public void onPackageLoadSuccess(@NonNull PackageInfoWrapper packageInfoWrapper, boolean loaded) {
                        ServiceInjectTask.this.engine.getPerformanceRecorder().record("package_load_success");
                    }
                });
            }
        } catch (Exception e) {
            Logger11.error(this.tag, "logic inject failed", str, e);
        }
    }

    @Override
    public CompletableFuture<Void> execute(final TaskContext2 taskContext) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{taskContext}, this, changeQuickRedirect2, 16284007)) {
            return (CompletableFuture) PatchProxy.accessDispatch(new Object[]{taskContext}, this, changeQuickRedirect2, 16284007);
        }
        // The path comes from the result of a PathService task in the same context if one exists;
        // otherwise null is passed to getPathWithoutExtension.
        ExecutableTask<?> pathTask = taskContext.findTask(PathService.class);
        String path = PageKeys.getPathWithoutExtension(pathTask != null ? taskContext.getResult((PathService) pathTask) : null);
        // A null or empty path skips the inject step entirely, but the task still succeeds.
        if (TextUtils.isEmpty(path)) {
            Logger11.info(this.tag, "path empty, skip logic inject");
        } else {
            PackageInfoWrapper packageInfoWrapper = this.engine.getPackageModule().getPackageByPath(path);
            // A path not found in any sub package falls back to the main package; if that is also
            // null, nothing is loaded.
            if (packageInfoWrapper == null) {
                packageInfoWrapper = this.engine.getPackageModule().getMainPackage();
            }
            if (packageInfoWrapper != null) {
                Logger11.info(this.tag, "start logic inject for path:", path);
                injectSubPackage(packageInfoWrapper, path);
            }
        }
        CompletableFuture<Void> completableFuture = new CompletableFuture<>();
        // Completed with null at once, regardless of the inject outcome above.
        completableFuture.complete(null);
        return completableFuture;
    }


}
