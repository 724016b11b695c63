/*
 * Collects image-processing timings and reports them as metrics and as log lines. Callers run init
 * once with a Context and the lib and sdk versions; it caches the app name and version in static
 * fields and creates the shared MetricBuilder. After that, recordTime turns each cost into a
 * reportTime call, which adds the value and the common tags plus the function name to that builder
 * and sends it, and it also queues a Logan entry on a single background thread. The version
 * strings, common tags and reporter are static, so every instance shares them.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ImgProcMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3433582721502759141L);
    }

    /**
     * volatile so the unlocked read in getInstance sees a fully built object.
     */
    public static volatile ImgProcMonitor instance;

    /**
     * Created by the first init and shared by all instances; null until then.
     */
    public static MetricBuilder reporter;

    /**
     * Running sum and count for recordTime; both are cleared after each report.
     */
    public float totalTime;

    public long sampleCount;

    public static String appVersion;

    public static String appName;

    public static String sdkVersion;

    public static String libVersion;

    /**
     * Built once by commonTagMap and never rebuilt, so it keeps the app and version strings seen
     * at its first build.
     */
    public static Map<String, String> commonTags;

    /**
     * Its one worker thread runs queued log writes in submission order, away from the caller's
     * thread.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Read only when init creates the reporter; changing it later leaves an existing reporter as
     * it was.
     */
    public static int reportThreshold = 427;

    public ImgProcMonitor() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = ImgProcMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8930853)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8930853);
        } else {
            totalTime = 0;
        }
    }

    private void addTags(MetricsEvent mc, Map<String, String> value) {
        Object[] objArr = {mc, value};
        ChangeQuickRedirect changeQuickRedirect = ImgProcMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11102747)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11102747);
        } else {
            // Null builders, null maps and empty maps are skipped without error.
            if (mc != null && value != null && value.size() > 0) {
                for (Map.Entry<String, String> entry : value.entrySet()) {
                    mc.addTags(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    private void addMetrics(MetricsEvent mc, Map<String, Float> value) {
        Object[] objArr = {mc, value};
        ChangeQuickRedirect changeQuickRedirect = ImgProcMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11998335)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11998335);
        } else {
            if (mc != null && value != null && value.size() > 0) {
                for (Map.Entry<String, Float> entry : value.entrySet()) {
                    // Each metric value is wrapped in a one-element list for addValues.
                    mc.addValues(entry.getKey(), Collections.singletonList(entry.getValue()));
                }
            }
        }
    }

    /**
     * Synchronized on the instance, so concurrent init calls take turns and the later one finds
     * the cached name.
     */
    private synchronized String loadAppName(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = ImgProcMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12829181)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12829181);
        } else {
            // The lookup runs only when no name is cached, and it resolves
            // ApplicationInfo.labelRes to a string. Any failure, such as a missing resource, is
            // printed and leaves the cache as it was.
            if (TextUtils.isEmpty(appName)) {
                PackageManager manager;
                PackageInfo info;
                try {
                    manager = context.getPackageManager();
                    info = manager.getPackageInfo(context.getPackageName(), 0);
                    int label = info.applicationInfo.labelRes;
                    appName = context.getResources().getString(label);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A failed first lookup ends with "unknown", and later calls reuse that value without
            // trying again.
            if (appName == null) {
                appName = "unknown";
            }
        }
        return appName;
    }

    private Map<String, String> commonTagMap() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = ImgProcMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14562094)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14562094);
        } else {
            if (commonTags != null) {
                return commonTags;
            }

            // ConcurrentHashMap rejects null values, so a null app name or version (for example
            // before init) throws here. reportTime catches it, commonTags stays null, and the next
            // report tries to build the map again.
            Map<String, String> tags = new ConcurrentHashMap<>();
            tags.put("platform", "android");

            tags.put("app_name", appName);
            tags.put("app_ver", appVersion);
            tags.put("sys_ver", AppInfoUtils.getSystemVersion());
            tags.put("sdk_ver", sdkVersion);
            tags.put("lib_ver", libVersion);

            commonTags = tags;
            return commonTags;
        }
    }

    public static ImgProcMonitor getInstance() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = ImgProcMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10618283)) {
            return (ImgProcMonitor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10618283);
        } else {
            // Double-checked locking: the lock is taken only while no instance exists yet.
            if (instance == null) {
                synchronized (ImgProcMonitor.class) {
                    if (instance == null) {
                        instance = new ImgProcMonitor();
                    }
                }
            }
            return instance;
        }
    }

    private synchronized String loadAppVersion(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = ImgProcMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12828874)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12828874);
        } else {
            // Same caching and fallback as loadAppName, using PackageInfo.versionName.
            if (TextUtils.isEmpty(appVersion)) {
                PackageManager manager;
                PackageInfo info;
                try {
                    manager = context.getPackageManager();
                    info = manager.getPackageInfo(context.getPackageName(), 0);
                    appVersion = info.versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (appVersion == null) {
                appVersion = "unknown";
            }
        }
        return appVersion;
    }

    public void recordTime(String funcName, long costTime) {
        Object[] objArr = {funcName, new Long(costTime)};
        ChangeQuickRedirect changeQuickRedirect = ImgProcMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13875436)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13875436);
        } else {
            // The counters are reset after every report, so a call normally starts from 0 and 0
            // and the average covers one sample. For example, recordTime(f, 12) adds 12 to give
            // 12.0 over a count of 1, reports 12.0 and logs "12.0".
            sampleCount++;
            try {
                totalTime += costTime;
                if (sampleCount >= 1) {
                    float avgcost = totalTime / sampleCount;
                    totalTime = avgcost;
                    // The metric name is fixed; funcName only becomes the func_name tag.
                    reportTime("IMGPROC_PROCESS_TIME", totalTime, funcName);
                    String logResult = totalTime + "";
                    logAsync("IMGPROC_PROCESS_TIME", logResult);
                    totalTime = 0;
                    sampleCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run before reportTime. The reporter is created on the first call only, so later calls
     * keep it along with its threshold.
     */
    public void init(Context context, String lVersion, String sVersion) {
        Object[] objArr = {context, lVersion, sVersion};
        ChangeQuickRedirect changeQuickRedirect = ImgProcMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12471449)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12471449);
            return;
        }
        libVersion = lVersion;
        sdkVersion = sVersion;
        appName = loadAppName(context);
        appVersion = loadAppVersion(context);
        if (reporter == null) {
            reporter = new MetricBuilder(reportThreshold, context);
        }
    }

    public void reportTime(String metricName, float costTime, String funcName) {
        Object[] objArr = {metricName, new Float(costTime), funcName};
        ChangeQuickRedirect changeQuickRedirect = ImgProcMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8934918)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8934918);
            return;
        }
        // Before init, reporter is null: the helpers skip it, send throws, and this catch swallows
        // the error, so nothing is sent.
        try {
            Map<String, Float> value = new ConcurrentHashMap<>();
            value.put(metricName, costTime);
            addMetrics(reporter, value);

            Map<String, String> tagValue = new ConcurrentHashMap<>();
            // The common tags are copied into a fresh map, so adding func_name leaves the cached
            // map untouched; a null funcName throws because ConcurrentHashMap rejects null values.
            tagValue.putAll(commonTagMap());
            tagValue.put("func_name", funcName);
            addTags(reporter, tagValue);

            reporter.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void writeLog(String value, String tag) {
        Object[] objArr = {value, tag};
        ChangeQuickRedirect changeQuickRedirect = ImgProcMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4303992)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4303992);
        } else {
            // The Logan tag is the given tag with an "ImgProc_" prefix, so IMGPROC_PROCESS_TIME
            // becomes ImgProc_IMGPROC_PROCESS_TIME.
            Logan.w(value, 3, new String[]{"ImgProc_" + tag});
        }
    }

    public void logAsync(final String tag, final String value) {
        Object[] objArr = {tag, value};
        ChangeQuickRedirect changeQuickRedirect = ImgProcMonitor.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11566330)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11566330);
        } else {
            // Arguments arrive as tag, value, but writeLog takes value, tag; the lambda passes
            // them in that order.
            executor.execute(() -> writeLog(value, tag));
        }
    }
}
