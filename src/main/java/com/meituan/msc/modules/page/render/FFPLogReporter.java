/*
 * Listens for Weaver FFP log-state events for one page and records, once an event's start event
 * matches this page's trace, that the state is determined, its enable type and its start time.
 * These fields are volatile, so they can be read from a thread other than the callback's. When the
 * page's first screen came from cache, the event reports isEnable(1) as false, and the engine
 * reports a downgrade, it sends an FFPEnd event with a CMetricsSample of 0 to MSI and then calls
 * the API portal's c(). Unlike AttachDataReporter, register and unregister are unconditional.
 */
package com.meituan.msc.modules.page.render;

import android.support.annotation.NonNull;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.FFPLogEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPLogListener;
import com.meituan.msc.modules.engine.AppEngine;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FFPTraceUtils;
import unnamed.Logger11;

public class FFPLogReporter implements FFPLogListener {

    public WeakReference<PageHost> pageRenderer;
    public String pageUrl;

    /**
     * determined stays false and the other two keep 0 until a matching event arrives.
     */
    public volatile boolean determined = false;
    public volatile int enableType = 0;
    public volatile long startTime = 0;

    public FFPLogReporter(PageHost pageRenderer, String pageUrl, AppEngine engine, BaseRenderer renderer) {
        this.pageRenderer = new WeakReference<>(pageRenderer);
        this.pageUrl = pageUrl;
    }

    @Override
    public void onLogStateDetermined(@NonNull FFPLogEvent event) {
        PageHost pageRenderer = this.pageRenderer.get();
        // Events that arrive after the page is collected are ignored.
        if (pageRenderer == null) {
            return;
        }

        String callbackTraceId = FFPTraceUtils.getTraceIdFromLogEvent(event);
        String curPageTraceId = pageRenderer.getTraceId();
        Logger11.info("MSCFFPLogListener", "onLogStateDetermined, callbackTraceId", callbackTraceId,
                "curPageTraceId", curPageTraceId);
        // 匹配Trace
        if (event.startEvent != null && FFPTraceUtils.isSameTrace(callbackTraceId, curPageTraceId, event.startEvent.pageName, pageUrl)) {
            determined = true;
            enableType = event.enableType;
            startTime = event.startEvent.startTime;

            // Only cached first screens can lead to the FFPEnd dispatch below.
            if (pageRenderer.getRenderer() != null && pageRenderer.getRenderer().firstScreenInfo.fromCache) {
                if (!event.isEnable(1)) {
                    JSONObject metricsJson = new JSONObject();
                    // The renderer hash is handed to the engine before shouldDowngrade is read.
                    pageRenderer.getEngine().checkRendererHash(pageRenderer.getRenderer().hashCode());
                    if (pageRenderer.getEngine().shouldDowngrade()) {
                        try {
                            // JSONObject.put declares JSONException; it is swallowed, so FFPEnd is
                            // still dispatched.
                            metricsJson.put("CMetricsSample", 0);
                        } catch (JSONException ignored) {
                        }
                        Logger11.warn("MSCFFPLogListener", "未命中秒开检测，取消MSI信息收集，给MSI发送FFPEnd事件, pageUrl=", pageUrl);
                        // FFPEnd is dispatched first, then the portal's c() is called.
                        pageRenderer.getEngine().msiContext.dispatchEvent("FFPEnd", metricsJson);
                        pageRenderer.getEngine().msiContext.getApiPortal().c();
                    }
                }
            }
        }
    }

    public void register() {
        Weaver.getWeaver().registerListener(this, FFPLogListener.class);
    }

    public void unregister() {
        Weaver.getWeaver().unregisterListener(this, FFPLogListener.class);
    }
}
