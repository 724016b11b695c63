/*
 * Static hub for network request logs. writeToLogan wraps tags and details in a NetLogContent
 * together with a freshly built device and network environment, and writes it to Logan under the
 * "request" tag. notifyListeners separately fans the same data out to registered listeners.
 * netInfo, dolphinInfo and clientIp are shared static state set from outside and read each time an
 * environment is built, so values set before a write appear in that write's env.
 */
package com.meituan.metrics.traffic.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.android.common.metricx.Internal;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.utils.ApkUtil;
import com.meituan.android.common.metricx.utils.NetWorkUtils;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.Metrics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.PrivacyConfig;

public class NetLogManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-591193129203187498L);
    }

    /**
     * Passed as the Logan tag array on every write.
     */
    public static final String[] logTags = new String[]{"request"};

    /**
     * All access goes through synchronized blocks on this list itself, so add and iteration never
     * interleave across threads.
     */
    public static List<NetLogListener> listeners = new ArrayList<>();

    /**
     * Replaced wholesale by setNetInfo; buildEnv reads only the probeInfo, netIPStack, netQuality
     * and isWeakNet keys from it.
     */
    public static Map<String, Object> netInfo = new LinkedHashMap<>();
    public static Map<String, Object> dolphinInfo = new LinkedHashMap<>();

    /**
     * Included in the environment only when non-empty.
     */
    public static String clientIp;

    public interface NetLogListener {
        void onNetLog(Map<String, Object> tags, JSONObject details);
    }

    public static void addListener(NetLogListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = NetLogManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15953763)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15953763);
            return;
        }
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Builds the environment on every call, so each record reflects the current static state; the
     * context comes from ContextProvider.
     */
    public static void writeToLogan(Map<String, Object> tags, JSONObject details) {
        Object[] objArr = {tags, details};
        ChangeQuickRedirect changeQuickRedirect = NetLogManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2457277)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2457277);
            return;
        }
        long start = System.currentTimeMillis();
        Context context = ContextProvider.getInstance().getContext();

        // 写入logan
        Logan.w(new NetLogContent.Builder()
                .env(buildEnv(context))
                .tags(tags)
                .details(details)
                .build().toString(), 51, logTags);

        // Write cost is measured and logged only in debug mode.
        if (Metrics.debug) {
            long cost = System.currentTimeMillis() - start;
            XLog.d("Metrics", "NetLogManager:", "writeToLogan cost:" + cost);
        }
    }

    public static void notifyListeners(Map<String, Object> tags, JSONObject details) {
        Object[] objArr = {tags, details};
        ChangeQuickRedirect changeQuickRedirect = NetLogManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15326942)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15326942);
            return;
        }
        // Listeners run synchronously on the caller's thread, in registration order, while the
        // lock is held; an exception from one propagates and the listeners after it are not
        // called.
        synchronized (listeners) {
            for (NetLogListener listener : listeners) {
                listener.onNetLog(tags, details);
            }
        }
    }

    /**
     * Stores the caller's map reference without copying, so later changes the caller makes to it
     * show up in subsequent environments; null is accepted because buildEnv checks for it.
     */
    public static void setNetInfo(Map<String, Object> netInfo) {
        NetLogManager.netInfo = netInfo;
    }

    public static void setDolphinInfo(Map<String, Object> dolphinInfo) {
        NetLogManager.dolphinInfo = dolphinInfo;
    }

    public static void setClientIp(String clientIp) {
        NetLogManager.clientIp = clientIp;
    }

    public static Map<String, Object> getNetInfo() {
        return netInfo;
    }

    public static Map<String, Object> getDolphinInfo() {
        return dolphinInfo;
    }

    private static String valueOrDefault(String value, String defaultValue) {
        Object[] objArr = {value, defaultValue};
        ChangeQuickRedirect changeQuickRedirect = NetLogManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4583478)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4583478);
        }
        // Treats null, "" and the literal string "null" as absent; for example, a uuid of "null"
        // becomes the default "".
        return (TextUtils.isEmpty(value) || "null".equals(value)) ? defaultValue : value;
    }

    private static JSONObject buildEnv(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = NetLogManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16205801)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16205801);
        }
        // All puts share one try block, so a failure partway returns an env holding only the
        // fields added before it.
        JSONObject env = new JSONObject();
        try {
            env.put("app", valueOrDefault(ApkUtil.obtainPackageName(context), ""));
            env.put("appVersion", valueOrDefault(Internal.getAppEnvironment().getAppVersion(), ""));
            env.put("buildVersion", valueOrDefault(Internal.getAppEnvironment().getBuildVersion(), ""));
            env.put("uuid", valueOrDefault(Internal.getAppEnvironment().getUuid(), ""));
            env.put("os", "Android");
            // These Build values are written as-is, without valueOrDefault.
            env.put("osVersion", Build.VERSION.RELEASE);
            env.put("deviceProvider", Build.MANUFACTURER);
            env.put("deviceType", Build.MODEL);
            if (!TextUtils.isEmpty(clientIp)) {
                env.put("clientIP", clientIp);
            }
            env.put("city", valueOrDefault(Internal.getAppEnvironment().getCityName(), ""));
            env.put("mccmnc", valueOrDefault(NetWorkUtils.getMccmnc(context), ""));
            env.put("vpn", NetWorkUtils.getVpnState(context));
            // The WiFi name is added only outside privacy mode.
            if (!PrivacyConfig.getInstance().isPrivacyMode()) {
                env.put("wifiName", NetWorkUtils.getWiFiName(context));
            }
            if (netInfo != null && !netInfo.isEmpty()) {
                // JSONObject.put with a null value removes the key, so missing netInfo entries are
                // simply omitted from the env.
                env.put("probeInfo", netInfo.get("probeInfo"));
                env.put("netIPStack", netInfo.get("netIPStack"));
                env.put("netQuality", netInfo.get("netQuality"));
                env.put("isWeakNet", netInfo.get("isWeakNet"));
            }
            if (dolphinInfo != null && !dolphinInfo.isEmpty()) {
                // The map is copied into a nested JSONObject under the "dolphin" key.
                env.put("dolphin", new JSONObject(dolphinInfo));
            }
        } catch (Exception e) {
            // The error is only logged; the partially filled env is still returned.
            XLog.d("Metricx", "getEnv json出错");
        }
        return env;
    }
}
