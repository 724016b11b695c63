package com.meituan.msc.performance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The trace of a page's rendering batches on the three threads that handle them (script, shadow tree, UI).
 * Each batch gets an entry a thread when it is found with create set; the entry starts then, and the details of
 * its work (frame stats, layout, finish time) are filled in by the view queue's listeners. Segments and spans
 * read the entries back for reports. Once stopped, no new entry is made until the trace is reset.
 */
public class OnlineTrace {

    public enum ThreadType {
        JS, SHADOW, UI
    }

    /** A moment: wall-clock milliseconds (time, and the same value as timestamp). */
    public static class Point {
        public final long time;
        public final long timestamp;

        public Point(long time) {
            this.time = time;
            this.timestamp = time;
        }
    }

    /** What the view queue records about a batch's work on the UI thread. */
    public static class Details {
        public FrameStatsCollector.StatsSnapshot startStats;
        public FrameStatsCollector.StatsSnapshot endStats;
        public FrameStatsCollector.TimePoint nonBatchStart;
        public FrameStatsCollector.TimePoint nonBatchEnd;
        public FrameStatsCollector.TimePoint layoutTime;
        public FrameStatsCollector.TimePoint lastFrame;
        public FrameStatsCollector.TimePoint layoutStart;
        public FrameStatsCollector.TimePoint layoutEnd;
        public FrameStatsCollector.TimePoint finishTime;
    }

    /** One batch on one thread. */
    public static class TraceEntry {
        public final ThreadType type;
        public final int index;
        public final long startMillis;
        public final long startNanos;
        public final Details details = new Details();

        TraceEntry(ThreadType type, int index) {
            this.type = type;
            this.index = index;
            this.startMillis = System.currentTimeMillis();
            this.startNanos = System.nanoTime();
        }

        /** When the batch's work ended: its finish time, else the end of its layout, else its start. */
        public long getEndMillis() {
            if (details.finishTime != null && details.finishTime.wallMillis > 0) {
                return details.finishTime.wallMillis;
            }
            if (details.layoutEnd != null && details.layoutEnd.wallMillis > 0) {
                return details.layoutEnd.wallMillis;
            }
            return startMillis;
        }
    }

    /** The batches of one thread, by index. */
    public static class ThreadTrace {
        public final ThreadType type;
        public final TreeMap<Integer, TraceEntry> entries = new TreeMap<>();
        /** How many batches the thread has traced. */
        public int traceValue;

        ThreadTrace(ThreadType type) {
            this.type = type;
        }
    }

    /** A batch's time on one thread, as reports show it; as a span, it covers that one batch. */
    public static class Segment extends TraceSpan {
        public final int index;

        Segment(TraceEntry entry) {
            super(new Point(entry.startMillis), new Point(entry.getEndMillis()),
                    new Summary(entry.type.name().toLowerCase() + ":" + entry.index));
            this.index = entry.index;
        }

        /** Puts {"s": start, "e": end} (milliseconds after base) into parent under key, and returns it. */
        public JSONObject appendTo(String key, JSONObject parent, long base) {
            JSONObject json = new JSONObject();
            try {
                json.put("s", start.time - base);
                json.put("e", end.time - base);
                parent.put(key, json);
            } catch (JSONException ignored) {
                // Numbers and a fresh object always go in.
            }
            return json;
        }
    }

    public static class Summary {
        public final String text;

        Summary(String text) {
            this.text = text;
        }
    }

    /** The batches that ran between two moments: when the first started, and a line counting them a thread. */
    public static class TraceSpan {
        public final Point start;
        public final Point end;
        public final Summary summary;

        TraceSpan(Point start, Point end, Summary summary) {
            this.start = start;
            this.end = end;
            this.summary = summary;
        }
    }

    private final Map<ThreadType, ThreadTrace> threads = new EnumMap<>(ThreadType.class);
    private boolean stopped;
    private long firstPaintDuration = -1;

    public OnlineTrace() {
        for (ThreadType type : ThreadType.values()) {
            threads.put(type, new ThreadTrace(type));
        }
    }

    public synchronized ThreadTrace getThreadTrace(ThreadType type, boolean create) {
        return threads.get(type);
    }

    /** The entry of batchId on the thread; with create, a new one when there is none and the trace runs. */
    public synchronized TraceEntry find(ThreadType type, boolean create, int batchId) {
        ThreadTrace thread = threads.get(type);
        TraceEntry entry = thread.entries.get(batchId);
        if (entry == null && create && !stopped) {
            entry = new TraceEntry(type, batchId);
            thread.entries.put(batchId, entry);
            thread.traceValue++;
        }
        return entry;
    }

    public synchronized TraceEntry lookup(ThreadType type, int batchId) {
        return threads.get(type).entries.get(batchId);
    }

    public synchronized Segment getSegment(ThreadType type, int index) {
        TraceEntry entry = threads.get(type).entries.get(index);
        return entry == null ? null : new Segment(entry);
    }

    public synchronized Segment getFirstSegment(ThreadType type) {
        TreeMap<Integer, TraceEntry> entries = threads.get(type).entries;
        return entries.isEmpty() ? null : new Segment(entries.firstEntry().getValue());
    }

    /** The UI batch in progress at endMillis (started at or before it, ended after it), started after startMillis. */
    public synchronized Segment findCurrentUiSegment(long startMillis, long endMillis) {
        for (TraceEntry entry : threads.get(ThreadType.UI).entries.descendingMap().values()) {
            if (entry.startMillis >= startMillis && entry.startMillis <= endMillis && entry.getEndMillis() > endMillis) {
                return new Segment(entry);
            }
        }
        return null;
    }

    /** The last UI batch that ended between startMillis and endMillis. */
    public synchronized Segment findLastUiSegment(long startMillis, long endMillis) {
        for (TraceEntry entry : threads.get(ThreadType.UI).entries.descendingMap().values()) {
            long end = entry.getEndMillis();
            if (end >= startMillis && end <= endMillis) {
                return new Segment(entry);
            }
        }
        return null;
    }

    public synchronized TraceSpan createSpan(long startMillis, long endMillis) {
        long first = Long.MAX_VALUE;
        StringBuilder text = new StringBuilder();
        for (ThreadTrace thread : threads.values()) {
            int count = 0;
            for (TraceEntry entry : thread.entries.values()) {
                if (entry.startMillis >= startMillis && entry.startMillis <= endMillis) {
                    count++;
                    first = Math.min(first, entry.startMillis);
                }
            }
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(thread.type.name().toLowerCase()).append(':').append(count);
        }
        if (first == Long.MAX_VALUE) {
            return null;
        }
        return new TraceSpan(new Point(first), new Point(endMillis), new Summary(text.toString()));
    }

    /** Every entry, thread by thread, in batch order. */
    public synchronized List<TraceEntry> getRecords() {
        List<TraceEntry> records = new ArrayList<>();
        for (ThreadTrace thread : threads.values()) {
            records.addAll(thread.entries.values());
        }
        return records;
    }

    /**
     * Each entry as a step named after its thread ("js", "shadow", "ui"), lasting from its start to its end; the
     * UI steps are the batches ({@link unnamed.BdcConfig#BATCH_TRACE_NAME}).
     */
    public static List<TraceData> toTraceDataList(List<TraceEntry> records) {
        if (records == null || records.isEmpty()) {
            return Collections.emptyList();
        }
        List<TraceData> list = new ArrayList<>(records.size());
        for (TraceEntry entry : records) {
            long durationNs = (entry.getEndMillis() - entry.startMillis) * 1_000_000L;
            list.add(new TraceData(entry.type.name().toLowerCase(), entry.index, entry.startNanos,
                    entry.startNanos + durationNs));
        }
        return list;
    }

    public synchronized void onFirstPaint(long duration) {
        firstPaintDuration = duration;
    }

    public synchronized long getFirstPaintDuration() {
        return firstPaintDuration;
    }

    /** Stops making entries. */
    public synchronized void stop() {
        stopped = true;
    }

    /** The page is done: the trace stops. */
    public void finish() {
        stop();
    }

    public synchronized void clear() {
        for (ThreadTrace thread : threads.values()) {
            thread.entries.clear();
            thread.traceValue = 0;
        }
    }

    /** Clears the trace and starts it again. */
    public synchronized void reset() {
        clear();
        stopped = false;
        firstPaintDuration = -1;
    }
}
