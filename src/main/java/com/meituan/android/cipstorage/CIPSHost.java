package com.meituan.android.cipstorage;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import unnamed.EventReporter6;
import unnamed.TaskExecutor3;

/**
 * What the storage strategy runs with, set by CipsEnvironment.init through install(): the
 * application context, the master switch, the settings (TaskParams), where tasks run and where
 * metrics go. The default* fields are what a new CipsEnvironment starts from; a null listener or
 * provider is replaced by CipsEnvironment with its own defaults.
 */
public final class CIPSHost {

    public static boolean defaultEnabled = false;
    public static TaskExecutor3 defaultListener;
    public static EventReporter6 defaultProvider;

    public static volatile Context context;
    public static volatile boolean enabled;
    public static volatile TaskParams configProvider = new TaskParams(null);
    public static volatile TaskParams config = configProvider;
    public static volatile EventReporter6 reporter;
    public static final TaskRunner executor = new TaskRunner();

    private CIPSHost() {
    }

    public static synchronized void install(Context context, CipsEnvironment environment) {
        if (context != null) {
            CIPSHost.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (environment == null) {
            return;
        }
        enabled = environment.enabled;
        if (environment.params != null) {
            configProvider = environment.params;
            config = environment.params;
        }
        executor.listener = environment.listener;
        reporter = environment.provider;
        if (enabled) {
            CIPSStrategy.enable();
        }
    }

    public static void reportEvent(String type, String subType, double value, Map<String, Object> tags, boolean generalChannel,
            String reportChannel, String details) {
        EventReporter6 target = reporter;
        if (target != null) {
            target.reportDouble(type, subType, value, tags, generalChannel, reportChannel, details);
        }
    }

    /** A background clean of the given kind freed size bytes; detail is sent along as the report's details. */
    public static void reportCleanMetric(String kind, long size, Map<String, Long> detail) {
        EventReporter6 target = reporter;
        if (target != null) {
            target.reportLongWithTags("cipsm.backgroundclean", kind, size, new java.util.HashMap<String, Object>(), false, "m2",
                    detail != null ? new JSONObject(detail).toString() : null);
        }
    }

    /** Reads the settings of the installed environment. */
    public static final class ConfigReader {

        private ConfigReader() {
        }

        public static JSONObject getJsonObject(String key, JSONObject defaultValue) {
            return config.getJsonObject(key, defaultValue);
        }
    }

    /** Runs the strategy's work through the environment's TaskExecutor3, or on the calling thread without one. */
    public static final class TaskRunner {
        volatile TaskExecutor3 listener;

        /** Queued work: after the work already posted. */
        public void post(Runnable task) {
            TaskExecutor3 target = listener;
            if (target != null) {
                target.postDelayed(task, 0);
            } else {
                task.run();
            }
        }

        /** Work for a background thread. */
        public void execute(Runnable task) {
            TaskExecutor3 target = listener;
            if (target != null) {
                target.runOnBackgroundThread(task);
            } else {
                task.run();
            }
        }
    }
}
