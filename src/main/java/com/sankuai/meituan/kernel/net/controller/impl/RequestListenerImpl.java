/*
 * Implements the request listener. Every non-null request start and response is forwarded to
 * RequestTrafficTracker, as is every request end. Request control through RequestControlManager
 * applies only when net control is on and either short links are enabled or the tag is null or
 * "shark". The other methods expose TunnelConfigManager switches, traffic statistics and the last
 * control time. getConfig builds a RequestConfig from the short-link auto-release settings and
 * caches it in a static volatile field shared by all instances.
 */
package com.sankuai.meituan.kernel.net.controller.impl;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.common.net.request.IRequestListener;
import com.sankuai.meituan.kernel.net.controller.strategy.ConcurrencyPriorityURLManager;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;

import java.util.Collections;
import java.util.Map;

import unnamed.RequestControlInfo;
import unnamed.RequestControlManager;
import unnamed.RequestInfo;
import unnamed.RequestTrafficTracker;
import unnamed.TrafficStatistics;

public class RequestListenerImpl implements IRequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances. It is volatile so the unlocked first read in getConfig sees an
     * object fully built inside the lock.
     */
    public static volatile RequestConfig cachedListener;

    static {
        Paladin.c(2346194939383264100L);
    }

    @Override // com.sankuai.meituan.common.net.request.IRequestListener
    public void onRequestStart(RequestInfo info, String tag) {
        Object[] objArr = {info, tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12559861)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12559861);
        } else if (info == null) {
        } else {
            // A null info is ignored before any tracking. A non-null request is tracked even when
            // control is off.
            RequestTrafficTracker.getInstance().onRequestStart(info, tag);
            // Control continues when short links are enabled, when the tag is null, or when the
            // tag is exactly "shark". For example, with short links off and the tag "okhttp", the
            // method returns here after tracking.
            if (!TunnelConfigManager.isShortLinkEnabled() && tag != null && !tag.equals("shark")) {
                return;
            }
            if (!isEnabled()) {
                return;
            }
            // Reached only when both the tag gate and the net control switch pass.
            RequestControlManager.getInstance().handleResponse(info, tag);
        }
    }

    @Override // com.sankuai.meituan.common.net.request.IRequestListener
    public boolean isEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15083838)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15083838)).booleanValue();
        }
        return TunnelConfigManager.isNetControlHornEnabled();
    }

    @Override // com.sankuai.meituan.common.net.request.IRequestListener
    public boolean isDebug() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14922370)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14922370)).booleanValue();
        }
        // isDebug reads the common control switch, while isEnabled reads the net control horn
        // switch.
        return TunnelConfigManager.isCommonControlEnabled();
    }

    @Override // com.sankuai.meituan.common.net.request.IRequestListener
    public boolean isMonitorEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3078172)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3078172)).booleanValue();
        }
        return TunnelConfigManager.isShortLinkEnabled();
    }

    @Override // com.sankuai.meituan.common.net.request.IRequestListener
    public RequestControlInfo getRecord(RequestInfo info, String tag) {
        Object[] objArr = {info, tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11277405)) {
            return (RequestControlInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11277405);
        }
        if (info == null) {
            return null;
        }
        // Same gating as onRequestStart: the response is tracked first for any non-null info. Then
        // null is returned when the tag gate or the net control switch fails, so null can also
        // mean control was skipped.
        RequestTrafficTracker.getInstance().onResponseReceived(info, tag);
        if (!TunnelConfigManager.isShortLinkEnabled() && tag != null && !tag.equals("shark")) {
            return null;
        }
        if (!isEnabled()) {
            return null;
        }
        return RequestControlManager.getInstance().getRequestPriority(info, tag);
    }

    @Override // com.sankuai.meituan.common.net.request.IRequestListener
    public void onRequestEnd(RequestInfo info, String tag) {
        Object[] objArr = {info, tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10667283)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10667283);
        } else {
            // Unlike onRequestStart and getRecord there is no null check here, and info goes to
            // the tracker as is.
            RequestTrafficTracker.getInstance().onRequestEnd(info, tag);
        }
    }

    @Override // com.sankuai.meituan.common.net.request.IRequestListener
    public int getRetryCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16708689)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16708689)).intValue();
        }
        // The retry count comes from the long-link queue max time setting.
        return TunnelConfigManager.getLongLinkQueueMaxTime();
    }

    @Override // com.sankuai.meituan.common.net.request.IRequestListener
    public Map<String, Object> getRequestInfo(RequestInfo request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13559159)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13559159);
        }
        return RequestTrafficTracker.getInstance().getStatsForRequest(request);
    }

    @Override // com.sankuai.meituan.common.net.request.IRequestListener
    public Map<String, Object> getMetrics(String url, long curInSize, long curOutSize) {
        Object[] objArr = {url, new Long(curInSize), new Long(curOutSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4131857)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4131857);
        }
        if (!TunnelConfigManager.isPeakEnabled()) {
            // When the peak switch is off, an immutable empty map is returned, so callers must not
            // add to it.
            return Collections.emptyMap();
        }
        return RequestTrafficTracker.getInstance().getStatsBetween(url, curInSize, curOutSize);
    }

    @Override // com.sankuai.meituan.common.net.request.IRequestListener
    public Map<String, Object> getStatistics(long inWindow, long outWindow) {
        Object[] objArr = {new Long(inWindow), new Long(outWindow)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10639789)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10639789);
        }
        return TrafficStatistics.getInstance().getStatistics(inWindow, outWindow);
    }

    @Override // com.sankuai.meituan.common.net.request.IRequestListener
    public boolean isConnected() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6804249)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6804249)).booleanValue();
        }
        return TunnelConfigManager.isConnected();
    }

    @Override // com.sankuai.meituan.common.net.request.IRequestListener
    public long getTimestamp() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 807668)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 807668)).longValue();
        }
        if (TunnelConfigManager.isReportQuitControlTime()) {
            // Returns the last control time held by ConcurrencyPriorityURLManager only when
            // reporting of quit control time is on; otherwise it returns 0.
            return ConcurrencyPriorityURLManager.lastControlTime;
        }
        return 0L;
    }

    @Override // com.sankuai.meituan.common.net.request.IRequestListener
    public RequestConfig getConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11849978)) {
            return (RequestConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11849978);
        } else if (cachedListener != null) {
            return cachedListener;
        } else {
            synchronized (RequestConfig.class) {
                // Rechecked under the lock so that two threads racing past the first check build
                // only one instance.
                if (cachedListener != null) {
                    return cachedListener;
                }
                TunnelConfigManager.ShortLinkConfig shortLinkConfig = TunnelConfigManager.getShortLinkConfig();
                if (shortLinkConfig == null) {
                    // A missing short-link config or auto-release config returns null without
                    // caching, so later calls try again.
                    return null;
                }
                TunnelConfigManager.AutoReleaseConfig config = shortLinkConfig.autoReleaseConcurrentConfig;
                if (config == null) {
                    return null;
                }
                RequestConfig bean = new RequestConfig();
                // Fields are copied by these assignments, not by matching names. For example,
                // timeoutMs takes autoReleaseConcurrentInterval and delayMs takes
                // concurrentTimeout.
                bean.maxConnections = config.maxRequestConcurrentCnt;
                bean.backoffFactor = config.autoReleaseConcurrentRatio;
                bean.timeoutMs = config.autoReleaseConcurrentInterval;
                bean.delayMs = config.concurrentTimeout;
                bean.maxRetries = config.concurrentCountChangeLimit;
                bean.mode = config.concurrentUpdateDelayMils;
                // The priority map is the same reference held by the short-link config, not a
                // copy.
                bean.priorities = shortLinkConfig.ddConcurrentCountMap;
                // After this assignment, later config changes are not picked up, since each call
                // returns the cached object.
                cachedListener = bean;
                return cachedListener;
            }
        }
    }
}
