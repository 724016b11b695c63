/*
 * Runs as a named asynchronous step that preloads the WebView base package. It takes the package
 * info that BasePackageFetchTask left in the task context and creates a future. It then either
 * loads the package through the engine's package loader or skips loading, depending on two preload
 * switches. In both branches future.k is called with the same info before any loading result
 * exists. The outcome of the load is therefore seen only through logging, the preload-state
 * manager and the reporters, not through the returned future.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.page.render.webview.WebViewFirstPreloadStateManager;
import com.meituan.msc.modules.page.render.webview.WebViewReporter;
import com.meituan.msc.modules.preload.MSCHornPreloadConfig;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

/**
 * webview 基础库预加载
 *
 */
public class WebViewPreloadTask extends AsyncCommand<PackageInfoWrapper> {

    public AppEngine engine;

    /**
     * Passed unchanged to loadPackage.
     */
    public boolean forceReload;

    static {
        com.meituan.android.paladin.a.c(7473276017547849254L);
    }

    public WebViewPreloadTask(@NonNull AppEngine engine, boolean forceReload) {
        super("WebViewPreloadBaseTask");
        this.engine = engine;
        this.forceReload = forceReload;
    }

    @Override
    public CompletableFuture<PackageInfoWrapper> execute(TaskContext2 context) {
        Logger11.log("webviewInjectBase", "preloadBasePackage step3 start");

        // The result stored by the earlier BasePackageFetchTask step, so that step's output must
        // already be in the context.
        PackageInfoWrapper packageInfoWrapper = context.get(BasePackageFetchTask.class);
        CompletableFuture<PackageInfoWrapper> future = new CompletableFuture<>();
        preloadOrSkip(packageInfoWrapper, future);
        return future;
    }

    public void preloadWithEngine(@NonNull PackageInfoWrapper info, @NonNull CompletableFuture<PackageInfoWrapper> future) {
        Logger11.log("webviewInjectBase", "preloadBasePackage step4 start");
        // Called before loadPackage starts, so the future does not wait on either callback below.
        future.k(info);
        engine.getPackageLoader().loadPackage(MSCEnvHelper.getContext(), info, forceReload, new StringErrorCallback() {
            @Override
            public void onReceiveValue(String text) {
                Logger11.log("webviewInjectBase", "preloadBasePackage step4 success");
                // Only a successful load marks the first preload finished and records the
                // reporter's third part.
                WebViewFirstPreloadStateManager.getInstance().onPreloadFinished();
                WebViewReporter.getInstance().markPart3();
            }

            @Override
            public void onError(Exception e) {
                Logger11.log("webviewInjectBase", "preloadBasePackage step4 exit");
                // Failures go to the engine's event reporter with the app id and this fixed code,
                // and are not rethrown.
                engine.getEventReporter().reportError(engine.getAppId(), 105002, e);
            }
        });
    }

    public void preloadOrSkip(PackageInfoWrapper info, CompletableFuture<PackageInfoWrapper> future) {
        // Both switches must be on. If either is off, loading is skipped and the future is given
        // the info directly.
        if (MSCHornPreloadConfig.isPreloadEnabled() && MSCHornPreloadConfig.isBasePreloadEnabled()) {
            preloadWithEngine(info, future);
        } else {
            future.k(info);
        }
    }
}
