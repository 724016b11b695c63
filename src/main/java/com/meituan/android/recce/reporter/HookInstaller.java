package com.meituan.android.recce.reporter;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.recce.views.base.business.HostRunData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BusinessContextCompat;
import unnamed.LogUtils;

/**
 * Clock and report helpers of the Recce statistics: times come from the elapsed-realtime clock, and
 * every event goes to Babel under its name, with the page's common tags (bundle, version,
 * container) added to its own.
 */
public final class HookInstaller {

    private HookInstaller() {
    }

    public static long now() {
        return SystemClock.elapsedRealtime();
    }

    public static long elapsedSince(long start) {
        return now() - start;
    }

    /** bundle_name, wasm_version and container of the page, each left out when unknown. */
    public static Map<String, Object> commonTags(BusinessContextCompat businessContext) {
        HashMap<String, Object> tags = new HashMap<>();
        if (businessContext == null) {
            return tags;
        }
        HostRunData runData = businessContext.getHostRunData();
        if (runData != null) {
            if (!TextUtils.isEmpty(runData.getBundleName())) {
                tags.put("bundle_name", runData.getBundleName());
            }
            if (!TextUtils.isEmpty(runData.getBundleVersion())) {
                tags.put("wasm_version", runData.getBundleVersion());
            }
        }
        if (!TextUtils.isEmpty(businessContext.getContainer())) {
            tags.put("container", businessContext.getContainer());
        }
        return tags;
    }

    private static void send(BusinessContextCompat businessContext, String event, double value, Map<String, Object> tags, long timestamp) {
        Map<String, Object> all = commonTags(businessContext);
        if (tags != null) {
            all.putAll(tags);
        }
        Babel.log(new Log.Builder("").tag(event).value(value).optional(all).ts(timestamp).build());
    }

    public static void reportEvent(BusinessContextCompat businessContext, String event, Map<String, Object> tags) {
        send(businessContext, event, 0, tags, System.currentTimeMillis());
    }

    public static void reportDuration(BusinessContextCompat businessContext, String event, long duration) {
        send(businessContext, event, duration, null, System.currentTimeMillis());
    }

    public static void reportDurationWithTag(BusinessContextCompat businessContext, String event, long duration, String tag) {
        HashMap<String, Object> tags = new HashMap<>();
        if (tag != null) {
            tags.put("extraTag", tag);
        }
        send(businessContext, event, duration, tags, System.currentTimeMillis());
    }

    public static void reportTags(BusinessContextCompat businessContext, String event, Map tags) {
        send(businessContext, event, 0, tags, System.currentTimeMillis());
    }

    /** One report a value, each with the same tags. */
    public static void reportValues(BusinessContextCompat businessContext, String event, Map tags, List<Float> values) {
        if (values == null) {
            return;
        }
        for (Float value : values) {
            if (value != null) {
                send(businessContext, event, value, tags, System.currentTimeMillis());
            }
        }
    }

    public static void logDetail(long timestamp, String event, String detail, Map tags) {
        LogUtils.log(event, timestamp + " " + detail + (tags != null ? " " + tags : ""));
    }

    public static void reportMapEvent(HashMap params, long timestamp, String event, float value, BusinessContextCompat businessContext, String tag) {
        HashMap<String, Object> tags = params != null ? new HashMap<String, Object>(params) : new HashMap<String, Object>();
        if (tag != null) {
            tags.put("extraTag", tag);
        }
        send(businessContext, event, value, tags, timestamp);
    }

    public static void reportMapTags(HashMap params, long timestamp, BusinessContextCompat businessContext, String event) {
        send(businessContext, event, 0, params, timestamp);
    }

    public static void reportMapValue(HashMap params, long timestamp, double value, BusinessContextCompat businessContext, String event) {
        send(businessContext, event, value, params, timestamp);
    }

    /** The event named tag, valued duration, with the page's process status and the extra tag. */
    public static void reportTimedEvent(long timestamp, String processStatus, float duration, String extraTag, BusinessContextCompat businessContext, String tag) {
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("recce_timestamp", timestamp);
        tags.put("process_status", processStatus);
        if (extraTag != null) {
            tags.put("extraTag", extraTag);
        }
        send(businessContext, tag, duration, tags, timestamp);
    }
}
