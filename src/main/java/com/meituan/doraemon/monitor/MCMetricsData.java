/*
 * Collects the tags, numeric values and optional extra text for one metrics report, then hands
 * itself to MCMonitor.sendWithMetricsData, which copies them into the MetricsEvent this instance
 * created when it was built. Every setter returns this, so a report is usually one chain such as
 * obtain().setMiniAppKey(k).addValue(name, v).send().
 */
package com.meituan.doraemon.monitor;

import android.text.TextUtils;

import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.sdk.utils.CommonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MetricsEvent;

public class MCMetricsData {
    private static final String TAG = "MCMetricsData";
    /**
     * Built once per instance with the base platform and app tags, then filled with this object's
     * data on each send call.
     */
    private MetricsEvent mMetricMonitor;
    /**
     * Keys are checked only in addTag; null values are stored here but skipped when sending.
     */
    private Map<String, String> mMetricsTags;
    /**
     * One list per metric key; putting the same key again replaces the earlier list.
     */
    private Map<String, List<Float>> mMetricsValues;
    private String mExtraInfo;

    public MCMetricsData() {
        mMetricsTags = new HashMap<>();
        mMetricsValues = new HashMap<>();
        // Reads the app context from MCEnviroment at construction time, not at send time.
        mMetricMonitor = MCMonitor.newMetricMonitorService(MCEnviroment.getAppContext());
    }

    public static MCMetricsData obtain() {
        return new MCMetricsData();
    }

    public MCMetricsData setMiniAppKey(String miniAppKey) {
        mMetricsTags.put(MCMonitorTag.MINI_APP_KEY, miniAppKey);
        // Also stores a bundle name derived from the same key, so one call sets two tags.
        mMetricsTags.put(MCMonitorTag.BUNDLE_NAME, CommonUtils.convertToBundleName(null, miniAppKey));
        return this;
    }

    public MCMetricsData setMiniAppVersion(String version) {
        mMetricsTags.put(MCMonitorTag.BUNDLE_VERSION, version);
        return this;
    }

    /**
     * A null or empty key is dropped silently.
     */
    public MCMetricsData addTag(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            mMetricsTags.put(key, value);
        }
        return this;
    }

    public MCMetricsData addValue(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            // Widens the int to float and wraps it in a one-element list, e.g. addValue("MCCrash",
            // 1) stores [1.0].
            mMetricsValues.put(key, Collections.singletonList((float) value));
        }
        return this;
    }

    public MCMetricsData addValues(String key, List<Float> values) {
        if (!TextUtils.isEmpty(key)) {
            // The caller's list is kept as is, not copied, so later changes to it are what gets
            // sent.
            mMetricsValues.put(key, values);
        }
        return this;
    }

    public MCMetricsData addExtra(String extraInfo) {
        mExtraInfo = extraInfo;
        return this;
    }

    public String getExtraInfo() {
        return mExtraInfo;
    }

    public Map<String, String> getMetricsTags() {
        return mMetricsTags;
    }

    public Map<String, List<Float>> getMetricsValues() {
        return mMetricsValues;
    }

    public void send() {
        // Only logs the problem; the report is still sent with no values.
        if (mMetricsValues.isEmpty()) {
            MCLog.e(TAG, "You must call addValue() before send.");
        }

        MCMonitor.sendWithMetricsData(this);
    }

    public MetricsEvent getMetricMonitor() {
        return mMetricMonitor;
    }
}
