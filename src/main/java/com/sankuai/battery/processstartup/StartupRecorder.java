package com.sankuai.battery.processstartup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;

import com.google.gson.Gson;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.sankuai.battery.utils.KeepAliveStore;
import com.sankuai.common.utils.ProcessUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Records what last started a component of another process of the app (a service started or bound,
 * a content provider called): for that process, the component, what asked for it and when. The
 * started process can then tell why it came up.
 */
public final class StartupRecorder {

    private static final String KEY_PREFIX = "process_startup_reason_";

    private StartupRecorder() {
    }

    /** A service is started or bound with the intent. */
    public static void recordServiceStart(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            ResolveInfo resolveInfo = context.getPackageManager().resolveService(intent, 0);
            ServiceInfo serviceInfo = resolveInfo == null ? null : resolveInfo.serviceInfo;
            if (serviceInfo != null && context.getPackageName().equals(serviceInfo.packageName)) {
                record(context, serviceInfo.processName, "service", serviceInfo.name);
            }
        } catch (RuntimeException ignored) {
            // recording must never break the start itself
        }
    }

    /** A content provider is called with the uri. */
    public static void recordContentProviderCall(Uri uri) {
        Context context = ContextProvider.getInstance().getContext();
        if (context == null || uri == null || uri.getAuthority() == null) {
            return;
        }
        try {
            ProviderInfo providerInfo = context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0);
            if (providerInfo != null && context.getPackageName().equals(providerInfo.packageName)) {
                record(context, providerInfo.processName, "contentProvider", providerInfo.name);
            }
        } catch (RuntimeException ignored) {
            // recording must never break the call itself
        }
    }

    private static void record(Context context, String targetProcess, String type, String component) {
        String currentProcess = ProcessUtils.getCurrentProcessName();
        if (targetProcess == null || targetProcess.equals(currentProcess)) {
            return;
        }
        Map<String, Object> reason = new HashMap<>();
        reason.put("type", type);
        reason.put("component", component);
        reason.put("callerProcess", currentProcess);
        reason.put("callerPage", AppBus.getInstance().getCurrentPageName());
        reason.put("time", System.currentTimeMillis());
        KeepAliveStore.putString(context, KEY_PREFIX + targetProcess, new Gson().toJson(reason));
    }
}
