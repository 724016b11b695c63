package unnamed;

import android.content.Context;

import com.meituan.android.recce.offline.RecceOfflineManagerType;

/**
 * Reports the outcome of one request for a business's offline bundle: the request was made
 * (completed), it ended in an error, or the bundle became ready. Each is one "recce_offline_request"
 * metric whose "status" tag names it.
 */
public class OfflineReporter {
    public static final String METRIC = "recce_offline_request";

    public static void reportCompleted(Context context, String businessId, RecceOfflineManagerType type) {
        ReportUtil2.report(context, METRIC, base("request", businessId, type).build());
    }

    public static void reportError(Context context, String businessId, String errorMessage, RecceOfflineManagerType type) {
        ReportUtil2.report(context, METRIC, base("fail", businessId, type)
                .put("error_message", errorMessage == null ? "" : errorMessage)
                .build());
    }

    /**
     * duration_total runs from the request (requestTime), duration_callback from when its callback
     * was made (startTime).
     */
    public static void reportSuccess(Context context, String businessId, String version, long requestTime, long startTime,
                                     RecceOfflineManagerType type) {
        long now = System.currentTimeMillis();
        ReportUtil2.report(context, METRIC, base("success", businessId, type)
                .put("wasm_version", version == null ? "" : version)
                .put("duration_total", now - requestTime)
                .put("duration_callback", now - startTime)
                .build());
    }

    private static MetricsBuilder base(String status, String businessId, RecceOfflineManagerType type) {
        MetricsBuilder builder = MetricsBuilder.create()
                .put("status", status)
                .put("wasm_name", businessId);
        if (type != null) {
            builder.put("offline_manager_v", type.getType());
        }
        return builder;
    }
}
