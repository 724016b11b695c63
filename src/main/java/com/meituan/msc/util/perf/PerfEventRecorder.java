/*
 * Collects performance trace events for one recording session. Begin, end and instant calls each
 * build an AnalyticsEvent tagged "B", "E" or "i", attach any metadata map as a JSONObject in its
 * extra field, and pass the event to addEvent. record, clear and getEvents delegate to the
 * EventBuffer created in the constructor.
 */
package com.meituan.msc.util.perf;

import com.meituan.msc.modules.reporter.PerfReporter;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import unnamed.AnalyticsEvent;
import unnamed.EventBuffer;
import unnamed.EventRecorder;
import unnamed.Logger11;

@Deprecated
public class PerfEventRecorder implements EventRecorder {
    public String sessionId;
    public EventBuffer eventBuffer;
    public boolean keepEvents;
    public boolean verbose;

    public PerfEventRecorder() {
        // Defaults to keepEvents true and verbose false.
        this(true, false);
    }

    public PerfEventRecorder(boolean keepEvents, boolean verbose) {
        eventBuffer = new EventBuffer();
        this.keepEvents = keepEvents;
        // A fresh random UUID per instance gives each recorder its own session ID.
        sessionId = UUID.randomUUID().toString();
        this.verbose = verbose;
    }

    public void startEvent(String eventName) {
        beginEvent(eventName, null);
    }

    public void beginEvent(String eventName, ConcurrentHashMap<String, Object> metaData) {
        // Only begin events call PerfReporter.prepare(); endEvent and instantEvent do not.
        PerfReporter.prepare();

        AnalyticsEvent event = new AnalyticsEvent(eventName, "B");
        // Without metadata the event's extra field is left as the AnalyticsEvent constructor set
        // it.
        if (metaData != null) {
            event.extra = new JSONObject(metaData);
        }
        addEvent(event);
    }

    @Override
    public void record(AnalyticsEvent event) {
        eventBuffer.record(event);
    }

    @Override
    public void clear() {
        Logger11.log("PerfTrace", "clearEvents");
        eventBuffer.clear();
    }

    public void finishEvent(String eventName) {
        endEvent(eventName, null);
    }

    public void endEvent(String eventName, ConcurrentHashMap<String, Object> metaData) {
        AnalyticsEvent event = new AnalyticsEvent(eventName, "E");
        if (metaData != null) {
            event.extra = new JSONObject(metaData);
        }
        addEvent(event);
    }

    public void markInstant(String instantName) {
        instantEvent(instantName, null);
    }

    /**
     * Accepts any Map, while beginEvent and endEvent accept only a ConcurrentHashMap.
     */
    public void instantEvent(String eventName, Map<String, Object> metaData) {
        AnalyticsEvent event = new AnalyticsEvent(eventName, "i");
        if (metaData != null) {
            event.extra = new JSONObject(metaData);
        }
        addEvent(event);
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public List<AnalyticsEvent> getEvents() {
        return eventBuffer.getEvents();
    }
}
