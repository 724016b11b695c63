/*
 * Routes static request-tracking calls to one IRequestListener found through MetaServiceLoader, so
 * callers need no reference to the implementation. A forwarding method first lets a patch answer
 * through PatchProxy, then resolves the listener through getListener. When no listener is loaded
 * it returns a neutral value: false for switches, -1 for the timestamp, 0 for retries and queue
 * wait, null for most lookups and an empty map for metrics. Two volatile flags and isReady are
 * answered here without the listener.
 */
package com.sankuai.meituan.common.net.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.MetaServiceLoader;
import unnamed.RequestControlInfo;
import unnamed.RequestInfo;

public class RequestListenerFacade {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every forwarding method; it stays null when the loader finds nothing, and it is
     * written before initialized is set.
     */
    public static volatile IRequestListener instance;
    public static volatile boolean initialized = false;
    /**
     * Loads the listener once under the class lock. Unlike the two service classes there is no
     * fallback object, and initialized becomes true even when nothing is found, so the lookup is
     * not repeated and the null stays for the whole process.
     */
    private static IRequestListener getListener() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Each method here that calls PatchProxy.isSupport uses its own id; when a patch claims
        // that id, its accessDispatch result replaces the body below.
        if (PatchProxy.isSupport(args, null, redirect, 3788255)) {
            return (IRequestListener) PatchProxy.accessDispatch(args, null, redirect, 3788255);
        }
        if (!initialized) {
            synchronized (RequestListenerFacade.class) {
                if (!initialized) {
                    List<IRequestListener> services = MetaServiceLoader.loadServices(IRequestListener.class, "mt_common_net_request_listener_service");
                    if (services != null && !services.isEmpty()) {
                        instance = services.get(0);
                    }
                    initialized = true;
                }
            }
        }
        return instance;
    }
    /**
     * Reports false rather than failing when no listener is loaded, so callers treat an absent
     * listener as switched off.
     */
    public static boolean isEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9510753)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 9510753);
        }
        IRequestListener listener = getListener();
        if (listener == null) return false;
        return listener.isEnabled();
    }
    public static boolean isDebug() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1059230)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 1059230);
        }
        IRequestListener listener = getListener();
        if (listener == null) return false;
        return listener.isDebug();
    }
    public static boolean isMonitorEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3578560)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 3578560);
        }
        IRequestListener listener = getListener();
        if (listener == null) return false;
        return listener.isMonitorEnabled();
    }
    public static boolean isConnected() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1437671)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 1437671);
        }
        IRequestListener listener = getListener();
        if (listener == null) return false;
        return listener.isConnected();
    }
    /**
     * Returns false in every case; it neither loads nor consults the listener.
     */
    public static boolean isReady() {
        return false;
    }
    public static long getTimestamp() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15431283)) {
            return (Long) PatchProxy.accessDispatch(args, null, redirect, 15431283);
        }
        IRequestListener listener = getListener();
        // -1 marks that no listener is loaded; a timestamp from the listener is passed through
        // unchanged.
        if (listener == null) return -1;
        return listener.getTimestamp();
    }

    public static int getRetryCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14730012)) {
            return (Integer) PatchProxy.accessDispatch(args, null, redirect, 14730012);
        }
        IRequestListener listener = getListener();
        // 0 when no listener is loaded; otherwise the listener's count is returned as it is.
        if (listener == null) return 0;
        return listener.getRetryCount();
    }

    /**
     * Null when no listener is loaded and also when the listener itself returns null;
     * getMaxQueueWaitTime treats both cases as having no config.
     */
    public static IRequestListener.RequestConfig getConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11922241)) {
            return (IRequestListener.RequestConfig) PatchProxy.accessDispatch(args, null, redirect, 11922241);
        }
        IRequestListener listener = getListener();
        if (listener == null) return null;
        return listener.getConfig();
    }

    /**
     * With no listener the start event is dropped silently, and neither info nor strategy is
     * checked for null here.
     */
    public static void onRequestStart(RequestInfo info, String strategy) {
        Object[] args = {info, strategy};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 803537)) {
            PatchProxy.accessDispatch(args, null, redirect, 803537);
            return;
        }
        IRequestListener listener = getListener();
        if (listener == null) return;
        listener.onRequestStart(info, strategy);
    }

    /**
     * Paired with onRequestStart: it forwards both arguments untouched and does nothing when no
     * listener is loaded.
     */
    public static void onRequestEnd(RequestInfo info, String strategy) {
        Object[] args = {info, strategy};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16402068)) {
            PatchProxy.accessDispatch(args, null, redirect, 16402068);
            return;
        }
        IRequestListener listener = getListener();
        if (listener == null) return;
        listener.onRequestEnd(info, strategy);
    }

    public static Map<String, Object> getStatistics(long rangeStart, long rangeEnd) {
        // The primitive range bounds are boxed because PatchProxy takes its arguments as an Object
        // array.
        Object[] args = {Long.valueOf(rangeStart), Long.valueOf(rangeEnd)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15122482)) {
            return (Map) PatchProxy.accessDispatch(args, null, redirect, 15122482);
        }
        IRequestListener listener = getListener();
        if (listener == null) return null;
        return listener.getStatistics(rangeStart, rangeEnd);
    }

    public static Map<String, Object> getRequestInfo(RequestInfo info) {
        Object[] args = {info};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14074721)) {
            return (Map) PatchProxy.accessDispatch(args, null, redirect, 14074721);
        }
        IRequestListener listener = getListener();
        if (listener == null) return null;
        return listener.getRequestInfo(info);
    }

    /**
     * Unlike getStatistics and getRequestInfo, this returns an empty map rather than null when no
     * listener is loaded, so in that case callers can iterate the result without a null check.
     */
    public static Map<String, Object> getMetrics(String metricType, long rangeStart, long rangeEnd) {
        Object[] args = {metricType, Long.valueOf(rangeStart), Long.valueOf(rangeEnd)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10271182)) {
            return (Map) PatchProxy.accessDispatch(args, null, redirect, 10271182);
        }
        IRequestListener listener = getListener();
        if (listener == null) return Collections.emptyMap();
        return listener.getMetrics(metricType, rangeStart, rangeEnd);
    }

    /**
     * Forwards the request and the session id; null when no listener is loaded.
     */
    public static RequestControlInfo getRecord(RequestInfo record, String sessionId) {
        Object[] args = {record, sessionId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11840720)) {
            return (RequestControlInfo) PatchProxy.accessDispatch(args, null, redirect, 11840720);
        }
        IRequestListener listener = getListener();
        if (listener == null) return null;
        return listener.getRecord(record, sessionId);
    }

    /**
     * How long a queued shark request may wait for a free slot (ms): the listener's concurrency
     * timeout, or 0 when no listener or config is loaded (the caller then uses its own limit).
     */
    public static int getMaxQueueWaitTime() {
        // Example: a listener that returns a fresh RequestConfig gives 3000, while no listener or
        // a null config gives 0.
        IRequestListener.RequestConfig config = getConfig();
        return config == null ? 0 : config.delayMs;
    }

    /** Whether QUIC is kept for VeryHigh requests only (otherwise VeryHigh stays off QUIC). */
    public static volatile boolean quicOnlyForVeryHigh;

    /** Whether a request's color tags are handed to the request control. */
    public static volatile boolean colorTagEnabled;

    /**
     * Reads the volatile flag directly; it is false until some code assigns quicOnlyForVeryHigh,
     * and the listener plays no part.
     */
    public static boolean isQuicOnlyForVeryHigh() {
        return quicOnlyForVeryHigh;
    }

    /**
     * Follows the same pattern for colorTagEnabled, which also starts as false.
     */
    public static boolean isColorTagEnabled() {
        return colorTagEnabled;
    }

    /** Whether the listener's Babel flow control holds requests back; false when no listener is loaded. */
    public static boolean isBabelControlled() {
        // The null check short-circuits, so the interface default of false is reached only through
        // a loaded listener that does not override it.
        IRequestListener listener = getListener();
        return listener != null && listener.isBabelControlled();
    }

    static {
        com.meituan.android.paladin.a.c(1022080867904782840L);
    }
}
