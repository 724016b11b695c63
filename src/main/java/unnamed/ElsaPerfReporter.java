/*
 * Collects render timings and counters and reports each value as a single-metric event tagged with
 * device, app and business details. getInstance supplies a process-wide instance. init must set
 * the ElsaInitConfig before any report, because the app id and business id are read from it.
 * startRender stamps the start time and zeroes renderCount, and incrementRenderCount raises the
 * count. endRender reports the elapsed seconds and the count, then zeroes the count. Every public
 * reporting path ends in reportCost or reportCostWithTags, which build a MetricBuilder, add the
 * value and tags, and send it, all under the ElsaPerfReporter class lock, which Java lets a thread
 * take again while already holding it.
 */
package unnamed;

import com.meituan.elsa.statistics.ElsaLogger;

import android.content.Context;

import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ElsaPerfReporter {
    /**
     * Read by every method: when PatchProxy.isSupport accepts the arguments, the call goes to
     * PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile, so the unlocked null test in getInstance sees a fully constructed instance once it
     * is published.
     */
    public static volatile ElsaPerfReporter instance;
    public String logTag;
    /**
     * Built on first use by buildCommonTags and then reused for the life of the instance, so a
     * later Context or config change does not alter it.
     */
    public Map<String, String> commonTags;
    /**
     * 上下文的弱引用
     */
    public WeakReference<Context> contextWk;
    /**
     * Set by init and null until then; a report made before init throws inside its try block, the
     * exception is printed, and nothing is sent.
     */
    public ElsaInitConfig config;

    /**
     * Counts incrementRenderCount calls since the last startRender, endRender or resetRenderCount.
     */
    public int renderCount;
    /**
     * Static, so both stamps are shared by the whole process rather than held per instance; both
     * are wall-clock milliseconds.
     */
    public static long startTime;
    public static long endTime;

    static {
        com.meituan.android.paladin.a.c(5483323807459555677L);
    }

    /**
     * Holds a metric name, value and optional tags; reportTime and reportTimeWithTags fill one in
     * next to each report they make.
     */
    public class CostRecord {
        public static ChangeQuickRedirect changeQuickRedirect;
        public float value;
        public String metricName;
        public HashMap<String, String> tags;
    }

    /**
     * Keeps the Context only through a weak reference, so the reporter does not keep it alive;
     * once it is collected, reports return without sending.
     */
    public ElsaPerfReporter(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = ElsaPerfReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16177326)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16177326);
            return;
        }
        logTag = ElsaPerfReporter.class.getSimpleName();
        renderCount = 0;
        contextWk = new WeakReference<>(context);
        renderCount = 0;
    }

    /**
     * Copies each tag entry onto the event; a null event, a null map or an empty map adds nothing.
     */
    private void addStringTags(MetricsEvent event, Map<String, String> tags) {
        Object[] objArr = {event, tags};
        ChangeQuickRedirect changeQuickRedirect = ElsaPerfReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14902338)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14902338);
            return;
        }
        if (event != null && tags != null && tags.size() > 0) {
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                event.addTags(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Adds each metric as a one-element value list under its key, e.g.
     * {elsa_effect_render_total_time: 2.5} becomes that key with values [2.5]; null or empty input
     * adds nothing.
     */
    private void addFloatMetrics(MetricsEvent event, Map<String, Float> metrics) {
        Object[] objArr = {event, metrics};
        ChangeQuickRedirect changeQuickRedirect = ElsaPerfReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 384753)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 384753);
            return;
        }
        if (event != null && metrics != null && metrics.size() > 0) {
            for (Map.Entry<String, Float> entry : metrics.entrySet()) {
                event.addValues(entry.getKey(), Collections.singletonList(entry.getValue()));
            }
        }
    }

    private Map<String, String> buildCommonTags(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = ElsaPerfReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 650166)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 650166);
        }
        // After the first call the cached map is returned, and the Context passed on later calls
        // is not read. The first build needs config from init, or dereferencing it throws.
        if (commonTags != null) return commonTags;
        commonTags = new HashMap<>();
        commonTags.put("PLATFORM", "Android");
        commonTags.put("OS_VERSION", AppInfoUtils.getOsVersion());
        commonTags.put("APP_VERSION", AppInfoUtils.getAppVersion(context));
        commonTags.put("ELSA_SDK_VERSION", "1.0");
        commonTags.put("BUSINESS_ID", config.getBusinessId());
        commonTags.put("APP_ID", String.valueOf(config.getAppId()));
        commonTags.put("DEVICE_NAME", AppInfoUtils.getDeviceName());
        return commonTags;
    }

    /**
     * Double-checked locking: the Context given on the first call creates the instance, and later
     * calls return that instance without using their own Context.
     */
    public static ElsaPerfReporter getInstance(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = ElsaPerfReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4023313)) {
            return (ElsaPerfReporter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4023313);
        }
        if (null == instance) {
            synchronized (ElsaPerfReporter.class) {
                if (null == instance) {
                    instance = new ElsaPerfReporter(context);
                }
            }
        }
        return instance;
    }

    public void init(ElsaInitConfig config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = ElsaPerfReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7151760)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7151760);
            return;
        }
        // Stores the config under the class lock that the reporting methods also take. A debug
        // config also switches ElsaInitializer to its beta URL, and a null config throws at
        // isDebug after it has been stored.
        synchronized (ElsaPerfReporter.class) {
            ElsaLogger.debug("ElsaLog_", logTag, "init called " + config);
            this.config = config;
            if (config.isDebug()) {
                ElsaLogger.info("ElsaLog_", logTag, "CatConfig.setIsBetaUrl true");
                ElsaInitializer.setIsBetaUrl(true);
            }
        }
    }

    /**
     * 上报小段的处理耗时
     */
    public void reportCost(String costKey, float cost) {
        Object[] objArr = {costKey, Float.valueOf(cost)};
        ChangeQuickRedirect changeQuickRedirect = ElsaPerfReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2973926)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2973926);
            return;
        }
        ElsaLogger.debug("ElsaLog_", logTag, "costKey: " + costKey);
        synchronized (ElsaPerfReporter.class) {
            // The Context is read once, and a collected Context ends the report without sending.
            Context context = contextWk == null ? null : contextWk.get();
            if (context == null) {
                return;
            }
            try {
                // Any exception from here on, including one from a null config, is printed and the
                // report is dropped. The common tags are copied into a fresh map before being
                // added, so the cached map itself is not passed to the event.
                MetricBuilder metricBuilder = new MetricBuilder(config.getAppId(), context);
                Map<String, Float> metrics = new HashMap<>();
                metrics.put(costKey, cost);
                addFloatMetrics(metricBuilder, metrics);
                Map<String, String> tags = new HashMap<>();
                tags.putAll(buildCommonTags(context));
                addStringTags(metricBuilder, tags);
                metricBuilder.send();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public void reportCostWithTags(String costKey, float cost, HashMap<String, String> tags) {
        Object[] objArr = {costKey, Float.valueOf(cost), tags};
        ChangeQuickRedirect changeQuickRedirect = ElsaPerfReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7026555)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7026555);
            return;
        }
        ElsaLogger.debug("ElsaLog_", logTag, "111 costKey: " + costKey);
        synchronized (ElsaPerfReporter.class) {
            // Like reportCost, this returns without sending when the Context has been collected.
            if (contextWk.get() == null) {
                return;
            }
            try {
                // Common tags are added first and the caller's tags after them; a null or empty
                // caller map leaves only the common tags.
                MetricBuilder metricBuilder = new MetricBuilder(config.getAppId(), contextWk.get());
                Map<String, Float> metrics = new HashMap<>();
                metrics.put(costKey, cost);
                addFloatMetrics(metricBuilder, metrics);
                Map<String, String> globalTags = new HashMap<>();
                globalTags.putAll(buildCommonTags(contextWk.get()));
                addStringTags(metricBuilder, globalTags);
                addStringTags(metricBuilder, tags);
                metricBuilder.send();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public void resetRenderCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ElsaPerfReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6793024)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6793024);
            return;
        }
        synchronized (ElsaPerfReporter.class) {
            renderCount = 0;
        }
    }

    public void endRender() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ElsaPerfReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1092021)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1092021);
            return;
        }
        synchronized (ElsaPerfReporter.class) {
            endTime = System.currentTimeMillis();
            // Converts milliseconds to seconds, e.g. startTime 1000 and endTime 3500 give (3500 -
            // 1000) / 1000.0f = 2.5.
            float duration = (endTime - startTime) / 1000.0f;
            ElsaLogger.debug("ElsaLog_", logTag, "renderEnd duration " + duration + " mEndTime " + endTime + " mStartTime " + startTime);
            // Time and count go out as two separate reports, and only then is renderCount zeroed,
            // so the count sent is the one gathered since startRender.
            reportTime("elsa_effect_render_total_time", duration);
            reportTime("elsa_effect_render_total_num", (float) renderCount);
            resetRenderCount();
        }
    }

    public void startRender() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ElsaPerfReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5289637)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5289637);
            return;
        }
        synchronized (ElsaPerfReporter.class) {
            // Starting a render clears any count left by an earlier run that never reached
            // endRender.
            renderCount = 0;
            startTime = System.currentTimeMillis();
            ElsaLogger.debug("ElsaLog_", logTag, "startRender mStartTime " + startTime);
        }
    }

    /**
     * 计数类事件上报，值为 1
     */
    public void countEvent(String costKey) {
        Object[] objArr = {costKey};
        ChangeQuickRedirect changeQuickRedirect = ElsaPerfReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5039193)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5039193);
            return;
        }
        synchronized (ElsaPerfReporter.class) {
            // A count is sent as the value 1.0 through the same path as a cost.
            reportCost(costKey, 1.0f);
        }
    }

    public void reportTime(String metricsName, float val) {
        Object[] objArr = {metricsName, Float.valueOf(val)};
        ChangeQuickRedirect changeQuickRedirect = ElsaPerfReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13483022)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13483022);
            return;
        }
        synchronized (ElsaPerfReporter.class) {
            // The record is filled in here, while the report itself goes to reportCost with the
            // same name and value.
            CostRecord record = new CostRecord();
            record.metricName = metricsName;
            record.value = val;
            reportCost(metricsName, val);
        }
    }

    public void reportTimeWithTags(String metricsName, float val, HashMap<String, String> tags) {
        Object[] objArr = {metricsName, Float.valueOf(val), tags};
        ChangeQuickRedirect changeQuickRedirect = ElsaPerfReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5118651)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5118651);
            return;
        }
        synchronized (ElsaPerfReporter.class) {
            // As in reportTime, the record is filled in while the report itself goes to
            // reportCostWithTags with the caller's tags.
            CostRecord record = new CostRecord();
            record.metricName = metricsName;
            record.value = val;
            record.tags = tags;
            reportCostWithTags(metricsName, val, tags);
        }
    }

    public void incrementRenderCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ElsaPerfReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13865637)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13865637);
        } else {
            synchronized (ElsaPerfReporter.class) {
                // Incremented under the class lock, since ++ on an int field is not atomic and
                // concurrent callers could otherwise lose counts.
                renderCount++;
            }
        }
    }
}
