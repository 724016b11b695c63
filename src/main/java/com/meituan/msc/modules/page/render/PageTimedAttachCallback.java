/*
 * Supplies extra tags for FFP measurements: Weaver calls timedAttachData with page info and a
 * listener, and this callback answers only for the page it was built for. A match is decided by
 * FFPTraceUtils.isSameTrace on trace id and page name. When multi-callback responding is enabled,
 * a differing trace with a matching page name first gets a tag noting that several callbacks
 * respond. On a match it records the FFP time, asks the engine for JS runtime and JS performance
 * data, whose tags reach the listener through callbacks, sends the first-page report to the
 * engine's FFPReporter, and finally hands the listener to the page host. register() and
 * unregister() act only while the enableMSCDimensionReportToFFP config flag is on.
 */
package com.meituan.msc.modules.page.render;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.FFPPageInfo;
import com.meituan.android.common.weaver.interfaces.ffp.TimedAttachDataCallback;
import com.meituan.android.common.weaver.interfaces.ffp.TimedAttachDataListener;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.reporter.MSCJSMemoryReportHelper;
import com.meituan.msc.modules.service.RuntimeInfoListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FFPReporter;
import unnamed.FFPTraceUtils;
import unnamed.MSCLogger;
import unnamed.ValueConsumer;

public class PageTimedAttachCallback implements TimedAttachDataCallback {

    public String pageUrl;

    public WeakReference<PageHost> pageRef;

    public WeakReference<AppEngine> engineRef;

    public WeakReference<BaseRenderer> rendererRef;

    /**
     * Holds the page, engine and renderer weakly; nothing is registered until register() is
     * called.
     */
    public PageTimedAttachCallback(PageHost pageHost, String url, AppEngine engine, BaseRenderer renderer) {
        pageRef = new WeakReference<>(pageHost);
        this.pageUrl = url;
        engineRef = new WeakReference<>(engine);
        rendererRef = new WeakReference<>(renderer);
    }

    @Override
    public void timedAttachData(FFPPageInfo ffpPageInfo, TimedAttachDataListener listener) {
        // With no page info or listener, no tags are sent at all.
        if (ffpPageInfo == null || listener == null) {
            return;
        }
        PageHost pageHost = pageRef.get();
        if (pageHost == null) {
            return;
        }
        String ffpPageInfoTraceId = FFPTraceUtils.getTraceIdFromPage(ffpPageInfo);
        String pageTraceId = pageHost.getTraceId();

        // Set to true only when the feature flag is on, both trace ids are non-empty and they are
        // equal; it is later passed to the page host's attachFFPData.
        boolean multiCallbackRespond = false;
        // traceId 不同但页面名匹配时，告知已有多个回调响应
        if (MSCHornRollbackConfig.enableMultiCallbackRespond()
                && !TextUtils.isEmpty(ffpPageInfoTraceId)
                && !TextUtils.isEmpty(pageTraceId)) {
            // On a differing trace id with a matching page name, the mscMultiCallbackRespond tag
            // is sent, and control still falls through to the isSameTrace check below, which may
            // then return.
            if (!ffpPageInfoTraceId.equals(pageTraceId) &&
                    FFPTraceUtils.matchesPageName(ffpPageInfo.getPageName(), pageUrl)) {
                Map<String, Object> params = new HashMap<>();
                params.put("mscMultiCallbackRespond", true);
                listener.onTagsReady(params);
            } else if (ffpPageInfoTraceId.equals(pageTraceId)) {
                multiCallbackRespond = true;
            }
        }

        MSCLogger.log("MSCTimedAttachDataCallback", "timedAttachData, callbackTraceId", ffpPageInfoTraceId, "curPageTraceId", pageTraceId);
        // traceId 与页面匹配时继续处理
        if (!FFPTraceUtils.isSameTrace(ffpPageInfoTraceId, pageTraceId, ffpPageInfo.getPageName(), pageUrl)) {
            return;
        }
        // 记录FFP耗时
        pageHost.recordFFPTime(ffpPageInfo);

        //上报JS侧信息到FFP
        long spendTime = -1;
        // spendTime stays -1 unless JS perf reporting is enabled and the renderer is still alive.
        if (MSCHornRollbackConfig.enableJsPerfInfoReport()) {
            BaseRenderer renderer = rendererRef.get();
            if (renderer != null) {
                spendTime = renderer.getFFPSpendTime(ffpPageInfo.getStartTimeMills(), ffpPageInfo.getEndTimeMills());
            }
        }
        // The JS data is requested first; its tags can arrive through callbacks after
        // attachPerfData has already returned.
        reportJsInfo(ffpPageInfo, spendTime, listener);
        attachPerfData(ffpPageInfo, listener, multiCallbackRespond);
    }

    /**
     * Sends two independent reports, runtime info and perf info; if the engine has been collected,
     * neither is sent.
     */
    private void reportJsInfo(@NonNull FFPPageInfo ffpPageInfo, long spendTime, TimedAttachDataListener listener) {
        AppEngine engine = engineRef.get();
        if (engine == null) {
            return;
        }
        //JS侧数据上报到FFP
        if (MSCJSMemoryReportHelper.isHitSample() && engine.getJsMemoryReporter().enabled) {
            String rendererType = null;
            BaseRenderer renderer = rendererRef.get();
            if (renderer != null) {
                rendererType = renderer.getType().toString();
            }
            // The renderer type is captured now because the weak reference may be cleared before
            // the asynchronous result arrives.
            final String finalRendererType = rendererType;
            engine.getJsRunningInfo(new RuntimeInfoListener() {
                @Override
                public void onResult(@Nullable RuntimeInfoListener.RuntimeInfo info) {
                    // A null result only logs a warning, and the listener gets no mscJsRunningInfo
                    // tag.
                    if (info == null) {
                        MSCLogger.warn("MSCTimedAttachDataCallback", "getJsRunningInfo: null");
                        return;
                    }
                    MSCLogger.log("MSCTimedAttachDataCallback", "getJsRunningInfo: " + info);
                    // Three fields of the runtime info are packed into a JSON object that is sent
                    // as a single string tag.
                    JSONObject customMetrics = new JSONObject();
                    try {
                        customMetrics.put("type", info.message);
                        customMetrics.put("heapSize", info.timestamp);
                        customMetrics.put("tid", info.index);
                    } catch (JSONException ignored) {
                    }
                    Map<String, Object> tags = new HashMap<>();
                    tags.put("mscJsRunningInfo", customMetrics.toString());
                    listener.onTagsReady(tags);

                    // The engine is read again inside the callback, so the memory report is
                    // skipped if it was collected in the meantime.
                    AppEngine engine = engineRef.get();
                    // 上报
                    if (engine != null) {
                        engine.getJsMemoryReporter().report(engine, info, finalRendererType, pageUrl);
                    }
                }
            });
        } else {
            MSCLogger.log("MSCTimedAttachDataCallback", "reportJSEInfoToFFP: not hit sample!");
        }
        // The perf info request does not depend on the memory sample; it uses the same flag that
        // produced spendTime.
        if (MSCHornRollbackConfig.enableJsPerfInfoReport()) {
            engine.getJsPerfInfo(ffpPageInfo, spendTime, new ValueConsumer<Pair<String, String>>() {
                @Override
                public void accept(final Pair<String, String> perfInfoPair) {
                    if (perfInfoPair == null) {
                        MSCLogger.warn("MSCTimedAttachDataCallback", "getJsPerfInfo: null");
                        return;
                    }
                    // The pair's first value becomes ffpSpendTime and its second
                    // ffpMajorPathSpendTime, both inside the mscJsPerfInfo tag.
                    JSONObject customMetrics = new JSONObject();
                    try {
                        customMetrics.put("ffpSpendTime", perfInfoPair.first);
                        customMetrics.put("ffpMajorPathSpendTime", perfInfoPair.second);
                    } catch (JSONException ignored) {
                    }
                    Map<String, Object> tags = new HashMap<>();
                    tags.put("mscJsPerfInfo", customMetrics.toString());
                    listener.onTagsReady(tags);
                }
            });
        }
    }

    /**
     * Repeats the first-page logic of PageFFPReporter using the page info's start and end times;
     * the final hand-off to the page host happens whenever the page host is alive, even after the
     * engine is gone.
     */
    private void attachPerfData(FFPPageInfo ffpPageInfo, TimedAttachDataListener listener, boolean multiCallbackRespond) {
        AppEngine engine = engineRef.get();
        PageHost pageHost = pageRef.get();
        if (engine != null) {
            // take msc log
            if (!engine.isDestroyed()) {
                BaseRenderer currentRenderer = rendererRef.get();
                if (currentRenderer != null) {
                    // The renderer's FFP trace id is cleared on every match while the engine is
                    // alive, including for pages that are not the first page.
                    currentRenderer.ffpState.ffpTraceId = "";
                }
                // for first page
                FFPReporter platformReporter = engine.getModule(FFPReporter.class);
                if (platformReporter != null && pageHost != null) {
                    if (pageHost.isFirstPage()) {
                        // The start and end times both feed getPurePath and the platform report,
                        // so they describe the same interval.
                        long startTime = ffpPageInfo.getStartTimeMills();
                        long endTime = ffpPageInfo.getEndTimeMills();
                        // 标记如果是第一页则自定义日志中加上一个webviewId
                        String webviewId = currentRenderer != null && currentRenderer.getWebViewId() != -1 &&
                                currentRenderer.getType() == RendererType.WEBVIEW ?
                                String.valueOf(currentRenderer.getWebViewId()) : null;

                        String purePath = "";
                        boolean isPageFirstFMPTrigger = false;
                        boolean isPageFirstFCPTrigger = false;
                        // The FCP flag is forced to false when the engine disables the FCP
                        // trigger, just as in PageFFPReporter.
                        if (currentRenderer != null) {
                            purePath = currentRenderer.getPurePath(startTime, endTime);
                            isPageFirstFMPTrigger = currentRenderer.ffpState.webFirstFMPTrigger;
                            isPageFirstFCPTrigger = currentRenderer.ffpState.webFirstFCPTrigger;
                            engine.markFFPRenderer(currentRenderer.hashCode());
                            if (engine.shouldDisableFCPTrigger()) {
                                isPageFirstFCPTrigger = false;
                            }
                        }
                        platformReporter.reportPageFFP(pageUrl, startTime, endTime, webviewId,
                                purePath, isPageFirstFMPTrigger, isPageFirstFCPTrigger);
                    }
                }
            }
        }
        // report to MSC
        if (pageHost != null) {
            // The page host receives the same listener and the multiCallbackRespond flag computed
            // in timedAttachData.
            pageHost.attachFFPData(ffpPageInfo, listener, multiCallbackRespond);
        }
    }

    public void register() {
        // The config is read on every call, so registering depends on the flag's value at the time
        // register() runs.
        MSCHornRollbackConfig.Config config = (MSCHornRollbackConfig.Config) MSCHornRollbackConfig.getInstance().getConfig();
        if (!config.enableMSCDimensionReportToFFP) {
            return;
        }
        Weaver.getWeaver().registerListener(this, TimedAttachDataCallback.class);
    }

    public void unregister() {
        // Unregistering is also skipped while the flag is off.
        MSCHornRollbackConfig.Config config = (MSCHornRollbackConfig.Config) MSCHornRollbackConfig.getInstance().getConfig();
        if (!config.enableMSCDimensionReportToFFP) {
            return;
        }
        Weaver.getWeaver().unregisterListener(this, TimedAttachDataCallback.class);
    }
}
