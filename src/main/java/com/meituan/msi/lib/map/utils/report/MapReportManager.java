package com.meituan.msi.lib.map.utils.report;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

import unnamed.ReportPayload;

/**
 * Sends the map's reports: analytics events to their analytics channel, metrics to the monitoring log (one record
 * a metric, tagged with the payload's tags).
 */
public class MapReportManager {
    private static final MapReportManager INSTANCE = new MapReportManager();

    public static MapReportManager getInstance() {
        return INSTANCE;
    }

    public void report(String pageInfoKey, ReportPayload payload) {
        if (payload == null) {
            return;
        }
        InfoReportOcean event = payload.infoReport;
        if (event != null) {
            if (event.type == InfoReportOcean.OceanType.Type_MV) {
                Statistics.getChannel(event.category).writeModelView(pageInfoKey, event.bid, event.values, event.cid);
            } else {
                Statistics.getChannel(event.category).writeModelClick(pageInfoKey, event.bid, event.values, event.cid);
            }
        }
        if (payload.mapMetrics != null && payload.mapMetrics.values != null) {
            Map<String, Object> tags = new HashMap<>();
            if (payload.mapMetrics.tags != null) {
                tags.putAll(payload.mapMetrics.tags);
            }
            for (Map.Entry<String, Float> metric : payload.mapMetrics.values.entrySet()) {
                Babel.logRT(new Log.Builder("").tag(metric.getKey()).value(metric.getValue() == null ? 0 : metric.getValue())
                        .optional(tags).generalChannelStatus(true).build());
            }
        }
    }
}
