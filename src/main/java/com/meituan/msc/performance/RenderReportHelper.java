/*
 * Turns an OnlineTrace of JS, SHADOW and UI segments, frame records from the page's FrameTracker,
 * and HitchReporter data into report data for one FFP window given as start and end milliseconds.
 * traceToJson builds the trace JSON, and createReportData stops the HitchReporter, wraps its
 * frames, hitches and duration in a RenderSpendTimeStatistic, calls report() and then resets it.
 * getFFPFromPageInfo returns a tag map when page-info reporting is enabled, and reportFFP sends
 * two MSCReporter events when FFP reporting is enabled and page-info reporting is not. Both of
 * these catch any exception, log it, and return an empty map or nothing.
 */
package com.meituan.msc.performance;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.common.weaver.interfaces.ffp.FFPPageInfo;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.msc.config.MSCRenderReportsConfig;
import com.meituan.msc.modules.reporter.MSCReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.NativeRenderer;
import unnamed.HitchReporter;
import unnamed.Logger11;
import unnamed.BdcConfig;
import unnamed.MetricsReporter4;

public class RenderReportHelper {
    /**
     * Checked at the top of every method here: when PatchProxy.isSupport accepts the call, the
     * method returns PatchProxy.accessDispatch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2979223598613976441L);
    }

    /**
     * Writes the window into one JSONObject: ffpStart, ffpValue, the first segment per thread, the
     * current and last UI segments, the JS and SHADOW segments at the last UI index, per-index
     * detail, and per-name shadow statistics, with segment offsets relative to startMills. It
     * stops the trace and frame tracker and ends by handing the last JS segment, or null, to
     * page.setTrace. An exception is logged and the partly filled result is returned.
     */
    public static JSONObject traceToJson(OnlineTrace blinkOnlineTrace, long startMills, long endMills, boolean clearAfterReport, NativeRenderer page) {
        Object[] objArr = {blinkOnlineTrace, new Long(startMills), new Long(endMills), (byte) (clearAfterReport ? 1 : 0), page};
        ChangeQuickRedirect changeQuickRedirect = RenderReportHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 940149)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 940149);
        }
        JSONObject result = new JSONObject();
        // A null trace yields an empty object and clears the page's trace; page must be non-null
        // on every path.
        if (blinkOnlineTrace == null) {
            page.setTrace(null);
            return result;
        }
        OnlineTrace.Segment lastJs = null;
        try {
            result.put("ffpStart", startMills);
            // Window length, e.g. start 1000 and end 1850 give 850; it is later used to drop
            // shadow periods that long or longer.
            long ffpValue = endMills - startMills;
            result.put("ffpValue", ffpValue);
            OnlineTrace.Segment firstJs = blinkOnlineTrace.getFirstSegment(OnlineTrace.ThreadType.JS);
            if (firstJs != null) {
                firstJs.appendTo("fj", result, startMills);
            }
            OnlineTrace.Segment firstShadow = blinkOnlineTrace.getFirstSegment(OnlineTrace.ThreadType.SHADOW);
            if (firstShadow != null) {
                firstShadow.appendTo("fs", result, startMills);
            }
            OnlineTrace.Segment firstUi = blinkOnlineTrace.getFirstSegment(OnlineTrace.ThreadType.UI);
            if (firstUi != null) {
                firstUi.appendTo("fu", result, startMills);
            }
            OnlineTrace.Segment currentUi = blinkOnlineTrace.findCurrentUiSegment(startMills, endMills);
            if (currentUi != null) {
                currentUi.appendTo("cu", result, startMills);
            }
            OnlineTrace.Segment lastUi = blinkOnlineTrace.findLastUiSegment(startMills, endMills);
            FrameTracker perfMonitor = page.getPerfMonitor();
            if (lastUi != null) {
                lastUi.appendTo("lu", result, startMills);
                // Kept outside the try so the finally block can pass it to the page; it stays null
                // when there is no last UI segment or an exception comes first.
                lastJs = blinkOnlineTrace.getSegment(OnlineTrace.ThreadType.JS, lastUi.index);
                if (lastJs != null) {
                    lastJs.appendTo("lj", result, startMills);
                }
                OnlineTrace.Segment lastShadow = blinkOnlineTrace.getSegment(OnlineTrace.ThreadType.SHADOW, lastUi.index);
                if (lastShadow != null) {
                    lastShadow.appendTo("ls", result, startMills);
                }
                // per-index details are only written for a small number of indices
                if (lastUi.index <= 12) {
                    JSONObject detail = new JSONObject();
                    result.put("detail", detail);
                    // previousUiEnd holds the UI end time of the previous index only when that
                    // index had all three segments, and -1 otherwise.
                    long previousUiEnd = -1;
                    int completeCount = 0;
                    for (int index = 0; index <= lastUi.index; index++) {
                        int found = 0;
                        OnlineTrace.Segment jsSegment = blinkOnlineTrace.getSegment(OnlineTrace.ThreadType.JS, index);
                        if (jsSegment != null) {
                            jsSegment.appendTo("js_" + index, detail, startMills);
                            found = 1;
                        }
                        OnlineTrace.Segment shadowSegment = blinkOnlineTrace.getSegment(OnlineTrace.ThreadType.SHADOW, index);
                        if (shadowSegment != null) {
                            shadowSegment.appendTo("sh_" + index, detail, startMills);
                            found++;
                        }
                        OnlineTrace.Segment uiSegment = blinkOnlineTrace.getSegment(OnlineTrace.ThreadType.UI, index);
                        if (uiSegment != null) {
                            JSONObject uiJson = uiSegment.appendTo("ui_" + index, detail, startMills);
                            // Frame records between the previous complete index's UI end and this
                            // UI start go under mm; index 0 never gets them because previousUiEnd
                            // starts at -1.
                            if (perfMonitor != null && previousUiEnd > 0) {
                                perfMonitor.getRecordsBetween(previousUiEnd, uiSegment.start.time).putJson(uiJson, "mm", startMills);
                            }
                            found++;
                        }
                        // found reaches 3 only when JS, SHADOW and UI segments all exist, so
                        // uiSegment is non-null here. Example: indices 0 and 1 complete and index
                        // 2 missing SHADOW give dc 2, mm on ui_1 and ui_2, and previousUiEnd reset
                        // to -1 afterwards.
                        if (found == 3) {
                            completeCount++;
                            previousUiEnd = uiSegment.end.time;
                        } else {
                            previousUiEnd = -1;
                        }
                    }
                    result.put("lb", lastUi.index);
                    result.put("dc", completeCount);
                }
                if (perfMonitor != null) {
                    // Frame records from the last UI segment's end to the window end go to ui_mm
                    // at top level, whether or not detail was written.
                    perfMonitor.getRecordsBetween(lastUi.end.time, endMills).putJson(result, "ui_mm", startMills);
                }
            }
            new StringBuilder().append("getStatisticTags() called with: blinkOnlineTrace = [").append(result).append("]");
            // Both are stopped before the records are read; only with clearAfterReport are they
            // also cleared and reset, and both callers in this class pass false.
            blinkOnlineTrace.stop();
            if (perfMonitor != null) {
                perfMonitor.stop();
            }
            if (clearAfterReport) {
                blinkOnlineTrace.clear();
                if (perfMonitor != null) {
                    perfMonitor.reset();
                }
            }
            List<TraceData> list = OnlineTrace.toTraceDataList(blinkOnlineTrace.getRecords());
            if (list.isEmpty()) {
                return result;
            }
            // Finds the highest index among batch records; with no batch record, the shadow
            // section is left out.
            Integer lastBatchIndex = null;
            for (TraceData data : list) {
                if (TextUtils.equals(BdcConfig.BATCH_TRACE_NAME, data.getName())) {
                    if (lastBatchIndex != null && data.getIndex() <= lastBatchIndex) {
                        continue;
                    }
                    lastBatchIndex = data.getIndex();
                }
            }
            if (lastBatchIndex == null) {
                return result;
            }
            // Both clocks are read once so every period start converts to wall time on the same
            // basis.
            long nanoTime = System.nanoTime();
            long currentTimeMillis = System.currentTimeMillis();
            JSONObject periods = new JSONObject();
            JSONObject shadow = new JSONObject();
            result.put("shadow", shadow);
            for (TraceData data : list) {
                // total time and count per trace name, up to the last batch and the last UI index
                int index = data.getIndex();
                // A missing last UI segment removes the UI bound. totalTimeNs is stored as a Long
                // and count as an Integer, which the casts below rely on.
                if (index <= lastBatchIndex && (lastUi == null || index <= lastUi.index)) {
                    String name = data.getName();
                    if (!shadow.has(name)) {
                        JSONObject stat = new JSONObject();
                        stat.put("totalTimeNs", data.getDurationNs());
                        stat.put("count", 1);
                        shadow.put(name, stat);
                    } else {
                        JSONObject stat = shadow.getJSONObject(name);
                        long totalTimeNs = (Long) stat.get("totalTimeNs") + data.getDurationNs();
                        int count = ((Integer) stat.get("count")).intValue() + 1;
                        stat.put("totalTimeNs", totalTimeNs);
                        stat.put("count", count);
                    }
                }
                // Periods cover every record, not only those within the bounds above; a repeated
                // index under the same name overwrites its entry.
                String name = data.getName();
                JSONObject period;
                if (periods.has(name)) {
                    period = periods.optJSONObject(name);
                } else {
                    period = new JSONObject();
                    periods.put(name, period);
                }
                JSONObject item = new JSONObject();
                if (period != null) {
                    TimeUnit unit = TimeUnit.NANOSECONDS;
                    // Only records shorter than ffpValue are kept. sw converts the start to wall
                    // time relative to startMills: with now at 10000 ms, a start 3000 ms ago on
                    // the nanosecond clock and startMills 6500, sw is 500.
                    if (unit.toMillis(data.getEndNs() - data.getStartNs()) < ffpValue) {
                        period.put("i_" + data.getIndex(), item);
                        item.put("sw", currentTimeMillis - unit.toMillis(nanoTime - data.getStartNs()) - startMills);
                        item.put("d", unit.toMillis(data.getEndNs() - data.getStartNs()));
                    }
                }
            }
            // Batch records set the bound above, but their own totals are removed from the output;
            // their periods stay in shadow_period.
            shadow.put("shadow_period", periods);
            shadow.remove(BdcConfig.BATCH_TRACE_NAME);
        } catch (Exception e) {
            Logger11.error("RenderReportHelper", e, "Failed to convert trace data to JSON");
        } finally {
            page.setTrace(lastJs);
        }
        return result;
    }

    /**
     * Returns the tag map from buildFFPFromPageInfo, or an empty map if it throws.
     */
    public static Map<String, Object> getFFPFromPageInfo(@NonNull FFPPageInfo data, HitchReporter fps, OnlineTrace trace, View rootView, @NonNull NativeRenderer page) {
        Object[] objArr = {data, fps, trace, rootView, page};
        ChangeQuickRedirect changeQuickRedirect = RenderReportHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15912130)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15912130);
        }
        try {
            return buildFFPFromPageInfo(data, fps, trace, rootView, page);
        } catch (Exception e) {
            Logger11.error("RenderReportHelper", e, "reportFFP error");
            return Collections.emptyMap();
        }
    }

    /**
     * Returns an empty map unless page-info reporting is enabled. The trace JSON is built before
     * the statistic, so the trace and frame tracker are stopped and the page trace updated even
     * when no statistic results.
     */
    private static Map<String, Object> buildFFPFromPageInfo(@NonNull FFPPageInfo data, HitchReporter fps, OnlineTrace trace, View rootView, NativeRenderer page) {
        Object[] objArr = {data, fps, trace, rootView, page};
        ChangeQuickRedirect changeQuickRedirect = RenderReportHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6215760)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6215760);
        }
        if (!MSCRenderReportsConfig.isReportFromPageInfoEnabled()) {
            return Collections.emptyMap();
        }
        JSONObject traceToJson = traceToJson(trace, data.getStartTimeMills(), data.getEndTimeMills(), false, page);
        Logger11.info("RenderReportHelper", "reportFFPFromFFPPageInfo");
        ArrayMap<String, Object> map = new ArrayMap<>();
        RenderSpendTimeStatistic statistic = createReportData(data, null, fps);
        if (statistic == null) {
            return Collections.emptyMap();
        }
        // par is height over width, e.g. 2340 by 1080 gives about 2.17; with no root view it is 0,
        // and float division by a zero width gives infinity or NaN rather than throwing.
        float height = rootView != null ? (float) rootView.getHeight() / rootView.getWidth() : 0.0f;
        // Statistic tags go in first, so par, setDataCount, the trace and componentNodeCount
        // override any tag of the same name; setDataCount copies the statistic's bdcc tag.
        map.putAll(statistic.getTags());
        map.put("par", height);
        map.put("setDataCount", statistic.getTag("bdcc"));
        map.put("blink_online_trace", traceToJson);
        Map<String, Object> tags = data.getTags();
        // Only ffp_tree_view_count is taken from the page info tags.
        if (tags != null) {
            map.put("componentNodeCount", tags.get("ffp_tree_view_count"));
        }
        return map;
    }

    /**
     * Sends the event-based FFP reports, logging any exception instead of propagating it.
     */
    public static void reportFFP(@NonNull FFPReportListener.IReportEvent data, HitchReporter fps, OnlineTrace trace, View rootView, @NonNull NativeRenderer page) {
        Object[] objArr = {data, fps, trace, rootView, page};
        ChangeQuickRedirect changeQuickRedirect = RenderReportHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11061491)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11061491);
            return;
        }
        try {
            reportFFPFromEvent(data, fps, trace, rootView, page);
        } catch (Exception e) {
            Logger11.error("RenderReportHelper", e, "reportFFP error");
        }
    }

    /**
     * Runs only when FFP reporting is enabled and page-info reporting is disabled, so this path
     * and buildFFPFromPageInfo never both produce data under one configuration. It sends
     * msc.native.render.ffp with all extra tags plus the statistic tags, and
     * msc.native.render.pure.ffp with a fixed set of extra keys; both carry par and the trace
     * JSON, with ffpInMs as the value.
     */
    private static void reportFFPFromEvent(@NonNull FFPReportListener.IReportEvent data, HitchReporter fps, OnlineTrace trace, View rootView, @NonNull NativeRenderer page) {
        Object[] objArr = {data, fps, trace, rootView, page};
        ChangeQuickRedirect changeQuickRedirect = RenderReportHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7478049)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7478049);
        } else if (!MSCRenderReportsConfig.isFFPReportEnabled() || MSCRenderReportsConfig.isReportFromPageInfoEnabled()) {
        } else {
            Logger11.info("RenderReportHelper", "reportFFPFromReportEvent, lastUpdateId:", page.getLastUpdateId(data.startTimeInMs(), data.endTimeInMs()));
            RenderSpendTimeStatistic statistic = createReportData(null, data, fps);
            if (statistic == null) {
                return;
            }
            // The trace is converted only once a statistic exists, unlike the page-info path.
            JSONObject traceToJson = traceToJson(trace, data.startTimeInMs(), data.endTimeInMs(), false, page);
            float height = rootView != null ? (float) rootView.getHeight() / rootView.getWidth() : 0.0f;
            MetricsReporter4 reporter = new MSCReporter();
            // extraMap falls back to an empty map so the get calls below return null instead of
            // throwing.
            Map<String, Object> extraMap = data.extraMap() != null ? data.extraMap() : Collections.emptyMap();
            reporter.once("msc.native.render.ffp").tags(data.extraMap()).tags(statistic.getTags()).tag("par", height).tag("ffpStartTS", extraMap.get("ffpStartTS")).tag("blink_online_trace", traceToJson).value(data.ffpInMs()).send();
            reporter.once("msc.native.render.pure.ffp").tag("$sr", extraMap.get("$sr")).tag("fillInMs", extraMap.get("fillInMs")).tag("ffpStartTS", extraMap.get("ffpStartTS")).tag("fType", extraMap.get("fType")).tag("lType", extraMap.get("lType")).tag("costMs", extraMap.get("costMs")).tag("appId", extraMap.get("appId")).tag("purePath", extraMap.get("purePath")).tag("pkgMode", extraMap.get("pkgMode")).tag("widget", extraMap.get("widget")).tag("runtimePageCount", extraMap.get("runtimePageCount")).tag("runtimeHistoryPageCount", extraMap.get("runtimeHistoryPageCount")).tag("serviceInitialState", extraMap.get("serviceInitialState")).tag("blink_online_trace", traceToJson).tags(statistic.getTags()).tag("par", height).value(data.ffpInMs()).send();
        }
    }

    /**
     * Stops reporter first, so reporter must be non-null even when both sources are null; ev takes
     * precedence over data when both are given. With neither, it returns null and leaves reporter
     * stopped but not reset. Otherwise frames, hitches and duration are read before reset is
     * called, and report() runs before the statistic is returned.
     */
    private static RenderSpendTimeStatistic createReportData(FFPPageInfo data, FFPReportListener.IReportEvent ev, HitchReporter reporter) {
        Object[] objArr = {data, ev, reporter};
        ChangeQuickRedirect changeQuickRedirect = RenderReportHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13090200)) {
            return (RenderSpendTimeStatistic) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13090200);
        }
        reporter.stop();
        RenderSpendTimeStatistic.Timestamps timestamps = null;
        if (data != null) {
            timestamps = new RenderSpendTimeStatistic.Timestamps(data.getStartTimeMills(), data.getEndTimeMills(), data.getTags());
        }
        if (ev != null) {
            timestamps = new RenderSpendTimeStatistic.Timestamps(ev.startTimeInMs(), ev.endTimeInMs(), ev.extraMap());
        }
        if (timestamps == null) {
            return null;
        }
        RenderSpendTimeStatistic statistic = new RenderSpendTimeStatistic(timestamps, reporter.getFrames(), reporter.getHitches(), reporter.getDuration());
        statistic.report();
        reporter.reset();
        return statistic;
    }
}
