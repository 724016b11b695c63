/*
 * Records per-activity scroll and response metrics in a static map shared by all callers, keyed by
 * the activity's hashCode. Each update finds or creates the activity's inner map with a
 * double-checked lock on the outer map. It then locks that inner map, so the read-compare-write of
 * a running maximum cannot interleave with another update. The class is reached as a lazily
 * created singleton through getInstance, and every method first defers to PatchProxy when it
 * reports support for that method's id.
 */
package unnamed;

import android.app.Activity;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.sampler.fps.ScrollHitchEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeedbackBlockRfMonitor {
    /**
     * The outer key is Activity.hashCode() and the inner keys are the three key strings below;
     * values are Long maxima or a Double average.
     */
    public static final Map<Integer, ConcurrentHashMap<String, Object>> activityMetricsMap;
    /**
     * The key fields are mutable statics; changing one after values are stored leaves the old
     * entries under the old key.
     */
    public static String avgFValueKey = "avgFValue";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String maxFValueKey = "maxFValue";
    public static String maxRValueKey = "maxRValue";
    public String tag;

    public void updateMaxFValue(Activity activity, ScrollHitchEvent scrollHitchEvent) {
        if (PatchProxy.isSupport(new Object[]{activity, scrollHitchEvent}, this, changeQuickRedirect, 11664276)) {
            PatchProxy.accessDispatch(new Object[]{activity, scrollHitchEvent}, this, changeQuickRedirect, 11664276);
        } else if (activity != null) {
            // Two activities with equal hash codes share one inner map.
            int hashCode = activity.hashCode();
            // The first read takes no lock. Only a miss takes the outer lock, where the second get
            // stops two threads from both inserting a fresh map and one losing its values.
            ConcurrentHashMap concurrentHashMap = activityMetricsMap.get(Integer.valueOf(hashCode));
            if (concurrentHashMap == null) {
                synchronized (activityMetricsMap) {
                    concurrentHashMap = activityMetricsMap.get(Integer.valueOf(hashCode));
                    if (concurrentHashMap == null) {
                        concurrentHashMap = new ConcurrentHashMap();
                        activityMetricsMap.put(Integer.valueOf(hashCode), concurrentHashMap);
                    }
                }
            }
            synchronized (concurrentHashMap) {
                long j = scrollHitchEvent.maxFrameTime;
                Double valueOf = Double.valueOf(scrollHitchEvent.getAvgFValue());
                Object obj = concurrentHashMap.get(maxFValueKey);
                // A missing value counts as 0, so the first event stores its own frame time; with
                // 40 stored and a new 25, the 40 is kept.
                long longValue = obj != null ? ((Long) obj).longValue() : 0;
                concurrentHashMap.put(maxFValueKey, Long.valueOf(Math.max(j, longValue)));
                // A NaN or infinite average is not stored, so the previous average stays in place.
                if (!valueOf.isNaN() && !valueOf.isInfinite()) {
                    concurrentHashMap.put(avgFValueKey, valueOf);
                }
                XLog.d("RCF", "FeedbackBlockRFMonitor: ", "updateMaxFValue: activity=", activity, " activityHash=", Integer.valueOf(hashCode), " frameTime=", Long.valueOf(j), " avgFValue=", valueOf, " rfTags=", activityMetricsMap);
            }
        }
    }

    public void updateMaxRValue(Activity activity, long j) {
        if (PatchProxy.isSupport(new Object[]{activity, new Long(j)}, this, changeQuickRedirect, 15285111)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Long(j)}, this, changeQuickRedirect, 15285111);
        } else if (activity != null) {
            int hashCode = activity.hashCode();
            ConcurrentHashMap concurrentHashMap = activityMetricsMap.get(Integer.valueOf(hashCode));
            if (concurrentHashMap == null) {
                synchronized (activityMetricsMap) {
                    concurrentHashMap = activityMetricsMap.get(Integer.valueOf(hashCode));
                    if (concurrentHashMap == null) {
                        concurrentHashMap = new ConcurrentHashMap();
                        activityMetricsMap.put(Integer.valueOf(hashCode), concurrentHashMap);
                    }
                }
            }
            synchronized (concurrentHashMap) {
                // Same running-maximum rule as the frame time: an absent value reads as 0, so 120
                // followed by 80 keeps 120.
                long longValue = concurrentHashMap.get(maxRValueKey) != null ? ((Long) concurrentHashMap.get(maxRValueKey)).longValue() : 0;
                concurrentHashMap.put(maxRValueKey, Long.valueOf(Math.max(j, longValue)));
            }
            XLog.d("RCF", "FeedbackBlockRFMonitor: ", "updateMaxRValue: activity=", activity, " activityHash=", Integer.valueOf(hashCode), "responseTime=", Long.valueOf(j), " rfTags=", activityMetricsMap);
        }
    }

    public FeedbackBlockRfMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14256728)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14256728);
            return;
        }
        this.tag = "FeedbackBlockRFMonitor: ";
        XLog.d("RCF", "FeedbackBlockRFMonitor: ", "FeedbackBlockRFMonitor()");
    }

    public static FeedbackBlockRfMonitor getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2713317)) {
            return (FeedbackBlockRfMonitor) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2713317);
        }
        return SingletonHolder.getInstance();
    }

    /**
     * The JVM initialises the holder on the first getInstance call, which creates the single
     * instance once and thread-safely.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final FeedbackBlockRfMonitor INSTANCE = new FeedbackBlockRfMonitor();

        public SingletonHolder() {
        }

        public static FeedbackBlockRfMonitor getInstance() {
            return INSTANCE;
        }
    }

    static {
        Paladin.record(-4492126148049069635L);
        activityMetricsMap = new ConcurrentHashMap();
    }
}
