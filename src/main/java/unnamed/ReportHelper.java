/*
 * Builds metric events pre-tagged with platform, app and device details, and sends MetricsData
 * through them after copying its string tags and float value lists onto the event. SSO outcomes
 * and single values are forwarded unchanged to SsoMetrics.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class ReportHelper {


    static {
        Paladin.record(-3513462251229623836L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static MetricsEvent createMetricsBuilder() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, 1625255)) {
            return (MetricsEvent) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, 1625255);
        }
        // App id 14 is passed both to the builder and as the appID tag; versionCode becomes a
        // string by concatenation with an empty string.
        return new MetricBuilder(14, AppEnvHelper.getContext(), AppEnvHelper.getUnionId())
                .addTags("platform", "android")
                .addTags("appID", "14")
                .addTags("appVersion", AppEnvHelper.appVersion)
                .addTags("version", AppEnvHelper.versionCode + "")
                .addTags("model", AppEnvHelper.model)
                .addTags("sysVersion", AppEnvHelper.sysVersion);
    }

    public static void report(MetricsData metricsData) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{metricsData}, null, changeQuickRedirect2, 3234268)) {
            PatchProxy.accessDispatch(new Object[]{metricsData}, null, changeQuickRedirect2, 3234268);
            return;
        }
        // The event comes from the data object itself, so the tags and values below are added to
        // whatever builder the caller attached to it.
        MetricsEvent event = metricsData.getReporter();
        Map<String, String> stringValues = metricsData.getStringValues();
        for (Map.Entry<String, String> entry : stringValues.entrySet()) {
            // Entries with a null key or a null value are skipped rather than passed to the event.
            if (entry.getKey() != null && entry.getValue() != null) {
                event.addTags(entry.getKey(), entry.getValue());
            }
        }
        Map<String, List<Float>> floatValues = metricsData.getFloatValues();
        for (Map.Entry<String, List<Float>> entry : floatValues.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                event.addValues(entry.getKey(), entry.getValue());
            }
        }
        // The name is attached as an extra only when it is non-null and non-empty; otherwise the
        // event is sent without it.
        if (!TextUtils.isEmpty(metricsData.getName())) {
            event.addExtra(metricsData.getName());
        }
        // Sent once, after every tag, value and extra has been added.
        event.send();
    }

    /** How an SSO request ended: its name, the reply code and its start (SystemClock.uptimeMillis). */
    public static void reportCount(String name, int code, long startUptimeMillis) {
        SsoMetrics.report(name, code, startUptimeMillis);
    }

    /** A single value under the given name (see SsoMetrics.reportValue). */
    public static void reportValue(String name, float value) {
        SsoMetrics.reportValue(name, value);
    }
}
