/*
 * Sends numeric metric events through MetricBuilder, tagging each event with a cached set of app
 * and device tags and then the caller's tags. report drops an empty name or an empty value list,
 * builds the event for the app id taken from the package name, adds both tag sets and sends,
 * discarding any exception. reportSingle wraps one value in a list.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.uuid.GetUUID;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MetricsReporter {
    static {
        com.meituan.android.paladin.a.c(5705946110313523517L);
    }

    /**
     * Each value goes through String.valueOf, so a null tag value is sent as the text "null".
     */
    private static void addTagsTo(MetricsEvent metricsEvent, Map<String, String> map) {
        if (metricsEvent == null || map == null || map.size() <= 0) {
            return;
        }
        for (Map.Entry<String, String> tmpMap : map.entrySet()) {
            metricsEvent.addTags(tmpMap.getKey(), String.valueOf(tmpMap.getValue()));
        }
    }

    /**
     * Filled on first use by getCommonTags and reused for every later event; volatile makes the
     * assigned map visible to other threads.
     */
    public static volatile Map<String, String> commonTags;

    private static Map<String, String> getCommonTags(Context context) {
        if (commonTags != null) {
            return commonTags;
        }
        Map<String, String> tags = new HashMap<>();
        tags.put("platform", "android");
        tags.put("appVersion", AppInfoUtils.getAppVersion(context));
        tags.put("sysVersion", AppInfoUtils.getSysVersion());
        tags.put("appId", String.valueOf(getAppId(context)));
        tags.put("model", AppInfoUtils.getModel());
        tags.put("uuid", GetUUID.getInstance().getUUID(context));
        commonTags = tags;
        return tags;
    }

    /**
     * Any other package, or a null context, gives 0.
     */
    private static int getAppId(Context context) {
        if (context != null) {
            if ("com.sankuai.meituan".equals(context.getPackageName())) {
                return 10;
            } else if ("com.dianping.v1".equals(context.getPackageName())) {
                return 1;
            }
        }
        return 0;
    }

    public static void report(@NonNull Context context, @NonNull String name, @NonNull List<Float> values, Map<String, String> tags) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (values == null || values.isEmpty()) {
            return;
        }
        try {
            MetricsEvent metricsEvent = new MetricBuilder(getAppId(context), context)
                    .createEvent(name, values);
            addTagsTo(metricsEvent, getCommonTags(context));
            // Caller tags are added after the common ones, so a caller key such as "platform" is
            // applied second.
            addTagsTo(metricsEvent, tags);
            metricsEvent.send();
        } catch (Exception e) {
        }
    }

    public static void reportSingle(@NonNull Context context, @NonNull String name, float value, Map<String, String> tags) {
        report(context, name, Arrays.asList(value), tags);
    }
}
