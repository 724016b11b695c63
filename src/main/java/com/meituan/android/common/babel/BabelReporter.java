/*
 * Collects log entries, keeps or drops those of type hotfix_metrics according to a sample setting,
 * and uploads the rest as a JSON array through LogUploader. A Builder supplies the Context and an
 * EnvTracker and fills in a default LogCache and LogUploader. The constructor queues a config load
 * on a single-thread executor, and that load sets the sampling mode. report filters entries on the
 * caller's thread, then either sends the list directly or saves it to the cache; in both cases it
 * also queues an upload of whatever the cache holds for the empty token. ReportJsonBuilder wraps
 * every upload with a device and app env block, and SampleFileStore keeps one drawn sample
 * decision in a file for up to a day, guarded by file locks. Most methods first ask
 * PatchProxy.isSupport and, when it answers true, return what PatchProxy.accessDispatch gives
 * instead of running their own body.
 */
package com.meituan.android.common.babel;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.meituan.android.common.babel.cache.CachedLog;
import com.meituan.android.common.babel.cache.LogCache;
import com.meituan.android.common.babel.config.Config;
import com.meituan.android.common.babel.config.ConfigManager;
import com.meituan.android.common.babel.network.LogUploader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BabelReporter {

    /**
     * Static hook handed to PatchProxy by each guarded method; the method's own body runs only
     * while PatchProxy.isSupport returns false for it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Context context;
    private final ReportJsonBuilder jsonBuilder;
    /**
     * Holds the sample decision file; it is read or redrawn only in INTEGER mode, and the config
     * task sets its static forceRewrite.
     */
    private final SampleFileStore sampleStore;
    /**
     * Store for entries awaiting upload: saveToCache writes to it, and uploadCached loads entries
     * and marks them sent.
     */
    private final LogCache cache;
    private final LogUploader network;
    private final ConfigManager configManager;

    /**
     * Chooses the path in dispatch: true saves entries to the cache and then flushes it, false
     * sends the list as one JSON body. The Builder sets it to false in its constructor.
     */
    private final boolean useBatchMode;
    private volatile boolean initialized = false;
    /**
     * Compared in refreshSample against a draw of 0 to 99 when sampleRateType is INTEGER; it is -1
     * when the config has no rate.
     */
    private volatile int sampleRate = -1;

    /**
     * The fixed decision used when sampleRateType is BOOLEAN; false drops every hotfix_metrics
     * entry.
     */
    private volatile boolean sampleFlag = false;
    /**
     * Starts as NONE and stays NONE until the queued config task finds a Double or Boolean rate.
     * While it is NONE every hotfix_metrics entry is dropped, so reports made before that task has
     * run lose those entries.
     */
    private volatile SampleRateType sampleRateType = SampleRateType.NONE;

    /**
     * Records which kind of rate the config held: INTEGER for a numeric percentage, BOOLEAN for a
     * fixed yes or no, NONE when no usable rate has been read.
     */
    private enum SampleRateType {
        INTEGER, BOOLEAN, NONE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * One worker thread, so queued tasks run in order: the config load first, then sends, saves
     * and uploads in the order report queued them.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Creates configManager and sampleStore before queuing the config task, because that task
     * reads both of them.
     */
    private BabelReporter(final Builder builder) {
        this.cache = builder.cache;
        this.network = builder.network;
        this.useBatchMode = builder.useBatchMode;
        this.context = builder.context;

        jsonBuilder = new ReportJsonBuilder(builder.context, builder.tracker);
        configManager = new ConfigManager(builder.context);
        sampleStore = new SampleFileStore(builder.context);

        // The initialized flag belongs to this instance, so every BabelReporter queues its own
        // config loading and sets its own sampleRateType.
        if (!initialized) {
            executor.execute(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14917, new Class[0],
                            Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14917,
                                new Class[0],
                                Void.TYPE);
                    } else {
                        try {
                            // A failure while loading or applying the config goes to ErrorHandler
                            // instead of escaping the task; any fields not yet set keep their
                            // earlier values.
                            applySampleConfig();
                        } catch (Throwable e) {
                            ErrorHandler.getInstance(context).handle(e);
                        }
                    }
                }

                private void applySampleConfig() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14918,
                            new Class[0],
                            Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14918,
                                new Class[0],
                                Void.TYPE);
                    } else {
                        Config config = null;
                        // A process that is not recognised as the main one gets the sub-process
                        // config. This includes the case where the running-process list cannot be
                        // read.
                        if (!isMainProcess(builder.context)) {
                            config = configManager.getSubProcessConfig();
                        } else {
                            config = configManager.getMainProcessConfig();
                        }

                        // Any missing link in the chain resets the rate to -1 and the flag to
                        // false, but leaves sampleRateType as it was. That is NONE when no earlier
                        // config set it.
                        if (config == null || config.content == null || config.content.sample == null
                                || config.content.sample.rate == null || config.content.sample.rate.value == null) {
                            sampleRate = -1;
                            sampleFlag = false;
                        } else {
                            Object obj = config.content.sample.rate.value;
                            // forceRewrite is static, so this sets it for every SampleFileStore in
                            // the process. refreshSample clears it when it draws again, so the
                            // stored decision is redrawn once.
                            sampleStore.forceRewrite = config.forceRewrite;
                            // A numeric rate arrives as a Double and is cut toward zero, so 12.9
                            // becomes 12, which lets 12 of 100 draws pass. A value of any other
                            // type changes nothing except forceRewrite.
                            if (obj instanceof Double) {
                                sampleRate = ((Double) obj).intValue();
                                sampleRateType = SampleRateType.INTEGER;
                            } else if (obj instanceof Boolean) {
                                sampleFlag = (Boolean) obj;
                                sampleRateType = SampleRateType.BOOLEAN;
                            }
                        }
                    }
                }
            });
        }
        // Set once the task has been queued, not once it has run.
        initialized = true;
    }

    /**
     * 上报单个Log信息.
     *
     * @param logData  Log数据 {@link LogData}.
     * @param callback 用以获取此次数据的上报结果.
     */
    public void report(LogData logData, ResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{logData, callback}, this, changeQuickRedirect, false, 14940,
                new Class[]{LogData.class, ResultCallback.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{logData, callback}, this, changeQuickRedirect, false, 14940,
                    new Class[]{LogData.class, ResultCallback.class}, Void.TYPE);
        } else {
            // Wraps the single entry in a list so that it goes through the same filtering,
            // dispatch and callback rules as a batch.
            List<LogData> list = new ArrayList<>();
            list.add(logData);
            report(list, callback);
        }
    }

    /**
     * 上报多个Log信息.
     */
    public void report(List<LogData> logs, ResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{logs, callback}, this, changeQuickRedirect, false, 14941,
                new Class[]{List.class, ResultCallback.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{logs, callback}, this, changeQuickRedirect, false, 14941,
                    new Class[]{List.class, ResultCallback.class}, Void.TYPE);
        } else {
            // Filtering runs on the caller's thread. In INTEGER mode this can mean reading,
            // deleting or writing the sample file on that thread.
            List<LogData> filtered = filterHotfixLogs(logs);
            // A report whose logs were all removed by sampling sends nothing.
            if (filtered.isEmpty() && !logs.isEmpty()) {
                // The callback is not invoked in this case, so a caller waiting on it hears
                // nothing.
                return;
            }
            logs = filtered;
            // The wrapper passes the result on only when a callback was given. In both modes it is
            // invoked from the executor thread.
            dispatch(logs, new ResultCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean success) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this,
                            changeQuickRedirect, false, 14920, new Class[]{Boolean.TYPE},
                            Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this,
                                changeQuickRedirect, false, 14920,
                                new Class[]{Boolean.TYPE}, Void.TYPE);
                    } else if (callback != null) {
                        callback.onResult(success);
                    }
                }
            });

            // This runs on the executor in either mode, so report does not wait for the cache
            // load and any upload.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // In direct-send mode this runs after the send task. In batch mode it runs
                        // after the save task, which may already have flushed the cache.
                        uploadCached("");
                    } catch (Throwable e) {
                        ErrorHandler.getInstance(context).handle(e);
                    }
                }
            });
        }
    }

    /**
     * Drops hotfix logs unless the sample config lets them through.
     *
     * @param logs fe log.
     * @return the logs to report.
     */
    private List<LogData> filterHotfixLogs(List<LogData> logs) {
        if (PatchProxy.isSupport(new Object[]{logs}, this, changeQuickRedirect, false, 14942, new Class[]{List.class},
                List.class)) {
            return (List<LogData>) PatchProxy.accessDispatch(new Object[]{logs}, this, changeQuickRedirect, false, 14942,
                    new Class[]{List.class}, List.class);
        } else {
            // Counting first means a list without any hotfix_metrics entry comes back as the same
            // list object, and the sample file is never touched.
            int hotfixCount = 0;
            for (LogData log : logs) {
                if ("hotfix_metrics".equals(log.type)) {
                    hotfixCount++;
                }
            }
            if (hotfixCount != 0) {
                if (sampleRateType == SampleRateType.NONE) {
                    logs = removeHotfixLogs(logs);
                } else if (sampleRateType == SampleRateType.INTEGER) {
                    boolean sampleFlag;
                    // The class lock stops two threads of this process from reading or redrawing
                    // the sample file at once. The file locks inside refreshSample and
                    // readSampleFlag cover other processes.
                    synchronized (SampleFileStore.class) {
                        sampleFlag = sampleStore.refreshSample(sampleRate);
                    }
                    if (!sampleFlag) {
                        logs = removeHotfixLogs(logs);
                    }
                } else if (sampleRateType == SampleRateType.BOOLEAN) {
                    // A fixed flag from the config decides without any file access.
                    if (!sampleFlag) {
                        logs = removeHotfixLogs(logs);
                    }
                }
            }
            return logs;
        }

    }

    /**
     * Returns a new list holding every entry whose type is not hotfix_metrics, in the original
     * order; entries with a null type are kept.
     */
    private List<LogData> removeHotfixLogs(List<LogData> logs) {
        if (PatchProxy.isSupport(new Object[]{logs}, this, changeQuickRedirect, false, 14943, new Class[]{List.class},
                List.class)) {
            return (List<LogData>) PatchProxy.accessDispatch(new Object[]{logs}, this, changeQuickRedirect, false, 14943,
                    new Class[]{List.class}, List.class);
        } else {
            List<LogData> list = new ArrayList<>();

            for (LogData log : logs) {
                if (!"hotfix_metrics".equals(log.type)) {
                    list.add(log);
                }
            }

            return list;
        }
    }

    private void dispatch(List<LogData> logData, ResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{logData, callback}, this, changeQuickRedirect, false, 14944,
                new Class[]{List.class, ResultCallback.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{logData, callback}, this, changeQuickRedirect, false, 14944,
                    new Class[]{List.class, ResultCallback.class}, Void.TYPE);
        } else {
            // This check runs after filtering. An empty list throws here; a report emptied by
            // filtering returns earlier in report.
            if (logData == null || logData.size() == 0) {
                throw new IllegalStateException("log must be not empty");
            }

            // Batch mode stores the entries and flushes the cache. Otherwise the list is sent as
            // one body and the cache is not written.
            if (useBatchMode) {
                saveAndFlush(logData, callback);
            } else {
                sendJsonAsync(logData, callback);
            }
        }
    }


    /**
     * The body is built on the caller's thread before the task is queued. So an
     * IllegalStateException for an empty tracker token reaches the caller of report, and then no
     * send and no callback follow.
     */
    private void sendJsonAsync(final List<LogData> logData, final ResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{logData, callback}, this, changeQuickRedirect, false, 14945,
                new Class[]{List.class, ResultCallback.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{logData, callback}, this, changeQuickRedirect, false, 14945,
                    new Class[]{List.class, ResultCallback.class}, Void.TYPE);
        } else {
            final String json = jsonBuilder.buildBatchReport(logData);

            executor.execute(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14921, new Class[0],
                            Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14921,
                                new Class[0],
                                Void.TYPE);
                    } else {
                        try {
                            // The callback runs on the executor thread. If send throws, the
                            // throwable is swallowed and the callback gets false.
                            boolean result = false;
                            try {
                                result = send(json);
                            } catch (Throwable e) {
                            }
                            if (callback != null)
                                callback.onResult(result);
                        } catch (Throwable e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Converts each entry with toJson and saves its type, its tags as text and its timestamp in
     * seconds.
     */
    private boolean saveToCache(List<LogData> logData) {
        if (PatchProxy.isSupport(new Object[]{logData}, this, changeQuickRedirect, false, 14946, new Class[]{List.class},
                Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{logData}, this, changeQuickRedirect, false, 14946,
                    new Class[]{List.class}, Boolean.TYPE);
        } else {
            boolean result = false;
            try {
                result = true;
                for (LogData data : logData) {
                    JSONObject json = jsonBuilder.toJson(data);

                    // The non-short-circuit & keeps saving the remaining entries after one save
                    // returns false. The result is true only if every save returned true; for
                    // example, saves returning true, false, true give false, with all three tried.
                    // getString turns the tags JSONObject into its JSON text.
                    result = result & cache.save(
                            json.getString("type"),
                            json.getString("tags"),
                            json.getString("ts")
                    );
                }
            } catch (JSONException e) {
                // A JSONException stops the loop where it happened: earlier entries stay saved and
                // later ones are not tried. getString throws when toJson left a key out, which
                // happens for a null type because put with null removes the key.
                result = false;
            }

            return result;
        }
    }

    /**
     * Runs entirely on the executor: it saves and reports the result first, then flushes.
     */
    private void saveAndFlush(final List<LogData> logData, final ResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{logData, callback}, this, changeQuickRedirect, false, 14947,
                new Class[]{List.class, ResultCallback.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{logData, callback}, this, changeQuickRedirect, false, 14947,
                    new Class[]{List.class, ResultCallback.class},
                    Void.TYPE);
        } else {
            executor.execute(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14922, new Class[0],
                            Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14922,
                                new Class[0],
                                Void.TYPE);
                    } else {
                        try {
                            // The callback hears whether the save succeeded, not whether any
                            // upload did.
                            boolean result = saveToCache(logData);
                            if (callback != null)
                                callback.onResult(result);
                        } catch (Throwable e) {
                            ErrorHandler.getInstance(context).handle(e);
                        }

                        try {
                            // The flush is tried even when saving failed. An error here, including
                            // the empty-token IllegalStateException from buildReport, is dropped
                            // without reaching ErrorHandler.
                            if (cache.hasLogs(""))
                                uploadCached("");
                        } catch (Throwable e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends all cached entries for the token as one report and marks each one sent only after
     * upload returns true. On failure they stay in the cache for the next call.
     */
    private void uploadCached(String token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, changeQuickRedirect, false, 14948, new Class[]{String.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{token}, this, changeQuickRedirect, false, 14948,
                    new Class[]{String.class},
                    Void.TYPE);
        } else {
            List<CachedLog> data = cache.load(token);
            // Nothing is uploaded when the cache holds no entries for the token.
            if (data.size() == 0)
                return;

            // buildReport throws IllegalStateException when the tracker token is empty. Both
            // callers catch it, so the entries stay cached.
            String json = jsonBuilder.buildReport(data);
            boolean status = network.upload(json);
            if (status) {
                for (CachedLog logData : data) {
                    cache.markSent(String.valueOf(logData.id), status);
                }
            }
        }
    }

    private boolean send(String body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, 14949, new Class[]{String.class},
                Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, 14949,
                    new Class[]{String.class}, Boolean.TYPE);
        } else {
            // Returns the uploader's result unchanged; unlike uploadCached it reads and marks no
            // cache entries.
            return network.upload(body);
        }
    }

    /**
     * json数据生成工具.
     */
    private static class ReportJsonBuilder {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Source of the app package, version and SIM operator in the env block.
         */
        private final Context context;
        /**
         * Supplies the token, device id and location. Both report builders refuse to run when its
         * token is empty.
         */
        private final EnvTracker tracker;

        public ReportJsonBuilder(Context context, EnvTracker tracker) {
            this.context = context;
            this.tracker = tracker;
        }

        /**
         * Builds {tags, type, ts} for one entry. The tags object holds the log text under the key
         * log, then every tag with a non-empty key and a non-null value, so a tag named log
         * replaces the log text.
         */
        public JSONObject toJson(LogData logData) {
            if (PatchProxy.isSupport(new Object[]{logData}, this, changeQuickRedirect, false, 14928,
                    new Class[]{LogData.class},
                    JSONObject.class)) {
                return (JSONObject) PatchProxy.accessDispatch(new Object[]{logData}, this, changeQuickRedirect, false,
                        14928, new Class[]{LogData.class}, JSONObject.class);
            } else {
                JSONObject object = new JSONObject();
                try {
                    JSONObject jsonObject = new JSONObject();
                    if (!TextUtils.isEmpty(logData.log)) {
                        jsonObject.put("log", logData.log);
                    }
                    if (logData.tags != null) {
                        for (Map.Entry<String, Object> entry : logData.tags
                                .entrySet()) {
                            String key = entry.getKey();
                            Object value = entry.getValue();
                            if (key == null || key.length() == 0 || value == null) {
                                continue;
                            }
                            jsonObject.put(entry.getKey(), entry.getValue());
                        }
                    }
                    object.put("tags", jsonObject);
                    object.put("type", logData.type);

                    // A timestamp of zero or less is replaced by the current time.
                    if (logData.timestamp <= 0L) {
                        putTimestamp(object, System.currentTimeMillis());
                    } else {
                        putTimestamp(object, logData.timestamp);
                    }

                } catch (JSONException e) {
                    // A JSONException, for example from a NaN or infinite number among the tags,
                    // stops filling the object, and the partial object is returned.
                    e.printStackTrace();
                }

                return object;
            }
        }

        /**
         * Produces a JSON array with a single element holding category, category_type, an env
         * block and a logs array built from cached entries. The token check throws
         * IllegalStateException, which the JSONException handler does not catch, so it reaches the
         * caller.
         */
        public String buildReport(List<CachedLog> data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 14929,
                    new Class[]{List.class},
                    String.class)) {
                return (String) PatchProxy
                        .accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 14929,
                                new Class[]{List.class}, String.class);
            } else {
                JSONArray array = null;
                try {
                    array = new JSONArray();

                    JSONObject json = new JSONObject();
                    json.put("category", "fe_perf_report");
                    json.put("category_type", "fe_perf");

                    if (tracker == null || TextUtils.isEmpty(tracker.getToken())) {
                        throw new IllegalStateException("env's token must be not empty.");
                    }

                    JSONObject env = new JSONObject();
                    // Device fields come from Build, and app fields come from the helpers below; a
                    // helper that fails yields an empty string instead of throwing.
                    env.put("os", "Android");
                    env.put("osVersion", Build.VERSION.RELEASE);
                    env.put("sdkVersion", "1.0.16");
                    env.put("deviceProvider", Build.MANUFACTURER);
                    env.put("app", getAppPackage(context));
                    env.put("appVersion", getAppVersion(context));
                    env.put("deviceType", Build.MODEL);
                    env.put("mccmnc", getSimOperator(context));

                    // The token is known to be non-empty here; orEmpty turns a missing device id
                    // or location into an empty string.
                    env.put("token", orEmpty(tracker.getToken(), ""));
                    env.put("deviceId", orEmpty(tracker.getDeviceId(), ""));
                    env.put("lat", orEmpty(tracker.getLat(), ""));
                    env.put("lng", orEmpty(tracker.getLng(), ""));
                    json.put("env", env);

                    JSONArray dataArray = new JSONArray();
                    for (CachedLog logData : data) {
                        JSONObject dataJson = new JSONObject();
                        // Cached tags are rebuilt into a JSONObject. ts is copied as stored, and
                        // saveToCache wrote it in seconds.
                        dataJson.put("tags", new JSONObject(logData.tags));
                        dataJson.put("type", logData.type);
                        dataJson.put("ts", logData.ts);

                        dataArray.put(dataJson);
                    }

                    json.put("logs", dataArray);

                    array.put(json);
                } catch (JSONException e) {
                    // If the exception came before array.put, the array is still empty and the
                    // method returns [] .
                    e.printStackTrace();
                }

                return array.toString();
            }
        }

        /**
         * Same wrapper and env block as buildReport, but each entry is built from LogData the way
         * toJson builds one: log text and filtered tags under tags, type, and ts in seconds.
         */
        public String buildBatchReport(List<LogData> data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 14930,
                    new Class[]{List.class},
                    String.class)) {
                return (String) PatchProxy
                        .accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 14930,
                                new Class[]{List.class}, String.class);
            } else {
                JSONArray array = null;
                try {
                    array = new JSONArray();
                    JSONObject json = new JSONObject();
                    json.put("category", "fe_perf_report");
                    json.put("category_type", "fe_perf");

                    if (tracker == null || TextUtils.isEmpty(tracker.getToken())) {
                        throw new IllegalStateException("env's token must be not empty.");
                    }

                    JSONObject env = new JSONObject();
                    env.put("os", "Android");
                    env.put("osVersion", Build.VERSION.RELEASE);
                    env.put("sdkVersion", "1.0.16");
                    env.put("deviceProvider", Build.MANUFACTURER);
                    env.put("app", getAppPackage(context));
                    env.put("appVersion", getAppVersion(context));
                    env.put("deviceType", Build.MODEL);
                    env.put("mccmnc", getSimOperator(context));

                    env.put("token", orEmpty(tracker.getToken(), ""));
                    env.put("deviceId", orEmpty(tracker.getDeviceId(), ""));
                    env.put("lat", orEmpty(tracker.getLat(), ""));
                    env.put("lng", orEmpty(tracker.getLng(), ""));
                    json.put("env", env);

                    JSONArray dataArray = new JSONArray();
                    for (LogData logData : data) {
                        JSONObject logDataJson = new JSONObject();
                        JSONObject dataJson = new JSONObject();
                        if (!TextUtils.isEmpty(logData.log)) {
                            dataJson.put("log", logData.log);
                        }

                        if (logData.tags != null) {
                            for (Map.Entry<String, Object> entry : logData.tags
                                    .entrySet()) {
                                String key = entry.getKey();
                                Object value = entry.getValue();
                                if (key == null || key.length() == 0 || value == null) {
                                    continue;
                                }
                                dataJson.put(entry.getKey(), entry.getValue());
                            }
                        }

                        logDataJson.put("tags", dataJson);
                        logDataJson.put("type", logData.type);

                        if (logData.timestamp <= 0L) {
                            putTimestamp(logDataJson, System.currentTimeMillis());
                        } else {
                            putTimestamp(logDataJson, logData.timestamp);
                        }

                        dataArray.put(logDataJson);
                    }

                    json.put("logs", dataArray);

                    array.put(json);
                } catch (JSONException e) {
                    // A JSONException, for example a NaN tag value, leaves the array empty, so the
                    // returned body is [] .
                    e.printStackTrace();
                }
                return array.toString();
            }
        }

        /**
         * Stores whole seconds as a decimal string, cut toward zero: 1500 ms becomes "1" and 12345
         * ms becomes "12".
         */
        private void putTimestamp(JSONObject json, long timestamp) {
            if (PatchProxy.isSupport(new Object[]{json, new Long(timestamp)}, this, changeQuickRedirect, false, 14931,
                    new Class[]{JSONObject.class, Long.TYPE},
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{json, new Long(timestamp)}, this, changeQuickRedirect, false,
                        14931,
                        new Class[]{JSONObject.class, Long.TYPE}, Void.TYPE);
            } else {
                try {
                    json.put("ts", "" + (timestamp / 1000));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns the package's versionName, or an empty string when the lookup throws. A null
         * versionName leaves appVersion out of env, because put with null removes the key.
         */
        private String getAppVersion(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 14932,
                    new Class[]{Context.class},
                    String.class)) {
                return (String) PatchProxy
                        .accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 14932,
                                new Class[]{Context.class}, String.class);
            } else {
                String version = "";
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                    version = packageInfo.versionName;
                } catch (Exception e) {
                }
                return version;
            }
        }

        /**
         * Returns an empty string for a null context or for any failure.
         */
        private String getAppPackage(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 14933,
                    new Class[]{Context.class},
                    String.class)) {
                return (String) PatchProxy
                        .accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 14933,
                                new Class[]{Context.class}, String.class);
            } else {
                String packageName = "";
                try {
                    if (context == null)
                        return "";
                    packageName = context.getApplicationContext().getPackageName();
                } catch (Exception e) {
                }
                return packageName;
            }
        }

        /**
         * Returns an empty string when there is no SIM operator or when getting or calling the
         * service throws, for example through a null manager.
         */
        private String getSimOperator(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 14934,
                    new Class[]{Context.class},
                    String.class)) {
                return (String) PatchProxy
                        .accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 14934,
                                new Class[]{Context.class}, String.class);
            } else {
                String mccmnc = "";
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    mccmnc = !TextUtils.isEmpty(telephonyManager.getSimOperator()) ? telephonyManager.getSimOperator() : "";
                } catch (Exception e) {
                }

                return mccmnc;
            }
        }

        /**
         * Returns defVal for null or empty input; any other input comes back unchanged.
         */
        private String orEmpty(String input, String defVal) {
            if (PatchProxy.isSupport(new Object[]{input, defVal}, this, changeQuickRedirect, false, 14935,
                    new Class[]{String.class, String.class},
                    String.class)) {
                return (String) PatchProxy
                        .accessDispatch(new Object[]{input, defVal}, this, changeQuickRedirect, false, 14935,
                                new Class[]{String.class, String.class}, String.class);
            } else {
                return TextUtils.isEmpty(input) ? defVal : input;
            }
        }
    }

    /**
     * Gets one boolean for each report call that reaches dispatch.
     */
    public interface ResultCallback {
        void onResult(boolean result);
    }

    /**
     * Collects a Context and an EnvTracker. build fills in a new LogCache and LogUploader when
     * none were set, and refuses to build without a tracker.
     */
    public static final class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private boolean useBatchMode;
        private Context context;

        private EnvTracker tracker;
        private LogCache cache;
        private LogUploader network;

        public Builder(Context context) {
            this.context = context;
            useBatchMode = false;
        }

        public Builder withTracker(EnvTracker tracker) {
            this.tracker = tracker;
            return this;
        }

        public BabelReporter build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14925, new Class[0],
                    BabelReporter.class)) {
                return (BabelReporter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        14925, new Class[0], BabelReporter.class);
            } else {
                if (cache == null)
                    cache = new LogCache(context);

                if (network == null)
                    network = new LogUploader();

                // The defaults are created before this check, so a missing tracker still costs a
                // LogCache construction before the exception.
                if (tracker == null)
                    throw new IllegalStateException("env tracker must be not empty");

                return new BabelReporter(this);
            }
        }
    }

    /**
     * Keeps one drawn sample decision, and the time it was drawn, in a cache-dir file, so it
     * outlives this object and a restart until it expires.
     */
    private static class SampleFileStore {

        public static ChangeQuickRedirect changeQuickRedirect;

        private File file;
        /**
         * Static, so every store in the process shares one generator.
         */
        private static final Random random = new Random();
        /**
         * When true, the next refreshSample discards an existing file and draws again, even if the
         * stored decision has not expired.
         */
        static volatile boolean forceRewrite = false;

        SampleFileStore(Context context) {
            this.file = new File(context.getCacheDir(), "babel_config_local");
        }

        /**
         * Returns the stored decision while the file exists and no rewrite is forced; otherwise it
         * draws and writes a new one. Any failure deletes the file and returns false, so the next
         * call draws again.
         */
        boolean refreshSample(int sampleRate) {
            if (PatchProxy.isSupport(new Object[]{new Integer(sampleRate)}, this, changeQuickRedirect, false, 14926,
                    new Class[]{Integer.TYPE}, Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(sampleRate)}, this,
                        changeQuickRedirect, false, 14926, new Class[]{Integer.TYPE}, Boolean.TYPE);
            } else {
                FileOutputStream fos = null;
                ObjectOutputStream oos = null;
                boolean flag = false;

                try {
                    //If file exists and not force rewrite
                    if (file.exists() && !forceRewrite) {
                        // readSampleFlag deletes the file and returns false when the decision is
                        // over a day old or cannot be read. So this call reports not sampled and
                        // the next call draws.
                        flag = readSampleFlag();
                        return flag;
                    } else if (file.exists() && forceRewrite) {//If file exists and force rewrite
                        file.delete();
                    }

                    // Cleared before the draw, so a forced rewrite happens once even if writing
                    // then fails.
                    forceRewrite = false;
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    oos = new ObjectOutputStream(fos);
                    // The exclusive lock waits for any shared lock held by a reader in another
                    // process to be released before the record is written.
                    FileLock flock = fos.getChannel().lock();
                    // The draw is 0 to 99 inclusive. With sampleRate 30, draws 0 through 29 pass,
                    // which is 30 in 100. A rate of 100 or more always samples, and a rate of zero
                    // or below never does.
                    boolean sampled = random.nextInt(100) < sampleRate;
                    // Record layout is one boolean followed by the draw time in milliseconds;
                    // readSampleFlag reads them in the same order.
                    oos.writeBoolean(sampled);
                    oos.writeLong(System.currentTimeMillis());
                    oos.flush();
                    flock.release();
                    oos.close();
                    fos.close();
                    return sampled;

                } catch (Throwable e) {
                    e.printStackTrace();
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Throwable tr) {
                    }
                } finally {
                    try {
                        if (oos != null) {
                            oos.close();
                        }

                        if (fos != null) {
                            fos.close();
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                return flag;
            }
        }

        /**
         * Reads the flag and time under a shared lock, which other readers can hold at the same
         * time but which a writer's exclusive lock excludes.
         */
        private boolean readSampleFlag() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14927, new Class[0],
                    Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14927,
                        new Class[0], Boolean.TYPE);
            } else {
                boolean flag = false;
                FileInputStream fis = null;
                ObjectInputStream ois = null;

                try {
                    fis = new FileInputStream(file);
                    ois = new ObjectInputStream(fis);
                    FileLock flock = fis.getChannel().lock(0, Long.MAX_VALUE, true);
                    boolean storedFlag = ois.readBoolean();
                    long timeStamp = ois.readLong();
                    flock.release();
                    ois.close();
                    fis.close();

                    // A stored sample decision expires after one day.
                    if (System.currentTimeMillis() - timeStamp > DateUtils.DAY_IN_MILLIS) {
                        // Example: a decision drawn 25 hours ago is deleted here and false is
                        // returned, while one drawn 23 hours ago is returned as stored.
                        if (file.exists()) {
                            file.delete();
                        }

                    } else {
                        return storedFlag;
                    }

                } catch (Throwable e) {
                    // An unreadable or short file is deleted and false is returned, so the next
                    // refreshSample draws afresh.
                    e.printStackTrace();
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Throwable throwable) {

                    }

                } finally {
                    try {
                        if (ois != null) {
                            ois.close();
                        }
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                return flag;
            }
        }
    }

    /**
     * True only when the running-process list has an entry with this process's pid whose name
     * equals the package name. A null manager or a null list gives false.
     */
    private boolean isMainProcess(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 14950, new Class[]{Context.class},
                Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 14950,
                    new Class[]{Context.class}, Boolean.TYPE);
        } else {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
                if (processInfos != null) {
                    String mainProcessName = context.getPackageName();
                    int myPid = android.os.Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                        if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }
}
