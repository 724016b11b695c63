/*
 * Engine-init callback for the main-thread render engine. It records the creation mark, reports a
 * status other than Launched as an error, and logs the init time since startTime. It then asks the
 * module to inject the business and base render scripts. Both completion runnables share one flag
 * array, so the renderer hears that both scripts are ready only after each has finished, in either
 * order.
 */
package com.meituan.msc.engine;

import com.meituan.dio.easy.DioFile;
import com.meituan.msc.modules.service.EngineStatus;
import com.meituan.msc.modules.service.IServiceEngine;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

import unnamed.NativeRenderer;
import unnamed.Logger11;
import unnamed.EngineInitCallback;
import unnamed.MscReporter;

class RenderInjectCallback implements EngineInitCallback {
    final PackageInfoWrapper basePackage;
    final DioFile baseFile;
    final PackageInfoWrapper buzPackage;
    final DioFile buzFile;
    final long injectStartTime;
    final String name;
    final NativeRenderer renderer;
    final MscReporter reporter;
    final long startTime;
    final MainThreadJSEngineServiceModule module;

    /**
     * Argument order differs from field order: business package and file come before the name,
     * renderer and base package and file.
     */
    RenderInjectCallback(MainThreadJSEngineServiceModule mainThreadJSEngineServiceModule, MscReporter mscReporter, long j, PackageInfoWrapper packageInfoWrapper, DioFile dioFile, long j2, String str, NativeRenderer nativeRenderer, PackageInfoWrapper packageInfoWrapper2, DioFile dioFile2) {
        this.module = mainThreadJSEngineServiceModule;
        this.reporter = mscReporter;
        this.startTime = j;
        this.buzPackage = packageInfoWrapper;
        this.buzFile = dioFile;
        this.injectStartTime = j2;
        this.name = str;
        this.renderer = nativeRenderer;
        this.basePackage = packageInfoWrapper2;
        this.baseFile = dioFile2;
    }

    @Override
    public void onEngineInit(IServiceEngine iServiceEngine) {
        this.module.getRuntime().getPerfRecorder().record("r_engine_create");
        // A status other than Launched is only reported; injection still goes ahead.
        if (iServiceEngine.getEngineStatus() != EngineStatus.Launched) {
            this.reporter.reportError("init js engine, status is: " + iServiceEngine.getEngineStatus());
        }
        Logger11.log("MainThreadJsEngine", "init main thread js engine, time:", System.nanoTime() - this.startTime);
        // [0]: business script injected, [1]: base script injected
        boolean[] zArr = {false, false};
        // Business script is requested first, but completion order is left to injectScript, and
        // both runnables check the other's flag.
        this.module.injectScript(this.buzPackage, this.buzFile, "r_engine_inject_buz", this.injectStartTime, new RenderInjectCallback$BizInjectDoneRunnable(this, zArr));
        this.module.injectScript(this.basePackage, this.baseFile, "r_engine_inject_base", this.injectStartTime, new RenderInjectCallback$BaseInjectDoneRunnable(this, zArr));
    }
}
