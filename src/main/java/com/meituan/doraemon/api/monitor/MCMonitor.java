/*
 * Builds metric events and sends MCMetricsData through them. newMetricMonitorService creates a
 * MetricBuilder preset with platform, app ID, app version, debug flag and SDK version tags taken
 * from APIEnviroment. Each MCMetricsData keeps its own event, and sendWithMetricsData later copies
 * that object's collected tags, values and optional extra onto the event before sending it.
 */
package com.meituan.doraemon.api.monitor;

import android.content.Context;
import android.os.DeadObjectException;
import android.text.TextUtils;

import com.meituan.doraemon.api.basic.APIEnviroment;

import java.util.List;
import java.util.Map;

import unnamed.MetricBuilder;
import unnamed.MetricsEvent;

/**
 * 在得到三个参数后，就能使用 Cat 的 Metrics 能力
 */
public class MCMonitor {

    /**
     * 获取 MetricMonitor ，设置好基础的参数
     * @param context context
     * @return MetricsEvent
     */
    public static MetricsEvent newMetricMonitorService(Context context) {
        APIEnviroment instance = APIEnviroment.getInstance();

        return new MetricBuilder(instance.getAppCatId(), context, instance.getUUID())
                .addTags(MCMonitorTag.PLATFORM, "android")
                .addTags(MCMonitorTag.APP_ID, instance.getAppCatId() + "")
                .addTags(MCMonitorTag.APP_VERSION, instance.getAppVersion())
                .addTags(MCMonitorTag.TAG_DEBUG, instance.isDebug() + "")
                .addTags(MCMonitorTag.BASE_VERSION, instance.getDoraemonVersion());
    }

    /**
     * 把 MCMetricsData 中的数据写入 MetricsEvent 并发送
     * @param mcMetricsData mcMetricsData
     * @throws DeadObjectException if the target's process is dead.
     */
    public static void sendWithMetricsData(MCMetricsData mcMetricsData) throws DeadObjectException {
        MetricsEvent metricsEvent = mcMetricsData.getMetricMonitor();
        for (Map.Entry<String, String> entry : mcMetricsData.getMetricsTags().entrySet()) {
            // Null keys or values are skipped, so a tag whose value was never set, such as a null
            // URL, is simply left off the event.
            if (entry.getKey() != null && entry.getValue() != null) {
                metricsEvent.addTags(entry.getKey(), entry.getValue());
            }
        }

        for (Map.Entry<String, List<Float>> entry : mcMetricsData.getMetricsValues().entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                metricsEvent.addValues(entry.getKey(), entry.getValue());
            }
        }

        // A null or empty extra is not attached.
        if (!TextUtils.isEmpty(mcMetricsData.getExtraInfo())) {
            metricsEvent.addExtra(mcMetricsData.getExtraInfo());
        }
        metricsEvent.send();
    }

}
