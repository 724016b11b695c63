/*
 * Sends one network log entry per report call. report first hands the caller's tags and details to
 * every registered ReportListener, then builds an environment map of app, device and network
 * values, wraps it with the tags and details in a NetLogContent, and writes that entry's text
 * through Logan.w. Two static collections are shared: listeners, which is locked during
 * notification, and extraInfo, a live map that callers fill through getExtraInfo and from which
 * buildEnvironment copies four keys.
 */
package com.meituan.metrics.traffic.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.common.metricx.Internal;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.utils.ApkUtil;
import com.meituan.android.common.metricx.utils.NetWorkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 日志上报
 */
public class NetLogReporter {
    /**
     * Most methods check this through PatchProxy.isSupport first; when that returns true, the call
     * goes to PatchProxy.accessDispatch and the method's own body is skipped. getExtraInfo has no
     * such check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 日志分类
     */
    public static final String[] categories;

    /**
     * Notification iterates this list while holding its monitor, so changes made under the same
     * monitor cannot interleave with a running notification.
     */
    public static List<ReportListener> listeners;

    /**
     * buildEnvironment reads only probeInfo, netIPStack, netQuality and isWeakNet from this map;
     * any other key is never logged.
     */
    public static Map<String, Object> extraInfo;

    static {
        com.meituan.android.paladin.b.a("febd39313a2711d9097691ca0e16510f");
        // The one-element array is passed unchanged as the category list of every Logan.w call.
        categories = new String[]{"request"};
        listeners = new ArrayList<>();
        extraInfo = new LinkedHashMap<>();
    }

    /**
     * 上报
     */
    public static void report(Map<String, Object> tags, JSONObject details) {
        Object[] os = {tags, details};
        ChangeQuickRedirect changeQuickRedirect = NetLogReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 2457277)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 2457277);
            return;
        }

        // Listeners run on the caller's thread before the entry is built, so an exception thrown
        // by a listener leaves report and nothing is logged.
        notifyListeners(tags, details);

        // 构建日志上报
        Context context = ContextProvider.getInstance().getContext();
        // The environment map is turned into a JSONObject here, next to the caller's tags and
        // details.
        NetLogContent content = new NetLogContent.Builder()
                .env(new JSONObject(buildEnvironment(context)))
                .tags(tags)
                .details(details)
                .build();
        // The logged text is content.toString(), and the number 51 is passed through as given.
        com.dianping.networklog.Logan.w(content.toString(), 51, categories);
    }

    /**
     * 通知监听器
     */
    private static void notifyListeners(Map<String, Object> tags, JSONObject details) {
        Object[] os = {tags, details};
        ChangeQuickRedirect changeQuickRedirect = NetLogReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 15326942)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 15326942);
            return;
        }
        // A listener that changes the list from inside onReport would make this ArrayList
        // iteration fail.
        synchronized (listeners) {
            for (ReportListener listener : listeners) {
                listener.onReport(tags, details);
            }
        }
    }

    /**
     * Returns the map itself, not a copy, so entries a caller puts here show up in every later
     * report.
     */
    public static Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    /**
     * 构建环境
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> buildEnvironment(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NetLogReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 16205801)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 16205801);
        }
        // A HashMap, so the key order of the environment JSON is not fixed.
        Map<String, Object> env = new HashMap<>();

        // Each value wrapped in defaultIfEmpty is logged as "" when it is null, empty or the text
        // "null".
        env.put("app", defaultIfEmpty(ApkUtil.obtainPackageName(context), ""));
        env.put("appVersion", defaultIfEmpty(Internal.getAppEnvironment().getAppVersion(), ""));
        env.put("buildVersion", defaultIfEmpty(Internal.getAppEnvironment().getBuildVersion(), ""));
        env.put("uuid", defaultIfEmpty(Internal.getAppEnvironment().getUuid(), ""));
        env.put("os", "Android");
        // The OS and device fields from Build are stored as read, with no defaulting.
        env.put("osVersion", Build.VERSION.RELEASE);
        env.put("deviceProvider", Build.MANUFACTURER);
        env.put("deviceType", Build.MODEL);
        env.put("city", defaultIfEmpty(Internal.getAppEnvironment().getCityName(), ""));
        env.put("mccmnc", defaultIfEmpty(NetWorkUtils.getMccmnc(context), ""));
        // VPN state and Wi-Fi name are stored as returned, also with no defaulting.
        env.put("vpn", NetWorkUtils.getVpnState(context));
        env.put("wifiName", NetWorkUtils.getWiFiName(context));
        // The four keys are copied only when extraInfo has at least one entry; a key it lacks is
        // still put, with a null value.
        if (extraInfo != null && !extraInfo.isEmpty()) {
            env.put("probeInfo", extraInfo.get("probeInfo"));
            env.put("netIPStack", extraInfo.get("netIPStack"));
            env.put("netQuality", extraInfo.get("netQuality"));
            env.put("isWeakNet", extraInfo.get("isWeakNet"));
        }
        return env;
    }

    private static String defaultIfEmpty(String thiz, String other) {
        Object[] os = {thiz, other};
        ChangeQuickRedirect changeQuickRedirect = NetLogReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 4583478)) {
            return (String) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 4583478);
        }
        // Example: "null" or "" returns other, while "5.0" returns "5.0" unchanged.
        return TextUtils.isEmpty(thiz) || "null".equals(thiz) ? other : thiz;
    }

    /**
     * 报告监听器
     */
    public interface ReportListener {
        /**
         * 报告
         */
        void onReport(Map<String, Object> tags, JSONObject details);
    }
}
