/*
 * Captures JS runtime info from an engine at named lifecycle points and reports a memory usage
 * event with an increment measured against an earlier snapshot. collectAndReport asks the engine
 * asynchronously for RuntimeInfo, stores it as a baseline in engineCreatedInfo or lastInfo
 * depending on the timing, and calls reportAsync. reportAsync reads engine metadata on the calling
 * thread, then builds and sends the event on an executor. Per-instance sampling is fixed in the
 * constructor, while the global sample-rate switch is rechecked on each call.
 */
package com.meituan.msc.modules.reporter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.text.TextUtils;

import com.meituan.msc.common.report.ReportEvent;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.page.render.MSCHornPerfConfig;
import com.meituan.msc.modules.service.RuntimeInfoListener;
import com.meituan.msc.modules.service.RuntimeInfoListener.RuntimeInfo;
import com.meituan.msc.modules.update.UpdateManager2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

import unnamed.AppInfo5;
import unnamed.AsyncExecutor2;
import unnamed.Logger;
import unnamed.PageLoadParams;
import unnamed.SampleUtils;
import unnamed.PageKeys;

public class MSCJSMemoryReportHelper {
    public static final MSCReporter reporter = new MSCReporter();

    /**
     * Baseline for buzInjected and pageLoaded increments. It is set at baseInjected, at
     * enterKeepAlive and by updateLastJSMemoryUsageWhenLaunchByRoute. Volatile so snapshots
     * written in callbacks are visible to later calls from other threads.
     */
    public volatile RuntimeInfo lastInfo;
    /**
     * Baseline for the baseInjected increment only.
     */
    public volatile RuntimeInfo engineCreatedInfo;

    /**
     * Sampling outcome decided once at construction; it does not change when the sample rate
     * changes later.
     */
    public boolean perfEnabled;

    /**
     * Held weakly so the helper does not keep the engine alive; each use checks for a cleared
     * reference.
     */
    public WeakReference<AppEngine> engineRef;

    @StringDef({StatisticalTiming.STATISTICAL_TIMING_ENGINE_CREATED, StatisticalTiming.STATISTICAL_TIMING_BASE_INJECTED,
            StatisticalTiming.STATISTICAL_TIMING_BUZ_INJECTED, StatisticalTiming.STATISTICAL_TIMING_PAGE_LOADED,
            StatisticalTiming.STATISTICAL_TIMING_ENTER_KEEPALIVE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatisticalTiming {
        String STATISTICAL_TIMING_ENGINE_CREATED = "engineCreated";     // 引擎创建时
        String STATISTICAL_TIMING_BASE_INJECTED = "baseInjected";       // 基础库注入时
        String STATISTICAL_TIMING_BUZ_INJECTED = "buzInjected";         // 业务代码注入时
        String STATISTICAL_TIMING_PAGE_LOADED = "pageLoaded";           // 页面加载完成时
        String STATISTICAL_TIMING_ENTER_KEEPALIVE = "enterKeepAlive";   // 进入保活时
    }

    public MSCJSMemoryReportHelper(AppEngine engine) {
        // The helper instance itself is the sampling key passed to SampleUtils.hit.
        this.perfEnabled = checkEnabled(this);
        this.engineRef = new WeakReference<>(engine);
    }

    public void collectAndReport(final @StatisticalTiming String sTiming, final String renderType, final String pagePath) {
        if (isReportEnabled() && perfEnabled) {
            AppEngine engine = this.engineRef.get();
            if (engine == null) return;
            engine.getRuntimeInfo(new RuntimeInfoListener() {
                @Override
                public void onResult(@Nullable RuntimeInfo runtimeInfo) {
                    // Fetched again inside the callback because the engine may have been collected
                    // while the runtime info was being gathered.
                    AppEngine engine = engineRef.get();
                    if (engine == null || runtimeInfo == null) return;

                    // Timings must arrive in order to produce a report. For example, if
                    // engineCreated has timestamp 1000 and baseInjected has 1600, the increment is
                    // 600. buzInjected and pageLoaded are dropped silently until some earlier step
                    // has set lastInfo.
                    switch (sTiming) {
                        case StatisticalTiming.STATISTICAL_TIMING_ENGINE_CREATED:
                            engineCreatedInfo = runtimeInfo;
                            // Nothing precedes engine creation, so the raw timestamp is sent as
                            // the increment.
                            reportAsync(engine, runtimeInfo, sTiming, renderType, pagePath, runtimeInfo.timestamp);
                            break;
                        case StatisticalTiming.STATISTICAL_TIMING_BASE_INJECTED:
                            // lastInfo is updated before the baseline check, so even without an
                            // engineCreated snapshot it still becomes the baseline for later
                            // timings.
                            lastInfo = runtimeInfo;
                            if (engineCreatedInfo == null) return;
                            reportAsync(engine, runtimeInfo, sTiming, renderType, pagePath, runtimeInfo.timestamp - engineCreatedInfo.timestamp);
                            break;
                        case StatisticalTiming.STATISTICAL_TIMING_BUZ_INJECTED:
                            if (lastInfo == null) return;
                            reportAsync(engine, runtimeInfo, sTiming, renderType, pagePath, runtimeInfo.timestamp - lastInfo.timestamp);
                            break;
                        case StatisticalTiming.STATISTICAL_TIMING_ENTER_KEEPALIVE:
                            lastInfo = runtimeInfo;
                            // Entering keep-alive resets the baseline and reports an increment of
                            // 0.
                            reportAsync(engine, runtimeInfo, sTiming, renderType, pagePath, 0);
                            break;
                        case StatisticalTiming.STATISTICAL_TIMING_PAGE_LOADED:
                            reportWhenPageLoaded(engine, runtimeInfo, renderType, pagePath);
                            break;
                    }
                }
            });
        } else {
            Logger.logAll("MSCJSMemoryReportHelper", "collectAndReport rejected, ", "sTiming: ", sTiming,
                    ", renderType: ", renderType, ", pagePath: ", pagePath);
        }
    }

    public void updateLastJSMemoryUsageWhenLaunchByRoute() {
        if (isReportEnabled() && perfEnabled) {
            AppEngine engine = this.engineRef.get();
            if (engine == null) return;
            engine.getRuntimeInfo(new RuntimeInfoListener() {
                @Override
                public void onResult(@Nullable RuntimeInfo runtimeInfo) {
                    // A null result is stored too, which clears the baseline so later buzInjected
                    // and pageLoaded reports are skipped until it is set again.
                    lastInfo = runtimeInfo;
                }
            });
        } else {
            Logger.logAll("MSCJSMemoryReportHelper", "updateLastJSMemoryUsageWhenLaunchByRoute rejected");
        }
    }

    /**
     * Checks only the global switch, not perfEnabled, so direct callers bypass per-instance
     * sampling.
     */
    public void reportWhenPageLoaded(final AppEngine engine, final RuntimeInfo runtimeInfo, final String renderType, final String pagePath) {
        if (isReportEnabled() && engine != null && runtimeInfo != null) {
            if (lastInfo == null) return;
            reportAsync(engine, runtimeInfo, StatisticalTiming.STATISTICAL_TIMING_PAGE_LOADED, renderType, pagePath, runtimeInfo.timestamp - lastInfo.timestamp);
        } else {
            Logger.logAll("MSCJSMemoryReportHelper", "reportWhenPageLoaded rejected");
        }
    }


    //****************** private helpers *******************//

    private static void reportAsync(@NonNull AppEngine engine, @NonNull final RuntimeInfo runtimeInfo, @StatisticalTiming final String sTiming, String renderType, String pagePath, long increment) {

        // Engine state is read here, before the handoff, so the background task captures only
        // plain values. A missing update manager or meta info makes the version, publish and build
        // fields "unknown".
        int curPageCount = engine.getPageCount();
        int historyPageCount = engine.getHistoryPageCount();
        UpdateManager2 updateManager = engine.getUpdateManager();
        AppInfo5 appInfo5 = (updateManager != null) ? updateManager.getMetaInfo() : null;

        final String mscAppId = PageLoadParams.getAppId(engine);
        final String mscAppVersion = appInfo5 != null ? appInfo5.getAppVersion() : "unknown";
        final String basePkgVersion = PageLoadParams.getBasePkgVersion(engine);
        final String publishId = appInfo5 != null ? appInfo5.getPublishId() : "unknown";
        final String buildId = appInfo5 != null ? appInfo5.getBuildId() : "unknown";
        final String fRenderType = renderType;
        final String fPagePath = pagePath;
        final int fCurPageCount = curPageCount;
        final int fHistoryPageCount = historyPageCount;
        final long fIncrement = increment;
        AsyncExecutor2.executor.execute(new Runnable() {
            @Override
            public void run() {
                reportHeapUsage(runtimeInfo.timestamp, runtimeInfo.message, sTiming, mscAppId, mscAppVersion, basePkgVersion, publishId, buildId, fRenderType, fPagePath, fCurPageCount, fHistoryPageCount, fIncrement);
            }
        });
    }

    private static void reportHeapUsage(final long timestamp, final String jseType, @StatisticalTiming final String sTiming, final String mscAppId, final String mscAppVersion,
                                        final String basePkgVersion, final String publishId, final String buildId, final String renderType, final String pagePath,
                                        final int curPageCount, final int historyPageCount, final long increment) {
        // The metric value is the runtime timestamp field; increment is attached separately as a
        // tag.
        ReportEvent event = reporter.record("msc.js.memory.usage")
                .tag("sdkVersion", "1.82.5-kaidianbao")
                .tag("jseType", jseType)
                .tag("sTiming", sTiming)
                .tag("curPageCount", curPageCount)
                .tag("historyPageCount", historyPageCount)
                .value(timestamp);
        // Optional tags are skipped when empty. "unknown" is non-empty, so it is still sent.
        if (!TextUtils.isEmpty(publishId)) {
            event.tag("publishId", publishId);
        }
        if (!TextUtils.isEmpty(buildId)) {
            event.tag("buildId", buildId);
        }
        if (!TextUtils.isEmpty(mscAppId)) {
            event.tag("mscAppId", mscAppId);
        }
        if (!TextUtils.isEmpty(mscAppVersion)) {
            event.tag("mscAppVersion", mscAppVersion);
        }
        if (!TextUtils.isEmpty(renderType)) {
            event.tag("renderType", renderType);
        }
        if (!TextUtils.isEmpty(pagePath)) {
            // The page path is sent without its file extension.
            event.tag("pagePath", PageKeys.getPathWithoutExtension(pagePath));
        }
        if (!TextUtils.isEmpty(basePkgVersion)) {
            event.tag("basePkgVersion", basePkgVersion);
        }
        event.tag("increment", increment);
        Logger.logAll("MSCJSMemoryReportHelper", "report js heap info: ", event);
        event.send();
    }

    private static boolean checkEnabled(MSCJSMemoryReportHelper helper) {
        int sampleRate = MSCHornPerfConfig.getInstance().getJsMemorySampleRate();
        // A non-positive sample rate disables sampling outright without consulting SampleUtils.
        if (sampleRate <= 0) return false;
        return SampleUtils.hit(helper, sampleRate);
    }

    public static boolean isReportEnabled() {
        // Sampled helpers stop reporting as soon as the configured rate drops to 0 or below.
        return MSCHornPerfConfig.getInstance().getJsMemorySampleRate() > 0;
    }
}
