package unnamed;

import android.content.Context;

import com.meituan.android.recce.offline.RecceOfflineManagerType;

/**
 * Reports the steps of resolving a business's offline bundle path: the request's start and end,
 * a hit in the downloaded or preset cache, and the outcome of a load from the network or from the
 * presets. Each step is one "recce_offline_resource" metric whose "step" tag names it.
 */
public class ResourceReporter {
    public static final String METRIC = "recce_offline_resource";

    public static void reportStart(Context context, String businessId, String version, RecceOfflineManagerType type) {
        send(context, "start", businessId, version, -1, type);
    }

    public static void reportEnd(Context context, String businessId, String version, RecceOfflineManagerType type) {
        send(context, "end", businessId, version, -1, type);
    }

    public static void reportCacheHit(Context context, String businessId, String version, long startTime, RecceOfflineManagerType type) {
        send(context, "cache_hit", businessId, version, System.currentTimeMillis() - startTime, type);
    }

    public static void reportPresetCacheHit(Context context, String businessId, String version, long startTime, RecceOfflineManagerType type) {
        send(context, "preset_cache_hit", businessId, version, System.currentTimeMillis() - startTime, type);
    }

    public static void reportCallbackError(Context context, String businessId, RecceOfflineManagerType type) {
        send(context, "load_error", businessId, "", -1, type);
    }

    /** now is when the load answered; the duration runs from startTime to it. */
    public static void reportCallbackSuccess(Context context, String businessId, String version, long startTime, long now, RecceOfflineManagerType type) {
        send(context, "load_success", businessId, version, now - startTime, type);
    }

    public static void reportPresetError(Context context, String businessId, RecceOfflineManagerType type) {
        send(context, "preset_error", businessId, "", -1, type);
    }

    public static void reportPresetSuccess(Context context, String businessId, String version, long startTime, long now, RecceOfflineManagerType type) {
        send(context, "preset_success", businessId, version, now - startTime, type);
    }

    /** A duration below 0 is left out. */
    private static void send(Context context, String step, String businessId, String version, long duration,
                             RecceOfflineManagerType type) {
        MetricsBuilder builder = MetricsBuilder.create()
                .put("step", step)
                .put("wasm_name", businessId)
                .put("wasm_version", version == null ? "" : version);
        if (duration >= 0) {
            builder.put("duration_total", duration);
        }
        if (type != null) {
            builder.put("offline_manager_v", type.getType());
        }
        ReportUtil2.report(context, METRIC, builder.build());
    }
}
