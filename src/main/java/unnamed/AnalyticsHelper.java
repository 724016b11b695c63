/*
 * Static helpers that pass log lines, click and view events and sampled metrics to the app's
 * logging and statistics libraries. A check at class load stores in statisticsReady whether
 * Statistics can be called at all, and getPageKey builds a local key when it cannot. The event
 * methods instead ask Statistics.isInitialized() on each call. sampleAndReport draws a random
 * number through shouldSample and, when it passes, hands its arguments to reportMetrics, which
 * turns a ValueMaps into one MetricBuilder commit. The log level is a process-wide static that
 * setLogLevel writes and getLogLevel reads with a default.
 */
package unnamed;

import android.content.Context;

import com.dianping.codelog.NovaCodeLog;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapfoundation.logcenter.LogCenter;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

public class AnalyticsHelper {

    /**
     * Starts at 0; written by setLogLevel and read by getLogLevel.
     */
    public static int logLevel = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean statisticsReady;

    static {
        com.meituan.android.paladin.a.c(7370434507421082414L);
        // The return value is ignored: the flag records only whether Statistics can be called, and
        // any Throwable, such as a linkage error when the class is absent, leaves it false.
        try {
            Statistics.isInitialized();
            statisticsReady = true;
        } catch (Throwable e) {
            statisticsReady = false;
        }
    }

    public static void log(int level, Class<?> clazz, String tag, String message) {
        Object[] objArr = {Integer.valueOf(level), clazz, tag, message};
        ChangeQuickRedirect changeQuickRedirect = AnalyticsHelper.changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, the replacement handles the call
        // and the body is skipped; every method here but setLogLevel and the static block starts
        // this way.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3872655)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3872655);
            return;
        }
        // NovaCodeLog.b gets clazz, tag and message unchanged; only the LogCenter call gets the
        // combined text.
        NovaCodeLog.b(clazz, tag, message);
        // Example: tag "Net" and message "timeout" give "[Net] timeout"; a null tag passes the
        // message through with no prefix.
        String m = tag != null ? "[" + tag + "] " + message : message;
        LogCenter.d(level, m);
    }

    public static int getLogLevel() {
        ChangeQuickRedirect changeQuickRedirect = AnalyticsHelper.changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4748)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4748)).intValue();
        }
        // Only a positive level overrides the default, so after setLogLevel(0) or setLogLevel(-1)
        // the default from LogLevelDefaults is returned.
        if (logLevel > 0) {
            return logLevel;
        } else {
            return LogLevelDefaults.getDefaultLevel();
        }
    }

    public static void reportClick(ReportEvent2 event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect = AnalyticsHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1409486)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1409486);
            return;
        }
        // Checked on every call rather than through statisticsReady; before Statistics is
        // initialized the event is dropped without a report.
        if (Statistics.isInitialized()) {
            Statistics.getChannel(event.channel).writeModelClick(event.category, event.action, event.values, event.extra);
        }
    }

    public static void reportView(ReportEvent2 event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect = AnalyticsHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15441339)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15441339);
            return;
        }
        if (Statistics.isInitialized()) {
            Statistics.getChannel(event.channel).writeModelView(event.category, event.action, event.values, event.extra);
        }
    }

    public static void reportMetrics(int appID, ValueMaps values) {
        Object[] objArr = {Integer.valueOf(appID), values};
        ChangeQuickRedirect changeQuickRedirect = AnalyticsHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16663044)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16663044);
            return;
        }
        // Nothing is sent without float values or an app context, so string values alone never
        // produce a report; values itself must not be null.
        if (values.floatValues == null || values.floatValues.isEmpty() || AppContextHolder7.getContext() == null) {
            return;
        }
        MetricBuilder builder = new MetricBuilder(appID, AppContextHolder7.getContext());
        // A null or empty string map leaves the metric without tags.
        if (values.stringValues != null && !values.stringValues.isEmpty()) {
            for (String key : values.stringValues.keySet()) {
                builder.addTags(key, values.stringValues.get(key));
            }
        }

        for (String key : values.floatValues.keySet()) {
            // Each float is wrapped in a one-element list, so a map {"load": 1.5} adds key "load"
            // with the single value [1.5].
            builder.addValues(key, Collections.singletonList(values.floatValues.get(key)));
        }

        builder.commit();
    }

    public static void sampleAndReport(int appID, ValueMaps values, double thresholdValue) {
        Object[] objArr = {Integer.valueOf(appID), values, Double.valueOf(thresholdValue)};
        ChangeQuickRedirect changeQuickRedirect = AnalyticsHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15973835)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15973835);
        } else if (shouldSample(thresholdValue)) {
            reportMetrics(appID, values);
        }
    }

    private static boolean shouldSample(double thresholdValue) {
        Object[] objArr = {Double.valueOf(thresholdValue)};
        ChangeQuickRedirect changeQuickRedirect = AnalyticsHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15176595)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15176595)).booleanValue();
        }
        // nextDouble(0.0, 1.0) lies in [0, 1), so a threshold of 0.1 passes about one call in ten;
        // 0 or less never passes and 1 or more always does.
        final double rd = ThreadLocalRandom.current().nextDouble(0.0, 1.0);
        return rd < thresholdValue;
    }

    public static String nullToEmpty(String s) {
        Object[] objArr = {s};
        ChangeQuickRedirect changeQuickRedirect = AnalyticsHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 184710)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 184710);
        }
        return s == null ? "" : s;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static String getPageKey(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = AnalyticsHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11941087)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11941087);
        }
        // Example: a context of class MainActivity with hash code 12345 gives "MainActivity12345";
        // a null context gives "".
        if (!statisticsReady) {
            return context == null ? "" : context.getClass().getSimpleName() + context.hashCode();
        }
        return AppUtil.generatePageInfoKey(context);
    }
}
