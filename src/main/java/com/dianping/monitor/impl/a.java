package com.dianping.monitor.impl;

import android.content.Context;
import android.util.Log;

import com.dianping.monitor.MonitorReporter;
import com.meituan.android.common.unionid.oneid.OneIdHandler;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base monitor service of one app id. It remembers the application context, from which the
 * shared union id is read for builders that are given none. Speed events are timed steps: a
 * start time, then each step's time, sent as the steps' offsets from the start.
 */
public class a implements MonitorReporter {

    public static volatile boolean DEBUG;

    private static volatile Context appContext;

    public final Context mContext;

    public final int appId;

    private final Map<String, SpeedEvent> mSpeedEvents = new ConcurrentHashMap<>();

    public a(Context context, int appId) {
        this.mContext = context;
        this.appId = appId;
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The union id reported with this service's events; subclasses may read it elsewhere. */
    public String getUnionid() {
        return getUnionId();
    }

    /** The shared union id, or null while no monitor service has been made. */
    public static String getUnionId() {
        Context context = appContext;
        if (context == null) {
            return null;
        }
        return OneIdHandler.getInstance(context).getLocalOneId();
    }

    public void startEvent(String event) {
        startEvent(event, System.currentTimeMillis());
    }

    public void addEvent(String event, int value) {
        addEvent(event, value, System.currentTimeMillis());
    }

    @Override
    public void startEvent(String event, long time) {
        if (event != null) {
            mSpeedEvents.put(event, new SpeedEvent(time));
        }
    }

    @Override
    public void addEvent(String event, int value, long time) {
        SpeedEvent speedEvent = event == null ? null : mSpeedEvents.get(event);
        if (speedEvent != null) {
            synchronized (speedEvent) {
                speedEvent.steps.put(value, time);
            }
        }
    }

    /** Sends the event's steps as offsets from its start, e.g. "1=120&2=340"; an unstarted event sends nothing. */
    @Override
    public void sendEvent(String event) {
        SpeedEvent speedEvent = event == null ? null : mSpeedEvents.remove(event);
        if (speedEvent == null) {
            return;
        }
        StringBuilder steps = new StringBuilder();
        synchronized (speedEvent) {
            for (Map.Entry<Integer, Long> step : speedEvent.steps.entrySet()) {
                if (steps.length() > 0) {
                    steps.append('&');
                }
                steps.append(step.getKey()).append('=').append(step.getValue() - speedEvent.start);
            }
        }
        if (DEBUG) {
            Log.d("MonitorService", "speed " + appId + " " + event + " " + steps);
        }
    }

    private static final class SpeedEvent {
        final long start;
        final Map<Integer, Long> steps = new LinkedHashMap<>();

        SpeedEvent(long start) {
            this.start = start;
        }
    }
}
