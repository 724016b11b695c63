/*
 * Receives first-frame-paint (FFP) report events from the Weaver listener registry once register()
 * has been called, and keeps only those whose trace id and page URL match the page this instance
 * was built for. A matching event is first handed to the renderer, then turned into a parameter
 * map that goes to MSCUserReporter, to the engine's FFPReporter module when the page is the first
 * page, and as a tag map to the page host. At the end the render cache of the engine's current
 * renderer is flushed. Page, engine and renderer are held through weak references, and each step
 * checks that its referent still exists.
 */
package com.meituan.msc.modules.page.render;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.msc.common.utils.ThreadPriorityManager;
import com.meituan.msc.modules.engine.AppEngine;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.FFPTraceUtils;
import unnamed.MSCLogger;
import unnamed.MscEnvInfoTagger;
import unnamed.MSCUserReporter;
import unnamed.PageRenderHost;
import unnamed.UrlUtils;
import unnamed.FFPReporter;

public class PageFFPReporter implements FFPReportListener {

    /**
     * URL of the owning page; events are matched against it exactly, then again after
     * UrlUtils.stripQuery on both sides.
     */
    public String pageUrl;

    public WeakReference<PageHost> pageRef;

    public WeakReference<AppEngine> engineRef;

    public WeakReference<BaseRenderer> rendererRef;

    /**
     * Null until the first handled event with a non-empty extra map; each later event replaces it
     * with a new map rather than merging into it.
     */
    public Map<String, Object> reportParams;

    /**
     * Only wraps the arguments; the instance receives no events until register() is called.
     */
    public PageFFPReporter(PageHost pageHost, String url, AppEngine engine, BaseRenderer renderer) {
        pageRef = new WeakReference<>(pageHost);
        this.pageUrl = url;
        engineRef = new WeakReference<>(engine);
        rendererRef = new WeakReference<>(renderer);
    }

    /**
     * ffp 回调
     */
    @Override
    public final void onFFPReport(@NonNull IReportEvent iReportEvent) {
        // If the page host has been collected, the event is dropped without logging.
        PageHost pageHost = pageRef.get();
        if (pageHost == null) {
            return;
        }
        // Both branches require equal trace ids under FFPTraceUtils.isTagEqual; the exact URL
        // comparison is tried first, and the query-stripped one catches an event URL that differs
        // from pageUrl only in what stripQuery removes.
        String ffpTraceId = FFPTraceUtils.getTraceIdFromEvent(iReportEvent);
        String pageTraceId = pageHost.getTraceId();
        MSCLogger.log("MSCFFPReportListener", "onFFPReport, callbackTraceId", ffpTraceId, "curPageTraceId", pageTraceId);
        // msc ffp 回调 traceId 与 page 的 traceId 相等，继续处理
        if (FFPTraceUtils.isTagEqual(ffpTraceId, pageTraceId)
                && TextUtils.equals(iReportEvent.pageUrl(), pageUrl)) {
            handleFFPEvent(iReportEvent);
        } else if (FFPTraceUtils.isTagEqual(ffpTraceId, pageTraceId)
                && TextUtils.equals(UrlUtils.stripQuery(iReportEvent.pageUrl()), UrlUtils.stripQuery(pageUrl))) {
            handleFFPEvent(iReportEvent);
        }
    }

    /**
     * ffp 数据处理
     */
    private void handleFFPEvent(@NonNull IReportEvent iReportEvent) {
        MSCLogger.trace("MSCFFPReportListener", "onMSCPageFFPReport");
        PageHost pageHost = pageRef.get();
        Map<String, Object> ffpExtra = iReportEvent.extraMap();
        // A null or empty extra map ends handling here, so the renderer is not notified,
        // reportParams keeps its old value and no cache flush happens.
        if (ffpExtra == null || ffpExtra.isEmpty()) {
            return;
        }
        BaseRenderer renderer = rendererRef.get();
        if (renderer != null) {
            renderer.handleFFPReport(iReportEvent);
        }
        Map<String, Object> lxParams = new HashMap<>();
        // A fixed set of keys is copied; a key missing from the extra map is stored with a null
        // value, which HashMap accepts.
        lxParams.put("mscAppId", ffpExtra.get("mscAppId"));
        lxParams.put("mscAppVersion", ffpExtra.get("mscAppVersion"));
        lxParams.put("basePkgVersion", ffpExtra.get("basePkgVersion"));
        lxParams.put("publishId", ffpExtra.get("publishId"));
        lxParams.put("pagePath", ffpExtra.get("pagePath"));
        lxParams.put("runtimeSource", ffpExtra.get("runtimeSource"));
        lxParams.put("isFirstPage", ffpExtra.get("isFirstPage"));
        lxParams.put("isFirstPageV2", ffpExtra.get("isFirstPageV2"));
        lxParams.put("isPreCreate", ffpExtra.get("isPreCreate"));
        lxParams.put("renderType", ffpExtra.get("renderType"));
        lxParams.put("native_dom_enabled", ffpExtra.get("native_dom_enabled"));
        lxParams.put("blink_custom_list_enabled", ffpExtra.get("blink_custom_list_enabled"));
        // Every key starting with "sg_" is also copied unchanged, in addition to the fixed keys.
        for (Map.Entry<String, Object> entry : ffpExtra.entrySet()) {
            if (entry.getKey().startsWith("sg_")) {
                lxParams.put(entry.getKey(), entry.getValue());
            }
        }
        // The same map object is published before the later puts, so pageRecreateType,
        // pageDuration and the CSS and priority values added below are also visible through
        // getReportParams().
        reportParams = lxParams;

        AppEngine engine = engineRef.get();
        PageHost pageHostForFFPReport = pageRef.get();
        String webviewId = null;
        // take msc log
        if (engine != null && !engine.isDestroyed()) {
            BaseRenderer currentRenderer = rendererRef.get();
            if (currentRenderer != null) {
                // Clears the renderer's stored FFP trace id for every handled event, not only for
                // the first page.
                currentRenderer.ffpState.ffpTraceId = "";
                // Note: 标记如果是第一页则自定义日志中加上一个webviewId
                if (currentRenderer.getWebViewId() != -1 && currentRenderer.getType() == RendererType.WEBVIEW) {
                    webviewId = String.valueOf(currentRenderer.getWebViewId());
                }
            }
            String purePath = "";
            boolean isPageFirstFMPTrigger = false;
            boolean isPageFirstFCPTrigger = false;
            if (currentRenderer != null) {
                purePath = currentRenderer.getPurePath(iReportEvent.startTimeInMs(), iReportEvent.endTimeInMs());

                // The FMP and FCP flags come from the renderer's ffpState; the FCP flag is then
                // forced to false when the engine says the FCP trigger is disabled.
                isPageFirstFMPTrigger = currentRenderer.ffpState.webFirstFMPTrigger;
                isPageFirstFCPTrigger = currentRenderer.ffpState.webFirstFCPTrigger;
                engine.markFFPRenderer(currentRenderer.hashCode());
                if (engine.shouldDisableFCPTrigger()) {
                    isPageFirstFCPTrigger = false;
                }
            }
            // for first page
            FFPReporter platformReporter = engine.getModule(FFPReporter.class);
            if (platformReporter != null && pageHostForFFPReport != null) {
                // The engine-level FFP report is sent only when the page host marks itself as the
                // first page.
                if (pageHostForFFPReport.isFirstPage()) {
                    platformReporter.reportPageFFP(pageUrl, iReportEvent.startTimeInMs(), iReportEvent.endTimeInMs(),
                            webviewId, purePath, isPageFirstFMPTrigger, isPageFirstFCPTrigger);
                }
            }
        }
        if (pageHostForFFPReport != null) {
            lxParams.put("pageRecreateType", pageHostForFFPReport.getRecreateType());
        }

        // A positive ffpInMs is used as is; otherwise the time elapsed since the page start is
        // used. For example, a start of 1000 and a current time of 1800 give 800, and a missing
        // start time (0) gives -1.
        long pageDuration = iReportEvent.ffpInMs();
        if (pageDuration <= 0) {
            long pageStartTime = 0;
            PageHost pageCompat = pageRef.get();
            if (pageCompat != null) {
                pageStartTime = pageCompat.getPageStartTime();
            }
            if (pageStartTime > 0) {
                pageDuration = System.currentTimeMillis() - pageStartTime;
            } else {
                pageDuration = -1;
            }
        }
        lxParams.put("pageDuration", pageDuration);
        lxParams.put("widget", ffpExtra.get("widget"));
        lxParams.put("fType", ffpExtra.get("fType"));
        // ffpRate is read from the extra map's "$sr" key.
        lxParams.put("ffpRate", ffpExtra.get("$sr"));
        lxParams.put("purePath", ffpExtra.get("purePath"));

        // -1 marks that the renderer has been collected.
        int cssParseSource = renderer == null ? -1 : renderer.getCssParseSource();
        lxParams.put("cssParseSource", cssParseSource);
        Object purePathObj = ffpExtra.get("purePath");
        // cssPreParseStage is added only when the extra map's purePath is a String and the engine
        // has a pre-parse manager; the value added is whatever parseStyleSheet returns for that
        // path.
        if (purePathObj instanceof String && engine != null) {
            ICssPreParseManager cssPreParseManager = engine.getCssPreParseManager();
            if (cssPreParseManager != null) {
                int cssPreParseStage = cssPreParseManager.parseStyleSheet((String) purePathObj);
                lxParams.put("cssPreParseStage", cssPreParseStage);
                MSCLogger.log("MSCFFPReportListener", "FFP#css --> cssParserSource=", cssParseSource,
                        ", cssParseStage=", cssPreParseStage,
                        ", purePath=", purePathObj);
            }
        }

        // Priority info is logged only while the engine has not reported the app as loaded, and it
        // is stored under cppRender only for C++ renderers.
        if (engine != null && !engine.isAppLoaded) {
            ThreadPriorityManager threadPriorityManager = engine.getThreadPriorityManager();
            if (threadPriorityManager != null) {
                JSONObject priorityInfo = threadPriorityManager.getPriorityInfo();
                if (renderer != null && renderer.isCppRender()) {
                    lxParams.put("cppRender", priorityInfo.toString());
                }
                MSCLogger.log(threadPriorityManager.getTag(), "FFP#js --> priorityInfo=", priorityInfo);
            }
        }

        MSCUserReporter.getInstance().reportFirstFramePaint(lxParams);

        if (pageHost != null) {
            // The tags sent to the page host start from a fresh copy of the event's extra map,
            // independent of lxParams, then gain package load stats, any details and the recreate
            // type.
            Map<String, Object> tagParams = new HashMap<>(iReportEvent.extraMap());
            MscEnvInfoTagger.putPkgLoadStats(engine, tagParams);
            if (iReportEvent.details() != null)
                tagParams.put("ffpDetails", iReportEvent.details());
            tagParams.put("pageRecreateType", pageHostForFFPReport.getRecreateType());
            pageHost.reportFFP(iReportEvent.startTimeInMs(), iReportEvent.endTimeInMs(), tagParams);
        }
        // Runs at the end of every event that reached this point.
        flushRendererCache(engine);
    }

    @VisibleForTesting
    public void flushRendererCache(@Nullable AppEngine engine) {
        if (engine == null) {
            return;
        }
        PageRenderHost pageRenderHost = engine.getCurrentPageRenderHost();
        if (pageRenderHost == null) {
            return;
        }
        BaseRenderer renderer = pageRenderHost.getRenderer();
        if (renderer == null) {
            return;
        }
        renderer.getRenderCache().flush();
    }

    public Map<String, Object> getReportParams() {
        return reportParams;
    }

    /**
     * Adds this instance to the Weaver registry; unregister() must be called with the same
     * instance to stop callbacks.
     */
    public void register() {
        Weaver.getWeaver().registerListener(this, FFPReportListener.class);
    }

    public void unregister() {
        Weaver.getWeaver().unregisterListener(this, FFPReportListener.class);
    }
}
