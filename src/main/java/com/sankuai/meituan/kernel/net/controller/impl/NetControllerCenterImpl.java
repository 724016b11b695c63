/*
 * Supplies network controller hooks: feature flags read straight from TunnelConfigManager, a
 * metrics map describing the current control state, an order value, and transformBody.
 * transformBody turns an HTTP status, headers, request params and raw body into a status code
 * string. It first maps a successful empty body to a dedicated code, then derives the code from
 * the body or the Brotli path for monitored 2xx responses, and otherwise may return 8900 or the
 * hit code. Each method first checks for a PatchProxy redirect under its own id.
 */
package com.sankuai.meituan.kernel.net.controller.impl;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.common.net.request.NetControllerCenterService;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;
import com.sankuai.meituan.kernel.net.utils.DpMonitorUtil;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import unnamed.ControlTimeTracker;
import unnamed.MediaTypeUtils;
import unnamed.NetworkGlobals;
import unnamed.RequestInfo;

public class NetControllerCenterImpl extends NetControllerCenterService {
    /**
     * Shared hot-patch hook; every method passes its own id together with this field to
     * PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(1044905443374477567L);
    }

    /**
     * 判断是否是403/X-Forbid-Reason
     */
    private static boolean isForbiddenResponse(int code, HashMap<String, String> headers) {
        Object[] objArr = {code, headers};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11447480)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11447480)).booleanValue();
        }
        // True only for status 403 with an X-Forbid-Reason header equal to "." ignoring case. For
        // example, a 403 with a null map or without that header gives false, and a 200 gives false
        // whatever the headers.
        if (code != 403 || headers == null || !".".equalsIgnoreCase(headers.get("X-Forbid-Reason"))) {
            return false;
        }
        return true;
    }

    /**
     * Each flag method forwards to a TunnelConfigManager switch whose name need not match the
     * method. For example, isRetryEnabled reads the DP monitor interceptor switch and
     * isDebugEnabled reads the business mock switch.
     */
    @Override
    public boolean isSupported() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7177358)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7177358)).booleanValue();
        }
        return TunnelConfigManager.isNetControlHornEnabled();
    }

    @Override
    public boolean isRetryEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1129437)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1129437)).booleanValue();
        }
        return TunnelConfigManager.isDpMonitorInterceptorEnabled();
    }

    @Override
    public boolean isDebugEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15689353)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15689353)).booleanValue();
        }
        return TunnelConfigManager.isBusinessMockEnabled();
    }

    @Override
    public boolean isCacheEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10323898)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10323898)).booleanValue();
        }
        return TunnelConfigManager.isCacheEnabled();
    }

    @Override
    public Map<String, Object> getMetrics(String url, long curInSize, long curOutSize) {
        Object[] objArr = {url, new Long(curInSize), new Long(curOutSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7637841)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7637841);
        }
        Application app = NetworkGlobals.getApplication();
        // The Application is needed for ControlTimeTracker, so without it null is returned rather
        // than an empty map; callers must handle both.
        if (app == null) {
            return null;
        }
        Map<String, Object> result = new HashMap<>();
        try {
            // Each block adds keys only when its switch is on, so the map may come back empty.
            if (TunnelConfigManager.isColorReportControlStatusEnabled()) {
                result.put("lastEnterPageControlTime", ControlTimeTracker.getInstance(app).getLastEnterPageControlTime());
                result.put("lastLeavePageControlTime", ControlTimeTracker.getInstance(app).getLastLeavePageControlTime());
                result.put("inControl", ControlTimeTracker.getInstance(app).getInControl());
                result.put("enterPageControlTimes", ControlTimeTracker.getInstance(app).getEnterPageControlTimes());
            }
            if (TunnelConfigManager.isShortLinkEnabled()) {
                TunnelConfigManager.ShortLinkConfig shortLinkConfig = TunnelConfigManager.getShortLinkConfig();
                if (shortLinkConfig != null) {
                    Map<String, Integer> queueTypeFeatureMap = shortLinkConfig.queueTypeFeatureMap;
                    if (queueTypeFeatureMap != null && !queueTypeFeatureMap.isEmpty()) {
                        // Keys are joined with commas in the map's key iteration order, so keys a
                        // and b give "a,b". A null or empty map adds nothing.
                        result.put("short_link_control", String.join(",", queueTypeFeatureMap.keySet()));
                    }
                }
            }
            if (TunnelConfigManager.isReportControlEnabled()) {
                result.put("babel_control", TunnelConfigManager.isBabelControlEnabled());
                result.put("horn_control", TunnelConfigManager.isHornControlEnabled());
            }
            if (TunnelConfigManager.isDpMonitorInterceptorEnabled()) {
                result.put("opt_dp_monitor_inter", "1");
            }
        } catch (Throwable th) {
        }
        return result;
    }

    @Override
    public int getOrder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12740274)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12740274)).intValue();
        }
        return TunnelConfigManager.getCoreApiThreadPriority();
    }

    @Override
    public String transformBody(RequestInfo info, byte[] responseBody, HashMap<String, String> paramsHashMap, HashMap<String, String> headers, int statusCode) {
        int hitCode;
        Object[] objArr = {info, responseBody, paramsHashMap, headers, new Integer(statusCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7718580)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7718580);
        }
        try {
            // A 2xx status with a null or zero-length body is replaced by the empty-body code, for
            // example a 204 with no bytes. A 3xx, 4xx or 5xx status keeps its value even when the
            // body is empty.
            if ((responseBody == null || responseBody.length == 0) && 2 == statusCode / 100) {
                hitCode = DpMonitorUtil.getEmptyBodyCode();
            } else {
                hitCode = statusCode;
            }
        } catch (Throwable th) {
            // If computing the empty-body code throws, the raw HTTP status is returned untouched.
            return String.valueOf(statusCode);
        }
        try {
            boolean isForbidden = false;
            boolean isDpMonitorEnabled;
            int monitorType;
            if (paramsHashMap != null) {
                String valueStr = paramsHashMap.get("parse");
                // Body parsing defaults to on: a missing or empty parse param enables it, and only
                // "false" in any letter case disables it.
                isDpMonitorEnabled = !TextUtils.isEmpty(valueStr) ? !valueStr.equalsIgnoreCase("false") : true;
                if (info != null) {
                    // Crawler-Filter is read only when params and info exist, and a missing extra
                    // counts as false. The 8900 path needs both this flag and a forbidden
                    // response.
                    isForbidden = info.getExtra("Crawler-Filter", Boolean.class, Boolean.FALSE).booleanValue();
                }
                monitorType = DpMonitorUtil.getMonitorType(paramsHashMap);
            } else {
                // With no params, the response is treated as monitor type 1 with parsing on, and
                // isForbidden stays false.
                monitorType = 1;
                isDpMonitorEnabled = true;
            }
            // Body parsing needs a 2xx hit code, monitor type 1, parsing enabled and non-null
            // headers. Any miss falls through to the forbidden check and then to the hit code.
            if (2 == hitCode / 100 && monitorType == 1 && isDpMonitorEnabled && headers != null) {
                String mediaTypeStr = headers.get("Content-Type");
                MediaTypeUtils mediaType = !TextUtils.isEmpty(mediaTypeStr) ? MediaTypeUtils.parse(mediaTypeStr) : null;
                Charset charset = Charset.forName("UTF-8");
                // UTF-8 is used unless Content-Type parses to a media type that names a charset.
                if (mediaType != null && mediaType.charset() != null) {
                    charset = mediaType.charset();
                }
                boolean brotliEnabled = TunnelConfigManager.isBrEnabled();
                String contentEncoding = headers.get("Content-Encoding");
                // The Brotli shortcut is taken only when the business-code switch is off, Brotli
                // is on and Content-Encoding is "br" in any case. Otherwise the body is parsed
                // with the chosen charset and encoding.
                if (TunnelConfigManager.isBrBusinessCodeEnabled() || !brotliEnabled || contentEncoding == null || !contentEncoding.equalsIgnoreCase("br")) {
                    statusCode = DpMonitorUtil.parseResponseCode(responseBody, charset, contentEncoding);
                } else {
                    statusCode = DpMonitorUtil.getBrotliCode(hitCode);
                }
            } else if (isForbidden && isForbiddenResponse(statusCode, headers)) {
                statusCode = 8900;
            } else {
                statusCode = hitCode;
            }
        } catch (Throwable th) {
            statusCode = hitCode;
            return String.valueOf(statusCode);
        }
        return String.valueOf(statusCode);
    }
}
