package unnamed;

import android.content.Context;

import com.meituan.android.common.babel.Babel;

import java.util.Map;

/**
 * Sends live QoS logs through Babel: the report's common tags, plus the log record's fields
 * and/or the caller's extra string tags.
 */
public class ReportSender {
    public static final String TYPE = "mtlive_qos_log";

    public static void send(Context context, ReportData reportData, LogRecord logRecord, Map<String, String> extra) {
        Map<String, Object> tags = reportData != null ? reportData.toTags() : new java.util.HashMap<String, Object>();
        String details = "";
        if (logRecord != null) {
            if (logRecord.bizType != null) {
                tags.put("bizType", logRecord.bizType);
            }
            if (logRecord.traceId != null) {
                tags.put("traceId", logRecord.traceId);
            }
            details = logRecord.content == null ? "" : logRecord.content;
        }
        if (extra != null) {
            tags.putAll(extra);
        }
        Babel.log(TYPE, details, tags);
    }
}
