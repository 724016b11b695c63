package com.dianping.monitor.impl;

import android.content.Context;
import android.util.Log;

import com.dianping.monitor.MonitorApi;
import com.dianping.monitor.MonitorReporter;
import com.meituan.android.common.unionid.oneid.OneIdHandler;

import unnamed.MonitorReporter6;

import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base monitor service of one app id. It remembers the application context, from which the
 * shared union id is read for builders that are given none. Speed events are timed steps: a
 * start time, then each step's time, sent as the steps' offsets from the start.
 */
public class a implements MonitorReporter, MonitorApi, MonitorReporter6 {

    public static volatile boolean DEBUG;

    private static volatile Context appContext;

    public final Context mContext;

    public final int appId;

    /** The source name reported with this service's samples, or null. */
    public final String source;

    private final Map<String, SpeedEvent> mSpeedEvents = new ConcurrentHashMap<>();

    private static final Random RANDOM = new Random();

    /** The latest samples taken, oldest first, at most MAX_SAMPLES of them. */
    private final LinkedHashMap<Long, String> mSamples = new LinkedHashMap<>();

    private static final int MAX_SAMPLES = 100;

    private long mSampleSeq;

    public a(Context context, int appId) {
        this(context, appId, null);
    }

    public a(Context context, int appId, String source) {
        this.mContext = context;
        this.appId = appId;
        this.source = source;
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The union id reported with this service's events; subclasses may read it elsewhere. */
    protected String getUnionid() {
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

    /** The kind of container whose samples this service reports; 0 is native code. */
    public int containerType() {
        return 0;
    }

    /** The command a url is reported under: its host and path, without scheme and query. */
    @Override
    public String getCommand(String url) {
        if (url == null || url.length() == 0) {
            return "";
        }
        try {
            URI uri = URI.create(url);
            if (uri.getHost() != null) {
                return uri.getHost() + (uri.getRawPath() == null ? "" : uri.getRawPath());
            }
        } catch (IllegalArgumentException ignored) {
            // Not a url: reported as given, less any query.
        }
        int query = url.indexOf('?');
        return query >= 0 ? url.substring(0, query) : url;
    }

    @Override
    public void pv(long timestamp, String command, int netType, int statusCode, int loadTime, int pageId,
            int sampleIndex, int requestSize) {
        pv4(timestamp, command, netType, 0, statusCode, requestSize, 0, loadTime, null, null, 100);
    }

    @Override
    public void pv3(long timestamp, String command, int netType, int statusCode, int loadTime, int pageId,
            int sampleIndex, int requestSize, String extra) {
        pv3(timestamp, command, netType, statusCode, loadTime, pageId, sampleIndex, requestSize, extra, 100);
    }

    @Override
    public void pv3(long timestamp, String command, int netType, int statusCode, int loadTime, int pageId,
            int sampleIndex, int requestSize, String extra, int sampleRate) {
        pv4(timestamp, command, netType, 0, statusCode, requestSize, 0, loadTime, null, extra, sampleRate);
    }

    /** pv4 with every sample kept. */
    public void pv4(long timestamp, String command, int netType, int tunnel, int statusCode, int requestSize,
            int responseSize, int responseTime, String ip, String extend) {
        pv4(timestamp, command, netType, tunnel, statusCode, requestSize, responseSize, responseTime, ip, extend, 100);
    }

    /**
     * Keeps one sample of the command, with the chance sampleRate in percent (100 keeps all, 0 or
     * less none). A timestamp of 0 means now.
     */
    @Override
    public void pv4(long timestamp, String command, int netType, int tunnel, int statusCode, int requestSize,
            int responseSize, int responseTime, String ip, String extend, int sampleRate) {
        if (command == null || sampleRate <= 0 || (sampleRate < 100 && RANDOM.nextInt(100) >= sampleRate)) {
            return;
        }
        long time = timestamp > 0 ? timestamp : System.currentTimeMillis();
        String line = time + "\t" + appId + "\t" + command + "\t" + netType + "\t" + tunnel + "\t" + statusCode
                + "\t" + requestSize + "\t" + responseSize + "\t" + responseTime + "\t" + (ip == null ? "" : ip)
                + "\t" + (extend == null ? "" : extend) + "\t" + (source == null ? "" : source)
                + "\t" + containerType() + "\t" + (sampleRate > 100 ? 100 : sampleRate);
        synchronized (mSamples) {
            mSamples.put(mSampleSeq++, line);
            if (mSamples.size() > MAX_SAMPLES) {
                mSamples.remove(mSamples.keySet().iterator().next());
            }
        }
        if (DEBUG) {
            Log.d("MonitorService", "pv " + line);
        }
    }

    @Override
    public void pvCat(long timestamp, String command, int netType, int statusCode, int loadTime, int pageId,
            int sampleIndex, int requestSize, int responseSize, String extra, String moduleName, int sampleRate,
            String source, String target, String label, HashMap<String, String> tags, HashMap<String, String> extras,
            String category, String message) {
        pv4(timestamp, command, netType, 0, statusCode, requestSize, responseSize, loadTime, target, extra, sampleRate);
    }

    private static final class SpeedEvent {
        final long start;
        final Map<Integer, Long> steps = new LinkedHashMap<>();

        SpeedEvent(long start) {
            this.start = start;
        }
    }
}
