package com.meituan.metrics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.meituan.metrics.traffic.TrafficRecorder;
import com.meituan.metrics.traffic.TrafficTraceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AnrInfoProvider;
import unnamed.MetricsConfigProvider;

/**
 * The app's performance monitor. It times the launch (the steps the start-up code marks, from the
 * start of the process to the first screen that has focus), times scrolls that the pages mark,
 * keeps the current page's ANR details, and reports exceptions that the monitors catch.
 *
 * <p>{@link #o()} is the same instance as {@link #getInstance()}; the short names are the ones the
 * app's code calls.
 */
public class Metrics {
    static final String TAG = "Metrics";

    /** Debug output of every monitor; set in debug builds. */
    public static boolean debug;

    private static final Metrics INSTANCE = new Metrics();

    /** Process start as far as Java sees it: when this class loaded. */
    private final long processStartMillis = SystemClock.elapsedRealtime();
    private final Map<String, Long> startupSteps = Collections.synchronizedMap(new LinkedHashMap<String, Long>());
    private final Map<String, Long> scrollStarts = new ConcurrentHashMap<>();
    private final List<ScrollRecord> scrollRecords = Collections.synchronizedList(new ArrayList<ScrollRecord>());
    private final MetricsConfig config = new MetricsConfig();
    private final MetricsEventObserver eventObserver = new MetricsEventObserver("event");
    private final MetricsEventObserver debugObserver = new MetricsEventObserver("debug");

    private volatile Context context;
    private volatile MetricsConfigProvider configProvider;
    private volatile Object debugHandler;
    private volatile AnrInfoProvider anrInfoProvider;
    private volatile boolean enabled = true;
    private volatile boolean debugMode;
    private volatile boolean debugPanel;
    private volatile String launchType;
    /** Set when the app marks the launch's end itself ({@link #finishStartup(Map)}). */
    private volatile boolean customLaunchEnd;
    private volatile boolean appVersionChanged;
    private volatile Map<String, Object> startupTags = Collections.emptyMap();
    /** -1 while the launch is being timed, 0 once it was cut short, else its duration in ms. */
    private volatile long startupDuration = -1;
    private volatile Activity currentActivity;
    private volatile Object currentFragment;

    /** One measured scroll of a page. */
    public static final class ScrollRecord {
        public final String tag;
        public final long durationMillis;

        ScrollRecord(String tag, long durationMillis) {
            this.tag = tag;
            this.durationMillis = durationMillis;
        }
    }

    public static Metrics getInstance() {
        return INSTANCE;
    }

    public static Metrics o() {
        return INSTANCE;
    }

    /** Turns the debug output of all monitors on or off. */
    public static void L(boolean debug) {
        Metrics.debug = debug;
    }

    /**
     * Reports an exception that a monitor caught and kept from the app.
     *
     * @param level 1 for a monitor's own fault
     * @param rethrow whether a debug build should crash on it
     */
    public static void reportException(Throwable throwable, int level, String message, boolean rethrow) {
        if (throwable == null) {
            return;
        }
        Log.w(TAG, "level " + level + (message == null ? "" : ": " + message), throwable);
        if (rethrow && debug) {
            throw new RuntimeException(throwable);
        }
    }

    // ---- set-up ----

    /** Starts Metrics for the app; the provider is asked for its values whenever a report is made. */
    public Metrics s(Application application, MetricsConfigProvider provider) {
        if (application != null) {
            context = application.getApplicationContext() != null ? application.getApplicationContext() : application;
        }
        configProvider = provider;
        startTrafficTrace();
        return this;
    }

    /** Starts the traffic traces (once) on the traffic monitor's thread, which also saves them. */
    private void startTrafficTrace() {
        final Context appContext = context;
        if (appContext == null || !isEnabled() || TrafficTraceManager.started) {
            return;
        }
        TrafficRecorder.handler.post(new Runnable() {
            @Override
            public void run() {
                if (TrafficTraceManager.started) {
                    return;
                }
                try {
                    TrafficTraceManager.getInstance().init(appContext);
                } catch (RuntimeException e) {
                    reportException(e, 1, "traffic trace init", false);
                }
            }
        });
    }

    /**
     * Counts a traffic record that a component measured itself (the VOD player's downloads) with
     * the intercepted traffic, on the traffic monitor's thread; nothing before {@link #s} ran.
     */
    public void z(final com.meituan.metrics.traffic.TrafficRecord record) {
        final Context appContext = context;
        if (appContext == null || record == null) {
            return;
        }
        TrafficRecorder.handler.post(new Runnable() {
            @Override
            public void run() {
                com.meituan.metrics.traffic.TrafficInterceptedManager.getInstance().handleRecord(appContext, record, 0);
            }
        });
    }

    /** The application context, or null before {@link #s} ran. */
    public Context m() {
        return context;
    }

    public Context getContext() {
        return context;
    }

    public MetricsConfig l() {
        return config;
    }

    /** Watches the events the monitors report. */
    public MetricsEventObserver getEventObserver() {
        return eventObserver;
    }

    /** Watches the events the monitors report, for the debug read-outs. */
    public MetricsEventObserver getDebugObserver() {
        return debugObserver;
    }

    MetricsConfigProvider getConfigProvider() {
        return configProvider;
    }

    /** Switches monitoring on or off for this run. */
    public Metrics A(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    boolean isEnabled() {
        return enabled && config.isEnabled();
    }

    /** Debug mode of this instance (extra checks and logs). */
    public Metrics K(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    /** The handler that receives debug reports in debug builds. */
    public Metrics g(Object debugHandler) {
        this.debugHandler = debugHandler;
        return this;
    }

    /** Shows the debug read-outs. */
    public void k() {
        debugPanel = true;
    }

    /** Hides the debug read-outs. */
    public void j() {
        debugPanel = false;
    }

    boolean isDebugPanelShown() {
        return debugPanel;
    }

    // ---- launch ----

    /** How the app was started: "cold", "warm" or "hot". */
    public Metrics B(String launchType) {
        this.launchType = launchType;
        return this;
    }

    String getLaunchType() {
        return launchType;
    }

    /** Whether this is the first launch since the app was installed or updated (its launch is slower). */
    public Metrics setAppVersionChanged(boolean versionChanged) {
        this.appVersionChanged = versionChanged;
        return this;
    }

    boolean isAppVersionChanged() {
        return appVersionChanged;
    }

    /** Marks a step of the launch, timed from the process start. Only the first mark of a step counts. */
    public Metrics E(String step) {
        if (step == null || startupDuration >= 0) {
            return this;
        }
        long at = SystemClock.elapsedRealtime() - processStartMillis;
        synchronized (startupSteps) {
            if (!startupSteps.containsKey(step)) {
                startupSteps.put(step, at);
            }
        }
        if (debug) {
            Log.d(TAG, "startup step " + step + " at " + at + "ms");
        }
        return this;
    }

    public Metrics recordStep(String step) {
        return E(step);
    }

    /**
     * Cuts the launch timing short: a dialog or the login screen stands between launch and the
     * first page, so the launch is not measured this time.
     */
    public void i() {
        if (startupDuration < 0) {
            startupDuration = 0;
            if (debug) {
                Log.d(TAG, "startup measurement cancelled");
            }
        }
    }

    /**
     * Ends the launch timing at the first page with focus, unless the app marks the end itself
     * ({@link #setCustomLaunchEnd}).
     */
    public void H() {
        if (startupDuration >= 0 || customLaunchEnd) {
            return;
        }
        endStartup();
    }

    /** The app, not the first focused page, marks the launch's end (with {@link #finishStartup(Map)}). */
    public void setCustomLaunchEnd(boolean customLaunchEnd) {
        this.customLaunchEnd = customLaunchEnd;
    }

    /** Ends the launch timing now, keeping the tags (e.g. the path through the screens) with it. */
    public void finishStartup(Map<String, Object> tags) {
        if (startupDuration >= 0) {
            return;
        }
        startupTags = tags == null ? Collections.<String, Object>emptyMap() : new LinkedHashMap<>(tags);
        endStartup();
    }

    Map<String, Object> getStartupTags() {
        return startupTags;
    }

    private void endStartup() {
        startupDuration = Math.max(1, SystemClock.elapsedRealtime() - processStartMillis);
        if (debug) {
            Log.d(TAG, (launchType == null ? "" : launchType + " ") + "startup " + startupDuration + "ms, steps " + getStartupSteps() + ", tags " + startupTags);
        }
    }

    public void finishStartup() {
        H();
    }

    /** The launch's duration in ms; -1 while it is being timed, 0 when it was cut short. */
    long getStartupDuration() {
        return startupDuration;
    }

    Map<String, Long> getStartupSteps() {
        synchronized (startupSteps) {
            return new LinkedHashMap<>(startupSteps);
        }
    }

    // ---- pages ----

    /** A page starts scrolling. */
    public void N(String tag) {
        if (tag != null && isEnabled()) {
            scrollStarts.put(tag, SystemClock.elapsedRealtime());
        }
    }

    /** A page stops scrolling: the scroll since {@link #N} is recorded. */
    public void O(String tag) {
        if (tag == null) {
            return;
        }
        Long start = scrollStarts.remove(tag);
        if (start != null) {
            ScrollRecord record = new ScrollRecord(tag, SystemClock.elapsedRealtime() - start);
            scrollRecords.add(record);
            if (debug) {
                Log.d(TAG, "scroll " + tag + " " + record.durationMillis + "ms");
            }
        }
    }

    List<ScrollRecord> getScrollRecords() {
        synchronized (scrollRecords) {
            return new ArrayList<>(scrollRecords);
        }
    }

    /** The activity shows another fragment as its page. */
    public void Q(Activity activity, Object fragment) {
        currentActivity = activity;
        currentFragment = fragment;
    }

    Object getCurrentPage() {
        return currentFragment != null ? currentFragment : currentActivity;
    }

    /** Details of the page now shown, attached to an ANR report. */
    public void F(AnrInfoProvider provider) {
        anrInfoProvider = provider;
    }

    /** What the current page adds to an ANR report, with its business under "biz". */
    Map<String, String> getAnrInfo() {
        AnrInfoProvider provider = anrInfoProvider;
        Map<String, String> info = new LinkedHashMap<>();
        if (provider != null) {
            Map<String, String> provided = provider.provideAnrInfo();
            if (provided != null) {
                info.putAll(provided);
            }
            info.put("biz", provider.bizName());
        }
        return info;
    }
}
