package unnamed;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.FrameMetrics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The frame rate of one sampling (a page, a scroll or a custom span) of a page, and the report it
 * makes. Frames come in either as their durations (addFrameCost) or as the window's FrameMetrics
 * (onFrameMetrics). A frame is slow when it took more than twice the expected frame time (one
 * frame dropped at least) and critically slow when it took more than six times (five dropped).
 */
public class FrameRateSampler {

    private static final int SLOW_FACTOR = 2;
    private static final int CRITICAL_SLOW_FACTOR = 6;

    private final String name;
    private final String pageTag;
    /** The display refresh rate (Hz) the sampling was made for; it sets the expected frame time. */
    private int type;
    private long startTime;
    private long endTime;

    /** When the sampling was created, in ms. */
    public long timestamp;
    /** Tags of the event itself; copied along with it. */
    public Map<String, Object> optionTags = new HashMap<>();
    /** Tags the page adds to the report. */
    public Map<String, Object> tags;
    public String extra;
    public int status;
    public String source;
    /** The lowest frame rate of a second seen while sampling; -1 when none was recorded. */
    public double minFps = -1;
    /** The expected duration of one frame at the refresh rate, in ns. */
    public long normalFrameCostNanos;
    public double scrollHitchRatio;
    /** Share of the frame time spent in slow frames. */
    public double slowTimeRatio;
    /** Share of the frame time spent in critically slow frames. */
    public double criticalSlowTimeRatio;
    /** Frames seen through FrameMetrics. */
    public int frameMetricsCount;
    /** Duration of the longest slow frame, in ns. */
    public long longestJankNanos;
    /** Sampling type of the page enter that started the sampling. */
    public int frameDropCount;
    /** Nickname of the routed (MSC) page the sampling started on. */
    public String sceneName;
    /** Whether that routed page was on its first load. */
    public boolean scrollStarted;

    /** Whether the sampling is running (frames of its type count for it). */
    public boolean recording;
    /** The total frame time (ns) and frame count of the page's frame counter when it last started. */
    public long startTimeSpan;
    public int startFrameCount;
    /** 1: frames of the page's frame counter; 2: frames of a custom scroll (recordFrame). */
    public int fpsType = 1;

    private int frames;
    private long frameNanos;
    private long slowNanos;
    private long criticalSlowNanos;

    public FrameRateSampler(String name, String pageTag, int type) {
        this.name = name;
        this.pageTag = pageTag;
        this.type = type;
        this.timestamp = System.currentTimeMillis();
        this.normalFrameCostNanos = (long) (1E09 / (type > 0 ? type : 60));
    }

    public String getName() {
        return name;
    }

    public String getPageTag() {
        return pageTag;
    }

    /** The page the sampling belongs to: its page tag. */
    public String getPageName() {
        return pageTag;
    }

    public int getType() {
        return type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** One frame took costTimeNanos. */
    public void addFrameCost(long costTimeNanos) {
        countFrame(costTimeNanos);
    }

    /** One frame of the sampling's type took timeNs. */
    public void recordFrame(long timeNs) {
        addFrameCost(timeNs);
    }

    /** The display now refreshes refreshRate times a second: the expected frame time follows. */
    public void updateRefreshRate(int refreshRate) {
        if (refreshRate <= 0) {
            return;
        }
        type = refreshRate;
        normalFrameCostNanos = (long) (1E09 / refreshRate);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onFrameMetrics(FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
        frameMetricsCount++;
        countFrame(frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION));
    }

    private void countFrame(long costTimeNanos) {
        if (costTimeNanos < 0) {
            return;
        }
        frames++;
        frameNanos += costTimeNanos;
        if (costTimeNanos > normalFrameCostNanos * SLOW_FACTOR) {
            slowNanos += costTimeNanos;
            longestJankNanos = Math.max(longestJankNanos, costTimeNanos);
            if (costTimeNanos > normalFrameCostNanos * CRITICAL_SLOW_FACTOR) {
                criticalSlowNanos += costTimeNanos;
            }
        }
    }

    /** Ends the sampling: the ratios are computed from the frames seen. */
    public void finishRecording() {
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
        if (frameNanos > 0) {
            slowTimeRatio = (double) slowNanos / frameNanos;
            criticalSlowTimeRatio = (double) criticalSlowNanos / frameNanos;
        }
    }

    /**
     * Adds the frames the page's frame counter counted since this sampling started (its totals now
     * less startTimeSpan and startFrameCount); returns their time in ns.
     */
    private long addSpan(long totalTimeSpan, int totalFrameCount) {
        long span = totalTimeSpan - startTimeSpan;
        int count = totalFrameCount - startFrameCount;
        if (span > 0 && count > 0) {
            frames += count;
            frameNanos += span;
            double fps = count * 1E09 / span;
            if (minFps < 0 || fps < minFps) {
                minFps = fps;
            }
            return span;
        }
        return 0;
    }

    /** Ends the sampling at the frame counter's totals. */
    public void finish(long totalTimeSpan, int totalFrameCount) {
        addSpan(totalTimeSpan, totalFrameCount);
        finishRecording();
    }

    /**
     * Ends one scroll at the frame counter's totals; its frames add to the sampling, and the reporter
     * (if any) hears the scroll's time (ms), frames and frame rate.
     */
    public void finishScroll(long totalTimeSpan, int totalFrameCount, MetricReporter2 reporter) {
        int before = frames;
        long span = addSpan(totalTimeSpan, totalFrameCount);
        if (reporter != null && span > 0) {
            int count = frames - before;
            reporter.recordMetric(getMetricName(), span / 1000000L, count, count * 1E09 / span);
        }
    }

    /** Ends the sampling; the reporter (if any) hears its frame time (ms) and frames. */
    public void finishWithReporter(MetricReporter2 reporter) {
        finishRecording();
        if (reporter != null && frames > 0) {
            reporter.recordCount(getMetricName(), frameNanos / 1000000L, frames);
        }
    }

    /** Stops counting the page's frames; a custom scroll's frames may still come (recordFrame). */
    public void pause() {
        recording = false;
    }

    /** Forgets the frames seen, for a new sampling of the same page. */
    public void reset() {
        frames = 0;
        frameNanos = 0;
        slowNanos = 0;
        criticalSlowNanos = 0;
        frameMetricsCount = 0;
        longestJankNanos = 0;
        slowTimeRatio = 0;
        criticalSlowTimeRatio = 0;
        scrollHitchRatio = 0;
        minFps = -1;
        endTime = 0;
    }

    /** Frames a second over the frames seen; 0 before any. */
    public double getFps() {
        return frameNanos > 0 ? frames * 1E09 / frameNanos : 0;
    }

    public boolean isValid() {
        return frames > 0;
    }

    public String getMetricName() {
        return "mobile.fps." + name;
    }

    public double getMetricValue() {
        return getFps();
    }

    /** The value the sampling reports. */
    public double getValue() {
        return getMetricValue();
    }

    /** Writes the report's "metrics" array: this sampling's value, tagged with its page. */
    public void appendMetrics(JSONObject data) throws JSONException {
        JSONArray metrics = new JSONArray();
        JSONObject metricTags = new JSONObject();
        metricTags.put("pageName", getPageName());
        metrics.put(MetricFactory.create(getMetricName(),
                DisplayMetricsHolder2.formatter.format(getMetricValue()), metricTags, timestamp));
        data.put("metrics", metrics);
    }

    /** The details of the report; subclasses add theirs. */
    public Map<String, Object> getDetails() {
        Map<String, Object> details = new HashMap<>();
        details.put("startTime", startTime);
        details.put("endTime", endTime);
        details.put("frameCount", frames);
        details.put("frameMetricsCount", frameMetricsCount);
        if (source != null) {
            details.put("source", source);
        }
        return details;
    }
}
