/*
 * Counts upstream and downstream bytes per day for intercepted network traffic. Counts are keyed
 * by date, process name and channel category, and are first added to an in-memory map of pending
 * totals. A single-thread scheduler flushes that map into persistent storage every five seconds:
 * each pending amount is added to the stored value under the same key, then the map is cleared.
 * handleRecord drops loopback URLs, fills in a business name, accumulates the record's bytes and
 * passes the record to registered listeners. collectStoredTraffic folds matching stored totals
 * into a caller's map and deletes them. All three paths lock on trafficTotals, so they never
 * interleave.
 */
package com.meituan.metrics.traffic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.kitefly.CatchException;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.config.MetricsConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.ProcessUtils;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.MetricStatsListener;
import unnamed.SafeNumberParser;
import unnamed.StorageConstants;
import unnamed.TrafficChannelConfigStore;
import unnamed.TrafficListenerHub;
import unnamed.TrafficRecordListener;
import unnamed.TrafficStatsListener;
import unnamed.TrafficTraceUtils;

public class TrafficInterceptedManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "TrafficInterceptedManager";
    /**
     * Created eagerly in the static initializer, so getInstance never returns a lazily built
     * object.
     */
    public static volatile TrafficInterceptedManager instance;
    /**
     * The last argument is five minutes expressed in milliseconds.
     */
    public static final CatchException exceptionReporter = new CatchException("TrafficInterceptedManager", 1, 5 * 60 * 1000L);
    public ScheduledExecutorService scheduler;
    /**
     * Maps a URL fragment to a business name. It is built once, on the first record that has a URL
     * but no business name, and is only assigned while null, so later config changes are not
     * picked up.
     */
    public ConcurrentHashMap<String, String> businessNameByUrl;
    public CIPStorageCenter storage;
    /**
     * Holds amounts not yet flushed. It also serves as the monitor that serialises accumulate,
     * flush and collection.
     */
    public Map<String, Long> trafficTotals;
    /**
     * Overwritten by every handleRecord call.
     */
    public Context context;

    static {
        com.meituan.android.paladin.a.c(-2445979099960970791L);
        instance = new TrafficInterceptedManager();
    }

    public TrafficInterceptedManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12589250)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12589250);
        } else {
            trafficTotals = new ConcurrentHashMap<>();
            scheduler = Jarvis.newSingleThreadScheduledExecutor("traffic_flush");
            XLog.d(TAG, "init 初始化");
            // Runs at once, then reschedules itself 5000 ms after each run finishes, giving a
            // fixed delay rather than a fixed rate.
            scheduler.execute(new Runnable() {
                @Override
                public void run() {
                    XLog.d(TAG, "flushTask 每隔5s执行一次批量写入存储");
                    flushToStorage();
                    scheduler.schedule(this, 5000, TimeUnit.MILLISECONDS);
                }
            });

            storage = CIPStorageCenter.instance(context, "new_metrics_intercept_traffic", 2);
        }
    }

    public static TrafficInterceptedManager getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public void collectStoredTraffic(String type, Map<String, Object> daily, Context context) {
        if (PatchProxy.isSupport(new Object[]{type, daily, context}, this, changeQuickRedirect, 3296869)) {
            PatchProxy.accessDispatch(new Object[]{type, daily, context}, this, changeQuickRedirect, 3296869);
            return;
        }
        // Opens the same storage name and mode as the field, but with the caller's context.
        CIPStorageCenter cipStorageCenter = CIPStorageCenter.instance(context, "new_metrics_intercept_traffic", 2);
        synchronized (trafficTotals) {
            // Reading and later removing under the lock keeps a flush from writing keys between
            // the read and the removal, which would lose those amounts.
            Map<String, ?> metricsInterceptedTraffic = cipStorageCenter.getAll(StorageConstants.DEFAULT);
            for (Map.Entry<String, ?> entry : metricsInterceptedTraffic.entrySet()) {
                // Substring match, so type may match any part of a key such as
                // "D_P_mobile.traffic.daily.api.upstream".
                if (entry.getKey().contains(type)) {
                    String dailyKey = extractDailyKey(entry.getKey());
                    if (!TextUtils.isEmpty(dailyKey)) {
                        // Passes 0L as the default, so a value that cannot be parsed contributes
                        // 0.
                        long storedValue = SafeNumberParser.parseLongOrDefault(String.valueOf(entry.getValue()), 0L);
                        // Assumes values already in daily are Long. Keys from different dates or
                        // processes that reduce to the same daily key are summed: stored 300 plus
                        // existing 200 gives 500.
                        Long value = (Long) daily.get(dailyKey);
                        if (value != null) {
                            storedValue = storedValue + value;
                        }
                        daily.put(dailyKey, storedValue);
                    }
                }
            }
            // Deleting what was just collected keeps the next collection from counting it twice.
            TrafficChannelConfigStore.getInstance().removeKeysContaining(cipStorageCenter, type);
        }
        TrafficChannelConfigStore.getInstance().removeChannelStorage(context, "metrics_intercept_traffic_");
    }

    public void handleRecord(@NonNull Context context, TrafficRecord record, int channelType) {
        if (PatchProxy.isSupport(new Object[]{context, record, channelType}, this, changeQuickRedirect, 11017918)) {
            PatchProxy.accessDispatch(new Object[]{context, record, channelType}, this, changeQuickRedirect, 11017918);
            return;
        }
        // Records with an empty URL are still counted; only a non-empty URL that fails isValidUrl
        // is dropped.
        if (!TextUtils.isEmpty(record.url) && !isValidUrl(record.url)) {
            return;
        }
        this.context = context;
        // The config lookup runs first, so the default names only apply when it finds no match.
        assignBusinessName(record);
        assignDefaultBusinessName(record);

        // key: date_process_upstreamKey, and for downstream additionally _downstreamKey
        StringBuilder dailyKeyBuilder = new StringBuilder();
        // With date D and process P, a type 0 record gives keyUp
        // "D_P_mobile.traffic.daily.api.upstream". keyDown is that string plus
        // "_mobile.traffic.daily.api.downstream", so the downstream key always contains the
        // upstream key as a prefix. The category comes from record.type, not from channelType.
        String initialPrefix = record.date + "_" + ProcessUtils.getCurrentProcessName(context) + "_";
        dailyKeyBuilder.append(initialPrefix)
                .append(getUpstreamKey(record.type));
        String keyUp = dailyKeyBuilder.toString();

        dailyKeyBuilder.append("_")
                .append(getDownstreamKey(record.type));
        String keyDown = dailyKeyBuilder.toString();

        // Both adds sit in one locked block, so a flush sees both or neither.
        synchronized (trafficTotals) {
            accumulate(trafficTotals, keyUp, record.txBytes);
            accumulate(trafficTotals, keyDown, record.rxBytes);
        }

        // A throwing record listener stops the remaining record listeners. The error is reported
        // under the name "handleNewRecord", and the stats listeners below still run.
        try {
            for (TrafficRecordListener listener : TrafficListenerHub.getInstance().getRecordListeners()) {
                listener.onRecord(record, channelType);
            }
        } catch (Throwable e) {
            Map<String, String> customInfo = new HashMap<>();
            customInfo.put("methodName", "handleNewRecord");
            exceptionReporter.reportException(e, customInfo);
        }

        // These loops are not wrapped, so an exception here propagates to the caller. Both
        // listener types receive rx before tx.
        for (TrafficStatsListener listener : TrafficListenerHub.getInstance().getTrafficStatsListeners()) {
            listener.onTrafficStats(record.url, record.rxBytes, record.txBytes, record.requestHeaders, record.responseHeaders);
        }

        for (MetricStatsListener listener : TrafficListenerHub.getInstance().getMetricStatsListeners()) {
            listener.onStats(record.url, record.rxBytes, record.txBytes, record.requestHeaders, record.responseHeaders);
        }
    }

    /**
     * Inverts urlMapBusinessConfig from business→URLs into URL→business; a URL listed under two
     * businesses keeps the last one put. The first fragment found as a substring of record.url
     * wins. Because ConcurrentHashMap iteration order is unspecified, which one wins when several
     * fragments match is unspecified too.
     */
    private void assignBusinessName(TrafficRecord record) {
        if (PatchProxy.isSupport(new Object[]{record}, this, changeQuickRedirect, 4662318)) {
            PatchProxy.accessDispatch(new Object[]{record}, this, changeQuickRedirect, 4662318);
            return;
        }
        if (!TextUtils.isEmpty(record.url)) {
            if (TextUtils.isEmpty(record.businessName)) {
                if (businessNameByUrl == null) {
                    ConcurrentHashMap<String, String> urlTable = new ConcurrentHashMap<>();
                    Map<String, Set<String>> addedLowPriorityURL =
                            MetricsConfigManager.getInstance().getConfig().urlMapBusinessConfig;
                    for (Map.Entry<String, Set<String>> item : addedLowPriorityURL.entrySet()) {
                        for (String url : item.getValue()) {
                            urlTable.put(url, item.getKey());
                        }
                    }
                    businessNameByUrl = urlTable;
                    XLog.d(TAG, "assignBusinessNameByUrl urlMapBusinessConfig:", addedLowPriorityURL);
                }
                if (TextUtils.isEmpty(record.businessName)) {
                    for (Map.Entry<String, String> entry : businessNameByUrl.entrySet()) {
                        if (record.url.contains(entry.getKey())) {
                            record.businessName = entry.getValue();
                            XLog.d(TAG, "assignBusinessNameByUrl businessName:", record.businessName, "，url:", record.url);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after the config lookup and only fills an empty name. An "mtlive" detail source takes
     * precedence over a "vod" channel, and anything else becomes "other_default".
     */
    private void assignDefaultBusinessName(TrafficRecord record) {
        if (PatchProxy.isSupport(new Object[]{record}, this, changeQuickRedirect, 2116327)) {
            PatchProxy.accessDispatch(new Object[]{record}, this, changeQuickRedirect, 2116327);
            return;
        }
        if (!TextUtils.isEmpty(record.businessName)) {
            return;
        }
        if (record.detail != null && TextUtils.equals("mtlive", record.detail.source)) {
            record.businessName = "mtlive_default";
        } else if (TextUtils.equals("vod", record.channel)) {
            record.businessName = "vod_default";
        } else {
            record.businessName = "other_default";

        }
    }

    /**
     * Codes 3 and any unlisted value fall into "other". The cases must stay paired with
     * getUpstreamKey, because a stored downstream key holds both names.
     */
    private String getDownstreamKey(int channelType) {
        if (PatchProxy.isSupport(new Object[]{channelType}, this, changeQuickRedirect, 13482947)) {
            return (String) PatchProxy.accessDispatch(new Object[]{channelType}, this, changeQuickRedirect, 13482947);
        }
        switch (channelType) {
            case 0:
                return "mobile.traffic.daily.api.downstream";
            case 1:
                return "mobile.traffic.daily.web.downstream";
            case 2:
                return "mobile.traffic.daily.res.downstream";
            case 5:
                return "mobile.traffic.daily.custom.downstream";
            case 4:
                return "mobile.traffic.daily.total.downstream";
            default:
                return "mobile.traffic.daily.other.downstream";
        }
    }

    private String getUpstreamKey(int channelType) {
        if (PatchProxy.isSupport(new Object[]{channelType}, this, changeQuickRedirect, 6025512)) {
            return (String) PatchProxy.accessDispatch(new Object[]{channelType}, this, changeQuickRedirect, 6025512);
        }
        switch (channelType) {
            case 0:
                return "mobile.traffic.daily.api.upstream";
            case 1:
                return "mobile.traffic.daily.web.upstream";
            case 2:
                return "mobile.traffic.daily.res.upstream";
            case 5:
                return "mobile.traffic.daily.custom.upstream";
            case 4:
                return "mobile.traffic.daily.total.upstream";
            default:
                return "mobile.traffic.daily.other.upstream";
        }
    }

    /**
     * Null, zero and negative amounts are ignored. Otherwise the amount is added to any existing
     * total, for example 100 plus 50 stores 150, with no overflow check.
     */
    private void accumulate(Map<String, Long> target, String key, Long add) {
        if (PatchProxy.isSupport(new Object[]{target, key, add}, this, changeQuickRedirect, 2560305)) {
            PatchProxy.accessDispatch(new Object[]{target, key, add}, this, changeQuickRedirect, 2560305);
            return;
        }
        if (add == null || add <= 0) {
            return;
        }
        if (target.containsKey(key)) {
            Long value = target.get(key);
            target.put(key, (value != null ? value : 0) + add);
        } else {
            target.put(key, add);
        }
    }

    /**
     * Runs on the scheduler thread. Each pending amount is added to the stored total under the
     * same key, for example stored 1000 plus pending 150 becomes 1150.
     */
    private void flushToStorage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11138021)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11138021);
            return;
        }
        synchronized (trafficTotals) {
            for (Map.Entry<String, Long> entry : trafficTotals.entrySet()) {
                String key = entry.getKey();
                Long addValue = entry.getValue();

                long totalValue = storage.getLong(key, 0, StorageConstants.DEFAULT);
                storage.setLong(key, totalValue + addValue, StorageConstants.DEFAULT);
                XLog.d(TAG, "flushToStorage key:", key, "，addValue:", addValue, "，totalValue:", (totalValue + addValue));
            }
            // Clearing inside the same lock means each amount is written exactly once and nothing
            // added mid-loop is lost.
            trafficTotals.clear();
        }
    }

    /**
     * Returns the suffix starting at the first "mobile.traffic.daily". For the downstream key in
     * handleRecord that yields
     * "mobile.traffic.daily.api.upstream_mobile.traffic.daily.api.downstream". An empty string,
     * returned when the marker is absent or the input is empty, makes the caller skip the entry.
     */
    private String extractDailyKey(String fullKey) {
        if (PatchProxy.isSupport(new Object[]{fullKey}, this, changeQuickRedirect, 2871138)) {
            return (String) PatchProxy.accessDispatch(new Object[]{fullKey}, this, changeQuickRedirect, 2871138);
        }
        if (TextUtils.isEmpty(fullKey)) {
            return "";
        }
        if (fullKey.contains("mobile.traffic.daily")) {
            int index = fullKey.indexOf("mobile.traffic.daily");
            if (index >= 0) {
                return fullKey.substring(index);
            }
        }
        return "";
    }

    // Traffic to the local host is not counted.
    private boolean isValidUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 6063485)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 6063485);
        }
        URI uri = TrafficTraceUtils.createURI(url, TAG);
        // A URL that cannot be parsed into a URI is treated as invalid, so its record is dropped.
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        // These are exact string comparisons. URI.getHost returns IPv6 literals in brackets, hence
        // "[::1]". Other 127.x.x.x addresses and other names for the local host still pass.
        if (TextUtils.equals(host, "localhost")
                || TextUtils.equals(host, "127.0.0.1")
                || TextUtils.equals(host, "[::1]")) {
            return false;
        }
        return true;
    }
}
