/*
 * Feeds extra tags into the Weaver FFP attach-data callback for one MSC page. It is registered
 * only while the rollback config enables dimension reporting to FFP. When Weaver calls attachTags
 * with a page whose trace matches this page, it builds a tag map from the engine's package-load
 * stats, the engine's ffpTags and an AB strategy value. If MSI reporting is on, it also forwards
 * page timing and first-screen data to the engine's FFPReporter, then lets the page hook the
 * event. The page, engine and renderer are held weakly, so each callback null-checks them; the
 * other attach methods add nothing.
 */
package com.meituan.msc.modules.page.render;

import android.support.annotation.NonNull;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.AttachDataCallback;
import com.meituan.android.common.weaver.interfaces.ffp.FFPPageInfo;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.FFPReporter;
import unnamed.FFPTraceUtils;
import unnamed.Logger11;
import unnamed.MscEnvInfoTagger;
import unnamed.StrategyFactory;

public class AttachDataReporter implements AttachDataCallback {

    /**
     * Weak references mean that being registered on the global Weaver does not by itself keep the
     * page, engine or renderer reachable.
     */
    public WeakReference<PageHost> pageRenderer;
    public String pageUrl;
    public WeakReference<AppEngine> engine;
    public WeakReference<BaseRenderer> renderer;

    public AttachDataReporter(PageHost pageRenderer, String pageUrl, AppEngine engine, BaseRenderer renderer) {
        this.pageRenderer = new WeakReference<>(pageRenderer);
        this.pageUrl = pageUrl;
        this.engine = new WeakReference<>(engine);
        this.renderer = new WeakReference<>(renderer);
    }

    /**
     * Registration happens only when enableMSCDimensionReportToFFP is true; unregister reads the
     * same flag.
     */
    public void register() {
        if (MSCHornRollbackConfig.get().getConfig().enableMSCDimensionReportToFFP) {
            Weaver.getWeaver().registerListener(this, AttachDataCallback.class);
        }
    }

    @NonNull
    @Override
    public Map<String, Object> attachTags(@NonNull FFPPageInfo pageInfo) {
        String callbackTraceId = FFPTraceUtils.getTraceIdFromPage(pageInfo);
        PageHost pageRenderer = this.pageRenderer.get();
        // If the page has been collected, the current trace id is null and is still passed to the
        // trace match below.
        String curPageTraceId = (pageRenderer != null ? pageRenderer.getTraceId() : null);
        Logger11.info("MSCAttachDataCallback", "attachTags, callbackTraceId", callbackTraceId, "curPageTraceId", curPageTraceId);

        Map<String, Object> tags = new HashMap<>();
        // 匹配Trace
        if (FFPTraceUtils.isSameTrace(callbackTraceId, curPageTraceId, pageInfo.getPageName(), pageUrl)) {
            AppEngine engine = this.engine.get();
            // A collected engine returns the empty map and also skips the onAttachTags hook
            // further down.
            if (engine == null) {
                return tags;
            }
            // Tag添加
            MscEnvInfoTagger.putPkgLoadStats(engine, tags);
            Map<String, Object> ffpTags = engine.ffpTags;
            if (ffpTags != null) {
                // Copied after the package-load stats, so an ffpTags entry replaces a stats entry
                // with the same key.
                tags.putAll(ffpTags);
            }
            // Put after putAll, so this strategy value wins over any ffpTags entry with the same
            // key.
            tags.put("ab_arena_msc_all_js_thread_priority_adjust",
                    (StrategyFactory.getValue("ab_arena_msc_all_js_thread_priority_adjust")));
            BaseRenderer baseRenderer = renderer.get();

            if (engine.isMsiReportEnabled()) {
                if (baseRenderer != null) {
                    // With MSI reporting on, the renderer's white-screen info is cleared before
                    // the report is built.
                    baseRenderer.firstScreenInfo.whiteScreenInfo = "";
                }
                // MSI数据收集和计算
                FFPReporter ffpReporter = engine.getModule(FFPReporter.class);
                // The report needs all three: the FFPReporter module on the engine, a live page,
                // and the page agreeing via shouldReportFFP.
                if (ffpReporter != null && pageRenderer != null && pageRenderer.shouldReportFFP()) {
                    long pageStartTime = pageInfo.getStartTimeMills();
                    long pageEndTime = pageInfo.getEndTimeMills();
                    String webviewId = null;
                    // The view id is sent only for a WEBVIEW renderer whose id is not -1, for
                    // example id 12 becomes "12"; any other case leaves webviewId null.
                    if (baseRenderer != null && baseRenderer.getViewId() != -1) {
                        if (baseRenderer.getType() == RendererType.WEBVIEW) {
                            webviewId = String.valueOf(baseRenderer.getViewId());
                        }
                    }

                    String fsFilters = "";
                    boolean fsIsCache = false;
                    boolean fsUseFsc = false;
                    if (baseRenderer != null) {
                        // Filters are taken for the same start and end window that is reported.
                        fsFilters = baseRenderer.getFirstScreenFilters(pageInfo.getStartTimeMills(), pageInfo.getEndTimeMills());
                        fsIsCache = baseRenderer.firstScreenInfo.fromCache;
                        fsUseFsc = baseRenderer.firstScreenInfo.useFsc;
                        // The renderer hash is passed to the engine just before shouldDowngrade is
                        // read, the same order FFPLogReporter uses; a downgrade forces fsUseFsc to
                        // false even if the renderer used it.
                        engine.checkRendererHash(baseRenderer.hashCode());
                        if (engine.shouldDowngrade()) {
                            fsUseFsc = false;
                        }
                    }
                    ffpReporter.report(pageUrl, pageStartTime, pageEndTime, webviewId, fsFilters, fsIsCache, fsUseFsc);
                }
            }

            // hook上报FFP属性
            if (pageRenderer != null) {
                // Runs for every matching trace with a live engine, whether or not MSI reporting
                // is enabled.
                pageRenderer.onAttachTags(pageInfo);
            }
        }
        return tags;
    }

    @Override
    public Map<String, Object> attachBizDetails(@NonNull FFPPageInfo pageInfo) {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, Object> attachContainerDetails(@NonNull FFPPageInfo pageInfo) {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, Object> attachSdkDetails(@NonNull FFPPageInfo pageInfo) {
        return Collections.emptyMap();
    }


    public void unregister() {
        if (MSCHornRollbackConfig.get().getConfig().enableMSCDimensionReportToFFP) {
            Weaver.getWeaver().unregisterListener(this, AttachDataCallback.class);
        }
    }
}
