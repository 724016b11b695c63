/*
 * Routes each reported event tag down two separate paths: aggregated metrics built with
 * MetricReporter, and raw Babel logs. report draws one random index in 0..9999 per call and hands
 * that same index to both paths. Each path compares it against a sample rate from WebViewConfig:
 * the startup rate for metrics, the log rate for logs. Startup, check-update and preload metrics
 * are sampled, while render-process-gone and t3Env metrics skip sampling; on the log side
 * renderProcessGone and cached_exception skip it. Every method first asks PatchProxy whether the
 * call should be redirected and, if so, dispatches there instead of running its own body.
 */
package com.meituan.mtwebkit.internal.reporter;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.paladin.b;
import com.meituan.mtwebkit.internal.AbiInfo;
import com.meituan.mtwebkit.internal.MetricReporter;
import com.meituan.mtwebkit.internal.StartupTracker;
import com.meituan.mtwebkit.internal.WebViewConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.Random;

public class WebViewEventReporter implements EventReporter {
    /**
     * Shared by every method below; PatchProxy.isSupport checks it together with each method's own
     * id to decide whether that call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("674eb719d8efdbc53813136c760d9c36");
    }


    @Override
    public void report(String tag, Map<String, Object> maps) {
        Object[] objArr = {tag, maps};
        ChangeQuickRedirect changeQuickRedirect = WebViewEventReporter.changeQuickRedirect;
        // When redirected, neither the metric path nor the log path runs.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7563803)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7563803);
        } else {
            // One draw serves both sample checks, so the decisions are linked: with a startup rate
            // of 100 and a log rate of 500, index 42 passes both, index 300 passes only the log
            // check, and any index passing the startup check also passes the log check.
            int index = new Random().nextInt(10000);
            dispatchSampled(tag, maps, index);
            logTiming(tag, maps, index);
        }
    }

    private void dispatchSampled(String tag, Map<String, Object> maps, int index) {
        Object[] objArr = {tag, maps, index};
        ChangeQuickRedirect changeQuickRedirect = WebViewEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12734615)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12734615);
            return;
        }

        // A null tag throws NullPointerException in the String switch; tags not listed here, such
        // as mtwebview_classesPreload or mtwebview_cached_exception, produce no metric and are
        // only logged.
        switch (tag) {
            case "mtwebview_startup":
                if (isStartupSampled(index)) {
                    reportStartup(maps);
                }
                break;

            case "mtwebview_checkupdate":
                if (isStartupSampled(index)) {
                    reportCheckUpdate(maps);
                }
                break;

            case "mtwebview_preload":
                if (isStartupSampled(index)) {
                    reportPreload(maps);
                }
                break;

            // These two tags report a metric on every call, without consulting the index.
            case "mtwebview_renderProcessGone":
                reportRenderProcessGone(maps);
                break;

            case "mtwebview_t3Env":
                reportSameLayer(maps);
                break;
        }
    }

    /**
     * 通过 Babel 上报原始日志，渲染进程退出和异常事件不采样
     */
    private void logTiming(String title, Map<String, Object> params, int index) {
        Object[] objArr = {title, params, index};
        ChangeQuickRedirect changeQuickRedirect = WebViewEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11504824)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11504824);
            return;
        }
        // Like dispatchSampled, a null title throws NullPointerException here, and unknown titles
        // are silently dropped.
        switch (title) {
            case "mtwebview_startup":
                // The cast unboxes the flag, so a startup event lacking firstStartUpFlag throws
                // NullPointerException; with the flag true the tracker is notified before falling
                // into the sampled log below.
                if ((boolean) params.get("firstStartUpFlag")) {
                    StartupTracker.onFirstStartUp(title, params);
                }
                // falls through
            case "mtwebview_checkupdate":
            case "mtwebview_preload":
            case "mtwebview_t3Env":
            case "mtwebview_classesPreload":
                // Passes only when index is below the log sample rate.
                if (isTimingSampled(index)) {
                    Babel.logRT(title, null, params);
                }
                break;

            // mtwebview_renderProcessGone is also sent as an unsampled metric by dispatchSampled,
            // so it always yields both a log and a metric.
            case "mtwebview_renderProcessGone":
            case "mtwebview_cached_exception":
                Babel.logRT(title, null, params);
                break;
        }
    }

    /**
     * 上报启动相关数据
     */
    private void reportStartup(Map<String, Object> params) {
        Object[] objArr = {params};
        ChangeQuickRedirect changeQuickRedirect = WebViewEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8334317)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8334317);
            return;
        }

        // Every field is read and cast before the firstStartUpFlag check, so each key, including
        // the map under optionData, must be present with the right type even when nothing is
        // reported; a missing boolean or int throws NullPointerException on unboxing.
        String businessName = String.valueOf(params.get("businessName"));
        int currentMode = (int) params.get("mode");
        String preload = (boolean) params.get("preloadStatus") ? "1" : "0";
        boolean firstStartUpFlag = (boolean) params.get("firstStartUpFlag");
        String processState = (boolean) params.get("renderMultiProcessEnable") ? "1" : "0";
        String uv = (boolean) ((Map) params.get("optionData")).get("firstStartUpInOneDayFlay") ? "1" : "0";
        // Only a first startup produces metrics here; the sampled Babel log in logTiming does not
        // depend on this flag.
        if (!firstStartUpFlag) {
            return;
        }
        // Each metric gets a fresh MetricReporter with its own dimension set; the mode and
        // distribution metrics share identical dimensions.
        new MetricReporter().put("businessName", businessName).put("mode", String.valueOf(currentMode)).put("renderMultiProcess", processState)
                .put("is64Bit", get64BitFlag()).reportMode(currentMode);
        new MetricReporter().put("businessName", businessName).put("mode", String.valueOf(currentMode)).put("renderMultiProcess", processState)
                .put("is64Bit", get64BitFlag()).reportModeDistribution(currentMode);
        // Mode 2 skips the system WebView instance time; any other mode value reports it.
        if (currentMode != 2) {
            new MetricReporter().put("businessName", businessName).put("is64Bit", get64BitFlag())
                    .reportSystemWebViewInstanceTime((Long) params.get("systemWebViewInstanceTime"));
        }
        // Only the startup-time metric carries uv and processState; the three timing metrics that
        // follow share businessName, mode, preload, renderMultiProcess and is64Bit.
        new MetricReporter().put("businessName", businessName).put("mode", String.valueOf(currentMode)).put("preload", preload)
                .put("renderMultiProcess", processState).put("uv", uv).put("processState", String.valueOf(params.get("multiProcessState")))
                .put("is64Bit", get64BitFlag())
                .reportStartUpTime((long) params.get("startUpTime"));
        new MetricReporter().put("businessName", businessName).put("mode", String.valueOf(currentMode)).put("preload", preload)
                .put("renderMultiProcess", processState).put("is64Bit", get64BitFlag())
                .reportDynamicLoadTime((long) params.get("dynamicLoadTime"));
        new MetricReporter().put("businessName", businessName).put("mode", String.valueOf(currentMode)).put("preload", preload)
                .put("renderMultiProcess", processState).put("is64Bit", get64BitFlag())
                .reportCreateTime((long) params.get("createTime"));
        new MetricReporter().put("businessName", businessName).put("mode", String.valueOf(currentMode)).put("preload", preload)
                .put("renderMultiProcess", processState).put("is64Bit", get64BitFlag())
                .reportInitTime((Long) params.get("initTime"));
    }

    /**
     * 上报升级数据
     */
    private void reportCheckUpdate(Map<String, Object> params) {
        Object[] objArr = {params};
        ChangeQuickRedirect changeQuickRedirect = WebViewEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 589785)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 589785);
            return;
        }
        // Every value goes through String.valueOf, so an absent key is sent as the string "null"
        // instead of failing; taskcode and downloadCode are renamed to task_code and
        // downloadStatus.
        new MetricReporter().put("task_code", String.valueOf(params.get("taskcode")))
                .put("kernelVersion", String.valueOf(params.get("kernelVersion")))
                .put("downloadStatus", String.valueOf(params.get("downloadCode")))
                .put("checkUpdateOpportunity", String.valueOf(params.get("checkUpdateOpportunity")))
                .put("is64Bit", get64BitFlag()).reportCheckUpdate();
    }

    /**
     * 上报预加载数据
     */
    private void reportPreload(Map<String, Object> params) {
        Object[] objArr = {params};
        ChangeQuickRedirect changeQuickRedirect = WebViewEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9641873)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9641873);
            return;
        }
        // Only mode 2 events are reported, and the int cast throws NullPointerException if mode is
        // absent; the currentMode dimension comes from WebViewConfig, not from the event.
        if ((int) params.get("mode") == 2) {
            new MetricReporter().put("currentMode", String.valueOf(WebViewConfig.getCurrentMode()))
                    .put("preloadOpportunity", String.valueOf(params.get("preloadOpportunity")))
                    .put("is64Bit", get64BitFlag())
                    .reportPreloadTime((Long) params.get("preloadTime"));
        }
    }

    /**
     * Runs for every mtwebview_t3Env event without sampling, renaming the event's keys to the
     * metric's dimension names.
     */
    private void reportSameLayer(Map<String, Object> params) {
        Object[] objArr = {params};
        ChangeQuickRedirect changeQuickRedirect = WebViewEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3633461)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3633461);
            return;
        }
        // is_support_samelayer must be present because it is unboxed; the other fields tolerate
        // absence and become "null".
        String is_support_samelayer = (boolean) params.get("is_support_samelayer") ? "1" : "0";
        new MetricReporter().put("isSupportSameLayer", is_support_samelayer)
                .put("kernelVersion", String.valueOf(params.get("kernelVersion")))
                .put("cityId", String.valueOf(params.get("cityId")))
                .put("useStatus", String.valueOf(params.get("mtwebview_use_status")))
                .put("preDownloadStatus", String.valueOf(params.get("preDownload_status")))
                .put("is64Bit", get64BitFlag())
                .reportT3Env();
    }

    /**
     * Runs for every mtwebview_renderProcessGone event without sampling.
     */
    private void reportRenderProcessGone(Map<String, Object> params) {
        Object[] objArr = {params};
        ChangeQuickRedirect changeQuickRedirect = WebViewEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5287744)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5287744);
            return;
        }
        // renderProcessDidCrash must be present, since the cast unboxes it; true becomes "1",
        // false "0".
        String didCrash = (boolean) params.get("renderProcessDidCrash") ? "1" : "0";
        new MetricReporter().put("didCrash", didCrash)
                .put("processState", String.valueOf(params.get("multiProcessState")))
                .put("is64Bit", get64BitFlag())
                .reportRenderProcessGone();
    }

    /**
     * 是否是64位
     */
    private String get64BitFlag() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10061420)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10061420);
        }
        // Evaluated anew on each call, so reportStartup queries AbiInfo once per metric it builds.
        return AbiInfo.is64Bit() ? "1" : "0";
    }

    private boolean isStartupSampled(int index) {
        Object[] objArr = {index};
        ChangeQuickRedirect changeQuickRedirect = WebViewEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1832675)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1832675);
        }
        // Accepts index below the startup rate: a rate of 0 rejects every index, 10000 or more
        // accepts all, and 250 accepts 0..249, about 2.5% of events.
        if (index >= WebViewConfig.getStartupSampleRate()) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isTimingSampled(int index) {
        Object[] objArr = {index};
        ChangeQuickRedirect changeQuickRedirect = WebViewEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2728797)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2728797);
        }
        // Same rule against the log rate: with a rate of 1000, indexes 0..999 pass, about 10% of
        // events.
        if (index >= WebViewConfig.getLogSampleRate()) {
            return false;
        } else {
            return true;
        }
    }
}
