package com.meituan.metrics.traffic;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.meituan.metrics.Metrics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.NamedToggle;

/**
 * Follows the requests of the hooked network libraries by id: the record of each (its URL,
 * headers, bytes, detail) and hands what each counted to TrafficInterceptedManager whenever the
 * request stops receiving for a while (after each counted chunk, a size, an error). Its handler
 * thread also runs the traffic traces' saving.
 */
public final class TrafficRecorder {

    /** The traffic monitor's background thread. */
    public static final Handler handler;

    /** How many requests are followed at most; the oldest is let go first. */
    private static final int MAX_RECORDS = 200;

    static {
        HandlerThread thread = new HandlerThread("metrics-traffic");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private static final TrafficRecorder INSTANCE = new TrafficRecorder();

    private final NamedToggle namedToggle = new NamedToggle("bodyDetail");
    private final Map<Integer, Entry> entries = new LinkedHashMap<Integer, Entry>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, Entry> eldest) {
            return size() > MAX_RECORDS;
        }
    };
    private int nextRequestId;

    /** A followed request: its record and the bytes not yet handed on. */
    private static final class Entry {
        final TrafficRecord record;
        long pendingRx;
        long pendingTx;

        Entry(TrafficRecord record) {
            this.record = record;
        }
    }

    private TrafficRecorder() {
    }

    public static TrafficRecorder getInstance() {
        return INSTANCE;
    }

    /** The switch of the request-body detail capture, kept as a traffic trace. */
    public NamedToggle getNamedToggle() {
        return namedToggle;
    }

    public synchronized int createRequestId() {
        return ++nextRequestId;
    }

    public synchronized void startTracking(int requestId, String url) {
        TrafficRecord record = new TrafficRecord(url);
        record.channel = "httpURLConnection";
        entries.put(requestId, new Entry(record));
    }

    public synchronized TrafficRecord getRecord(int requestId) {
        Entry entry = entries.get(requestId);
        return entry == null ? null : entry.record;
    }

    public synchronized void sendHeaders(int requestId, String method, Map<String, List<String>> headers) {
        Entry entry = entries.get(requestId);
        if (entry != null) {
            entry.record.requestHeaders = headers;
        }
    }

    public synchronized void recordTraffic(int requestId, int code, String message, Map<String, List<String>> headers) {
        Entry entry = entries.get(requestId);
        if (entry != null) {
            entry.record.responseHeaders = headers;
        }
    }

    public synchronized void addSentBytes(int requestId, long bytes) {
        Entry entry = entries.get(requestId);
        if (entry != null && bytes > 0) {
            entry.record.txBytes += bytes;
            entry.pendingTx += bytes;
        }
    }

    public synchronized void addReceivedBytes(int requestId, long bytes) {
        Entry entry = entries.get(requestId);
        if (entry != null && bytes > 0) {
            entry.record.rxBytes += bytes;
            entry.pendingRx += bytes;
        }
    }

    public synchronized void markReceiveTime(int requestId, long time) {
        Entry entry = entries.get(requestId);
        if (entry != null) {
            entry.record.duration = Math.max(0, time - entry.record.startTime);
        }
    }

    public synchronized void attachRecordDetail(int requestId, TrafficRecord.Detail detail) {
        Entry entry = entries.get(requestId);
        if (entry != null) {
            entry.record.detail = detail;
        }
    }

    /** Hands the bytes counted since the last time on. */
    public void endReceiving(int requestId) {
        handOn(requestId, false);
    }

    /** The request failed: what it counted is handed on and it is no longer followed. */
    public void reportError(int requestId, Throwable t) {
        handOn(requestId, true);
    }

    private void handOn(int requestId, boolean last) {
        TrafficRecord delta;
        synchronized (this) {
            Entry entry = last ? entries.remove(requestId) : entries.get(requestId);
            if (entry == null || (entry.pendingRx == 0 && entry.pendingTx == 0)) {
                return;
            }
            delta = copyOf(entry.record);
            delta.rxBytes = entry.pendingRx;
            delta.txBytes = entry.pendingTx;
            entry.pendingRx = 0;
            entry.pendingTx = 0;
        }
        Context context = Metrics.getInstance().getContext();
        if (context != null) {
            TrafficInterceptedManager.getInstance().handleRecord(context, delta, 0);
        }
    }

    private static TrafficRecord copyOf(TrafficRecord record) {
        TrafficRecord copy = new TrafficRecord(record.url);
        copy.channel = record.channel;
        copy.businessName = record.businessName;
        copy.type = record.type;
        copy.startTime = record.startTime;
        copy.date = record.date;
        copy.duration = record.duration;
        copy.requestHeaders = record.requestHeaders;
        copy.responseHeaders = record.responseHeaders;
        copy.detail = record.detail;
        return copy;
    }
}
