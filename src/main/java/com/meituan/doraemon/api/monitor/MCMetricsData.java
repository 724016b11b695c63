package com.meituan.doraemon.api.monitor;

import android.os.DeadObjectException;
import android.text.TextUtils;

import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.sdk.utils.CommonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MetricsEvent;

/**
 * 收集一次 Metrics 上报需要的 tag、value 与 extra，由 MCMonitor 发送。
 */
public class MCMetricsData {

    public static final String TAG = "MCMetricsData";

    /**
     * for add tags
     */
    public Map<String, String> mMetricsTags;

    /**
     * for add values
     */
    public Map<String, List<Float>> mMetricsValues;

    /**
     * 是一个完整的 MetricsEvent 对象，可以直接用来发送 Metrics 数据用的。
     */
    public MetricsEvent mMetricMonitor;

    public String mExtraInfo;

    public MCMetricsData() {
        mMetricsTags = new HashMap<>();
        mMetricsValues = new HashMap<>();
        // Each instance builds its own event with the app-level tags already set, so two obtain()
        // calls never share an event.
        mMetricMonitor = MCMonitor.newMetricMonitorService(APIEnviroment.getInstance().getAppContext());
    }

    /**
     * for add tags
     */
    public Map<String, String> getMetricsTags() {
        return mMetricsTags;
    }

    /**
     * for add values
     */
    public Map<String, List<Float>> getMetricsValues() {
        return mMetricsValues;
    }

    /**
     * for add extras
     * @param extraInfo String
     * @return MCMetricsData
     */
    public MCMetricsData addExtra(String extraInfo) {
        // Only one extra is kept; a later call replaces the earlier one.
        this.mExtraInfo = extraInfo;
        return this;
    }

    /**
     * get extraInfo
     * @return String
     */
    public String getExtraInfo() {
        return mExtraInfo;
    }

    /**
     * 是一个完整的 MetricsEvent 对象，可以直接用来发送 Metrics 数据用的。
     */
    public MetricsEvent getMetricMonitor() {
        return mMetricMonitor;
    }

    /**
     * 添加一个 tag，name 为空时忽略。
     */
    public MCMetricsData addTag(String name, String value) {
        if (!TextUtils.isEmpty(name)) {
            // A later tag with the same name overwrites the earlier one. A null value is stored
            // but skipped when sending.
            mMetricsTags.put(name, value);
        }
        return this;
    }

    /**
     * 以字符串形式添加一个布尔类型的 tag。
     */
    public MCMetricsData addTag(String name, boolean value) {
        return addTag(name, value + "");
    }

    /**
     * 添加单个 value，name 为空时忽略。
     */
    public MCMetricsData addValue(String name, int value) {
        if (!TextUtils.isEmpty(name)) {

            // Replaces, never accumulates: addValue("x", 1) then addValue("x", 0) sends only
            // [0.0].
            mMetricsValues.put(name, Collections.singletonList((float) value));
        }
        return this;
    }

    public MCMetricsData addValues(String name, List<Float> values) {
        if (!TextUtils.isEmpty(name)) {

            mMetricsValues.put(name, values);
        }
        return this;
    }

    /**
     * 创建一个新的 MCMetricsData
     * @return MCMetricsData
     */
    public static MCMetricsData obtain() {
        return new MCMetricsData();
    }

    /**
     * 通过 MCMonitor 发送已写入的 tag、value 与 extra。
     */
    public void send() {
        // Only logs a missing value; the send still goes ahead.
        if (mMetricsValues.isEmpty()) {
            MCLog.e(TAG, "You must call addValue() before send.");
        }
        try {
            MCMonitor.sendWithMetricsData(this);
        } catch (DeadObjectException e) {
            MCLog.codeLog(TAG, e);
        }

    }

    /**
     * set miniapp key
     * @param biz biz
     * @param miniAppId miniAppId
     * @return MCMetricsData
     */
    public MCMetricsData setMiniAppKey(String biz, String miniAppId) {
        return setMiniAppKey(CommonUtils.convertToBundleName(biz, miniAppId));
    }

    /**
     * set bundleName
     * @param bundleName bundleName
     * @return MCMetricsData
     */
    public MCMetricsData setMiniAppKey(String bundleName) {
        // Unlike addTag there is no empty check here; a null name from either overload is stored
        // and then dropped at send.
        mMetricsTags.put(MCMonitorTag.BUNDLE_NAME, bundleName);
        return this;
    }

    /**
     * set bundle_version
     * @param miniAppVersion miniAppVersion
     * @return MCMetricsData
     */
    public MCMetricsData setMiniAppVersion(String miniAppVersion) {
        mMetricsTags.put(MCMonitorTag.BUNDLE_VERSION, miniAppVersion);
        return this;
    }
}
