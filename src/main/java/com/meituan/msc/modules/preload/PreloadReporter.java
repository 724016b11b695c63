/*
 * Builds and sends one metric event describing the outcome of a preload. The constructor adds a
 * common SDK version tag. reportPreloadResult records the event with value 0 and tags for app,
 * page, type, error code and stack trace. Memory and engine-count tags are added only when a
 * config switch allows it. getInstance, unless redirected, returns a fresh reporter on every call,
 * so no tag state is shared.
 */
package com.meituan.msc.modules.preload;

import com.meituan.msc.common.report.ReportEvent;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.engine.AppEngineManager;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.reporter.MSCReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.MemoryWatermarkReader;
import unnamed.ErrorMessageUtils;
import unnamed.MscReporter;

public class PreloadReporter extends MSCReporter {
    /**
     * Hook consulted by every method; when PatchProxy.isSupport accepts a call,
     * PatchProxy.accessDispatch runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PreloadReporter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4351316)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4351316);
        } else {
            // A common tag, so it is attached to every event this reporter records.
            commonTag("sdkVersion", "1.82.5-kaidianbao");
        }
    }

    public void reportPreloadResult(Throwable th, String str, String str2, String str3, String str4, int i2) {
        Object[] objArr = {th, str, str2, str3, str4, Integer.valueOf(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10399372)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10399372);
            return;
        }
        // Maps the arguments: str is the app id, str2 the page path, str4 the preload type and i2
        // the error code; str3 is used only further down.
        ReportEvent p = record("msc.runtime.preload.success.rate").value(0.0d).tag("mscAppId", str).tag("pagePath", str2).tag("preloadType", str4).tag("errorCode", i2).tag("errorMsg", ErrorMessageUtils.getSafeStackTrace(th));
        if (MSCHornRollbackConfig.isReportPreloadMemoryEnabled()) {
            long appLibcMemByte = MemoryWatermarkReader.getAppLibcMemByte();
            long appUsedJavaMemByte = MemoryWatermarkReader.getAppUsedJavaMemByte();
            // Memory readings here are taken at report time, and the counts show current engine
            // usage against the configured limits.
            p.tag("libcMem_e", appLibcMemByte).tag("JavaMem_e", appUsedJavaMemByte).tag("currentBizPreloadCount", AppEngineManager.getBizPreloadEngines().size()).tag("currentKeepAliveCount", AppEngineManager.getKeepAliveCount()).tag("bizPreloadMaxCount", MSCHornPreloadConfig.getInstance().getConfig().preloadAppLimitCount).tag("keepAliveMaxCount", AppEngineManager.getKeepAliveMaxCount());
            // Start-of-preload memory and the scene come from the app's preload engine, so these
            // tags are skipped when none is found for str.
            AppEngine R2 = AppEngineManager.getPreloadEngine(str);
            if (R2 != null) {
                MscReporter n0 = R2.getReporter();
                p.tag("libcMem_b", n0.getLibcMemBegin()).tag("JavaMem_b", n0.getJavaMemBegin()).tag("preloadTaskFromApplicationStart", n0.getPreloadTaskFromApplicationStart()).tag("bizPreloadScene", str3);
            }
        }
        // Sends the event with whatever tags were added, including when the memory switch is off.
        p.send();
    }

    public static PreloadReporter getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6983430)) {
            return (PreloadReporter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6983430);
        }
        return new PreloadReporter();
    }
}
