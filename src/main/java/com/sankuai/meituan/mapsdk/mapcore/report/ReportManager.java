/*
 * Collects map SDK telemetry and sends it through AnalyticsHelper and ReportUtils. Bundle reports
 * enter at reportWithKey, which sends the oceanInfo part at once and queues the raptorInfo part on
 * ReportUtils' executor after filling in the mapVersion and mapID tags. It then hands the bundle's
 * JSON to reportCallback. Status reports enter at reportSimple, reportDeduplicated or reportOnce
 * and end in reportMapStatus, which queues a log line and may also send a metric through
 * reportRaptor. The static reportedKeys map drives deduplication, and the static cachedMapVersion
 * holds the first formatted version for every later call.
 */
package com.sankuai.meituan.mapsdk.mapcore.report;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.mapcore.utils.LogUtil;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AnalyticsHelper;
import unnamed.AppContextHolder7;
import unnamed.ContextProvider;
import unnamed.MapDefaults;
import unnamed.ReportBundle;
import unnamed.ReportConstants;
import unnamed.ReportEvent2;
import unnamed.ReportListener;
import unnamed.TimeUtils;
import unnamed.ValueMaps;

public class ReportManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3958258263261193445L);
    }

    /**
     * Holder idiom: the JVM creates instance once, the first time getInstance touches this class,
     * so no explicit locking is needed.
     */
    private static class ReportManagerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final ReportManager instance = new ReportManager();

        public static ReportManager getInstance() {
            return instance;
        }
    }

    /**
     * Every method here first offers its arguments to PatchProxy and skips its own body when a
     * patch takes the call; here the patch's return value replaces the holder's instance.
     */
    public static ReportManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ReportManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3487904)) {
            return (ReportManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3487904);
        }
        return ReportManagerHolder.getInstance();
    }

    public ReportManager() {
    }
    /**
     * Maps a status code string to the mapKeys already reported with it. It is updated only under
     * its own lock in isDuplicateReport, and no shown code removes entries, so a pair stays
     * recorded for the life of the process.
     */
    public static final Map<String, List<String>> reportedKeys = new ConcurrentHashMap<>();

    /**
     * Static, so the cached version is shared by every ReportManager instance, not just the
     * singleton.
     */
    public static String cachedMapVersion;

    /**
     * Same as reportWithKey with an empty mapKey, which reaches dispatchOcean as the event's key.
     */
    public void reportWithoutKey(ReportBundle reportBundle) {
        Object[] objArr = {reportBundle};
        ChangeQuickRedirect changeQuickRedirect = ReportManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14707660)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14707660);
            return;
        }
        reportWithKey("", reportBundle);
    }

    /**
     * A null bundle is dropped silently. Exceptions thrown on this thread are printed and
     * swallowed, so a failed report never reaches the caller; failures inside the queued task are
     * outside this try.
     */
    public void reportWithKey(String mapKey, ReportBundle reportBundle) {
        Object[] objArr = {mapKey, reportBundle};
        ChangeQuickRedirect changeQuickRedirect = ReportManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4703845)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4703845);
            return;
        }
        if (reportBundle == null) return;
        try {
            dispatchOcean(mapKey, reportBundle);
            // Ocean events go out synchronously, but the raptor part is only queued here. The JSON
            // passed to reportCallback below is therefore built before the worker adds any
            // mapVersion or mapID tag.
            enrichAndReport(reportBundle);
            if (reportCallback != null) {
                reportCallback.onReport(reportBundle.toJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends nothing unless oceanInfo exists and channel, cid and bid are all non-empty. extras is
     * dereferenced for the log line, so it must be non-null by this point.
     */
    private void dispatchOcean(String mapKey, @NonNull ReportBundle reportBundle) {
        Object[] objArr = {mapKey, reportBundle};
        ChangeQuickRedirect changeQuickRedirect = ReportManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11589786)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11589786);
            return;
        }
        InfoReportOcean oceanInfo = reportBundle.oceanInfo;
        if (oceanInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(oceanInfo.channel) || TextUtils.isEmpty(oceanInfo.cid) || TextUtils.isEmpty(oceanInfo.bid)) {
            return;
        }
        LogUtil.c("reportOcean: channel:" + oceanInfo.channel + ", cid:" + oceanInfo.cid + ", bid:" + oceanInfo.bid + ", extras:" + oceanInfo.extras.toString());
        // Type_MC events are sent as a click and then, like every event that passes the checks
        // above, as a view; Type_MV gets only the view.
        switch (oceanInfo.type) {
            case Type_MV:
                break;
            case Type_MC:
                AnalyticsHelper.reportClick(new ReportEvent2(oceanInfo.channel, mapKey, oceanInfo.bid, oceanInfo.cid, oceanInfo.extras));
                break;
        }
        AnalyticsHelper.reportView(new ReportEvent2(oceanInfo.channel, mapKey, oceanInfo.bid, oceanInfo.cid, oceanInfo.extras));
    }

    /**
     * Returns at once when raptorInfo is null. Otherwise the tag work and the sampled send run
     * later on ReportUtils' executor, changing the bundle's tag map on that worker thread.
     */
    private void enrichAndReport(@NonNull final ReportBundle reportBundle) {
        Object[] objArr = {reportBundle};
        ChangeQuickRedirect changeQuickRedirect = ReportManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14969726)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14969726);
            return;
        }
        if (reportBundle.raptorInfo == null) return;
        final ReportBundle bundle = reportBundle;
        ReportUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A null tag map is replaced so the puts below cannot fail; mapVersion and mapID
                // tags already present are kept as given.
                if (bundle.raptorInfo.tags == null) {
                    bundle.raptorInfo.tags = new ArrayMap<>();
                }
                if (!bundle.raptorInfo.tags.containsKey("mapVersion")) {
                    bundle.raptorInfo.tags.put("mapVersion", formatVersion("5.1249.201"));
                }
                // mapID is rebuilt when absent or empty as app id + "_" + key. For example, app id
                // 10 and a tag mapKey "abc" that isValidApiKey accepts give "10_abc"; a rejected
                // key is replaced by the one loaded from the context.
                if (!bundle.raptorInfo.tags.containsKey("mapID") || TextUtils.isEmpty(bundle.raptorInfo.tags.get("mapID"))) {
                    int appID = MapsInitializer.getCatAppId();
                    String mapKey = bundle.raptorInfo.tags.get("mapKey");
                    if (!MapDefaults.isValidApiKey(mapKey)) {
                        mapKey = MapDefaults.loadApiKey(ContextProvider.getContext());
                    }
                    bundle.raptorInfo.tags.put("mapID", appID + "_" + mapKey);
                }

                // Tags and values travel together in a ValueMaps, and the bundle's own sampleRate
                // is passed through unchanged.
                AnalyticsHelper.sampleAndReport(414, new ValueMaps(bundle.raptorInfo.tags, bundle.raptorInfo.values), reportBundle.raptorInfo.sampleRate);
            }
        });
    }

    // Trims the version to at most four dot-separated parts, dropping any "-" suffix; cached after the first call
    public String formatVersion(String version) {
        Object[] objArr = {version};
        ChangeQuickRedirect changeQuickRedirect = ReportManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4300490)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4300490);
        }
        if (!TextUtils.isEmpty(cachedMapVersion)) {
            return cachedMapVersion;
        }
        if (TextUtils.isEmpty(version)) {
            cachedMapVersion = "0.0";
            return cachedMapVersion;
        }
        // Everything from the first "-" is cut, e.g. "1.2.3.4.5-rc" becomes "1.2.3.4.5".
        if (version.contains("-")) {
            version = version.substring(0, version.indexOf("-"));
        }
        if (!version.contains(".")) {
            cachedMapVersion = version;
            return cachedMapVersion;
        }
        String[] pairs = version.split("\\.");
        if (pairs.length > 4) {
            cachedMapVersion = pairs[0] + "." + pairs[1] + "." + pairs[2] + "." + pairs[3];
        } else {
            cachedMapVersion = version;
        }

        return cachedMapVersion;
    }

    /**
     * Produces two independent outputs: a log line gated by the log level and
     * ReportUtils.shouldReport, and a metric sent whenever statKey is non-empty, even when the log
     * line was filtered out.
     */
    public static void reportMapStatus(int level, final Context context, final int vendor,
                                       final String mapKey, final String method, final long mapCode, final String extras,
                                       final String statKey, float statValue) {
        Object[] objArr = {Integer.valueOf(level), context, Integer.valueOf(vendor), mapKey, method, Long.valueOf(mapCode), extras, statKey, Float.valueOf(statValue)};
        ChangeQuickRedirect changeQuickRedirect = ReportManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10167588)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10167588);
            return;
        }
        if (level >= MapsInitializer.getLogLevel() && ReportUtils.shouldReport(mapKey, mapCode)) {
            // Time and page key are taken on the calling thread, so the log records when and where
            // the call happened, not when the worker runs.
            final String time = TimeUtils.getTimeString();
            // With no context, the page key comes from ContextProvider's context alone; otherwise
            // it is prefixed with the context's class name and "/".
            final String cachekey = context == null ? AnalyticsHelper.formatPageName(AnalyticsHelper.getPageKey(ContextProvider.getContext())) : context.getClass().getName() + "/" + AnalyticsHelper.formatPageName(AnalyticsHelper.getPageKey(context));

            ReportUtils.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Builds e.g. "{vendor=1&pageName=P&mapKey=K&method=M&time=T}{E}". pageName,
                    // mapKey and method are left out when empty, while extras is appended as is,
                    // so a null one prints as "null".
                    String uniqueId = "{vendor=" + vendor + "&";
                    if (!TextUtils.isEmpty(cachekey)) {
                        uniqueId += "pageName=" + cachekey + "&";
                    }
                    if (!TextUtils.isEmpty(mapKey)) {
                        uniqueId += "mapKey=" + mapKey + "&";
                    }
                    if (!TextUtils.isEmpty(method)) {
                        uniqueId += "method=" + method + "&";
                    }
                    uniqueId += "time=" + time + "}{" + extras + "}";
                    // The version in this message is the literal string here, not formatVersion's
                    // cached value.
                    AnalyticsHelper.log(level, ReportManager.class,"mapVer=5.1249.201&mapCode=" + mapCode, uniqueId);
                }
            });
        }

        if (!TextUtils.isEmpty(statKey)) {
            // Negative app ids are clamped, so -1 is reported as "0".
            int catAppId = Math.max(MapsInitializer.getCatAppId(), 0);
            Map<String, String> tags = new HashMap<>();
            tags.put("mapKey", mapKey);
            // mapCode goes into the status tag as a decimal string, and statKey names the single
            // value in the metric.
            tags.put("status", String.valueOf(mapCode));
            tags.put("appID", String.valueOf(catAppId));

            Map<String, Float> values = new HashMap<>();
            values.put(statKey, statValue);
            ReportUtils.reportRaptor(tags, values);
        }
    }

    /**
     * Reports only when context is non-null, mapKey is non-empty, method is non-null and the
     * (mapCode, mapKey) pair is new. isDuplicate is tested last, so only calls that pass the other
     * checks record a pair. The pair is recorded even if reportMapStatus then drops the log line
     * for its level, and later calls with it stay suppressed.
     */
    public static void reportOnce(int level, Context context, int vendor, String mapKey, String method, int mapCode, String extras, String statKey, float statValue) {
        Object[] objArr = {Integer.valueOf(level), context, Integer.valueOf(vendor), mapKey, method, Integer.valueOf(mapCode), extras, statKey, Float.valueOf(statValue)};
        ChangeQuickRedirect changeQuickRedirect = ReportManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11542823)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11542823);
            return;
        }
        if (context == null || TextUtils.isEmpty(mapKey) || method == null || isDuplicate(mapCode, mapKey)) {
            return;
        }

        reportMapStatus(level, context, vendor, mapKey, method, mapCode, extras, statKey, statValue);
    }

    /**
     * Converting mapCode to its decimal string makes int and string callers share reportedKeys
     * entries: code 404 and status "404" count as the same.
     */
    public static boolean isDuplicate(int mapCode, String mapKey) {
        Object[] objArr = {Integer.valueOf(mapCode), mapKey};
        ChangeQuickRedirect changeQuickRedirect = ReportManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5728383)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5728383);
        }
        return isDuplicateReport(String.valueOf(mapCode), mapKey);
    }

    // Records the mapKey under the status and tells whether it had been recorded before
    public static boolean isDuplicateReport(String status, String mapKey) {
        Object[] objArr = {status, mapKey};
        ChangeQuickRedirect changeQuickRedirect = ReportManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16635723)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16635723);
        }
        // The lock makes the get-check-add sequence atomic. The per-status lists are plain
        // ArrayLists, which the concurrent map alone would not guard.
        synchronized (reportedKeys) {
            List<String> mapKeys = reportedKeys.get(status);
            if (mapKeys == null) {
                mapKeys = new ArrayList<>();
                mapKeys.add(mapKey);
                reportedKeys.put(status, mapKeys);
                return false;
            } else {
                // Example: ("5", "k") returns false the first time and true after that, while
                // ("5", "j") or ("6", "k") still return false once each.
                if (mapKeys.contains(mapKey)) {
                    return true;
                }
                mapKeys.add(mapKey);
                return false;
            }
        }
    }

    /**
     * Always passes DEFAULT_STAT_KEY with -1.0 as the value, so a metric is also sent whenever
     * that constant is non-empty. There is no deduplication.
     */
    public static void reportSimple(int level, Context context, int vendor, String mapKey, String method, int mapCode, String extras) {
        Object[] objArr = {Integer.valueOf(level), context, Integer.valueOf(vendor), mapKey, method, Integer.valueOf(mapCode), extras};
        ChangeQuickRedirect changeQuickRedirect = ReportManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9294298)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9294298);
            return;
        }
        String stat_key = ReportConstants.DEFAULT_STAT_KEY;
        float stat_value = -1.0f;

        reportMapStatus(level, context, vendor, mapKey, method, mapCode, extras, stat_key, stat_value);
    }

    /**
     * Like reportSimple, but routed through reportOnce, so its preconditions and per-(mapCode,
     * mapKey) deduplication apply.
     */
    public static void reportDeduplicated(int level, Context context, int vendor, String mapKey, String method, int mapCode, String extras) {
        Object[] objArr = {Integer.valueOf(level), context, Integer.valueOf(vendor), mapKey, method, Integer.valueOf(mapCode), extras};
        ChangeQuickRedirect changeQuickRedirect = ReportManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4007007)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4007007);
            return;
        }
        String stat_key = ReportConstants.DEFAULT_STAT_KEY;
        float stat_value = -1.0f;

        reportOnce(level, context, vendor, mapKey, method, mapCode, extras, stat_key, stat_value);
    }

    /**
     * Hands type and both maps, wrapped in a ValueMaps, to AnalyticsHelper.reportMetrics on
     * ReportUtils' executor. The runnable holds the caller's maps themselves, so changes made
     * before it runs are seen.
     */
    private static void reportNativeRaptor(final int type, final Map<String, String> stringValues, final Map<String, Float> floatValues) {
        Object[] objArr = {Integer.valueOf(type), stringValues, floatValues};
        ChangeQuickRedirect changeQuickRedirect = ReportManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14773603)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14773603);
            return;
        }
        ReportUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ValueMaps valueMaps = new ValueMaps(stringValues, floatValues);
                AnalyticsHelper.reportMetrics(type, valueMaps);
            }
        });
    }

    /**
     * Always sends as Type_MV on channel "ditu", keyed by the page key of AppContextHolder7's
     * context, or "" when that context is null. The bundle goes straight to dispatchOcean, so the
     * empty-field checks apply but reportWithKey's exception handling does not.
     */
    private static void reportNativeOcean(String cid, String bid, Map<String, Object> parameters) {
        Object[] objArr = {cid, bid, parameters};
        ChangeQuickRedirect changeQuickRedirect = ReportManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11058390)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11058390);
            return;
        }
        String key = AppContextHolder7.getContext()==null? "" : AnalyticsHelper.getPageKey(AppContextHolder7.getContext());
        ReportBundle b = new ReportBundle();
        b.oceanInfo = new InfoReportOcean(InfoReportOcean.OceanType.Type_MV, "ditu", cid, bid, parameters);
        getInstance().dispatchOcean(key, b);
    }

    /**
     * Optional listener; when set, reportWithKey passes it each bundle's JSON after dispatching
     * the bundle.
     */
    public ReportListener reportCallback;

    /**
     * Forwards severity, code and message to reportSimple with a null context, empty mapKey and
     * method, and vendor 3, so the page key comes from ContextProvider.
     */
    private static void nativeCodeLog(int severity, int code, String msg) {
        Object[] objArr = {Integer.valueOf(severity), Integer.valueOf(code), msg};
        ChangeQuickRedirect changeQuickRedirect = ReportManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16059027)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16059027);
            return;
        }
        reportSimple(severity, null, 3, "", "", code, msg);
    }

}
