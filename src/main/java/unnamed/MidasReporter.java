/*
 * Reports metrics through a MetricBuilder created with fixed tags for platform, environment and
 * app version; each report method adds one named value and sends it at once. With a null context
 * no builder exists and those methods do nothing. report goes through UnionIdMonitor2 instead and
 * does not depend on the builder.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Collections;

/**
 * Midas 指标上报
 */
public class MidasReporter {
    private MetricBuilder metricBuilder;

    public MidasReporter(Context context) {
        if (context != null) {
            metricBuilder = new MetricBuilder(10, context);
            metricBuilder.addTags("platform", "android");
            // env is dev when the app is built debuggable and prod otherwise, including when the
            // flag check throws.
            metricBuilder.addTags("env", isDebuggable(context) ? "dev" : "prod");
            metricBuilder.addTags("appVersion", "unknow");
        }
    }

    /**
     * 获取当前是否debug模式
     */
    private boolean isDebuggable(Context context) {
        try {
            return (context.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 上报本次结果是否 valid
     */
    public void reportValid(boolean result) {
        if (metricBuilder == null) {
            return;
        }
        // value 为1时表示 valid, 为0时为 invalid
        metricBuilder.addValues("MidasValidFb", Collections.singletonList(result ? 1.0f : 0.0f));
        metricBuilder.send();
    }

    /**
     * 上报请求失败次数
     */
    public void reportRequestFailed(float count) {
        if (metricBuilder != null) {
            metricBuilder.addValues("MidasRequestFailedCount", Collections.singletonList(count));
            metricBuilder.send();
        }
    }

    /**
     * 上报请求成功次数
     */
    public void reportRequestSuccess(float count) {
        if (metricBuilder != null) {
            metricBuilder.addValues("MidasRequestSuccessCount", Collections.singletonList(count));
            metricBuilder.send();
        }
    }

    /**
     * 指标上报
     */
    public void report(Context context, int infoLevel, String eventType, int value) {
        // Ignores metricBuilder; the event goes to UnionIdMonitor2 with the value and infoLevel in
        // that order.
        UnionIdMonitor2 unionIdMonitor = UnionIdMonitor2.getInstance(context);

        unionIdMonitor.sendEvent(eventType, value, infoLevel);
    }
}
