/*
 * Measures how much of a page's scrolling time went to slow frames: each frame adds its real
 * duration to a wall-time total and one expected frame duration to a normal-time total, and the
 * hitch ratio is 1 minus normal over wall, floored at 0. Native frames arrive through addFrameCost
 * as they are drawn. Web frames are buffered by recordFrameTime while a 5-second window opened by
 * startCollecting is active, and finishRecording counts those inside the scroll range before it
 * computes the ratio. Totals are also split by the current business module;
 * getBizPageScrollHitchEvents regroups them into one event per business page, and getDetails
 * reports everything as one flat map.
 */
package com.meituan.metrics.sampler.fps;

import android.app.Activity;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.FrameMetrics;

import com.meituan.android.common.metricx.config.MetricXConfigBean;
import com.meituan.android.common.metricx.config.MetricXConfigManager;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.config.MetricsConfig;
import com.sankuai.android.jarvis.Jarvis;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BizPageTracker;
import unnamed.DisplayMetricsHolder2;
import unnamed.FrameRateSampler;
import unnamed.MetricFactory;
import unnamed.PageExitHandler;
import unnamed.PageTagUtils;
import unnamed.StringMapProvider;

public class ScrollHitchEvent extends FrameRateSampler {

    /**
     * Sum of real frame durations in nanoseconds, the denominator of the hitch ratio.
     */
    public long scrollWallTime;
    /**
     * Sum of expected frame durations in nanoseconds. addFrameCost adds one normal frame cost per
     * frame, and finishRecording may add to it or replace it for web pages.
     */
    public long scrollNormalFrameTime;
    /**
     * Nanosecond bounds used to pick buffered web frames in processFrameCosts. An end of 0 means
     * the scroll has not stopped, so there is no upper bound.
     */
    public long scrollStartTime;
    public long scrollEndTime;
    public ScheduledFuture<?> clearTask;
    public ScheduledExecutorService scheduler;
    public FrameMetricsAggregator frameMetricsAggregator;
    /**
     * Buffered web frames: the key comes from the message object and the value is the frame
     * duration in nanoseconds. A repeated key overwrites the earlier frame.
     */
    public ConcurrentHashMap<Long, Long> frameCostByTime = new ConcurrentHashMap<>();
    public boolean webpage;
    /**
     * Volatile because the scheduled clear task writes it on the scheduler thread, while
     * recordFrameTime reads it on the caller's thread.
     */
    public volatile boolean collecting;
    public long costMs;
    public String bizModule;
    public WeakReference<Activity> activityRef;
    public int frameCount;
    public long totalFrameCost;
    public int frameCostCount;
    public long totalNormalFrameCost;
    public long maxFrameCostDiff = 0;
    /**
     * Per-module accumulators keyed by module name, with "biz_unknown" used when no module is set.
     * Cleared by reset.
     */
    public Map<String, BizModuleStats> bizModuleStats = new ConcurrentHashMap<>();
    public long pageStartTime;
    /**
     * Read only in the constructor, so a change coming from the config listener affects only
     * events built afterwards.
     */
    public static boolean frameMetricsAggregatorEnabled = false;
    /**
     * Counts only frames taken from the web buffer, while frameCount counts both native and web
     * frames.
     */
    public int webFrameCount;
    public boolean webMixPage;
    public long maxFrameTime;
    public long maxJankFrameTime;
    public long accumulatedFrameCost;
    public int accumulatedFrameCount;
    public String extraName;
    public Map<String, Object> extraTags;
    public int extraType;
    public String extraSource;
    public boolean extraFlag;
    public int extraCount;

    static {
        // Registered once when the class loads, so every later config update flips the static
        // aggregator switch.
        MetricXConfigManager.getInstance().register(new MetricXConfigManager.ConfigChangedListener() {
            @Override
            public void onConfigChanged(@NonNull MetricXConfigBean metricXConfigBean) {
                setFrameMetricsAggregatorEnabled(metricXConfigBean.frameMetricsAggregatorEnable);
            }
        });
    }

    public ScrollHitchEvent(String name, String pageTag, int type, Activity activity) {
        super(name, pageTag, type);
        activityRef = new WeakReference<>(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && frameMetricsAggregatorEnabled) {
            // Built only on API 24 and above with the switch on; otherwise the field stays null
            // and onFrameMetrics and putFrameMetricsAggregator skip it. The mask argument chooses
            // which stage histograms get allocated.
            frameMetricsAggregator = new FrameMetricsAggregator(391);
        }
    }

    public static double calcHitchRatio(long scrollWallTime, long scrollNormalFrameTime) {
        return computeScrollHitchRatio(scrollWallTime, scrollNormalFrameTime);
    }

    private static double computeScrollHitchRatio(long scrollWallTime, long scrollNormalFrameTime) {
        // The product is computed in float, so large nanosecond totals lose low digits. Example:
        // wall 200 ms and normal 160 ms give 1 - 0.8 = 0.2. Normal above wall gives a negative
        // value that is raised to 0. Zero wall with positive normal gives negative infinity, so 0.
        // Both zero give NaN, which passes through Math.max.
        return Math.max(0, 1.f - scrollNormalFrameTime * 1.f / scrollWallTime);
    }

    public static boolean setFrameMetricsAggregatorEnabled(boolean enabled) {
        // Returns the value just stored, so the caller gets back its own argument.
        frameMetricsAggregatorEnabled = enabled;
        return frameMetricsAggregatorEnabled;
    }

    @Override
    public void appendMetrics(JSONObject data) throws JSONException {
        JSONArray metrics = new JSONArray();

        JSONObject tags = new JSONObject();
        tags.put("pageName", getPageName());
        // Emits one metric whose value is the hitch ratio, tagged with the page name and stamped
        // with the event's timestamp.
        metrics.put(MetricFactory.create("mobile.fps.scroll.avg.v2.n",
                DisplayMetricsHolder2.formatter.format(getMetricValue()), tags, timestamp));

        data.put("metrics", metrics);
    }

    public long averageFrameCost() {
        // Integer division truncates: 50 over 3 gives 16. Returns -1 when either the total or the
        // count is zero or negative.
        if (accumulatedFrameCost > 0 && accumulatedFrameCount > 0) {
            return accumulatedFrameCost / accumulatedFrameCount;
        }
        return -1;
    }

    /**
     * The average frame duration of the scroll, in ms: scroll wall time over the frames counted.
     * NaN when no frame was counted.
     */
    public double getAvgFValue() {
        return scrollWallTime / 1E06 / frameCount;
    }

    @Override
    public boolean isValid() {
        // A NaN ratio, which comes from zero wall time and zero normal time, fails this
        // comparison, so an event with no frames is invalid.
        boolean validation = scrollHitchRatio >= 0;
        XLog.d("RCF_F", "ScrollHitchEvent isValid: ", validation);
        return validation;
    }

    @Override
    public String getMetricName() {
        return "mobile.fps.scroll.avg.v2.n";
    }

    @Override
    public double getMetricValue() {
        return scrollHitchRatio;
    }

    public List<ScrollHitchEvent> getBizPageScrollHitchEvents(Activity activity) {
        // Null, not an empty list, when the activity supplies no per-page tags. Callers must
        // handle null.
        if (!(activity instanceof StringMapProvider)) {
            return null;
        }
        Map<String, Object> bizPageTags = ((StringMapProvider) activity)
                .fetchParams("fps_scroll");
        if (bizPageTags == null) {
            return null;
        }

        XLog.d("RCF_F", "--getBizPageScrollHitchEvents: bizPageTags=", bizPageTags.keySet(), ", bizModuleTags=",
                bizModuleStats.keySet());
        Map<String, ScrollHitchEvent> scrollHitchEvents = new HashMap<>();

        List<ScrollHitchEvent> result = new ArrayList<>();
        String otherPage = "biz_page_" + getPageTag();
        // The fallback event starts with the whole page's totals. Each module attributed below is
        // subtracted from it, so it keeps only the time that no business page claimed.
        ScrollHitchEvent defaultScroll = copyEvent();
        defaultScroll.optionTags.put("pageNickname", otherPage);

        if (!bizPageTags.isEmpty() && !bizModuleStats.isEmpty()) {
            for (Map.Entry<String, BizModuleStats> entry : bizModuleStats.entrySet()) {
                String key = entry.getKey();
                BizModuleStats value = entry.getValue();
                // A module key counts only if it or an ancestor found by the tracker is one of the
                // activity's tag keys.
                String bizTag = BizPageTracker.getInstance().findAncestorInSet(key, bizPageTags.keySet());
                if (bizPageTags.containsKey(bizTag)) {
                    XLog.d("RCF_F", "--getBizPageTags init: bizTag=", bizTag, " bizTags=", bizPageTags);
                    Map<String, Object> bizTags;
                    Object bizTagObj = bizPageTags.get(bizTag);
                    if (bizTagObj instanceof Map) {
                        // The activity's map is copied because pageNickname is rewritten in place
                        // below.
                        bizTags = new HashMap<>((Map<String, Object>) bizTagObj);
                    } else {
                        bizTags = BizPageTracker.getInstance().getBizPageTags(activity, bizTag,
                                "fps_scroll");
                    }
                    XLog.d("RCF_F", "--getBizPageTags find result: bizTag=", bizTag, " bizTags=", bizTags);
                    // A module whose tags lack pageNickname is not split out, and its time stays
                    // in the fallback event.
                    if (value != null && bizTags != null && !bizTags.isEmpty()
                            && bizTags.containsKey("pageNickname")) {
                        String pageNickname = String.valueOf(bizTags.get("pageNickname"));
                        pageNickname = "biz_page_" + pageNickname;
                        bizTags.put("pageNickname", pageNickname);
                        ScrollHitchEvent scrollHitchEvent;
                        // Modules that map to the same nickname are merged by summing their times
                        // and recomputing the ratio. Example: 300 ms wall with 240 ms normal plus
                        // 100 ms wall with 100 ms normal gives 1 - 340/400 = 0.15.
                        if (scrollHitchEvents.containsKey(pageNickname)) {
                            scrollHitchEvent = scrollHitchEvents.get(pageNickname);
                            scrollHitchEvent.scrollWallTime += value.scrollWallTime;
                            scrollHitchEvent.scrollNormalFrameTime += value.scrollNormalFrameTime;
                            scrollHitchEvent.scrollHitchRatio = computeScrollHitchRatio(scrollHitchEvent.scrollWallTime,
                                    scrollHitchEvent.scrollNormalFrameTime);
                        } else {
                            // The copy brings the whole-page totals, which the next two lines
                            // overwrite with the module's own figures.
                            scrollHitchEvent = copyEvent();
                            scrollHitchEvent.scrollWallTime = value.scrollWallTime;
                            scrollHitchEvent.scrollNormalFrameTime = value.scrollNormalFrameTime;
                            // Also stores the ratio on the module stats, which getDetails later
                            // reports.
                            value.computeHitchRatio();
                            scrollHitchEvent.scrollHitchRatio = value.hitchRatio;
                        }
                        scrollHitchEvent.optionTags.putAll(bizTags);
                        scrollHitchEvents.put(pageNickname, scrollHitchEvent);

                        // 从默认复制状态中扣除已有的业务属性
                        defaultScroll.scrollWallTime -= value.scrollWallTime;
                        defaultScroll.scrollNormalFrameTime -= value.scrollNormalFrameTime;
                    }
                }
            }
        }
        // Example: 1000 ms page wall time with 600 ms claimed by modules leaves 400 ms, so the
        // fallback is kept. If modules claim all of it, it is dropped.
        if (defaultScroll.scrollWallTime > 0) {
            defaultScroll.scrollHitchRatio = computeScrollHitchRatio(defaultScroll.scrollWallTime,
                    defaultScroll.scrollNormalFrameTime);
            // Keyed by the plain page tag, while module events use "biz_page_"-prefixed nicknames.
            scrollHitchEvents.put(defaultScroll.getPageTag(), defaultScroll);
        }
        // The result order follows HashMap iteration and is not stable.
        for (Map.Entry<String, ScrollHitchEvent> entry : scrollHitchEvents.entrySet()) {
            result.add(entry.getValue());
            XLog.d("RCF_F", "--getBizPageScrollHitchEvents: result=", entry.getKey(), " : ", entry.getValue());
        }
        return result;
    }

    private void processFrameCosts(long scrollStartTime, long scrollEndTime) {
        // ConcurrentHashMap iteration is weakly consistent, so frames that recordFrameTime adds
        // during this loop may or may not be included.
        for (Map.Entry<Long, Long> entry : frameCostByTime.entrySet()) {
            long costTimeNanos = entry.getKey();
            if (costTimeNanos >= scrollStartTime && (scrollEndTime == 0 || costTimeNanos <= scrollEndTime)) {
                maxFrameTime = Math.max(maxFrameTime,
                        TimeUnit.MILLISECONDS.convert(entry.getValue(), TimeUnit.NANOSECONDS));
                maxJankFrameTime = Math.max(maxJankFrameTime,
                        TimeUnit.MILLISECONDS.convert(entry.getValue() - normalFrameCostNanos, TimeUnit.NANOSECONDS));
                // No normal time is added here. finishRecording derives normal time for web frames
                // from the refresh rate and the frame counts.
                scrollWallTime += entry.getValue();
                frameCount++;
                webFrameCount++;
                // Module attribution for web frames needs both the web switch and the general
                // module switch. Each frame goes to the module current at processing time, not at
                // capture time.
                if (MetricsConfig.getInstance().isWebBizModuleHitchEnabled(getPageName())
                        && MetricsConfig.getInstance().isBizModuleHitchEnabled(getPageName())) {
                    String bizModule = TextUtils.isEmpty(this.bizModule) ? "biz_unknown" : this.bizModule;
                    XLog.d("RCF_F", "js bizModule:", bizModule, "costTimeNanos:", entry.getValue(),
                            "normalFrameCostNanos:", normalFrameCostNanos);
                    if (bizModuleStats.containsKey(bizModule)) {
                        BizModuleStats bizModuleStats = this.bizModuleStats.get(bizModule);
                        bizModuleStats.scrollWallTime += entry.getValue();
                        // Module normal time here is the native normal frame cost, unlike the page
                        // total, which finishRecording recomputes from the refresh rate.
                        bizModuleStats.scrollNormalFrameTime += normalFrameCostNanos;
                    } else {
                        this.bizModuleStats.put(bizModule,
                                new BizModuleStats(entry.getValue(), normalFrameCostNanos));
                    }
                }
                recordFrameCost(entry.getValue());
            }
        }
    }

    @Override
    public void addFrameCost(long costTimeNanos) {
        if (Metrics.debug) {
            XLog.d("RCF_F", "addFrameCost costTimeMills:", TimeUnit.MILLISECONDS.convert(costTimeNanos,
                    TimeUnit.NANOSECONDS), "normalFrameCostMills:",
                    TimeUnit.MILLISECONDS.convert(normalFrameCostNanos, TimeUnit.NANOSECONDS));
        }
        // TimeUnit conversion truncates to whole milliseconds, so a 16.9 ms frame is recorded as
        // 16.
        maxFrameTime = Math.max(maxFrameTime,
                TimeUnit.MILLISECONDS.convert(costTimeNanos, TimeUnit.NANOSECONDS));
        // Example: a 33 ms frame against a 16.67 ms normal cost gives a 16 ms excess. A frame
        // faster than normal gives a negative value that cannot raise the maximum.
        maxJankFrameTime = Math.max(maxJankFrameTime,
                TimeUnit.MILLISECONDS.convert(costTimeNanos - normalFrameCostNanos, TimeUnit.NANOSECONDS));
        // Each frame adds exactly one expected frame duration, so normal time equals frameCount
        // times the normal cost for native-only pages.
        scrollNormalFrameTime += normalFrameCostNanos;
        scrollWallTime += costTimeNanos;
        frameCount++;
        if (MetricsConfig.getInstance().isBizModuleHitchEnabled(getPageName())) {
            // Frames go to the module set by setBizModule at the moment they arrive.
            String bizModule = TextUtils.isEmpty(this.bizModule) ? "biz_unknown" : this.bizModule;
            XLog.d("RCF_F", "native bizModule:", bizModule, "costTimeNanos:", costTimeNanos,
                    "normalFrameCostNanos:", normalFrameCostNanos);
            if (bizModuleStats.containsKey(bizModule)) {
                BizModuleStats bizModuleStats = this.bizModuleStats.get(bizModule);
                bizModuleStats.scrollWallTime += costTimeNanos;
                bizModuleStats.scrollNormalFrameTime += normalFrameCostNanos;
            } else {
                this.bizModuleStats.put(bizModule, new BizModuleStats(costTimeNanos, normalFrameCostNanos));
            }
        }
        recordFrameCost(costTimeNanos);
    }

    private void recordFrameCost(long value) {
        // These totals are kept only in debug builds and are diagnostic only; the hitch ratio does
        // not use them.
        if (Metrics.debug) {
            totalFrameCost += value;
            totalNormalFrameCost += normalFrameCostNanos;
            frameCostCount += 1;
            long diff = value - normalFrameCostNanos;
            if (diff > maxFrameCostDiff) {
                maxFrameCostDiff = diff;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onFrameMetrics(android.view.FrameMetrics frameMetrics, int index) {
        // The superclass handles the frame first, then the aggregator gets the same frame for its
        // stage histograms.
        super.onFrameMetrics(frameMetrics, index);
        if (frameMetricsAggregator != null) {
            frameMetricsAggregator.collectMetrics(frameMetrics, index);
        }
    }

    @Override
    public void finishRecording() {
        super.finishRecording();
        XLog.d("RCF_F", "finishRecording isWebpage:", webpage, "isWebMixPage:", webMixPage,
                ", scrollStartTime:", scrollStartTime, ", scrollEndTime:", scrollEndTime, ", scrollWallTime:",
                scrollWallTime, ", scrollNormalFrameTime:", scrollNormalFrameTime);
        if (webpage) {
            // 关闭页面时已经有滑动，且滑动未停止，需要计算 scrollEndTime~pageClose这段时间的
            if (scrollStartTime > 0 && scrollEndTime == 0) {
                XLog.d("RCF_F", "scrollStartTime:", scrollStartTime, "scrollEndTime:", scrollEndTime);
                processFrameCosts(scrollStartTime, scrollEndTime);
            }
            if (webMixPage) {
                // Mixed pages keep the native normal time from addFrameCost and add one refresh
                // period per web frame. Example: 60 Hz gives a period of 16,666,666.67 ns, so 30
                // web frames add 500,000,000 ns.
                scrollNormalFrameTime += (long) (1E09 / PageExitHandler.getInstance().getRefreshRate() * webFrameCount);
            } else {
                // Pure web pages discard any accumulated normal time and use frameCount periods
                // instead.
                scrollNormalFrameTime = (long) (1E09 / PageExitHandler.getInstance().getRefreshRate() * frameCount);
            }
        }
        scrollHitchRatio = computeScrollHitchRatio(scrollWallTime, scrollNormalFrameTime);
        XLog.d("RCF_F", "finishRecording scrollHitchRatio:", scrollHitchRatio, ", scrollWallTime:",
                scrollWallTime, ", scrollNormalFrameTime:", scrollNormalFrameTime);
        if (MetricsConfig.getInstance().isBizModuleHitchEnabled(getPageName())) {
            for (BizModuleStats bizModuleStats : bizModuleStats.values()) {
                // Modules with no wall time keep their previous ratio, which is 0 for new stats,
                // instead of getting a NaN.
                if (bizModuleStats != null && bizModuleStats.scrollWallTime > 0) {
                    bizModuleStats.computeHitchRatio();
                }
            }
        }
    }

    @Override
    public void reset() {
        // Only the frame counters, the module name and the module map are cleared here. Max frame
        // times, scroll start and end times and the web frame buffer keep their values.
        super.reset();
        scrollNormalFrameTime = 0;
        scrollWallTime = 0;
        frameCount = 0;
        webFrameCount = 0;
        bizModule = null;
        bizModuleStats.clear();
    }

    @Override
    public Map<String, Object> getDetails() {
        Map<String, Object> details = super.getDetails();
        details.put("slowTimeRatio", slowTimeRatio);
        details.put("scrollHitchRatio", scrollHitchRatio);
        details.put("criticalSlowTimeRatio", criticalSlowTimeRatio);
        details.put("scrollWallTime", scrollWallTime);
        details.put("scrollNormalFrameTime", scrollNormalFrameTime);
        details.put("frameCountNew", frameCount);
        details.put("normalFrameCostNanos", normalFrameCostNanos);
        details.put("maxFrameTime", maxFrameTime);
        details.put("maxJankFrameTime", maxJankFrameTime);
        details.put("costMs", costMs);
        // The histograms are added only when the superclass has counted FrameMetrics callbacks.
        if (frameMetricsCount > 0) {
            putFrameMetricsAggregator(details);
        }
        // Longest jank expressed as extra 60 Hz frames beyond the first. Example: 50 ms is 0.05 s
        // × 60 = 3 periods, minus 1 gives 2. Anything under one period becomes 0.
        details.put("longestJankTime", Math
                .max((double) longestJankNanos / 1000000000 / (1 / 60d) - 1, 0));
        // minFps is used only when it is above -1; otherwise the average fps stands in.
        if (Double.compare(minFps, -1.0) > 0) {
            details.put("minFPS", minFps);
        } else {
            details.put("minFPS", getFps());
        }
        details.put("fps", getFps());

        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity != null) {
            String pageName = PageTagUtils.getPageName(activity);
            Map<String, Object> bizPageTags = PageTagUtils.getPageTags(activity, "fps_scroll");
            if (pageName != null) {
                details.put("fragmentName", pageName);
            }
            if (bizPageTags != null && bizPageTags.size() > 0) {
                // putAll overwrites any earlier key with the same name, including the metric
                // fields above.
                details.putAll(bizPageTags);
            }
        }

        // 最后追加业务模块的耗时占比
        if (MetricsConfig.getInstance().isBizModuleHitchEnabled(getPageName())) {
            try {
                JSONObject mapObj = new JSONObject();
                for (Map.Entry<String, BizModuleStats> bizModuleEntry : bizModuleStats
                        .entrySet()) {
                    String bizModuleKey = bizModuleEntry.getKey();
                    BizModuleStats bizModuleValue = bizModuleEntry.getValue();
                    JSONObject bizModuleObj = new JSONObject();
                    bizModuleObj.put("scrollWallTime", bizModuleValue.scrollWallTime);
                    bizModuleObj.put("scrollNormalFrameTime", bizModuleValue.scrollNormalFrameTime);
                    bizModuleObj.put("scrollHitchRatio", bizModuleValue.hitchRatio);
                    mapObj.put(bizModuleKey, bizModuleObj);
                }
                details.put("bizModuleScrollHitchRatio", mapObj);
            } catch (JSONException e) {
                XLog.e("RCF_F", "append bizModuleScrollHitchRatio error", e);
            }
        }
        XLog.d("RCF_F", "getDetails: " + details);
        return details;
    }

    private void putFrameMetricsAggregator(Map<String, Object> details) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && frameMetricsAggregator != null) {
            SparseIntArray[] data = frameMetricsAggregator.getStageHistograms();
            // Empty or missing histograms add nothing to the details.
            if (data == null || data.length <= 0) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            for (int i = 0; i < data.length; i++) {
                // Indices 0 to 7 get stage names that match the slots filled by collectMetrics.
                // Index 8 has no case, so it is not reported.
                switch (i) {
                    case 0:
                        map.put("total", data[i]);
                        break;
                    case 1:
                        map.put("input", data[i]);
                        break;
                    case 2:
                        map.put("layout_measure", data[i]);
                        break;
                    case 3:
                        map.put("draw", data[i]);
                        break;
                    case 4:
                        map.put("sync", data[i]);
                        break;
                    case 5:
                        map.put("command", data[i]);
                        break;
                    case 6:
                        map.put("swap", data[i]);
                        break;
                    case 7:
                        map.put("delay", data[i]);
                        break;
                }
            }
            // Stored as a string built with SparseIntArray's toString, in the form {bucket=count,
            // ...}. Stages whose histograms were never allocated show as null.
            details.put("frameMetricsAggregator", map.toString());
        }
    }

    public void setPageStartTime(long pageStartTime) {
        this.pageStartTime = pageStartTime;
    }

    public void startCollecting(boolean isWebpage) {
        this.webpage = isWebpage;
        collecting = true;
        // Each call restarts the 5-second window, so collection stops 5 seconds after the last
        // call, not the first.
        if (clearTask != null) {
            clearTask.cancel(false);
        }
        scheduleClear();
    }

    private void scheduleClear() {
        if (scheduler == null || scheduler.isShutdown()) {
            scheduler = Jarvis.newSingleThreadScheduledExecutor("WebScrollModel");
        }
        // The task captures this executor and shuts it down, not whatever the field holds later. A
        // later call sees isShutdown and creates a new one.
        final ScheduledExecutorService currentScheduler = scheduler;
        clearTask = currentScheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // When the window expires, buffered frames are dropped and collecting stops.
                // Frames not yet processed by finishRecording are lost.
                frameCostByTime.clear();
                collecting = false;
                currentScheduler.shutdown();
            }
        }, 5, TimeUnit.SECONDS);
    }

    public void recordFrameTime(Message msg) {
        if (collecting) {
            // A message whose object is not a Long is stored under key 0, and each later one
            // overwrites it.
            long costTimeNanos = msg.obj instanceof Long ? (Long) msg.obj : 0;
            // With arg2 equal to 1003, arg1 is taken as the duration unchanged. Otherwise arg2 is
            // taken as milliseconds, so 16 becomes 16,000,000 ns.
            long frameTime = msg.arg2 == 1003 ? msg.arg1 : (long) (msg.arg2 * 1000000f);
            frameCostByTime.put(costTimeNanos, frameTime);
        }
    }

    public long getPageStartTime() {
        return pageStartTime;
    }

    public void setBizModule(String bizModule) {
        this.bizModule = bizModule;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    static class FrameMetricsAggregator {
        // each bit enables the histogram of one frame stage
        public int enabledMask;
        public SparseIntArray[] stageHistograms;

        public FrameMetricsAggregator() {
            // A mask of 1 enables only the total-duration histogram in slot 0.
            this(1);
        }

        public FrameMetricsAggregator(int enabled) {
            stageHistograms = new SparseIntArray[9];
            enabledMask = enabled;
            for (int i = 0; i <= 8; i++) {
                // The null check never fails on a newly created array. Only the mask decides
                // allocation.
                if (stageHistograms[i] == null && (enabledMask & (1 << i)) != 0) {
                    stageHistograms[i] = new SparseIntArray();
                }
            }
        }

        public void collectMetrics(android.view.FrameMetrics metrics, int dropCountSinceLastInvocation) {
            // Each enabled stage reads its duration from the FrameMetrics and adds it to that
            // stage's histogram. The drop count is ignored.
            if ((enabledMask & 1) != 0) {
                addToBucket(stageHistograms[0], metrics.getMetric(
                        FrameMetrics.TOTAL_DURATION));
            }
            if ((enabledMask & (1 << 1)) != 0) {
                addToBucket(stageHistograms[1], metrics.getMetric(
                        FrameMetrics.INPUT_HANDLING_DURATION));
            }
            if ((enabledMask & (1 << 2)) != 0) {
                addToBucket(stageHistograms[2], metrics.getMetric(
                        FrameMetrics.LAYOUT_MEASURE_DURATION));
            }

            if ((enabledMask & (1 << 3)) != 0) {
                addToBucket(stageHistograms[3], metrics.getMetric(
                        FrameMetrics.DRAW_DURATION));
            }

            if ((enabledMask & (1 << 4)) != 0) {
                addToBucket(stageHistograms[4], metrics.getMetric(
                        FrameMetrics.SYNC_DURATION));
            }

            if ((enabledMask & (1 << 6)) != 0) {
                addToBucket(stageHistograms[6], metrics.getMetric(
                        FrameMetrics.SWAP_BUFFERS_DURATION));
            }

            if ((enabledMask & (1 << 5)) != 0) {
                addToBucket(stageHistograms[5], metrics.getMetric(
                        FrameMetrics.COMMAND_ISSUE_DURATION));
            }

            if ((enabledMask & (1 << 7)) != 0) {
                addToBucket(stageHistograms[7], metrics.getMetric(
                        FrameMetrics.UNKNOWN_DELAY_DURATION));
            }

            if ((enabledMask & (1 << 8)) != 0) {
                addToBucket(stageHistograms[8], metrics.getMetric(
                        FrameMetrics.ANIMATION_DURATION));
            }
        }

        public SparseIntArray[] getStageHistograms() {
            return stageHistograms;
        }

        // durations are capped at 1 s and counted in 10 ms buckets
        public void addToBucket(SparseIntArray stageDurations, long duration) {
            if (stageDurations != null) {
                if (duration > 1000000000L) {
                    duration = 1000000000L;
                }
                // Integer division floors to whole 10 ms buckets keyed in milliseconds. Example:
                // 23,000,000 ns gives 2 × 10 = bucket 20, and 1.5 s is capped first, giving bucket
                // 1000.
                int bucket = (int) (duration / 10000000L * 10L);
                // Negative durations are skipped. get returns 0 for an empty bucket, so the first
                // frame stores 1.
                if (duration >= 0 && bucket >= 0) {
                    stageDurations.put(bucket, stageDurations.get(bucket) + 1);
                }
            }
        }
    }

    /**
     * Wall and normal time for one business module. hitchRatio stays 0 until computeHitchRatio
     * runs.
     */
    private static final class BizModuleStats {
        public long scrollWallTime;
        public long scrollNormalFrameTime;
        public double hitchRatio;

        public BizModuleStats(long scrollWallTime, long scrollNormalFrameTime) {
            this.scrollWallTime = scrollWallTime;
            this.scrollNormalFrameTime = scrollNormalFrameTime;
        }

        public void computeHitchRatio() {
            // Uses the same formula as the page ratio, so a module with zero wall time and zero
            // normal time gets NaN.
            hitchRatio = ScrollHitchEvent.calcHitchRatio(scrollWallTime, scrollNormalFrameTime);
        }
    }

    /**
     * Builds a new event through the constructor, so each copy gets, if enabled, its own
     * aggregator. Timing totals and frame counts are copied, but module stats are
     * not.
     */
    private ScrollHitchEvent copyEvent() {
        ScrollHitchEvent newSession = null;
        WeakReference<Activity> activityWeakReference = activityRef;
        Activity nestedRef = activityWeakReference != null ? activityWeakReference.get() : null;
        newSession = new ScrollHitchEvent(getName(), getPageTag(), getType(), nestedRef);
        newSession.timestamp = timestamp;
        newSession.extra = extra;
        if (optionTags != null) {
            newSession.optionTags = new HashMap<>(optionTags);
        }
        // The copy drops touchInfo, whether or not it came from this event's tags.
        newSession.optionTags.remove("touchInfo");
        newSession.status = status;
        newSession.setStartTime(getStartTime());
        newSession.setEndTime(getEndTime());
        newSession.minFps = minFps;
        newSession.source = source;
        newSession.scrollWallTime = scrollWallTime;
        newSession.scrollNormalFrameTime = scrollNormalFrameTime;
        newSession.bizModule = bizModule;
        newSession.frameCount = frameCount;
        newSession.webFrameCount = webFrameCount;
        return newSession;
    }
}
