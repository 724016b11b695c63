/*
 * Builds a flat map of render-performance tags for one page render by cutting a UI trace and a
 * shadow trace down to the window from the render start to the render end, then summing durations,
 * counts and gaps from those slices. Millisecond inputs are first moved onto the System.nanoTime()
 * scale by toAbsoluteNanos. Every tag goes through one of the tag helpers, which drop non-positive
 * values, convert nanoseconds to milliseconds and filter by the configured trace level. report()
 * must be called after construction; it clears and refills tags, which getTags() and getTag() then
 * expose.
 */
package com.meituan.msc.performance;

import com.meituan.msc.config.MSCRenderReportsConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.PageLoadTimes;
import unnamed.RenderBatchTagNames;
import unnamed.SampleStats;
import unnamed.StatSeries;
import unnamed.TraceRecorder;
import unnamed.ModeCodes;
import unnamed.Logger;

public class RenderSpendTimeStatistic {

    // 毫秒时间戳与System.nanoTime()之间的偏移（纳秒）
    public static final long nanoOffset = System.currentTimeMillis() * 1000000L - System.nanoTime();

    /**
     * When true, every tag helper throws RuntimeException on a key already present in tags, and
     * tagCount, tagSpendTime and tagTimePoint log the non-positive values they skip.
     */
    public static boolean debugEnabled = false;

    // 记录从配置中读取的tag上报等级
    public TraceLevel traceLevel;

    // 主shadow信息，与tags相对应
    public TraceRecorder shadowTrace;
    // 主线程信息，与tags相对应
    public TraceRecorder trace;

    // 渲染起始时间，ffp标记的renderTime
    public long ffpStartTime;
    // 渲染结束时间
    public long renderEndTime;

    // 请求处理结束的时间（纳秒）
    public long requestEndTime;
    // 与requestEndTime相对应的标签
    public String requestStage;

    // 结构化的具体项目信息
    public Map<String, Object> tags = new HashMap<>();

    // p0，pageLoadTimes统计上报
    public PageLoadTimes pageLoadTimes;

    // 额外信息，从中读取requestHandleEndTime、jsPrefetchEndTime及prefetchEndTime时间点
    public Map<String, Object> extras;

    /**
     * Start and end arrive in wall-clock milliseconds and are stored as nanoTime-scale
     * nanoseconds; a config level outside 0..values().length-1 throws
     * ArrayIndexOutOfBoundsException here.
     */
    public RenderSpendTimeStatistic(
            final Timestamps renderStats, final TraceRecorder shadowTrace,
            final TraceRecorder traceRecorder, PageLoadTimes pageLoadTimes) {
        this.shadowTrace = shadowTrace;
        trace = traceRecorder;
        ffpStartTime = toAbsoluteNanos(renderStats.getStartTime());
        renderEndTime = toAbsoluteNanos(renderStats.getEndTime());
        this.pageLoadTimes = pageLoadTimes;
        final Map<String, Object> info = renderStats.getExtras();
        extras = info != null ? info : Collections.emptyMap();
        traceLevel = TraceLevel.values()[MSCRenderReportsConfig.getTraceLevel()];
    }

    /**
     * Walks the series from its last item backwards; collectBatchGap adds, for each pair of
     * neighbouring items, the later one's getMin() minus the earlier one's getTotal().
     */
    private long sumRenderGap(StatSeries stats) {
        AtomicReference<SampleStats> ref = new AtomicReference<>();
        AtomicLong sum = new AtomicLong(0);
        stats.forEachReverseUntil(item -> collectBatchGap(ref, sum, item));
        return sum.get();
    }

    /**
     * Adds getTotal() - getMin() - getSum(0) over every item, as accumulateIdle computes it.
     */
    private long sumIdleGap(StatSeries stats) {
        AtomicLong sum = new AtomicLong(0);
        stats.forEachReverseUntil(item -> accumulateIdle(sum, item));
        return sum.get();
    }

    public void report() {
        // Starting from an empty map keeps the debug duplicate-key checks valid when report() runs
        // more than once.
        tags.clear();

        computeRequestEnd();

        StatSeries mainUIAnalyzer = trace.getSeries().slice(ffpStartTime, renderEndTime);
        StatSeries mainShadowTrace = shadowTrace.getSeries().slice(ffpStartTime, renderEndTime);
        mainUIAnalyzer.computeTotals();
        // With no UI items in the window, only the tags from computeRequestEnd are kept.
        if (mainUIAnalyzer.isEmpty()) {
            Logger.log("RenderSpendTimeStatistic", "no render batch");
            return;
        }

        // Starts at Integer.MIN_VALUE and ends as the largest getCount() among UI items with data
        // for id 2, 5 or 6.
        AtomicInteger lastBatchId = new AtomicInteger(Integer.MIN_VALUE);
        mainUIAnalyzer.forEachReverseUntil(item -> updateLastBatchId(lastBatchId, item));
        // Only ids of at least 10001 are used for the shadow lookup; any other id leaves set at 0
        // and falls into the fallback below.
        boolean lastPrepareMeasure = lastBatchId.get() >= 10001;
        long set = lastPrepareMeasure ? mainShadowTrace.getLastStart(lastBatchId.get()) : 0;
        boolean  setii = false;  // 上报ShadowTraceAnalyzer的trace是否解析错过时机导致数据时间异常
        // A missing or non-positive start falls back to the shadow start at or before
        // renderEndTime, marks setii and turns off the ulbst tag.
        if (set <= 0) {
            setii = true;
            set = mainShadowTrace.getStartAtOrBefore(renderEndTime);
            lastPrepareMeasure = false;
            Logger.log("RenderSpendTimeStatistic", "use last shadow end time");
        }
        Logger.log("RenderSpendTimeStatistic", "lastBatchId: " + lastBatchId.get());

        tagTimePoint(TraceLevel.P1, "set", set);
        tagFlag(TraceLevel.P1, "setii", setii);

        // Example: renderEndTime 120 ms and set 105 ms on the same scale give 15 ms.
        long lastUIHandleDuration = renderEndTime - set;
        tagSpendTime(TraceLevel.P0, "lastUIHandleDuration", lastUIHandleDuration);

        // The shadow slice ends at set, so it and lastUIHandleDuration cover back-to-back windows.
        StatSeries shadowForRender = mainShadowTrace.slice(ffpStartTime, set);
        shadowForRender.computeTotals();
        long renderDuration = shadowForRender.getSum(0);
        tagSpendTime(TraceLevel.P1, "srd", renderDuration);
        tagCount(TraceLevel.P1, "scmdc", shadowForRender.getCount(0));
        // Example: a shadow id-0 sum of 40 ms plus 15 ms of last UI handling gives 55 ms.
        long totalRenderDuration = renderDuration + lastUIHandleDuration;
        tagSpendTime(TraceLevel.P0, "totalRenderDuration", totalRenderDuration);

        tagCount(TraceLevel.P1, "srbc2", shadowForRender.size());
        tagCount(TraceLevel.P1, "urbc2", mainUIAnalyzer.size());

        tagSpendTime(TraceLevel.P1, "rbgt", sumRenderGap(shadowForRender));
        tagSpendTime(TraceLevel.P1, "rcgt", sumIdleGap(shadowForRender));

        // Stage 12 gets prefix "s" so its keys cannot collide with those of stages 1 to 11.
        tagRenderStages(TraceLevel.P1, shadowForRender, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, "");
        tagRenderStages(TraceLevel.P3, shadowForRender, new int[]{12}, "s");
        if (lastPrepareMeasure) {
            tagTimePoint(TraceLevel.P1, "ulbst", mainUIAnalyzer.getFirstEnd(lastBatchId.get()));
        }
        tagSpendTime(TraceLevel.P1, "ucvt", mainUIAnalyzer.getSum(1));
        tagCount(TraceLevel.P0, "createViewCount", mainUIAnalyzer.getCount(1));
        tagUpdateStages(TraceLevel.P1, mainUIAnalyzer, new int[]{2, 3, 4, 5, 6, 7, 8, 9}, "u");
        tagUpdateStages(TraceLevel.P3, mainUIAnalyzer, new int[]{10}, "u");

        // 主线程统计
        if (requestEndTime > ffpStartTime && requestEndTime < set) {
            // Runs only when the request ended strictly inside (ffpStartTime, set); both slices
            // start at the request end so the m-prefixed tags cover only the part after it.
            StatSeries mainShadowForRender = shadowForRender.slice(requestEndTime, set);
            StatSeries mainRenders = mainUIAnalyzer.slice(requestEndTime, renderEndTime);
            if (!mainShadowForRender.isEmpty()) {
                mainShadowForRender.computeTotals();
                mainRenders.computeTotals();
                long mainRenderDuration = mainShadowForRender.getSum(0);
                tagSpendTime(TraceLevel.P1, "msrd", mainRenderDuration);
                tagCount(TraceLevel.P1, "mscmdc", mainShadowForRender.getCount(0));
                // As with totalRenderDuration, the last UI handling time is added on top of the
                // shadow sum.
                tagSpendTime(TraceLevel.P0, "mainRenderDuration", mainRenderDuration + lastUIHandleDuration);

                tagSpendTime(TraceLevel.P1, "murbt", mainRenders.getSum(9));
                // isPhaseOne, isPhaseTwo and isPhaseThree each test hasData(1); the first match is
                // taken from the shadow slice here and from the UI slice below.
                SampleStats firstFrame = mainShadowForRender.findEntry(RenderSpendTimeStatistic::isPhaseOne);
                if (firstFrame != null) {
                    tagTimePoint(TraceLevel.P1, "mrfr", firstFrame.getMin());
                }
                SampleStats secondFrame = mainRenders.findEntry(RenderSpendTimeStatistic::isPhaseTwo);
                if (secondFrame != null) {
                    tagTimePoint(TraceLevel.P1, "murfr", secondFrame.getMin());
                }

                tagSpendTime(TraceLevel.P1, "mrbgt", sumRenderGap(mainShadowForRender));
                tagSpendTime(TraceLevel.P1, "mrcgt", sumIdleGap(mainShadowForRender));

                tagRenderStages(TraceLevel.P1, mainShadowForRender, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, "m");
                tagRenderStages(TraceLevel.P3, mainShadowForRender, new int[]{12}, "ms");
            } else {
                Logger.log("RenderSpendTimeStatistic", "mainShadowTraceAnalyzer is empty");
            }
        } else {
            Logger.log("RenderSpendTimeStatistic", "requestHandleEndTime is invalid");
        }

        // tagTimePoint subtracts ffpStartTime, so these values must already be on the same
        // nanosecond scale to give sensible offsets.
        tagTimePoint(TraceLevel.P0, "parseCssStart", pageLoadTimes.parseCssStart);
        tagTimePoint(TraceLevel.P0, "parseCssEnd", pageLoadTimes.parseCssEnd);

        // Searched in the whole render shadow slice, not in the post-request slice.
        SampleStats renderStats = shadowForRender.findEntry(RenderSpendTimeStatistic::isPhaseThree);
        if (renderStats != null) {
            tagTimePoint(TraceLevel.P0, "receiveFirstRender", renderStats.getMin());
        }
        tagTimePoint(TraceLevel.P0, "uiReceiveFirstRender", pageLoadTimes.uiReceiveFirstRender);
    }

    /**
     * Tries requestHandleEndTime, then jsPrefetchEndTime, then prefetchEndTime, taking the first
     * one later than ffpStartTime and naming its source in requestStage.
     */
    private void computeRequestEnd() {
        long requestHandleEndTime = readTimeTag("requestHandleEndTime");
        if (requestHandleEndTime > ffpStartTime) {
            requestStage = "biz";
        } else {
            requestHandleEndTime = readTimeTag("jsPrefetchEndTime");
            if (requestHandleEndTime > ffpStartTime) {
                requestStage = "js";
            } else {
                requestHandleEndTime = readTimeTag("prefetchEndTime");
                if (requestHandleEndTime > ffpStartTime) {
                    requestStage = "nat";
                }
            }
        }
        requestEndTime = requestHandleEndTime;
        // If none qualifies, requestEndTime keeps the last value read, which fails the window
        // check in report() and skips the main-thread tags.
        if (requestEndTime <= ffpStartTime) {
            Logger.log("RenderSpendTimeStatistic", "requestHandleEndTime is less than ffpStartTime");
            return;
        }

        tagTimePoint(TraceLevel.P0, "requestHandleEndTime", requestHandleEndTime);
        putTag(TraceLevel.P1, "rhes", requestStage);
    }

    /**
     * Accepts a Number or a decimal String in milliseconds; a missing, unparsable or non-positive
     * value gives -1.
     */
    private long readTimeTag(String name) {
        Object timeNumber = extras.get(name);
        long time = -1;
        if (timeNumber instanceof Number) {
            time = ((Number) timeNumber).longValue();
        } else if (timeNumber instanceof String) {
            try {
                time = Long.parseLong((String) timeNumber);
            } catch (NumberFormatException e) {
                // ignore invalid number string
            }
        }
        // Example: "5003" becomes 5003 and then toAbsoluteNanos(5003); "0" or "abc" gives -1.
        return time > 0 ? toAbsoluteNanos(time) : -1;
    }

    /**
     * Every tag write ends here, so a level above the configured one never reaches the map.
     */
    private void putTag(TraceLevel level, String name, Object value) {
        if (!isLevelEnabled(level)) {
            return;
        }
        tags.put(name, value);
    }

    /**
     * A false flag is never stored, so an absent key means false.
     */
    private void tagFlag(TraceLevel level, String name, boolean flag) {
        if (debugEnabled && tags.containsKey(name)) {
            throw new RuntimeException("渲染埋点冲突，冲突的key: " + name);
        }
        if (!flag) {
            return;
        }
        putTag(level, name, flag);
    }

    /**
     * Zero and negative counts are skipped, so an absent count key means none were recorded.
     */
    private void tagCount(TraceLevel level, String name, int value) {
        if (debugEnabled && tags.containsKey(name)) {
            throw new RuntimeException("渲染埋点冲突，冲突的key: " + name);
        }
        if (value <= 0) {
            if (debugEnabled) {
                Logger.log("RenderSpendTimeStatistic", "tagCount value <=0，key: ", name, ", value:", value);
            }
            return;
        }
        putTag(level, name, value);
    }

    private void tagSpendTime(TraceLevel level, String name, long timeInNanos) {
        if (debugEnabled && tags.containsKey(name)) {
            throw new RuntimeException("渲染埋点冲突，冲突的key: " + name);
        }
        if (timeInNanos <= 0) {
            if (debugEnabled) {
                Logger.log("RenderSpendTimeStatistic", "tagSpendTime value <=0，key: ", name, ", value:", timeInNanos);
            }
            return;
        }
        // Integer division truncates: 2_999_999 ns is stored as 2 ms.
        putTag(level, name, timeInNanos / 1000000);
    }

    private void tagTimePoint(TraceLevel level, String name, long time) {
        if (debugEnabled && tags.containsKey(name)) {
            throw new RuntimeException("渲染埋点冲突，冲突的key: " + name);
        }
        if (time <= 0) {
            if (debugEnabled) {
                Logger.log("RenderSpendTimeStatistic", "tagTimePoint value <=0，key: ", name, ", value:", time);
            }
            return;
        }
        // Stored as milliseconds after ffpStartTime: ffpStartTime + 12_500_000 ns gives 12; times
        // before ffpStartTime give negative offsets.
        putTag(level, name, (time - ffpStartTime) / 1000000);
    }

    /**
     * Keys are postfix + TAG_NAMES[id] + "t" for the sum and "c" for the count; the early level
     * check skips the whole loop and its duplicate checks.
     */
    private void tagRenderStages(TraceLevel level, StatSeries analyzer, int[] ids, String postfix) {
        if (!isLevelEnabled(level)) {
            return;
        }
        for (int id : ids) {
            tagSpendTime(level, postfix + RenderBatchTagNames.TAG_NAMES[id] + "t", analyzer.getSum(id));
            tagCount(level, postfix + RenderBatchTagNames.TAG_NAMES[id] + "c", analyzer.getCount(id));
        }
    }

    /**
     * Same key scheme as tagRenderStages, but names come from ModeCodes.SHORT_CODES and the sums
     * are taken from the UI series.
     */
    private void tagUpdateStages(TraceLevel level, StatSeries analyzer, int[] ids, String postfix) {
        if (!isLevelEnabled(level)) {
            return;
        }
        for (int id : ids) {
            tagSpendTime(level, postfix + ModeCodes.SHORT_CODES[id] + "t", analyzer.getSum(id));
            tagCount(level, postfix + ModeCodes.SHORT_CODES[id] + "c", analyzer.getCount(id));
        }
    }

    /**
     * Returns the field itself, so callers see later changes and the clear at the start of the
     * next report().
     */
    public Map<String, Object> getTags() {
        return tags;
    }

    public Object getTag(String key) {
        return tags.get(key);
    }

    /**
     * Holds raw millisecond times; extras is wrapped read-only, and null becomes an empty map.
     */
    static class Timestamps {
        public long startTime;
        public long endTime;

        public Map<String, Object> extras;

        public Timestamps(long startTime, long endTime, Map<String, Object> extras) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.extras = extras != null ? Collections.unmodifiableMap(extras) : Collections.emptyMap();
        }

        public long getEndTime() {
            return endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public Map<String, Object> getExtras() {
            return extras;
        }
    }

    /**
     * Moves a wall-clock millisecond value onto the nanoTime scale by removing nanoOffset.
     */
    public static long toAbsoluteNanos(long millis) {
        return millis * 1000000 - nanoOffset;
    }

    /**
     * Example: total 50, min 10 and id-0 sum 30 add 10; always returns false.
     */
    public static boolean accumulateIdle(AtomicLong sum, SampleStats item) {
        sum.addAndGet(item.getTotal() - item.getMin() - item.getSum(0));
        return false;
    }

    /**
     * A tag is kept when its level's ordinal is not above the configured level's ordinal.
     */
    private boolean isLevelEnabled(TraceLevel targetLevel) {
        return targetLevel.ordinal() <= traceLevel.ordinal();
    }

    /**
     * last holds the item visited just before, which is the later one in a reverse walk; example:
     * its min 100 and this item's total 80 add 20; always returns false.
     */
    public static boolean collectBatchGap(
            AtomicReference<SampleStats> last, AtomicLong sum, SampleStats item) {
        if (last.get() != null) {
            long gap = last.get().getMin() - item.getTotal();
            sum.addAndGet(gap);
        }
        last.set(item);
        return false;
    }

    /**
     * Only items with data for ids 2, 5 or 6 count, and the largest getCount() wins; always
     * returns false.
     */
    public static boolean updateLastBatchId(AtomicInteger lastBatchId, SampleStats item) {
        if (item.hasData(2) || item.hasData(5) || item.hasData(6)) {
            int count = item.getCount();
            if (count > lastBatchId.get()) {
                lastBatchId.set(count);
            }
        }
        return false;
    }

    public static boolean isPhaseOne(SampleStats item) {
        return item.hasData(1);
    }

    public static boolean isPhaseTwo(SampleStats item) {
        return item.hasData(1);
    }

    public static boolean isPhaseThree(SampleStats item) {
        return item.hasData(1);
    }
}
