package com.meituan.msc.common.report;

import com.meituan.msc.common.utils.MPConcurrentHashMap;

import java.util.Map;

import unnamed.MetricsReporter4;

/**
 * One metric to report: its name, value and tags, and whether it is accumulated (may be sent again) or sent
 * once per name. {@link #send()} hands it to the reporter that built it.
 */
public class ReportEvent {
    private final MetricsReporter4 reporter;
    private final boolean acc;
    private final String name;
    private final Map<String, Object> tags = new MPConcurrentHashMap<>();
    private double value;
    private boolean realtime;

    public ReportEvent(MetricsReporter4 reporter, boolean acc, String name) {
        this.reporter = reporter;
        this.acc = acc;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isAcc() {
        return acc;
    }

    public double getValue() {
        return value;
    }

    public Map<String, Object> getTags() {
        return tags;
    }

    public ReportEvent value(double value) {
        this.value = value;
        return this;
    }

    public ReportEvent tag(String key, Object value) {
        tags.put(key, value);
        return this;
    }

    public ReportEvent tags(Map<String, Object> map) {
        if (map != null) {
            tags.putAll(map);
        }
        return this;
    }

    public ReportEvent put(String key, Object value) {
        return tag(key, value);
    }

    public ReportEvent param(String key, Object value) {
        return tag(key, value);
    }

    public ReportEvent realtime(boolean realtime) {
        this.realtime = realtime;
        return this;
    }

    public void send() {
        if (reporter != null) {
            reporter.sendEntry(this, realtime);
        }
    }

    /** Sends the event as a count of one. */
    public void sendCount() {
        value(1).send();
    }

    // The short names some callers use: r is value, p is tag, and o and m send.

    public ReportEvent r(double value) {
        return value(value);
    }

    public ReportEvent p(String key, Object value) {
        return tag(key, value);
    }

    public void o() {
        send();
    }

    public void m() {
        send();
    }

    /** The same as {@link #send()}. */
    public void report() {
        send();
    }

    /** Sends the event at once, through the real-time channel. */
    public void sendNow() {
        realtime(true).send();
    }

    /** The same as {@link #tags(Map)}. */
    public ReportEvent q(Map<String, Object> map) {
        return tags(map);
    }

    /** Sets the value to the milliseconds from startTime (wall clock) to now. */
    public ReportEvent c(long startTime) {
        return value(System.currentTimeMillis() - startTime);
    }

    /** The same as {@link #tags(Map)}. */
    public ReportEvent putAll(Map<String, Object> map) {
        return tags(map);
    }

    /** Sends the event as a success (value 1) of a success-rate metric. */
    public void reportSuccess() {
        value(1).send();
    }

    /** Sends the event as a failure (value 0) of a success-rate metric. */
    public void reportFailure() {
        value(0).send();
    }
}
