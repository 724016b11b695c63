/*
 * Defines what a loaded request listener provides: switches, a timestamp, a retry count, a
 * RequestConfig, start and end callbacks for each request, and statistics, metrics and record
 * queries. RequestListenerFacade loads one implementation and forwards its static calls to it,
 * returning neutral values when none is loaded.
 */
package com.sankuai.meituan.common.net.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import unnamed.RequestControlInfo;
import unnamed.RequestInfo;

public interface IRequestListener {
    boolean isEnabled();
    boolean isDebug();
    boolean isMonitorEnabled();
    boolean isConnected();
    long getTimestamp();
    int getRetryCount();
    RequestConfig getConfig();
    void onRequestStart(RequestInfo info, String strategy);
    void onRequestEnd(RequestInfo info, String strategy);
    Map<String, Object> getStatistics(long rangeStart, long rangeEnd);
    Map<String, Object> getRequestInfo(RequestInfo info);
    Map<String, Object> getMetrics(String metricType, long rangeStart, long rangeEnd);
    RequestControlInfo getRecord(RequestInfo info, String sessionId);

    /** Whether Babel's own flow control holds requests back before they are sent; a listener that has none says no. */
    default boolean isBabelControlled() {
        return false;
    }

    /**
     * Tuning values handed out through getConfig; the constructor fills the defaults, and
     * priorities stays null until a caller sets it.
     */
    class RequestConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int maxConnections;
        public int timeoutMs;
        public float backoffFactor;
        public int maxRetries;
        public int delayMs;
        public int mode;
        public Map<String, Integer> priorities;

        public RequestConfig() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 12419551)) {
                PatchProxy.accessDispatch(args, this, redirect, 12419551);
                return;
            }
            // These defaults are applied only when no patch takes over the constructor;
            // RequestListenerFacade.getMaxQueueWaitTime reads delayMs, so a fresh config gives it
            // 3000.
            maxConnections = 40;
            timeoutMs = 500;
            backoffFactor = 1.5F;
            maxRetries = 20;
            delayMs = 3000;
            mode = 0;
        }
    }
}
