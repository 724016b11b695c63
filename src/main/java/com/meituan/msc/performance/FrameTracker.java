/*
 * Records how long each Looper message dispatch takes, as seen through LooperMonitor, and
 * summarizes the records that fall inside a time window. start() registers a Printer that turns
 * each pair of ">>>>> Dispatching to" and "<<<<< Finished to" log lines into a DispatchRecord and
 * queues it in pending. getRecordsBetween picks the queued records inside a window, and
 * FrameSummary totals them and writes overall and Choreographer frame counts and durations as
 * JSON. tracing gates both the registration and the recording, while reset() empties the queue
 * without changing tracing.
 */
package com.meituan.msc.performance;

import android.support.annotation.NonNull;
import android.util.Printer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LooperMonitor;

public class FrameTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7002144488052376571L);
    }

    public boolean tracing;
    /**
     * The dispatch whose start line has been seen but whose finish line has not arrived yet; null
     * between dispatches.
     */
    public DispatchRecord current;
    public LooperPrinter printer;
    /**
     * Finished records in the order they finished. As a ConcurrentLinkedQueue it can be iterated
     * by getRecordsBetween while println appends, without ConcurrentModificationException.
     */
    public ConcurrentLinkedQueue<DispatchRecord> pending;

    public FrameTracker() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14864343)) {
            PatchProxy.accessDispatch(args, this, redirect, 14864343);
            return;
        }
        tracing = false;
        printer = new LooperPrinter();
        pending = new ConcurrentLinkedQueue<>();
        current = null;
    }

    /**
     * Drops every queued record and any dispatch in progress, so the next finish line is ignored;
     * tracing is left as it is. After the 1000-record cap has stopped tracing, reset() is needed
     * before start(), or the first new record trips the cap again.
     */
    public synchronized void reset() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3598791)) {
            PatchProxy.accessDispatch(args, this, redirect, 3598791);
            return;
        }
        pending.clear();
        current = null;
    }

    public static class FrameSummary {
        public static ChangeQuickRedirect changeQuickRedirect;

        public List<DispatchRecord> dispatches;

        public int count;
        public long totalDuration;
        public long firstStart;
        public long lastEnd;

        /**
         * Copies the chosen records and precomputes their count, summed duration, the first
         * record's start and the last record's end. For an empty list, count and totalDuration are
         * 0 and firstStart and lastEnd stay 0.
         */
        public FrameSummary(List<DispatchRecord> dispatches) {
            Object[] args = {dispatches};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 6392336)) {
                PatchProxy.accessDispatch(args, this, redirect, 6392336);
                return;
            }
            this.totalDuration = 0;
            this.dispatches = new ArrayList<>(dispatches);
            count = dispatches.size();
            if (count <= 0) {
                return;
            }
            long duration = 0;
            for (DispatchRecord record : dispatches) {
                duration += record.duration;
            }
            this.totalDuration = duration;
            if (!dispatches.isEmpty()) {
                this.firstStart = dispatches.get(0).startTime;
                this.lastEnd = dispatches.get(dispatches.size() - 1).endTime;
            }
        }

        /**
         * Writes {"cnt": cnt, "dur": dur} under name, replacing any value already stored for that
         * key.
         */
        public static void putSummary(JSONObject json, @NonNull String name, int cnt, long dur) throws JSONException {
            Object[] args = {json, name, new Integer(cnt), new Long(dur)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, redirect, 12756777)) {
                PatchProxy.accessDispatch(args, null, redirect, 12756777);
                return;
            }
            JSONObject summary = new JSONObject();
            summary.put("cnt", cnt);
            summary.put("dur", dur);
            json.put(name, summary);
        }

        /**
         * Produces one nested object under name, for example
         * {"sw":40,"ew":400,"total":{"cnt":3,"dur":50},"do_frame":{"cnt":1,"dur":16}} when the
         * records span 40 to 400 ms after referenceTime.
         */
        public void putJson(JSONObject json, @NonNull String name, long referenceTime) throws JSONException {
            Object[] args = {json, name, new Long(referenceTime)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 13451606)) {
                PatchProxy.accessDispatch(args, this, redirect, 13451606);
                return;
            }
            JSONObject dispatchJson = new JSONObject();
            json.put(name, dispatchJson);
            dispatchJson.put("sw", firstStart - referenceTime);
            dispatchJson.put("ew", lastEnd - referenceTime);
            putSummary(dispatchJson, "total", count, totalDuration);
            int frameRelatedCount = 0;
            long frameRelatedDuration = 0;
            // Messages handled by the Choreographer are the frame callbacks
            for (DispatchRecord record : dispatches) {
                // The record name is the whole Dispatching log line, so a substring match finds
                // the receiver class anywhere in it.
                if (record.name.contains("android.view.Choreographer$FrameDisplayEventReceiver")) {
                    frameRelatedCount++;
                    // This equals record.duration, because every queued record has passed through
                    // finish().
                    frameRelatedDuration += record.endTime - record.startTime;
                }
            }
            putSummary(dispatchJson, "do_frame", frameRelatedCount, frameRelatedDuration);
        }
    }

    @NonNull
    public FrameSummary getRecordsBetween(long startTime, long endTime) {
        Object[] args = {new Long(startTime), new Long(endTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16304231)) {
            return (FrameSummary) PatchProxy.accessDispatch(args, this, redirect, 16304231);
        }
        List<DispatchRecord> list = new ArrayList<>();
        for (DispatchRecord record : pending) {
            if (startTime < record.startTime && record.startTime <= record.endTime && record.endTime < endTime) {
                list.add(record);
            }
        }
        return new FrameSummary(list);
    }

    public synchronized void start() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7036954)) {
            PatchProxy.accessDispatch(args, this, redirect, 7036954);
            return;
        }
        // Repeated start() calls return here, so the printer is not added a second time.
        if (tracing) {
            return;
        }
        LooperMonitor.getInstance().addPrinter(printer);
        tracing = true;
    }

    public synchronized void stop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9460873)) {
            PatchProxy.accessDispatch(args, this, redirect, 9460873);
            return;
        }
        if (!tracing) {
            return;
        }
        LooperMonitor.getInstance().removePrinter(printer);
        tracing = false;
    }

    /** The page came to the front: its main-thread dispatches are traced from now on. */
    public void onPageShow() {
        start();
    }

    /** The page is left: tracing stops, the records stay until {@link #reset()}. */
    public void onPageExit() {
        stop();
    }

    // Receives the Looper's log lines written before and after each dispatched message
    private class LooperPrinter implements Printer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LooperPrinter() {
            Object[] args = {FrameTracker.this};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 8248499)) {
                PatchProxy.accessDispatch(args, this, redirect, 8248499);
            }
        }

        @Override
        public void println(String x) {
            Object[] args = {x};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 134707)) {
                PatchProxy.accessDispatch(args, this, redirect, 134707);
                return;
            }
            if (!tracing) {
                return;
            }
            // A single wall-clock reading per log line marks the dispatch start or finish, so
            // durations are whole milliseconds.
            long now = System.currentTimeMillis();
            if (x.startsWith(">>>>> Dispatching to")) {
                // A new start line replaces any unfinished current record, which is then lost.
                current = new DispatchRecord(x, now);
            } else if (x.startsWith("<<<<< Finished to")) {
                if (current == null) {
                    // A finish line with no open record, as when tracing began mid-dispatch or
                    // reset() has just run, is skipped.
                    return;
                }
                current.finish(now);
                pending.offer(current);
                // Stop collecting once too many records have piled up
                if (pending.size() > 1000) {
                    stop();
                }
                current = null;
            }
        }
    }

    /**
     * name holds the whole dispatch log line; endTime and duration stay 0 until finish() is
     * called.
     */
    public static class DispatchRecord {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String name;
        public long startTime;
        public long endTime;
        public long duration;

        public DispatchRecord(String name, long startTime) {
            Object[] args = {name, new Long(startTime)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 9013084)) {
                PatchProxy.accessDispatch(args, this, redirect, 9013084);
                return;
            }
            this.name = name;
            this.startTime = startTime;
        }

        public void finish(long endTime) {
            Object[] args = {new Long(endTime)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 3512696)) {
                PatchProxy.accessDispatch(args, this, redirect, 3512696);
                return;
            }
            this.endTime = endTime;
            // This is negative if the wall clock moved back between the two lines, and
            // getRecordsBetween leaves such records out.
            duration = endTime - startTime;
        }
    }
}
