/*
 * Keeps a time-ordered cache of finished network request events and a list of colored time
 * intervals, and tags each cached event that overlaps an interval with that interval's data.
 * addToCache files each event under its request end time and evicts by age or capacity. Eviction
 * either logs the event through Babel or, when an image load is bound to it, waits for the image
 * to be ready and logs it with the image timings. recordRequestAsync builds an interval record on
 * the scheduler, attaches the overlapping cached events and cached images, and the record logs one
 * summary once it expires. When core image reporting is on, an image listener files failed image
 * loads in a second time map that is matched against the same intervals and flushed after its own
 * lifetime. All thresholds come from a config object that Horn can replace at any time, and
 * acquire and release switch the cache between its reduced and extended limits.
 */
package com.meituan.metrics.traffic.report;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.AbsNetReportProvider;
import com.meituan.metrics.Metrics;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.common.net.request.NetControllerCenterService;
import com.sankuai.meituan.common.net.request.RequestListenerFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import unnamed.ImageLoadMetrics;

/**
 * 网络事件缓存
 */
public class NetReportCache {
    /**
     * Replaced as a whole object by onConfigChanged, so each reader sees either the old settings
     * or the new ones; code that reads several fields through separate getConfig calls can still
     * mix two versions.
     */
    private static volatile Config config = new Config();
    private static final Random random = new Random();

    /**
     * Current limits on cached events and on their age, switched by acquire and release; the age
     * limit also decides when interval records expire.
     */
    private volatile int capacity;
    private volatile long expireDurationMillis;

    // entriesByTime 中缓存的事件总数
    private int cacheSize;

    /**
     * Links a cached request event to the image load bound to it, so that evictEntry can delay
     * that event's report until the image is ready.
     */
    private Map<AbsNetReportProvider.ReportEvent, ImageLoadMetrics> pendingImages;
    /**
     * Cached events grouped by request end time in milliseconds; several events that end in the
     * same millisecond share one list, and eviction removes a whole list at once.
     */
    private TreeMap<Long, List<AbsNetReportProvider.ReportEvent>> entriesByTime;

    // image
    private List<ImageLoadMetrics> syncImages;
    /**
     * Image loads waiting to be reported, keyed by report time; guarded by its own monitor and not
     * by the instance lock, since the image listener and forEachImageInRange use it from the
     * scheduler.
     */
    private TreeMap<Long, List<PendingImage>> imageEntriesByTime;
    /**
     * One shared listener instance, registered with ImageLoadMetrics only when a config enables
     * core image reporting.
     */
    private static final ImageLoadMetrics.LoadMetricsListener imageListener = new ImageListener();

    /**
     * Counts current acquire calls that have not yet been released; only the moves from 0 to 1 and
     * from 1 to 0 change the limits.
     */
    private AtomicInteger activeCount;
    /**
     * End time and cause of the latest cache eviction; each new interval that begins at or before
     * this time copies both values into its summary.
     */
    private long lastEvictedTime;
    private String lastEvictedReason;

    /**
     * Runs interval recording, image matching, delayed image reports and listener events off the
     * calling thread.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Interval records that have not yet been removed; read and changed under the instance
     * monitor, including from recordImage.
     */
    private List<IntervalRecord> intervals;
    private Map<String, String[]> extraCache;

    /**
     * The instance is created on the first getInstance call, and that creation reads the current
     * config and registers for config updates.
     */
    private static final class InstanceHolder {
        private static final NetReportCache instance = new NetReportCache();
    }

    /**
     * Filled by Gson from the remote JSON, so field names must match the JSON keys; fields that
     * the JSON leaves out keep the defaults set here.
     */
    @Keep
    private static final class Config {
        boolean allEnable = true;
        // 控制本地是否缓存染色事件
        boolean enable = Metrics.debug;

        // 控制无染色请求时的上报上限，超过就触发清理
        int reducedCapacity = 50;

        // 控制有染色请求时的上报上限，超过就触发清理
        int extendedCapacity = 200;

        // 控制无染色事件时，请求结束多久后进行清理，决定了能抓多久前先开始的请求
        long reducedExpireDurationMillis = 1500;

        // 控制有染色事件时，最大能抓多久前开始的请求
        long extendedExpireDurationMillis = 10000;

        // 控制染色采样率
        double colorSampleRate = Metrics.debug ? 1 : 0.1;

        // 按 colorTag 指定的采样率，未指定时使用 colorSampleRate
        Map<String, Double> specifiedSampleRate = Collections.emptyMap();
        // colorTag 黑名单，在黑名单中的事件不会被查询返回
        List<String> ffpFilterColorTagBlacklist = Collections.emptyList();

        /**
         * When false, IntervalRecord never reads ffp_page or ffpSampleType, so ffpPage stays null
         * and the sampling branches in addRequest and addImage always run.
         */
        boolean enableLag = Metrics.debug;

        // MRN打点
        boolean enableMRNExtra = Metrics.debug;

        // 网络 ffp 面板兼容
        boolean netInfoFfpPageEnable = Metrics.debug;

        // 网络分阶段上报的打点
        boolean netInfoOfPhasesEnable = Metrics.debug;

        // 命中该名单的 path 会与 host 拼接，作为 FFP 请求统计的 key
        List<String> ffpHostForPathWhiteList = Collections.emptyList();

        // 是否开启核心图片库上报，开启后将自动添加 imageListener
        boolean enableNeoCoreImage = false;

        // 核心图片库上报时 最大保存几个染色区间，超过后将在能上报的时候被直接移除
        int intervalCacheCapacity = 20;

        // 核心图片库上报时 图片生命周期，超时后将被上报并移出缓存
        long neoCoreImageExpireDurationMillis = 10000;
    }

    /**
     * One colored time span [begin, end]. It adds its tags to the requests and images that overlap
     * it, counts and sums their sizes, and logs one summary when it expires.
     */
    private static class IntervalRecord {

        long begin, end;
        Map<String, Object> tags;
        int requestCount = 0;
        /**
         * Maps a host, or host plus path for whitelisted paths, to a map with count,
         * net_request_size and net_response_size.
         */
        Map<String, Object> ffpData = new HashMap<>();

        String colorTag;

        long requestSizeTotal =0L;
        long responseSizeTotal = 0L;
        long evictedTime = 0L;
        String evictedReason = null;

        /**
         * Ensures the summary is logged once, since evictIntervals may keep an expired record and
         * meet it again on later passes when core images are enabled.
         */
        boolean reported = false;
        int ffpSampleType;
        String ffpPage ;
        String ffpType;

        /**
         * Reads tags before its null check, so callers pass a non-null map; recordRequest always
         * does, because it has already written to the same map.
         */
        IntervalRecord(final String colorTag, final long begin, final long end, final Map<String, Object> tags, final long lastEvictedTime, final String evictedReason, String ffpType) {
            this.colorTag = colorTag;
            this.begin = begin;
            this.end = end;
            Config config = getConfig();
            if(config.enableLag){
                Object ffpPageObj = tags.get("ffp_page");
                if(ffpPageObj instanceof String){
                    this.ffpPage = (String) ffpPageObj;
                }
                Object ffpSampleTypeObj = tags.get("ffpSampleType");
                if(ffpSampleTypeObj instanceof Integer){
                    this.ffpSampleType = (Integer) ffpSampleTypeObj;
                }
            }
            if (tags != null) {
                this.tags = tags;
            }
            // Example: lastEvictedTime 5000 with reason oldest and begin 4800; the record carries
            // 5000 and oldest, since events that ended at or before 5000 were already gone when it
            // was built.
            if (begin <= lastEvictedTime) {
                this.evictedTime = lastEvictedTime;
                this.evictedReason = evictedReason;
            }
            this.ffpType = ffpType;
        }

        /**
         * Called once for each event whose [start, end] overlaps the interval, both for events
         * cached earlier (from recordRequest) and for events added later (from addToCache).
         */
        void addRequest(final AbsNetReportProvider.ReportEvent entry) {
            Config config = getConfig();
            if (config.enableNeoCoreImage && !"success".equals(ffpType)) {
                //enableNeoCoreImage 的时候，若染色时间FFP上报不成功需丢弃
                return;
            }
            // The count covers every attached request, while the size totals and ffpData below
            // only include requests whose sizes are both positive.
            this.requestCount++;
            if (NetReportCache.isNetInfoFfpPageEnabled()) {
                Object host = entry.tags.get("host");
                if (host != null) {
                    Object path = entry.tags.get("path");
                    String key = host.toString();
                    // Example: host api.x with path /a on the whitelist gives key api.x/a; if /a
                    // is not listed, all paths on api.x share one key.
                    if (path != null && getConfig().ffpHostForPathWhiteList != null && getConfig().ffpHostForPathWhiteList.contains(path.toString())) {
                        key = host.toString() + path.toString();
                    }
                    long reqSize = entry.details.optLong("net_request_size", 0);
                    long respSize = entry.details.optLong("net_response_size", 0);
                    if(reqSize>0&&respSize>0){
                        requestSizeTotal += reqSize;
                        responseSizeTotal += respSize;
                        // Example: two requests on one key with sizes 100/200 and 50/70 leave
                        // count 2, net_request_size 150 and net_response_size 270.
                        Map<String, Object> requestInfoItem = (Map<String, Object>) ffpData.get(key);
                        if (requestInfoItem == null) {
                            Map<String, Object> currentItem = new HashMap<>();
                            currentItem.put("count", 1L);
                            currentItem.put("net_request_size", reqSize);
                            currentItem.put("net_response_size", respSize);
                            ffpData.put(key, currentItem);
                        } else {
                            long count = (long) requestInfoItem.get("count");
                            long req = (long) requestInfoItem.get("net_request_size");
                            long resp = (long) requestInfoItem.get("net_response_size");
                            requestInfoItem.put("count", count + 1);
                            requestInfoItem.put("net_request_size", req + reqSize);
                            requestInfoItem.put("net_response_size", resp + respSize);
                        }
                    }
                }
            }//end 兼容FFP面板

            //FFP采样逻辑
            if (ffpSampleType == 1 || ffpSampleType == 3 ||
                    TextUtils.isEmpty(ffpPage)) {
                // The first interval to claim an event sets color_interval, copies its tags and
                // sets business_elapsed_time; later overlapping intervals only add their own entry
                // to color_intervals.
                if (!entry.tags.containsKey("color_interval")) {
                    entry.tags.put("color_interval", colorTag);
                    if (this.tags != null) {
                        entry.tags.putAll(this.tags);
                    }
                    try {
                        entry.details.put("business_elapsed_time", end - begin);
                    } catch (Throwable t) {
                        // ignore
                    }
                }
                //处理color_intervals
                Object o = entry.tags.get("color_intervals");
                // color_intervals maps each colorTag to that interval's length; for [1000, 1800]
                // the entry holds 800.
                if (o instanceof Map) {
                    try {
                        Map<String, Long> colorIntervals = (Map<String, Long>) o;
                        colorIntervals.put(this.colorTag, end - begin);
                    } catch (Throwable t) {
                        // ignore
                    }
                } else {
                    Map<String, Object> colorIntervals = new HashMap<>();
                    colorIntervals.put(this.colorTag, end - begin);
                    entry.tags.put("color_intervals", colorIntervals);
                }
            }//end, FFP采样

        }

        /**
         * Same claiming rules as addRequest, applied to the image's extra map; there is no ffpType
         * check, and each call also sets the overlap type and ffpType again.
         */
        void addImage(final PendingImage pendingImage) {
            //FFP采样逻辑
            if (ffpSampleType == 1 || ffpSampleType == 3 ||
                    TextUtils.isEmpty(ffpPage)) {
                // Overwrites intervalType with the type for this interval, so an image that
                // overlaps several intervals keeps the type of the last match.
                pendingImage.classifyOverlap(begin, end);
                pendingImage.extra.put("ffpType", ffpType);
                if (!pendingImage.extra.containsKey("color_interval")) {
                    pendingImage.extra.put("color_interval", colorTag);
                    if (tags != null) {
                        pendingImage.extra.putAll(this.tags);
                    }
                    pendingImage.elapsedTime = end - begin;
                }
                //处理color_intervals
                Object o = pendingImage.extra.get("color_intervals");
                if (o instanceof Map) {
                    try {
                        Map<String, Long> colorIntervals = (Map<String, Long>) o;
                        colorIntervals.put(this.colorTag, end - begin);
                    } catch (Throwable t) {
                        // ignore
                    }
                } else {
                    Map<String, Object> colorIntervals = new HashMap<>();
                    colorIntervals.put(this.colorTag, end - begin);
                    pendingImage.extra.put("color_intervals", colorIntervals);
                }
            }//end, FFP采样
        }

        /**
         * Logs one net.color.interval event whose value is end minus begin; the tags of the
         * interval go in last, so they override any built-in key with the same name.
         */
        void report() {
            if (reported) {
                return;
            }
            reported = true;

            Map<String, Object> colorIntervalTags = new HashMap<>();
            colorIntervalTags.put("colorTag", colorTag);
            colorIntervalTags.put("begin", begin);
            colorIntervalTags.put("end", end);
            colorIntervalTags.put("requestCount", requestCount);
            if (NetReportCache.isNetInfoFfpPageEnabled()) {
                colorIntervalTags.put("requestInfo", ffpData);
                colorIntervalTags.put("requestSizeTotal", requestSizeTotal);
                colorIntervalTags.put("responseSizeTotal", responseSizeTotal);
            }
            // Both eviction fields are only set by the constructor, when the interval began at or
            // before the latest eviction.
            if (evictedTime != 0 && evictedReason != null) {
                colorIntervalTags.put("lastEvictedTime", evictedTime);
                colorIntervalTags.put("lastEvictedReason", evictedReason);
            }
            if (tags != null) {
                colorIntervalTags.putAll(tags);
            }

            Log log = new Log.Builder("")
                    .tag("net.color.interval")
                    .optional(colorIntervalTags)
                    .value(end - begin)
                    .generalChannelStatus(true)
                    .build();

            Babel.log(log);
            if (Metrics.debug) {
                System.out.println("[NetIntervalCache] report: " + colorIntervalTags);
            }
        }
    }

    /**
     * One image load waiting to be reported with the tags of the intervals it overlaps; the
     * image's start time is fixed at creation, and recordImage sets endTime before the record is
     * filed.
     */
    static class PendingImage {

        ImageLoadMetrics image;
        int intervalType = 0; //0:未处理 1:下沿重叠 2:上沿重叠 3:被包含 4:包含
        long startTime;
        long endTime;
        long elapsedTime;
        Map<String, Object> extra;
        /**
         * Shared by every instance: bindImage adds the request event of an image, and the entry is
         * removed on report, on a successful finish, or for cache types 1 and 2.
         */
        static Map<ImageLoadMetrics, AbsNetReportProvider.ReportEvent> pendingRequests = new ConcurrentHashMap<>();

        PendingImage(ImageLoadMetrics image) {
            this.image = image;
            this.startTime = image.startReqImgTime;
            this.extra = new HashMap<>();
        }

        /**
         * Example with interval [100, 200]: image [50, 250] gives 4, [120, 180] gives 3, [150,
         * 250] gives 2, [50, 150] gives 1; an image [100, 250] matches no branch and keeps its
         * earlier type.
         */
        void classifyOverlap(long intervalBegin, long intervalEnd) {
            //需要处理各种边界问题
            if (startTime < intervalBegin && endTime > intervalEnd) {
                intervalType = 4;
            } else if (startTime >= intervalBegin && endTime <= intervalEnd) {
                intervalType = 3;
            } else if (startTime > intervalBegin && startTime < intervalEnd) {
                intervalType = 2;
            } else if (endTime > intervalBegin && endTime < intervalEnd) {
                intervalType = 1;
            }
        }

        //上报补全数据
        void report() {
            // Reports on the net_group_core tag with the image data under image_extra; the tags
            // and details of the bound request, when there is one, are merged in next to it.
            Log.Builder builder = new Log.Builder("");
            builder.reportChannel("p14");
            builder.tag("net_group_core");
            builder.lv4LocalStatus(true);
            Map<String, Object> tags = new HashMap<>();
            Map<String, Object> imageExtra = new HashMap<>();
            extra.putAll(getTags(image));
            extra.put("interval_cross_type", intervalType);
            extra.put("color_tag", image.colorTag);
            imageExtra.put("tags", extra);

            // The pending entry is removed before the sampling check, so a dropped image also
            // loses its request link.
            AbsNetReportProvider.ReportEvent pending = pendingRequests.remove(image);
            // Images claimed by an interval always pass; the others pass only if their color_tag
            // survives random sampling.
            if (!NetReportCache.shouldReport(extra)) {
                return;
            }
            Map<String, Object> imageDetails = image.getTimings();
            imageDetails.put("business_elapsed_time", elapsedTime);

            imageExtra.put("details", imageDetails);
            tags.put("image_extra", imageExtra);

            // Request tags are copied after image_extra is set, and any image_extra already on the
            // request is skipped, so the value built here is kept.
            if (pending != null) {
                if (pending.tags != null) {
                    for (Map.Entry<String, Object> entry : pending.tags.entrySet()) {
                        if ("image_extra".equals(entry.getKey())) {
                            continue;
                        }
                        tags.put(entry.getKey(), entry.getValue());
                    }
                }
                if (pending.details != null)
                    builder.details(pending.details.toString());
            }
            Log log = builder.optional(tags).build();
            Babel.logRT(log);
            if (Metrics.debug)
                System.out.println("[NetReportImageCore] report: tags=" + tags + "details=" + (pending != null ? pending.details : ""));
        }


        /**
         * Called from bindImage only when core image reporting is enabled.
         */
        public static void putPending(ImageLoadMetrics image, AbsNetReportProvider.ReportEvent pending) {
             pendingRequests.put(image, pending);
        }
    }

    /**
     * Turns ImageLoadMetrics callbacks into PendingImage records; onFinished queues failed loads,
     * and onEvent, run on the scheduler, moves them into the image time map.
     */
    private static class ImageListener extends ImageLoadMetrics.LoadMetricsListener {

        private static void dispatchRecord(final ImageLoadMetrics metrics, final int loadStage,
                                           final long timestamp) {
            recordImage(metrics, loadStage, timestamp);
        }

        private static void recordImage(final ImageLoadMetrics metrics, final int loadStage,
                                        final long timestamp) {
            // Every event first reports and removes all images whose report time is at or before
            // timestamp minus the image lifetime; with the default 10000 ms and timestamp 30000,
            // keys up to 20000 go.
            synchronized (NetReportCache.getInstance().imageEntriesByTime) {
                // 清理过期事件
                long expireTime = timestamp - NetReportCache.getConfig().neoCoreImageExpireDurationMillis;
                List<Long> expireEntries = new ArrayList<>(NetReportCache.getInstance().imageEntriesByTime.headMap(expireTime, true).keySet());
                for (Long eventTime : expireEntries) {
                    List<PendingImage> expire = NetReportCache.getInstance().imageEntriesByTime.remove(eventTime);
                    if (expire == null) {
                        continue;
                    }
                    for (PendingImage image : expire) {
                        image.report();
                    }
                }
            }


            // Continues only for loads that onFinished queued; the remove also stops a second
            // event for the same load from filing it twice.
            if (metrics == null || !NetReportCache.getInstance().syncImages.remove(metrics)) {
                return;
            }
            if (metrics.cacheType == 1 || metrics.cacheType == 2) {
                PendingImage.pendingRequests.remove(metrics);
                return;
            }
            // The record reads startTime from startReqImgTime when it is built, but endTime is set
            // below and may use the event timestamp.
            PendingImage pendingImage = new PendingImage(metrics);
            long reportTime = metrics.endReqImgTime;
            if (loadStage == 2) {   //若失败，需要更新endReqImgTime
                metrics.errCode = 2002;
                metrics.endReqImgTime = timestamp;
                reportTime = timestamp;
            }
            pendingImage.endTime = reportTime;
            // Takes the instance monitor, which guards intervals in the synchronized methods as
            // well, before testing closed-range overlap with each record.
            synchronized (NetReportCache.getInstance()) {
                for (IntervalRecord record : NetReportCache.getInstance().intervals) {
                    if (record.begin <= pendingImage.endTime && pendingImage.startTime <= record.end) {
                        record.addImage(pendingImage);
                    }
                }
            }
            // Filed under reportTime, so the expiry sweep at the top of this method removes it
            // once reportTime falls out of the lifetime window.
            synchronized (NetReportCache.getInstance().imageEntriesByTime) {
                List<PendingImage> entryList = NetReportCache.getInstance().imageEntriesByTime.get(reportTime);
                if (entryList == null) {
                    entryList = new ArrayList<>();
                    NetReportCache.getInstance().imageEntriesByTime.put(reportTime, entryList);
                }

                entryList.add(pendingImage);
            }
        }

        /**
         * Any non-null load that finished with success true drops its pending request link at
         * once, so no core image report is built for it.
         */
        @Override
        public void onFinished(final ImageLoadMetrics metrics, final boolean success) {
            // Only completions with success false are queued. A later onEvent call picks them
            // up.
            if (!success && metrics != null) {
                NetReportCache.getInstance().syncImages.add(metrics);
            } else if (metrics != null) {
                PendingImage.pendingRequests.remove(metrics);
            }
        }

        @Override
        public void onEvent(final ImageLoadMetrics metrics, final int loadStage, final long timestamp) {
            // Runs recording on the scheduler, after any tasks that were queued before it.
            NetReportCache.getScheduler(NetReportCache.getInstance()).submit(() -> {
                dispatchRecord(metrics, loadStage, timestamp);
            });
        }
    }

    /**
     * Returns copies of cached events whose end time lies in [fromTime, toTime] and that have a
     * Long request_start_time and a String color_tag not on the blacklist. The tags are wrapped as
     * a read-only view, and details are copied one key at a time.
     */
    public synchronized List<AbsNetReportProvider.ReportEvent> queryCache(long fromTime, long toTime) {
        if (!config.enable) {
            return Collections.emptyList();
        }
        List<AbsNetReportProvider.ReportEvent> result = new ArrayList<>();

        // Example: keys 900, 1200 and 2100 with fromTime 1000 and toTime 2000; headMap keeps 900
        // and 1200, then 900 is skipped because fromTime is greater than 900.
        for (Map.Entry<Long, List<AbsNetReportProvider.ReportEvent>> entry : entriesByTime.headMap(toTime, true).entrySet()) {
            for (AbsNetReportProvider.ReportEvent item : entry.getValue()) {
                if (!(item.tags.get("request_start_time") instanceof Long) || fromTime > (long) entry.getKey()) {
                    continue;
                }
                Object o = item.tags.get("color_tag");
                //没有 color_tag 或在黑名单中则跳过
                if (!(o instanceof String)
                        || config.ffpFilterColorTagBlacklist != null && config.ffpFilterColorTagBlacklist.contains(o)) {
                    continue;
                }
                Object extra = item.tags.get("extra");
                // This changes the cached event's own extra map, and the value joins host and path
                // as strings, so a missing path gives a value ending in null.
                if (extra instanceof Map && !((Map) extra).containsKey("biz_request_id")) {
                    ((Map) extra).put("biz_request_id", "" + item.tags.get("host") + item.tags.get("path"));
                }

                // Any failure while copying drops only this event from the result.
                try {
                    JSONObject details = new JSONObject();
                    for (Iterator<String> iterator = item.details.keys(); iterator.hasNext(); ) {
                        String k = iterator.next();
                        details.put(k, item.details.get(k));
                    }
                    result.add(new AbsNetReportProvider.ReportEvent(Collections.unmodifiableMap(item.tags), details));
                } catch (Throwable ignored) {
                }
            }
        }
        return result;
    }

    /**
     * Example with the defaults: the first acquire moves the count from 0 to 1 and sets 200 events
     * and 10000 ms; nested calls leave the limits as they are.
     */
    public void acquire() {
        if (activeCount.incrementAndGet() == 1) {
            setCapacityAndExpire(config.extendedCapacity, config.extendedExpireDurationMillis);
        }
    }

    /**
     * Only the last release, from 1 back to 0, restores the reduced limits of 50 events and 1500
     * ms.
     */
    public void release() {
        if (activeCount.decrementAndGet() == 0) {
            setCapacityAndExpire(config.reducedCapacity, config.reducedExpireDurationMillis);
        }
    }

    /**
     * 设置本地缓存事件的上报上限和过期时间阈值
     * 在有染色事件时需要抓取更早前开始的请求
     */
    private synchronized void setCapacityAndExpire(final int capacity, final long expireDurationMillis) {
        // With the cache disabled the limits stay as they are, and a config change does not update
        // them until the next switch.
        if (!config.enable) {
            return;
        }
        this.capacity = capacity;
        this.expireDurationMillis = expireDurationMillis;
    }

    /**
     * The link in pendingImages is used later by evictEntry, so the event must already be in the
     * cache, or about to be added, for the image to be reported with it.
     */
    public void bindImage(ImageLoadMetrics metrics, final AbsNetReportProvider.ReportEvent pending) {
        pendingImages.put(pending, metrics);
        if (config.enableNeoCoreImage) {
            PendingImage.putPending(metrics, pending);
        }
    }

    /**
     * Order matters: expired entries leave first, then stale or malformed events are rejected,
     * then the oldest are evicted to make room, and then the new event is attached to intervals
     * and filed.
     */
    public synchronized void addToCache(final AbsNetReportProvider.ReportEvent pending, final long now) {
        if (!config.enable || pending.tags == null || pending.details == null) {
            return;
        }

        evictExpired(now);
        Object reqEndRaw = pending.tags.get("request_end_time");
        if (!(reqEndRaw instanceof Long)) {
            return;
        }
        Object reqStartRaw = pending.tags.get("request_start_time");
        if (!(reqStartRaw instanceof Long)) {
            return;
        }

        long reqEnd = (long) reqEndRaw;
        // Example: now 10000, end 8400 and expiry 1500; the gap of 1600 is at least 1500, so the
        // event is not cached.
        if (now - reqEnd >= expireDurationMillis) {
            return;
        }

        Map<String, Object> tags = pending.tags;
        // Dolphin info is added once per event, and netStatus is also copied to a top-level tag.
        if (tags != null && !tags.containsKey("dolphin")) {
            Map<String, Object> dolphinInfo = NetLogManager.getDolphinInfo();
            if (dolphinInfo != null && !dolphinInfo.isEmpty()) {
                if (dolphinInfo.containsKey("netStatus")) {
                    pending.tags.put("netStatus", dolphinInfo.get("netStatus"));
                }
                pending.tags.put("dolphin", dolphinInfo);
            }
        }

        // Each evictOldest call removes the whole group for the smallest end time, so one pass can
        // free several slots; with capacity 50 and 50 cached events, at least one group goes.
        while (cacheSize >= capacity) {
            evictOldest();
        }
        // Expired intervals are reported before the new event is matched, so expired records are
        // no longer in the list and cannot pick it up.
        evictIntervals(now);

        // Closed-range overlap: interval [1000, 2000] and request [1800, 2500] overlap, because
        // 1000 ≤ 2500 and 1800 ≤ 2000.
        for (IntervalRecord record : intervals) {
            if (record.begin <= reqEnd && (long) reqStartRaw <= record.end) {
                record.addRequest(pending);
            }
        }
        List<AbsNetReportProvider.ReportEvent> entries = entriesByTime.get(reqEnd);
        if (entries == null) {
            entries = new ArrayList<>();
            entriesByTime.put(reqEnd, entries);
        }

        entries.add(pending);
        ++cacheSize;
    }

    /**
     * Only the enable check runs on the caller's thread; the record is built later on the
     * scheduler, and the caller's tags map is changed there.
     */
    public synchronized void recordRequestAsync(final String colorTag, final long from, final long to, final Map<String, Object> tags, final String ffpType) {
        if (!config.enable) {
            return;
        }
        scheduler.submit(() -> doRecordRequest(colorTag, from, to, tags, ffpType));
    }

    private void doRecordRequest(final String colorTag, final long from, final long to, final Map tags, final String ffpType) {
        recordRequest(colorTag, from, to, tags, ffpType);
    }

    private synchronized void recordRequest(final String colorTag, final long from, final long to, final Map<String, Object> tags, final String ffpType) {
        // Uses the interval's end as the current time when expiring older intervals, before this
        // one is added.
        evictIntervals(to);
        // isSampled returns true when the random draw is above the rate, so with rate 0.1 about
        // nine out of ten intervals are dropped here.
        if (isSampled(colorTag)) {
            return;
        }
        // Adds the concurrency, traffic and controller metrics straight into the caller's map,
        // which then becomes the record's tags.
        tags.put("concurrent", RequestListenerFacade.getMetrics(colorTag, from, to));

        //add FFP 信息
        Map<String, Object> trafficsFFPInfo = RequestListenerFacade.getStatistics(from, to);
        if (trafficsFFPInfo != null && !trafficsFFPInfo.isEmpty()) {
            tags.put("ffp_traffic", trafficsFFPInfo);
        }

        long firstQuitControlTime = RequestListenerFacade.getTimestamp();
        if (firstQuitControlTime > 0) {
            tags.put("firstQuitControlTime", firstQuitControlTime);
        }

        Map<String, Object> netControllerExtraInfo = NetControllerCenterService.getInstance().getMetrics(colorTag, from, to);
        if (netControllerExtraInfo != null) {
            tags.put("netControllerExtraInfo", netControllerExtraInfo);
        }

        //add babel 流控指标
        if (RequestListenerFacade.isBabelControlled()) { //是否请求会被Babel前置流控
            tags.put("babel_control", "1");
        }

        // The eviction values are read under the same monitor that evictExpired and evictOldest
        // use to write them.
        IntervalRecord record = new IntervalRecord(colorTag, from, to, tags, lastEvictedTime, lastEvictedReason, ffpType);
        // tailMap keeps events that ended at or after from, and the start check keeps those that
        // began by to; for [1000, 2000], an event [1900, 2500] is attached.
        for (List<AbsNetReportProvider.ReportEvent> list : entriesByTime.tailMap(from, true).values()) {
            for (AbsNetReportProvider.ReportEvent event : list) {
                Object reqStartTimeRaw = event.tags.get("request_start_time");
                if (!(reqStartTimeRaw instanceof Long) || (long) reqStartTimeRaw > to) {
                    continue;
                }
                record.addRequest(event);
            }
        }
        // Image matching is queued as its own scheduler task, so this record is already in
        // intervals before the images are attached.
        if (getConfig().enableNeoCoreImage) {
            scheduler.submit(() -> {
                forEachImageInRange(from, to, record);
            });
        }

        // The record is added after the cached events are attached, so later addToCache calls only
        // attach events that arrive from now on.
        intervals.add(record);
    }

    /**
     * 遍历从from到to时间段内的图片
     */
    private void forEachImageInRange(long from, long to, IntervalRecord record) {
        // Holds only the image map's monitor, not the instance monitor, while adding tags to the
        // record.
        synchronized (imageEntriesByTime) {
            for (List<PendingImage> list : imageEntriesByTime.tailMap(from, true).values()) {
                for (PendingImage image : list) {
                    // Images filed under a report time at or after from that started by to are
                    // attached, which is the same closed overlap test used for requests.
                    if (image.startTime <= to) {
                        record.addImage(image);
                    }
                }
            }
        }
    }

    /**
     * With core images disabled, every expired record is reported and removed. With them enabled,
     * expired records are reported but only removed while the list is over intervalCacheCapacity,
     * so images can still match kept records.
     */
    private void evictIntervals(long now) {
        // Computed once before the loop; with 25 records and capacity 20, at most 5 expired
        // records are removed in this pass, and none if the list is at or below 20.
        int size = intervals.size() - config.intervalCacheCapacity;
        Iterator<IntervalRecord> iter = intervals.iterator();
        while (iter.hasNext()) {
            IntervalRecord record = iter.next();
            // Expiry counts from the record's end and uses the current limit, so an acquire
            // stretches the lifetime of records already in the list.
            if (now - record.end >= expireDurationMillis) {
                record.report();
                if (!config.enableNeoCoreImage) {  //不发核心图库的时候，这之后就不需要染色区间了，核心图库需要
                    iter.remove();
                    continue;
                }
                //若当前区间缓存总数已经提前达到需要上报的量，则直接移除
                if (size > 0) {
                    iter.remove();
                    --size;
                }
            }
        }

    }

    /**
     * Removes every group whose end time is at or before now minus the expiry; with now 10000 and
     * expiry 1500 that is every key up to 8500.
     */
    private synchronized void evictExpired(long now) {
        long expireTime = now - expireDurationMillis;
        // The keys are copied first because the loop removes entries from the same map.
        Collection<Long> expireEntries = new ArrayList<>(entriesByTime.headMap(expireTime, true).keySet());
        if (expireEntries.isEmpty()) {
            return;
        }

        for (Long eventTime : expireEntries) {
            List<AbsNetReportProvider.ReportEvent> expire = entriesByTime.remove(eventTime);
            if (expire == null) {
                continue;
            }
            cacheSize -= expire.size();
            for (AbsNetReportProvider.ReportEvent pending : expire) {
                evictEntry(pending);
            }
            // Keys come in ascending order, so after the loop this holds the latest expired end
            // time.
            lastEvictedTime = eventTime;
        }

        // The reason is set only when at least one group was removed, because an empty sweep
        // returns above.
        lastEvictedReason = "expired";
    }

    /**
     * Called in a loop by addToCache, and on an empty map it returns without changing cacheSize.
     */
    private synchronized void evictOldest() {
        Map.Entry<Long, List<AbsNetReportProvider.ReportEvent>> oldestEntries = entriesByTime.firstEntry();
        if (oldestEntries == null) {
            return;
        }
        List<AbsNetReportProvider.ReportEvent> entries = entriesByTime.remove(oldestEntries.getKey());
        if (entries == null) {
            return;
        }
        cacheSize -= entries.size();
        for (AbsNetReportProvider.ReportEvent pending : entries) {
            evictEntry(pending);
        }
        lastEvictedTime = oldestEntries.getKey();
        lastEvictedReason = "oldest";
    }

    /**
     * An event with a bound image is not logged now; its report waits until the image signals
     * ready, then runs on the scheduler with image timings attached.
     */
    private void evictEntry(AbsNetReportProvider.ReportEvent pendingRequest) {
        ImageLoadMetrics image = pendingImages.remove(pendingRequest);
        if (image != null) {
            // The event has already left the cache, so this callback holds the only reference to
            // it.
            image.setReadyCallback(() -> {
                submitImageReport(pendingRequest, image);
            });
        } else {
            reportLog(pendingRequest);
        }
    }

    private void submitImageReport(AbsNetReportProvider.ReportEvent pendingRequest, ImageLoadMetrics image) {
        scheduler.submit(() -> {
            reportImageNow(pendingRequest, image);
        });
    }

    private static void reportImageNow(AbsNetReportProvider.ReportEvent event, ImageLoadMetrics image) {
        reportImage(event, image);
    }

    /**
     * Writes image_extra into the event's own tags, so the tags of the event passed in are changed
     * before the log is sent.
     */
    private static void reportImage(final AbsNetReportProvider.ReportEvent event, final ImageLoadMetrics image) {
        Map<String, Object> imageExtra = new HashMap<>();
        imageExtra.put("tags", getTags(image));
        imageExtra.put("details", image.getTimings());

        event.tags.put("image_extra", imageExtra);

        reportLog(event);
    }

    /**
     * Logs on the net_group_colored tag once sampling passes; each details key is renamed on the
     * way out.
     */
    private static void reportLog(final AbsNetReportProvider.ReportEvent event) {
        if (!shouldReport(event.tags)) {
            return;
        }

        Log.Builder builder = new Log.Builder("");
        builder.reportChannel("p14");
        builder.tag("net_group_colored");
        builder.lv4LocalStatus(true);

        if (event.tags != null) {
            builder.optional(event.tags);
        }
        JSONObject details = new JSONObject();
        if (event.details != null) {
            for (Iterator<String> iterator = event.details.keys(); iterator.hasNext(); ) {
                String k = iterator.next();
                try {
                    // Example: net_request_size is sent as colored_net_request_size, while
                    // business_elapsed_time keeps its name.
                    String colorKey = "business_elapsed_time".equals(k) ? k : "colored_" + k; // business_elapsed_time不加colored前缀
                    details.put(colorKey, event.details.get(k));
                } catch (Throwable ignored) {
                }
            }
            builder.details(details.toString());
        }
        Log log = builder.build();

        Babel.logRT(log);
        if (Metrics.debug) {
            System.out.println("[NetReportCache] report: tags=" + event.tags + "details=" + details);
        }
    }

    /**
     * An event without color_interval and without a String color_tag returns false, so it is never
     * logged.
     */
    private static boolean shouldReport(Map<String, Object> tags) {
        boolean shouldReport = tags.containsKey("color_interval");
        if (!shouldReport) {
            Object tag = tags.get("color_tag");
            if (tag instanceof String) {
                shouldReport = !isSampled((String) tag);
            }
        }
        return shouldReport;
    }

    /**
     * A per-tag rate in specifiedSampleRate overrides colorSampleRate; a rate of 1 never returns
     * true, and a rate of 0 returns true on every draw.
     */
    private static boolean isSampled(String colorTag) {
        Double specifiedSampleRate = config.specifiedSampleRate.get(colorTag);
        if (specifiedSampleRate == null) {
            specifiedSampleRate = config.colorSampleRate;
        }
        // nextDouble is in [0, 1), so for rate 0.25 the result is true for draws above 0.25, which
        // is about 75 percent of calls.
        return ThreadLocalRandom.current().nextDouble() > specifiedSampleRate;
    }

    /**
     * A load with a nonzero error code, including one set to 2002 in recordImage, sends its
     * failure info instead of its details.
     */
    private static Map<String, Object> getTags(ImageLoadMetrics metrics) {
        if (metrics.errCode != 0) {
            return metrics.getFailureInfo();
        }
        return metrics.getDetails();
    }

    /**
     * A usable cached JSON replaces the whole config and turns image metrics on, with listening
     * set by enableNeoCoreImage; a parse failure leaves the old config in place.
     */
    private static void onConfigChanged(boolean hitCache, String cacheJson) {
        if (hitCache && !TextUtils.isEmpty(cacheJson)) {
            try {
                Gson gson = new Gson();
                // Capacity and expiry on the instance are not updated here; they change only at
                // the next acquire or release switch.
                NetReportCache.config = gson.fromJson(cacheJson, Config.class);
                ImageLoadMetrics.enabled = true;
                boolean listening = NetReportCache.config.enableNeoCoreImage;
                ImageLoadMetrics.setListening(listening);
                if (listening) {
                    ImageLoadMetrics.addListener(imageListener);
                }
            } catch (Throwable t) {
                // ignored
            }
        } else {
            // Without usable JSON, only the enable flag of the current config is cleared, so the
            // other settings stay as they were.
            NetReportCache.config.enable = false;
            ImageLoadMetrics.enabled = false;
            ImageLoadMetrics.setListening(false);
        }
    }

    /**
     * Limits start from the reduced values of whatever config is current when the instance is
     * first built.
     */
    private NetReportCache() {
        this.capacity = config.reducedCapacity;
        this.expireDurationMillis = config.reducedExpireDurationMillis;
        this.cacheSize = 0;
        this.activeCount = new AtomicInteger();
        this.lastEvictedTime = 0;
        this.lastEvictedReason = "";
        this.entriesByTime = new TreeMap<>();
        this.syncImages = Collections.synchronizedList(new ArrayList<>());
        this.imageEntriesByTime = new TreeMap<>();
        this.pendingImages = new ConcurrentHashMap<>();
        this.intervals = new ArrayList<>();
        this.extraCache = new ConcurrentHashMap<>();
        this.scheduler = Jarvis.newSingleThreadScheduledExecutor("NetColorCache");

        // The cached config is applied at once through accessCache, and register delivers later
        // updates to the same handler.
        HornCallback callback = (hitCache, cacheJson) -> onConfigChanged(hitCache, cacheJson);
        Horn.accessCache("netlib_color_report_cache_config", callback);
        Horn.register("netlib_color_report_cache_config", callback);
    }

    public static NetReportCache getInstance() {
        return InstanceHolder.instance;
    }

    private static ScheduledExecutorService getScheduler(NetReportCache netReportCache) {
        return netReportCache.scheduler;
    }

    public static boolean isAllEnabled() {
        return NetReportCache.config.allEnable;
    }

    /**
     * True only when both the cache flag and the global flag are on, unlike isAllEnabled, which
     * checks the global flag alone.
     */
    public static boolean isReportEnabled() {
        return NetReportCache.config.enable && NetReportCache.config.allEnable;
    }

    public static boolean isLagEnabled() {
        return NetReportCache.config.enableLag;
    }

    public static boolean isMRNExtraEnabled() {
        return NetReportCache.config.enableMRNExtra;
    }

    public static boolean isNetInfoFfpPageEnabled() {
        return NetReportCache.config.netInfoFfpPageEnable;
    }

    public static boolean isNetInfoOfPhasesEnabled() {
        return NetReportCache.config.netInfoOfPhasesEnable;
    }

    public static boolean isNeoCoreImageEnabled() {
        return NetReportCache.config.enableNeoCoreImage;
    }

    public static Config getConfig() {
        return NetReportCache.config;
    }

    static {
        Paladin.record(-4229067793610886882L);
    }

}
