/*
 * Sends metric events for the Clipper SDK through one lazily created shared instance. The
 * constructor initialises the reporting layer and fills a static map of common tags. setBusinessId
 * adds its own tag to that map. Each sendStatistics call builds a MetricBuilder, adds the single
 * key/value, then the common tags, then any extra tags, and sends it. Failures are logged and
 * swallowed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.NVGlobal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description Clipper SDK 埋点
 */
public class ElsaClipperStatistics {

    public static volatile ElsaClipperStatistics instance;

    public Context context;

    public String packageName;
    public String clipperVersion;
    public String businessId;

    /**
     * Static and shared by every call. It is replaced each time the constructor runs, and
     * setBusinessId writes into it.
     */
    public static Map<String, String> commonTags;

    public ElsaClipperStatistics(Context context) {
        // Only the application context is kept, so the singleton does not hold on to a short-lived
        // caller context.
        this.context = context.getApplicationContext();

        ElsaInitializer.init(EnvironmentUtils.isOffline());

        commonTags = new HashMap<>();
        commonTags.put("APP_VERSION", AppInfoUtils.getAppVersion(context));
        commonTags.put("PLATFORM", "Android");
        commonTags.put("CLIPPER_VERSION", getClipperVersion(context));
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
        commonTags.put("BUSINESS_ID", businessId);
    }

    /**
     * Null, empty or absent input adds nothing, so callers can pass optional tag maps directly.
     */
    private void addTags(MetricsEvent event, Map<String, String> tags) {
        if (event == null || tags == null || tags.size() <= 0) {
            return;
        }

        for (Map.Entry<String, String> entry : tags.entrySet()) {
            event.addTags(entry.getKey(), entry.getValue());
        }
    }

    private void addValues(MetricsEvent event, Map<String, Float> values) {
        if (event == null || values == null || values.size() <= 0) { return; }
        for (Map.Entry<String, Float> entry : values.entrySet()) {
            // Each value is wrapped in a one-element list before it is added to the event.
            event.addValues(entry.getKey(), Collections.singletonList(entry.getValue()));
        }
    }

    private String getPackageName(Context context) {
        // Lazily fills packageName from AppInfoUtils.getAppVersion and returns that cached value
        // afterwards.
        if(TextUtils.isEmpty(packageName)) {
            packageName = AppInfoUtils.getAppVersion(context);
        }
        return packageName;
    }

    /**
     * Keeps every dot-separated segment except the last, each followed by a dot, then adds the
     * last segment's first character plus "xx". For example, "a.b.cde" becomes "a.b.cxx". The
     * result is cached in clipperVersion.
     */
    private String getClipperVersion(Context context) {
        if (!TextUtils.isEmpty(clipperVersion)) {
            return clipperVersion;
        }

        if (TextUtils.isEmpty(packageName)) {
            packageName = getPackageName(context);
        }
        String[] packageNameArr = packageName.split("\\.");
        // split drops trailing empty strings, so an input made only of dots gives an empty array,
        // and the raw string is returned unchanged.
        if (packageNameArr.length == 0) {
            return packageName;
        }

        int len = packageNameArr.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; ++i) {
            if (i == len - 1) {
                String tail = packageNameArr[i];
                if (!TextUtils.isEmpty(tail)) {
                    sb.append(tail.charAt(0));
                    sb.append("xx");
                }
            } else {
                sb.append(packageNameArr[i]);
                sb.append(".");
            }
        }

        clipperVersion = sb.toString();
        return clipperVersion;
    }

    /**
     * Empty or null content maps to "0". Otherwise the result is length % 1000 + 1, so a length of
     * 5 gives "6" and a length of 1500 gives "501".
     */
    public static String getLengthBucket(String content) {
        if (TextUtils.isEmpty(content)) {
            return "0";
        }
        return String.valueOf(content.length() % 1000 + 1);
    }

    /**
     * Double-checked locking on the volatile field. Only the first caller's context is used, and
     * later context arguments are ignored.
     */
    public static ElsaClipperStatistics getInstance(Context context) {
        if (instance == null) {
            synchronized (ElsaClipperStatistics.class) {
                if (instance == null) {
                    instance = new ElsaClipperStatistics(context);
                }
            }
        }
        return instance;

    }

    public void sendStatistics(String key, float value) {
        sendStatistics(key, value, null);
    }

    /**
     * @param key 唯一 ID
     * @param value 统计值
     * @param extra 扩展信息，key 和 value 必须为 String 类型
     */
    public void sendStatistics(String key, float value, Map<String, String> extra) {

        // No event is sent until a context is held.
        if (context == null ) {
            return;
        }

        try {
            MetricBuilder metric = new MetricBuilder(
                    NVGlobal.isInit() ? NVGlobal.appId() : 10,
                    context,
                    NVGlobal.unionid()
            );

            Map<String, Float> values = new HashMap<>();
            values.put(key, value);

            addValues(metric, values);
            addTags(metric, commonTags);

            // Extra tags are added after the common tags.
            if(extra != null) {
                addTags(metric, extra);
            }

            metric.send();

            Logger20.log("ElsaClipper_", "ClipperStatisticsUtil", "send key:" + key + " ,value:" + value + " ,extra:" + extra);

        } catch (Exception e) {
            Logger20.logError("ElsaClipper_", "ClipperStatisticsUtil", e);
        }
    }
}
