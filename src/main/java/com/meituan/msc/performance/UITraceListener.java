/*
 * Operation-queue callbacks fill the UI trace entry that matches each batch id with start and end
 * frame stats, layout and non-batch time points, and a finish time. An operation start posts a
 * TraceFinishTask at the front of the AsyncExecutor2 handler queue, which later calls
 * setEndTimestamp on that entry. Several callbacks first try find() with true and then fall back
 * to lookup(). onLayoutMarked copies the last frame from endStats, so it only has one to copy
 * after onOperationTrace has stored end stats for the same batch.
 */
package com.meituan.msc.performance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.msc.uimanager.UIViewOperationQueue;

import unnamed.AsyncExecutor2;
import unnamed.ValueSupplier;

/**
 * Fills the details of UI trace entries from operation-queue callbacks. Every callback
 * returns quietly when the supplier yields null.
 */
public class UITraceListener implements UIViewOperationQueue.OperationListener {

    public ValueSupplier<OnlineTrace> traceSupplier;
    public boolean enabled;

    public UITraceListener(@NonNull ValueSupplier<OnlineTrace> traceSupplier, boolean tracetaceEnabled) {
        this.traceSupplier = traceSupplier;
        this.enabled = tracetaceEnabled;
    }

    @Override
    public void onOperationStart(int batchId, String batchName, @Nullable FrameStatsCollector frameStatsCollector) {
        OnlineTrace traceRecorder = traceSupplier.get();
        if (traceRecorder == null) {
            return;
        }
        OnlineTrace.ThreadType uiType = OnlineTrace.ThreadType.UI;
        OnlineTrace.TraceEntry uiEntry = traceRecorder.find(uiType, false, batchId);
        if (uiEntry == null) {
            return;
        }

        // The finish task is posted before startStats is set; it holds only the entry and writes
        // finishTime alone.
        AsyncExecutor2.getHandler().postAtFrontOfQueue(TraceFinishTask.wrap(uiEntry));
        if (frameStatsCollector != null) {
            uiEntry.details.startStats = frameStatsCollector.buildStats();
        }
    }

    @Override
    public void onNonBatchStart(int batchId, @Nullable FrameStatsCollector.TimePoint timePoint) {
        OnlineTrace traceRecorder = traceSupplier.get();
        if (traceRecorder == null) {
            return;
        }
        OnlineTrace.TraceEntry uiToTrace = traceRecorder.find(OnlineTrace.ThreadType.UI, true, batchId);
        if (uiToTrace == null) {
            uiToTrace = traceRecorder.lookup(OnlineTrace.ThreadType.UI, batchId);
        }
        // A start point without a positive wallMillis is ignored; when one is kept, the end point
        // is stamped now.
        if (uiToTrace != null && timePoint != null && timePoint.wallMillis > 0) {
            uiToTrace.details.nonBatchStart = timePoint;
            uiToTrace.details.nonBatchEnd = FrameStatsCollector.TimeSample.now().toTimePoint();
        }
    }

    @Override
    public void onOperationTrace(int batchId, @Nullable FrameStatsCollector frameStatsCollector, String value) {
        long lastTime = -1;
        long startTime = -1;
        if (frameStatsCollector != null && frameStatsCollector.firstFrame != null) {
            lastTime = frameStatsCollector.firstFrame.nanos;
            startTime = frameStatsCollector.startSample.nanos;
        }
        OnlineTrace traceRecorder = traceSupplier.get();
        if (traceRecorder == null) {
            return;
        }

        // Only endStats is stored; it is read again by onLayoutMarked for the last frame.
        OnlineTrace.TraceEntry uiEntry = traceRecorder.lookup(OnlineTrace.ThreadType.UI, batchId);
        if (uiEntry != null) {
            if (frameStatsCollector != null) {
                uiEntry.details.endStats = frameStatsCollector.buildStats();
            }
        }
    }

    @Override
    public void onLayoutMarked(int batchId, FrameStatsCollector.TimePoint startTime, FrameStatsCollector.TimeSample layoutTime) {
        OnlineTrace traceRecorder = traceSupplier.get();
        if (traceRecorder == null) {
            return;
        }

        OnlineTrace.ThreadType uiType = OnlineTrace.ThreadType.UI;
        OnlineTrace.TraceEntry uiEntry = traceRecorder.lookup(uiType, batchId);
        if (uiEntry == null) {
            return;
        }
        // A missing layout time is replaced by the current time.
        if (layoutTime == null) {
            layoutTime = FrameStatsCollector.TimeSample.now();
        }
        uiEntry.details.layoutTime = layoutTime.toTimePoint();

        FrameStatsCollector.StatsSnapshot endStats = uiEntry.details.endStats;
        if (endStats != null && endStats.lastFrame != null) {
            uiEntry.details.lastFrame = endStats.lastFrame;
        }

        // The entry for layout start and end may differ from uiEntry when find() with true returns
        // one.
        OnlineTrace.TraceEntry uiToTrace = traceRecorder.find(uiType, true, batchId);
        if (uiToTrace == null) {
            uiToTrace = traceRecorder.lookup(uiType, batchId);
        }
        if (uiToTrace == null) {
            return;
        }

        uiToTrace.details.layoutStart = startTime;
        uiToTrace.details.layoutEnd = FrameStatsCollector.TimeSample.now().toTimePoint();
    }

    /**
     * Stamps the current time as finishTime; entry must not be null.
     */
    public static void setEndTimestamp(OnlineTrace.TraceEntry entry) {
        entry.details.finishTime = FrameStatsCollector.TimeSample.now().toTimePoint();
    }
}
