/*
 * Starts a base-package load and turns its callback into a future. execute assigns the loader's
 * shared basePackageState to the engine, resolves a debug package URL outside production, and
 * passes a callback from createLoadCallback to PackageLoader.loadLatestBasePackage. It returns the
 * future at once, and only that callback passes a value to it. On success the callback fills the
 * package wrapper, reports the load and may refresh the base package cache before calling
 * promise.k. On failure it reports and hands an exception to promise.l. The packageId and
 * debugPackageUrl fields are read in execute, so they must be set before it runs.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.dio.easy.DioFile;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.preload.MSCHornPreloadConfig;
import com.meituan.msc.modules.preload.PackageDebugHelper;
import com.meituan.msc.modules.update.PackageLoadReporter;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;
import com.meituan.msc.util.perf.PerfEventRecorder;

import java.util.Objects;

public class BasePackageFetchTask extends AsyncCommand<PackageInfoWrapper> {
    public com.meituan.msc.modules.engine.AppEngine engine;
    /**
     * Passed unchanged to loadLatestBasePackage; nothing here assigns it, so it stays null unless
     * set from outside.
     */
    public String packageId;
    /**
     * When non-empty and not in production, this wins over the URL derived from the runtime
     * navigator; it is set through setDebugPackageUrl.
     */
    public String debugPackageUrl;
    public String logTag;

    public BasePackageFetchTask(@NonNull final com.meituan.msc.modules.engine.AppEngine engine) {
        super("FetchBasePackage");
        // The hex hash code gives each task instance its own log tag, so log lines from different
        // tasks can be told apart.
        logTag = "FetchBasePkgTask@" + Integer.toHexString(hashCode());
        this.engine = engine;
    }

    /**
     * 判断基础包是否损坏，并上报数据
     */
    private void reportInvalidPackage(@NonNull PackageInfoWrapper packageInfo) {

        // The whole check and report is skipped when MSCHornPreloadConfig.L() returns false.
        if (!MSCHornPreloadConfig.L()) {
            return;
        }
        Logger11.log(logTag, "checkPackageInvalidAndReport");
        DDResource mrnResource = packageInfo.b();
        if (mrnResource == null) {
            return;
        }
        boolean fileExist = new DioFile(mrnResource.getLocalPath()).exists();
        // valid already includes fileExist, so a missing file always counts as invalid, while an
        // existing file with a failed cache check reaches the reporter with fileExist true.
        boolean valid = fileExist && mrnResource.isLocalCacheValid();
        // Both flags go to the wrapper before the early return, so healthy packages get them too;
        // only a missing or invalid package reaches the reporter below.
        packageInfo.H(fileExist, valid);
        if (fileExist && valid) {
            return;
        }
        PackageLoadReporter.a.a().d(packageInfo, fileExist);
    }

    private LoadCallback<DDResource> createLoadCallback(final CompletableFuture<PackageInfoWrapper> promise,
                                                        final String debugPackageUrl) {
        // Captured when the callback is built, which execute does right before starting the load,
        // so the elapsed times below cover the whole load.
        final long startTime = System.currentTimeMillis();
        return new LoadCallback<DDResource>() {
            @Override
            public void onSuccess(@NonNull DDResource resource) {
                final PackageInfoWrapper packageInfo = engine.W().I2();
                packageInfo.F(resource);
                packageInfo.G(startTime, System.currentTimeMillis());
                engine.i0().e(packageInfo);
                MscEnvInfoTagger.setBasePkgVersion(engine, packageInfo);

                // 上报包下载结果
                com.meituan.msc.modules.update.b packageLoadBiData = new com.meituan.msc.modules.update.b.b_2()
                        .c(resource.isFromNet() ? "network" : "local").f(engine.W().V2())
                        .b(resource.getLoadPhaseData()).g(packageInfo.n())
                        .h(com.meituan.msc.modules.engine.d_2.S(engine)).a();

                PackageLoadReporter reporter = PackageLoadReporter.s(engine);
                reporter.M(packageLoadBiData, System.currentTimeMillis() - startTime);
                reporter.G(packageLoadBiData);
                reportInvalidPackage(packageInfo);

                if (ExperimentUtils.isBasePackageCacheEnabled()) {
                    // When packageInfo.g() equals "network", the cache is cleared before the new
                    // package is preloaded into it; otherwise the preload runs on top of the
                    // existing cache.
                    if (Objects.equals(packageInfo.g(), "network")) {
                        BasePackageCacheManager.getInstance().clearCache();
                    }
                    BasePackageCacheManager.getInstance().preloadPackage(packageInfo);
                }
                Logger11.log(logTag, BasePackageFetchTask.this.taskName, "loadLatestBasePackage success",
                        "productType", resource.getProductType());
                // Called last, after all reporting and cache work on the wrapper is done.
                promise.k(packageInfo);
            }

            @Override
            public void onFailure(String s, AppLoadException error) {
                final PackageInfoWrapper packageInfo = engine.W().I2();
                // 上报包下载失败日志
                com.meituan.msc.modules.update.b packageLoadBiData = new com.meituan.msc.modules.update.b.b_2()
                        .f(packageInfo.k()).g(packageInfo.n()).b(error != null ? error.getDDPhaseData() : null)
                        .h(com.meituan.msc.modules.engine.d_2.S(engine)).a();

                PackageLoadReporter.s(engine).F(packageLoadBiData, error);
                // A null error skips the engine's error call but still reaches promise.l below,
                // with an IllegalStateException carrying s.
                if (error != null) {
                    engine.n0().j0(engine.v0(), error.getErrorCode(), error);
                }
                Logger11.log(logTag, BasePackageFetchTask.this.taskName, "loadLatestBasePackage failed:",
                        debugPackageUrl);
                promise.l(error != null ? error : new IllegalStateException(s));
            }
        };
    }

    /**
     * 获取debug基础包链接
     *
     * @return null, if prod env
     */
    @Nullable
    private String resolveDebugPackageUrl(RuntimeNavigator runtimeNavigator) {
        // In production no debug package is used, so null goes to the loader even if
        // debugPackageUrl was set.
        if (MSCEnvHelper.getEnvInfo().isProdEnv()) {
            return null;
        }
        // 自定义的基础包
        if (!TextUtils.isEmpty(debugPackageUrl)) {
            return debugPackageUrl;
        }
        // 实际的包路径
        String clientPackageUrl = runtimeNavigator.getPackageUrl();
        // 找到的debug包路径
        String debugPackageUrl = PackageDebugHelper.a_4.b(clientPackageUrl);

        return debugPackageUrl;
    }

    @Override
    public CompletableFuture<PackageInfoWrapper> execute(TaskContext2 context) {
        PerfEventRecorder recorder = engine.h0();
        // Assigned before the load starts, so the engine holds the loader's basePackageState while
        // the callback runs.
        engine.W = PackageLoader.getInstance().basePackageState;
        final CompletableFuture<PackageInfoWrapper> promise = new CompletableFuture<>();
        String debugPackageUrl = resolveDebugPackageUrl(engine.Y(RuntimeNavigator.class));

        LoadCallback<DDResource> loadCallback = createLoadCallback(promise, debugPackageUrl);
        // The outcome arrives only through loadCallback; execute does not wait for it.
        PackageLoader.getInstance().loadLatestBasePackage(recorder, engine, debugPackageUrl, packageId, loadCallback);

        return promise;
    }

    public void setDebugPackageUrl(String debugPackageUrl) {
        this.debugPackageUrl = debugPackageUrl;
    }
}
