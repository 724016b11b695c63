/*
 * Reports card-scanner metrics and warning logs through a process-wide singleton obtained from
 * getInstance. Callers must hand it a Context with setContext before reporting. Each report builds
 * a fresh MetricBuilder with the current sampleRate and adds the metric as a one-element float
 * value. It then adds a shared set of base tags describing the app, OS, device and scanner config,
 * optionally adds caller tags, and sends. The base tags are built once and cached in a static map,
 * so later reports reuse the first snapshot. All methods except the two setters first offer the
 * call to the Robust patch redirect and skip their own body when a patch handles it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CardScannerReporter {
    /**
     * Set by the Robust patch system; each PatchProxy.isSupport check below consults it to decide
     * whether a patch takes over the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG;
    /**
     * Null until setContext is called; both report methods return without sending while it is
     * null.
     */
    public Context context;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile CardScannerReporter instance;
    /**
     * Passed to each MetricBuilder when it is created; starts at 10, and a change through
     * setSampleRate affects only events built afterwards.
     */
    public int sampleRate;

    /**
     * Shared cache of base tags, guarded by the class lock in buildBaseParams and never rebuilt
     * once set, so config changes after the first report are not reflected in later tags.
     */
    public static Map<String, String> baseParams;

    static {
        com.meituan.android.paladin.a.c(-1692145190104625580L);
        TAG = CardScannerReporter.class.getSimpleName();
    }

    /**
     * Adds every entry of stringMap to the event as a tag. A null event or a null or empty map is
     * a no-op, so callers can pass optional tags without checking them first.
     */
    private void attachStringTags(MetricsEvent event, Map<String, String> stringMap) {
        if (PatchProxy.isSupport(new Object[]{event, stringMap}, this, changeQuickRedirect, 14264377)) {
            PatchProxy.accessDispatch(new Object[]{event, stringMap}, this, changeQuickRedirect, 14264377);
            return;
        }
        if (event == null || stringMap == null || stringMap.size() <= 0) return;
        for (Map.Entry<String, String> entry : stringMap.entrySet()) {
            event.addTags(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Adds each entry as a metric value wrapped in a one-element list, because addValues takes a
     * list per key; null or empty input does nothing.
     */
    private void attachFloatTags(MetricsEvent event, Map<String, Float> floatMap) {
        if (PatchProxy.isSupport(new Object[]{event, floatMap}, this, changeQuickRedirect, 14723996)) {
            PatchProxy.accessDispatch(new Object[]{event, floatMap}, this, changeQuickRedirect, 14723996);
            return;
        }
        if (event == null || floatMap == null || floatMap.size() <= 0) return;
        for (Map.Entry<String, Float> entry : floatMap.entrySet()) {
            event.addValues(entry.getKey(), Collections.singletonList(entry.getValue()));
        }
    }

    /**
     * Returns the cached base tag map, building it on first use under the class lock so that
     * concurrent first reports cannot build two maps. When CardScanner has no config yet,
     * DETECT_TYPE is recorded as -1 and BUSINESS_ID keeps its default.
     */
    private Map<String, String> buildBaseParams(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11448598)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11448598);
        }
        synchronized (CardScannerReporter.class) {
        if (baseParams != null) {
            return baseParams;
        }
        String businessId = "";
        int type = -1;
        if (CardScanner.getInstance().getConfig() != null) {
            businessId = CardScanner.getInstance().getConfig().getBusinessId();
            type = CardScanner.getInstance().getConfig().getDetectType();
        }
        baseParams = new HashMap<>();
        baseParams.put("APP_VERSION", AppInfoUtils.getAppVersion(context));
        baseParams.put("PLATFORM", "Android");
        baseParams.put("BUSINESS_ID", businessId);
        baseParams.put("EDFU_OS_VERSION", AppInfoUtils.getOsVersion());
        baseParams.put("DETECT_TYPE", String.valueOf(type));
        baseParams.put("SDK_VERSION", "2.4.2.19");
        String deviceName = Build.DEVICE;
        baseParams.put("DEVICE_NAME", deviceName);
        return baseParams;
        }
    }

    /**
     * Double-checked locking: the unlocked first check avoids taking the lock once the instance
     * exists. The second check inside the lock stops two threads that both saw null from creating
     * two reporters.
     */
    public static CardScannerReporter getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6684095)) {
            return (CardScannerReporter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6684095);
        }
        if (instance == null) {
            synchronized (CardScannerReporter.class) {
                if (instance == null) {
                    instance = new CardScannerReporter();
                }
            }
        }
        return instance;
    }

    public CardScannerReporter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1991454)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1991454);
            return;
        }
        sampleRate = 10;
    }

    /**
     * Sends one metric value tagged only with the base params. Without a Context nothing is sent;
     * any exception while building or sending is printed and swallowed, so reporting never throws
     * to the caller.
     */
    public void reportValue(String metricName, float value) {
        if (PatchProxy.isSupport(new Object[]{metricName, Float.valueOf(value)}, this, changeQuickRedirect, 13509380)) {
            PatchProxy.accessDispatch(new Object[]{metricName, Float.valueOf(value)}, this, changeQuickRedirect, 13509380);
            return;
        }
        if (context == null) return;
        try {
            // A new builder is made for each call, so tags from one report never carry over to
            // another; it is passed wherever a MetricsEvent is expected.
            MetricBuilder event = new MetricBuilder(sampleRate, context);

            Map<String, Float> floatMap = new HashMap<>();
            floatMap.put(metricName, value);
            attachFloatTags(event, floatMap);

            Map<String, String> stringMap = new HashMap<>();
            // The cached base map is copied into a local map, leaving the shared static cache
            // untouched by this report.
            stringMap.putAll(buildBaseParams(context));
            attachStringTags(event, stringMap);

            event.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like reportValue but also attaches caller tags after the base params; a null or empty
     * tags map makes it send exactly what reportValue would.
     */
    public void reportValueWithTags(String metricName, float value, HashMap<String, String> tags) {
        if (PatchProxy.isSupport(new Object[]{metricName, Float.valueOf(value), tags}, this, changeQuickRedirect, 2690284)) {
            PatchProxy.accessDispatch(new Object[]{metricName, Float.valueOf(value), tags}, this, changeQuickRedirect, 2690284);
            return;
        }
        if (context == null) return;
        try {
            MetricBuilder event = new MetricBuilder(sampleRate, context);
            Map<String, Float> floatMap = new HashMap<>();
            floatMap.put(metricName, value);
            attachFloatTags(event, floatMap);

            Map<String, String> stringMap = new HashMap<>();
            stringMap.putAll(buildBaseParams(context));
            attachStringTags(event, stringMap);

            // Added after the base tags, so a caller key equal to a base key results in a second
            // addTags call for that key.
            attachStringTags(event, tags);

            event.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No lock and no null check; passing null disables reporting again.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Writes msg prefixed by tag and a colon to Logan under the fixed EDFU_CARDSCANNER tag; unlike
     * the report methods it needs no Context.
     */
    public void logWarning(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, this, changeQuickRedirect, 11048258)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, this, changeQuickRedirect, 11048258);
            return;
        }
        Logan.w(tag + ":" + msg, 3, new String[]{"EDFU_CARDSCANNER"});
    }

    /**
     * No range check; the value is read only when a later report builds its MetricBuilder.
     */
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
