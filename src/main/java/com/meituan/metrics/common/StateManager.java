/*
 * Keeps per-process runtime state for a metrics component and turns live CPU, memory, battery and
 * thermal readings into a 0–100 load score. One JSON state file per process is loaded lazily into
 * two in-memory copies. The working copy takes edits and is written back. The second copy is never
 * written back, so it keeps the file's values as they were when loaded. `StateEditor` is the only
 * path to both copies, and it locks on the `StateManager` monitor. `computeResourceWatermark` maps
 * each raw reading to a sub-score with piecewise-linear or step tables, combines the sub-scores
 * with weights, smooths the result with an exponential moving average, and names a level.
 * `getResourceWatermark` adds an occasional two-call CPU sample with per-thread detail. `enabled`,
 * `executor`, `scoreConfig` and `sampleRate` are read here but never assigned, so they must be set
 * before the gated paths do anything.
 */
package com.meituan.metrics.common;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Debug;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.android.common.metricx.Internal;
import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.JSRuntimeInfo;
import com.meituan.metrics.JSRuntimeInfoProvider;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.ResourceWatermark;
import com.meituan.metrics.util.DeviceUtil;
import com.meituan.snare.NativeCrashHandler;
import com.sankuai.common.utils.ProcessUtils;

import java.io.File;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppCpuSampler;
import unnamed.DeviceStatus;
import unnamed.FileHelper;
import unnamed.MetaServiceLoader;
import unnamed.ProcFileReader;

public class StateManager implements ComponentCallbacks2 {

    private static final String TAG = "Metrics.BgExp";

    // CPU采样间隔，默认3s
    public static int DEFAULT_SAMPLE_INTERVAL = 3000;

    /**
     * Created eagerly when the class loads, so the constructor, `initStateFile` and the
     * `initCpuUsageFuture` baseline all run at that moment, and a context must already be
     * available from `ContextProvider`.
     */
    public static final StateManager INSTANCE = new StateManager();

    /**
     * CPU-usage breakpoints, in percent, that `getCpuScore` interpolates between; they must stay
     * strictly ascending, because two equal levels give a zero-width range and the scorer then
     * returns -1.
     */
    public static int CPU_LEVEL_LIGHT = 25;
    public static int CPU_LEVEL_MODERATE = 35;
    public static int CPU_LEVEL_SEVERE = 50;
    public static int CPU_LEVEL_CRITICAL = 60;
    public static int CPU_LEVEL_EMERGENCY = 80;

    /**
     * Java heap breakpoints in MB for `getJavaHeapScore`; the last range runs from the CRITICAL
     * level up to a fixed 580 MB.
     */
    public static int JAVA_MEM_LEVEL_LIGHT = 200;
    public static int JAVA_MEM_LEVEL_MODERATE = 300;
    public static int JAVA_MEM_LEVEL_SEVERE = 400;
    public static int JAVA_MEM_LEVEL_CRITICAL = 500;
    /**
     * PSS breakpoints in MB for `getPssScore`; the last range runs from the CRITICAL level up to a
     * fixed 4096 MB.
     */
    public static int PSS_LEVEL_LIGHT = 600;
    public static int PSS_LEVEL_MODERATE = 1024;
    public static int PSS_LEVEL_SEVERE = 1536;
    public static int PSS_LEVEL_CRITICAL = 2048;

    /**
     * Temperature steps compared against `DeviceStatus.temperature` by `getTemperatureScore`;
     * scores jump between these steps and are not interpolated.
     */
    public static int TEMPERATURE_LEVEL_1 = 34;
    public static int TEMPERATURE_LEVEL_2 = 38;
    public static int TEMPERATURE_LEVEL_3 = 41;
    public static int TEMPERATURE_LEVEL_4 = 44;

    /**
     * Master switch checked by nearly every entry point; while it is false, editors do nothing and
     * return defaults, and the scorers return -1, null or an empty object.
     */
    public volatile boolean enabled;
    /**
     * Gates the two scene getters, which return an empty string until this is true.
     */
    public volatile boolean ready;
    /**
     * Used by `commitAsync` and by the delayed JS-runtime collection in `getResourceWatermark`;
     * both dereference it without a null check.
     */
    public ScheduledExecutorService executor;
    /**
     * Working copy of the state file, loaded by the first `StateEditor`; it is volatile so the
     * double-checked null test in the editor constructor sees a fully published object.
     */
    public volatile JSONObject stateJson;
    /**
     * Built by `initStateFile`; it stays null if that method fails before the assignment.
     */
    public String stateFilePath;
    /**
     * Parsed from the same file text as `stateJson` but never committed, so it keeps the file's
     * values as they were at load time; `updateStableState` reads the previous app version from
     * it.
     */
    public volatile JSONObject stateJsonExp;
    public int pid;

    /**
     * Field initializers run before the constructor body, so this baseline is taken at class
     * initialization, and `get()` later reports average CPU usage since then.
     */
    public Future<Double> initCpuUsageFuture = createCpuUsageFuture();
    /**
     * Reported only, as the `cpuUsage_T` tag.
     */
    public long cpuSampleInterval = DEFAULT_SAMPLE_INTERVAL;
    /**
     * -1 until `onTrimMemory` first runs; `getTrimMemoryScore` maps only the three RUNNING_*
     * levels to a score.
     */
    public int trimMemoryLevel = -1;
    /**
     * Exponential moving average state for `computeLoadScore`; 0 is treated as "no history", so
     * the next score is taken as is.
     */
    public int lastLoadScore = 0;
    public String loadLevel = "NONE";
    /**
     * Level boundaries used by `getLevelName`: scores below 50 are LOW, scores from 50 to 79 are
     * MID, and scores of 80 or more are HIGH.
     */
    public int lowLevelThreshold = 50;
    public int midLevelThreshold = 80;
    /**
     * Alpha of the moving average, meaning the weight given to the newest raw score; it is also
     * copied into each result's `alpha`.
     */
    public double smoothingFactor = 0.8;
    /**
     * The four default weights sum to 1.0, so when no component exceeds its threshold the raw
     * score is the plain mean of the four sub-scores.
     */
    public double cpuWeight = 0.25;
    public double memWeight = 0.25;
    public double batteryWeight = 0.25;
    public double thermalWeight = 0.25;
    /**
     * Per-component thresholds; a sub-score strictly above its threshold switches
     * `computeRawLoadScore` into the mode that counts only the exceeding components.
     */
    public int cpuThreshold = 65;
    public int memThreshold = 75;
    public int batteryThreshold = 90;
    public int thermalThreshold = 75;
    /**
     * Makes `updateStableState` run its body once per instance.
     */
    public volatile boolean stableStateUpdated;
    /**
     * Copy-on-write, so listeners can be added while another thread iterates the list;
     * `addResourceListener` skips null.
     */
    public CopyOnWriteArrayList<ResourceWatermark.ResourceListener> resourceListeners = new CopyOnWriteArrayList<>();
    /**
     * Source for the cached `cpuUsage` in `getCpuScore` and for the `appCpuUsageLatest` field in
     * `buildReport`.
     */
    public volatile Future<Double> latestCpuUsageFuture;
    /**
     * -1 means "not read yet"; `getCpuScore` pulls from `latestCpuUsageFuture` only while this is
     * negative, and reuses the value once it is non-negative.
     */
    public double cpuUsage = -1;
    public ArrayDeque<Pair<Long, Integer>> loadHistory = new ArrayDeque<>();
    public int maxHistorySize = 10;
    /**
     * `buildReport` subtracts this from `System.currentTimeMillis()`, so it must hold wall-clock
     * milliseconds.
     */
    public long lastLatestTime;
    public double blockGCRatio = 0;
    public long blockGCTime = 0;
    public boolean started = false;
    /**
     * Maps thread id to JS runtime info. Callbacks started by `collectJsRuntimeInfos` fill it
     * asynchronously; `fillCpuReport` reads it, and it is cleared once a CPU report has been
     * attached.
     */
    public Map<Long, JSRuntimeInfo> jsRuntimeInfos;
    /**
     * First snapshot of a two-call CPU sample; while it is non-null, `getResourceWatermark` waits
     * until more than 500 ms have passed, then closes the sample.
     */
    public AppCpuSampler.CpuSnapshot pendingSample;
    /**
     * Probability of starting a CPU sample on an eligible call; a value of 0 or less turns
     * sampling off.
     */
    public double sampleRate;
    /**
     * Optional overrides for the scoring tables, keyed by name; each `optInt` falls back to the
     * built-in default when a key is missing.
     */
    public JSONObject scoreConfig;
    public int cpuTopLimit = 50;
    /**
     * Copied verbatim into the `hornVersion` tag of every watermark result.
     */
    public String hornVersion = "default";
    /**
     * Added to the tags only when it is non-empty.
     */
    public String expConfigStrategy = null;
    // 前后台感知
    public long snapshotTime = 0;
    /**
     * Also persisted as SESSION_ID by `updateStableState`, using whatever value it holds when that
     * runs.
     */
    public String backgroundScene = "";
    public String foregroundScene = "";
    /**
     * Compared against `elapsedRealtime`; because it starts at 0, the first sampling check passes
     * once the device has been up for more than 600000 ms.
     */
    public long lastSampleTime;
    /**
     * Base for the `aliveSeconds` tag, measured in `uptimeMillis`; left at 0, the tag counts from
     * boot.
     */
    public long startTime = 0;

    // Java内存信息
    public long usedJavaMemory = 0;
    /**
     * When true, `getTrimMemoryScore` raises its result to at least the Java heap score.
     */
    public boolean javaMemEnabled = false;
    /**
     * When true, `getTrimMemoryScore` raises its result to at least the PSS score.
     */
    public boolean pssEnabled = false;

    public StateManager() {
        pid = android.os.Process.myPid();
        // Only fixes the file path and creates the file; its contents are parsed later by the
        // first enabled `StateEditor`.
        initStateFile();
    }

    /**
     * One-shot CPU usage measurement. Construction captures the process CPU time and uptime. The
     * first `get` computes the usage since then and caches it, so later `get` calls return the
     * same number. The future cannot be cancelled.
     */
    static class CpuUsageFuture implements Future<Double> {
        public long startCpuTime = 0;
        public long startWallTime = 0;
        public boolean done = false;
        public double cpuUsage = -1;

        public CpuUsageFuture() {
            // Process CPU time and `uptimeMillis` are both in milliseconds; uptime excludes deep
            // sleep, so time spent asleep does not dilute the ratio.
            startCpuTime = android.os.Process.getElapsedCpuTime();
            startWallTime = SystemClock.uptimeMillis();
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return done;
        }

        @Override
        public Double get() throws ExecutionException, InterruptedException {
            // Computed once and cached; the `done` flag is not synchronized, so two threads
            // calling `get` at the same time may both compute.
            if (!done) {
                long nowWallTime = SystemClock.uptimeMillis();
                long nowCpuTime = android.os.Process.getElapsedCpuTime();
                int nCpu = DeviceUtil.getCpuCoreCount();
                // Requires more than 1 ms of elapsed wall time, positive baselines and a known
                // core count; otherwise the usage is 0.0.
                if (startWallTime > 0 && (nowWallTime - startWallTime) > 1 && startCpuTime > 0 && nCpu > 0) {
                    // Normalized per core, so 100 means every core was busy the whole time; for
                    // example, 400 ms of CPU over 1000 ms on 4 cores gives 400*100/(1000*4) =
                    // 10.0.
                    cpuUsage = (nowCpuTime - startCpuTime) * 100.0F / ((nowWallTime - startWallTime) * nCpu);
                    // Rounds to two decimals: 12.3456 becomes 1234.56, rounds to 1235, and ends as
                    // 12.35.
                    cpuUsage = Math.round(cpuUsage * 100.0) / 100.0;
                } else {
                    cpuUsage = 0.0;
                }
                done = true;
            }
            return cpuUsage;
        }

        @Override
        public Double get(long timeout, @NonNull TimeUnit unit)
                throws ExecutionException, InterruptedException, TimeoutException {

            // The measurement is synchronous, so the timeout is ignored.
            return get();
        }
    }

    // 线程安全的 JSON wrapper
    public class StateEditor {
        /**
         * Selects which copy this editor touches: false selects the working copy, which can be
         * committed, and true selects the load-time copy, which is never written.
         */
        public boolean experimentMode;

        /**
         * Loads the file on first use with double-checked locking; an empty or unreadable file
         * gives "{}", and any parse or read failure leaves both copies null, so later reads return
         * their defaults and writes are dropped.
         */
        public StateEditor(boolean isExp) {
            this.experimentMode = isExp;
            // A disabled manager never loads the file, so editors created while disabled leave
            // both copies null.
            if (!StateManager.this.enabled) {
                return;
            }
            if (stateJson == null) {
                synchronized (StateManager.this) {
                    if (stateJson == null) {
                        try {
                            String content = FileHelper.readText(ContextProvider.getInstance().getContext(), stateFilePath);
                            if (TextUtils.isEmpty(content)) {
                                content = "{}";
                            }
                            // Parsed twice rather than shared, so edits to the working copy never
                            // leak into the load-time copy.
                            stateJson = new JSONObject(content);
                            stateJsonExp = new JSONObject(content);
                        } catch (Throwable e) {
                            stateJson = null;
                            stateJsonExp = null;
                            XLog.d(TAG, "Editor Exception " + e.getMessage());
                        }
                    }
                }
            }
        }

        /**
         * Edits only memory under the manager's monitor; nothing reaches disk until `commit` or
         * `commitAsync`. Failures such as a null copy or a non-finite double are swallowed, and
         * `this` is returned so calls can be chained.
         */
        public StateEditor put2(StateKey key, Object value) {
            if (!StateManager.this.enabled) {
                return this;
            }
            synchronized (StateManager.this) {
                try {
                    JSONObject json = experimentMode ? stateJsonExp : stateJson;
                    json.put(StateKey.name(key), value);
                } catch (Throwable ignored) {
                }
            }
            return StateEditor.this;
        }

        /**
         * `optLong` coerces numbers and numeric strings; a missing key or a null copy yields
         * `defVal`.
         */
        public long getLong(StateKey key, long defVal) {
            if (!StateManager.this.enabled) {
                return defVal;
            }
            synchronized (StateManager.this) {
                try {
                    JSONObject json = experimentMode ? stateJsonExp : stateJson;
                    return json.optLong(StateKey.name(key), defVal);
                } catch (Throwable ignored) {
                    return defVal;
                }
            }
        }

        /**
         * Non-string values are stringified; `defVal` is returned only when the key is missing or
         * the copy is unavailable.
         */
        public String getString(StateKey key, String defVal) {
            if (!StateManager.this.enabled) {
                return defVal;
            }
            synchronized (StateManager.this) {
                try {
                    JSONObject json = experimentMode ? stateJsonExp : stateJson;
                    return json.optString(StateKey.name(key), defVal);
                } catch (Throwable ignored) {
                    return defVal;
                }
            }
        }

        /**
         * Writes the working copy on the calling thread; experiment editors never persist
         * anything.
         */
        public void commit() {
            if (StateManager.this.enabled && !experimentMode) {
                FileHelper.writeText(
                        ContextProvider.getInstance().getContext(),
                        StateManager.this.stateFilePath,
                        StateManager.this.stateJson.toString()
                );
            }
        }

        /**
         * The write runs on `executor` under the manager's monitor, so the text it serializes is
         * consistent with concurrent `put2` calls; it needs `executor` to be set.
         */
        public void commitAsync() {
            if (!StateManager.this.enabled || experimentMode) {
                return;
            }
            executor.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            synchronized (StateManager.this) {
                                FileHelper.writeText(
                                        ContextProvider.getInstance().getContext(),
                                        StateManager.this.stateFilePath,
                                        StateManager.this.stateJson.toString()
                                );
                            }
                        }
                    }
            );
        }

        /**
         * Returns "{}" when the manager is disabled or the selected copy is null.
         */
        public String toJsonString() {
            if (StateManager.this.enabled) {
                try {
                    JSONObject json = experimentMode ? stateJsonExp : stateJson;
                    return json.toString();
                } catch (Throwable ignored) {
                }
            }
            return "{}";
        }
    }

    /**
     * Returns a new wrapper on each call, but every wrapper shares the same two JSON objects, so
     * edits made through one editor are visible through the others.
     */
    public StateEditor getStateEditor() {
        return new StateEditor(false);
    }

    public StateEditor getStateEditorFor(boolean isExp) {
        return new StateEditor(isExp);
    }

    public String getBackgroundScene() {
        return ready ? backgroundScene : "";
    }

    public String getForegroundScene() {
        return ready ? foregroundScene : "";
    }


    /**
     * Ensures the once-per-run stable fields are written, then resets every per-episode field to a
     * sentinel: -1 for numbers, "null" or "" for text, and `NULL` for the exit type. Everything is
     * written asynchronously.
     */
    public synchronized void resetState() {
        if (!enabled) {
            return;
        }
        updateStableState();
        StateEditor editor = getStateEditor();
        editor
                .put2(StateKey.LAST_IN_BG, -1)
                .put2(StateKey.LAST_BG_TIME, -1)
                .put2(StateKey.BG_EXP_CNT, 0)
                .put2(StateKey.BG_TO_FG_CNT, 0)
                .put2(StateKey.PHONE_THERMAL_STATE, -1)
                .put2(StateKey.PHONE_BATTERY_TEMPERATURE, -1)
                .put2(StateKey.PHONE_BATTERY_LEVEL, -1)
                .put2(StateKey.APP_CPU_USAGE, -1)
                .put2(StateKey.PHONE_CPU_USAGE, -1)
                .put2(StateKey.PHONE_FREE_MEM, -1)
                .put2(StateKey.APP_PSS, -1)
                .put2(StateKey.APP_RSS, -1)
                .put2(StateKey.IMPORTANCE, -1)
                .put2(StateKey.EXP_REASON, -1)
                .put2(StateKey.DESCRIPTION, "null")
                .put2(StateKey.APP_LAST_PAGE, "null")
                .put2(StateKey.UPDATE_TIME, -1)
                .put2(StateKey.EXCEPTION_TIME, -1)
                .put2(StateKey.EXIT_TYPE, StateChangeMonitor.ExceptionEnum.NULL.name())
                .put2(StateKey.BG_EXP_DUR, -1)
                .put2(StateKey.N_THREADS, -1)
                .put2(StateKey.NON_VOLUNTARY_CTX_SWITCH, -1)
                .put2(StateKey.BG_SCENE, "")
                .commitAsync();
        XLog.df(TAG, "resetState: %s", editor.toJsonString());
    }

    /**
     * Failures return an empty object rather than throwing. Because `updateDynamicState` does
     * nothing on the main thread, a main-thread caller gets the values stored by earlier updates.
     */
    public synchronized JSONObject buildStateSnapshot(ResourceWatermark.PerfMode mode, Future<Double> cpu) {
        if (!enabled) {
            return new JSONObject();
        }
        try {
            // 快照始终按HIGH模式采集
            ResourceWatermark.PerfMode snapshotMode = ResourceWatermark.PerfMode.HIGH;
            updateDynamicState(snapshotMode);
            // With HIGH, `buildReport`'s MID-only and LOW-only branches both fail their equality
            // checks, so a snapshot never includes the RSS, thread or PSS fields.
            return buildReport(snapshotMode, cpu);
        } catch (Throwable ignored) {
            return new JSONObject();
        }
    }

    /**
     * The baseline is taken now, so `get` later reports the average usage from this call onward.
     */
    public Future<Double> createCpuUsageFuture() {
        return new CpuUsageFuture();
    }

    /**
     * get stateJson Snapshot
     *
     * @return a state snapshot
     */
    public JSONObject getStateSnapshot() {
        return buildStateSnapshot(ResourceWatermark.PerfMode.HIGH, null);
    }

    /**
     * @param cpu
     * @return return a state snapshot
     */
    public JSONObject getSnapshotWithCpu(Future<Double> cpu) {
        return buildStateSnapshot(ResourceWatermark.PerfMode.HIGH, cpu);
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public static StateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only stored; its effect appears the next time the watermark is computed.
     */
    @Override
    public void onTrimMemory(int level) {
        this.trimMemoryLevel = level;
        XLog.d(TAG, "onTrimMemory " + level);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    /**
     * Maps the last trim level to a configured score; any other level, including the initial -1,
     * gives -1. For example, RUNNING_LOW gives 60 by default, and a 250 MB heap (heap score 47)
     * leaves it at 60 when `javaMemEnabled` is set.
     */
    private double getTrimMemoryScore() {
        if (!enabled || scoreConfig == null) {
            return -1;
        }
        double trimScore = -1;
        try {
            switch (this.trimMemoryLevel) {
                case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                    trimScore = (double) scoreConfig.optInt("TRIM_MEMORY_RUNNING_MODERATE", 30);
                    break;
                case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                    trimScore = (double) scoreConfig.optInt("TRIM_MEMORY_RUNNING_LOW", 60);
                    break;
                case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                    trimScore = (double) scoreConfig.optInt("TRIM_MEMORY_RUNNING_CRITICAL", 75);
                    break;
            }
            if (javaMemEnabled) {
                trimScore = Math.max(trimScore, getJavaHeapScore());
            }
            if (pssEnabled) {
                trimScore = Math.max(trimScore, getPssScore());
            }
            return trimScore;
        } catch (Throwable ignored) {
        }

        return -1;
    }

    /**
     * Wraps `computeResourceWatermark` with occasional two-phase CPU sampling. An eligible call
     * takes a first snapshot and schedules JS info collection 500 ms later. The first call more
     * than 500 ms after that diffs against a second snapshot, attaches the result to `tags` as
     * `cpuReport`, and clears the pending state.
     */
    public synchronized ResourceWatermark.WatermarkResult getResourceWatermark() {
        // 表示主动触发资源采集
        ResourceWatermark.WatermarkResult result = computeResourceWatermark();
        if (result != null && sampleRate > 0) {
            long now = SystemClock.elapsedRealtime();
            if (pendingSample != null) {
                // Calls made within 500 ms of the first snapshot leave `pendingSample` in place
                // and return the result without a report.
                long timeDelta = now - lastSampleTime;
                // 生成CPU采样报告
                if (timeDelta > 500) {
                    AppCpuSampler.CpuSnapshot snapshot = AppCpuSampler.takeSnapshot();
                    AppCpuSampler.CpuReport cpuReport = AppCpuSampler.buildReport(pendingSample, snapshot);
                    // `cost` measures only the time spent taking the second snapshot and building
                    // the report.
                    long cost = SystemClock.elapsedRealtime() - now;
                    fillCpuReport(result.tags, cpuReport, cost);
                    pendingSample = null;
                    jsRuntimeInfos = null;
                }
            } else if ((now - lastSampleTime) > 6e5 && Math.random() < sampleRate) {
                pendingSample = AppCpuSampler.takeSnapshot();
                lastSampleTime = now;
                // 触发js线程栈采集
                executor.schedule(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Skips collection if the sample has already been closed and
                                // cleared before the delay ran out.
                                if (pendingSample != null) {
                                    collectJsRuntimeInfos();
                                }
                            }
                        },
                        500, TimeUnit.MILLISECONDS
                );
            }
        }

        return result;
    }

    // 实时加工计算资源的负载水位
    public synchronized ResourceWatermark.WatermarkResult computeResourceWatermark() {
        if (!enabled) {
            return null;
        }
        try {
            double cpuScore = getCpuScore();
            // Out-of-range values become -1, the same marker used for unavailable readings.
            if (cpuScore > 100) {
                cpuScore = -1;
            }
            // Inverts the charge level, so 15% battery scores 85; with the default threshold of
            // 90, only a level below 10% counts as exceeding.
            double batteryScore = 100 - DeviceStatus.batteryLevel;
            if (batteryScore > 100) {
                batteryScore = -1;
            }
            // Takes the worse of the OS thermal status and the temperature step; for example,
            // MODERATE (50) with 39 degrees (65) gives 65.
            double thermalScore = Math.max(getThermalScore(), getTemperatureScore());
            if (thermalScore > 100) {
                thermalScore = -1;
            }
            double memoryScore = getTrimMemoryScore();
            if (memoryScore > 100) {
                memoryScore = -1;
            }
            JSONObject extra = new JSONObject();
            // 计算得分
            double loadScore = computeLoadScore(extra, cpuScore, memoryScore, batteryScore, thermalScore);
            JSONObject tags = new JSONObject();
            JSONObject fields = new JSONObject();
            // `extra` gets `topKey` only when some component exceeded its threshold; otherwise the
            // tag reads "None".
            String topKey = extra.optString("topKey", "None");
            fillReportFields(tags, topKey, cpuScore, memoryScore, batteryScore, thermalScore);
            ResourceWatermark.WatermarkResult r = new ResourceWatermark.WatermarkResult();
            // The score is truncated to an int; a -1 from `computeLoadScore` becomes level NONE.
            r.score = (int) loadScore;
            r.level = getLevelName((int) loadScore);
            r.alpha = smoothingFactor;
            r.tags = tags;
            r.fields = fields;
            r.extra = extra;
            if (Metrics.debug) {
                XLog.d(TAG, r.toString());
            }
            return r;
        } catch (Throwable ignored) {
        }
        return null;
    }

    public void addResourceListener(ResourceWatermark.ResourceListener listener) {
        if (listener != null) {
            resourceListeners.add(listener);
        }
    }

    /**
     * A negative raw score returns -1 without touching the moving-average state. Otherwise, with
     * last = 60, current = 80 and alpha = 0.8, the result is 80*0.8 + 60*0.2 = 76, which becomes
     * the new history.
     */
    private double computeLoadScore(JSONObject extra, double cpuScore, double memoryScore,
                                    double batteryScore, double thermalScore) {
        double curLoadScore = computeRawLoadScore(extra, cpuScore, memoryScore, batteryScore, thermalScore);
        if (curLoadScore < 0) {
            return -1;
        }

        // 指数移动平均（EMA）平滑处理：EMA_t = α * 当前值 + (1-α) * EMA_{t-1}，α由 smoothingFactor 控制
        int finalLoadScore;
        // A smoothed result that truncates to 0 also counts as no history, so the next call
        // restarts from the raw score.
        if (lastLoadScore == 0) {
            // 首次计算无历史值，直接采用当前得分
            finalLoadScore = (int) curLoadScore;
        } else {
            // 计算 EMA 平滑值并转为整型得分
            double smoothed = ((int) curLoadScore * smoothingFactor) + (lastLoadScore * (1 - smoothingFactor));
            finalLoadScore = (int) smoothed;
        }
        lastLoadScore = finalLoadScore;

        XLog.d(TAG, "finalLoadScore: ", finalLoadScore);
        return finalLoadScore;
    }

    /**
     * Sums the weights of the components strictly above their thresholds; a score equal to its
     * threshold, or -1, never counts.
     */
    private double getExceedWeight(double cpuScore, double memoryScore, double batteryScore,
                                   double thermalScore) {
        double exceedWeight = 0;
        if (cpuScore > cpuThreshold) {
            exceedWeight += cpuWeight;
        }
        if (memoryScore > memThreshold) {
            exceedWeight += memWeight;
        }
        if (batteryScore > batteryThreshold) {
            exceedWeight += batteryWeight;
        }
        if (thermalScore > thermalThreshold) {
            exceedWeight += thermalWeight;
        }
        return exceedWeight;
    }

    /**
     * Classifies against the two thresholds; negative scores are NONE.
     */
    private String getLevelName(int loadScore) {
        if (loadScore < 0) {
            return "NONE";
        }
        if (loadScore < lowLevelThreshold) {
            return "LOW";
        }
        if (loadScore < midLevelThreshold) {
            return "MID";
        }
        return "HIGH";
    }

    /**
     * Converts the cached CPU percentage into a score by linear interpolation inside the matching
     * range. For example, usage 30 falls in 25–35 with scores 40 to 70, giving a slope of 3 per
     * point and 40 + 3*5 = 55. Usage of 80 or more returns 100.
     */
    private synchronized double getCpuScore() {
        if (!enabled || scoreConfig == null) {
            return -1;
        }
        try {
            if (cpuUsage < 0) {
                // For a `CpuUsageFuture`, `get` computes synchronously; any other `Future`
                // implementation could block here while the monitor is held.
                cpuUsage = latestCpuUsageFuture != null ? latestCpuUsageFuture.get() : -1;
            }
            if (cpuUsage < 0) {
                return -1;
            }

            double score = 0;
            // 基准值和基准得分的初始化
            int base_0_0 = 0;                  // CPU使用率0%对应基准得分0
            int base_light_score = scoreConfig.optInt("CPU_USAGE_LIGHT", 40);    // 轻度负载基准得分40
            int base_moderate_score = scoreConfig.optInt("CPU_USAGE_MODERATE", 70); // 中度负载基准得分70
            int base_severe_score = scoreConfig.optInt("CPU_USAGE_SEVERE", 85);    // 重度负载基准得分85
            int base_critical_score = scoreConfig.optInt("CPU_USAGE_CRITICAL", 95); // 危急负载基准得分95
            int base_emergency_score = scoreConfig.optInt("CPU_USAGE_EMERGENCY", 100); // 紧急负载基准得分100

            // 确定当前区间的基准值和对应得分、下一区间的基准值和得分
            int cur_base = base_0_0;
            int cur_score = base_0_0;
            int next_base = CPU_LEVEL_LIGHT;
            int next_score = base_light_score;

            if (cpuUsage < CPU_LEVEL_LIGHT) {
                // 轻度负载区间：0 ~ CPU_LEVEL_LIGHT
                cur_base = base_0_0;
                cur_score = base_0_0;
                next_base = CPU_LEVEL_LIGHT;
                next_score = base_light_score;
            } else if (cpuUsage < CPU_LEVEL_MODERATE) {
                // 中度负载区间：CPU_LEVEL_LIGHT ~ CPU_LEVEL_MODERATE
                cur_base = CPU_LEVEL_LIGHT;
                cur_score = base_light_score;
                next_base = CPU_LEVEL_MODERATE;
                next_score = base_moderate_score;
            } else if (cpuUsage < CPU_LEVEL_SEVERE) {
                // 重度负载区间：CPU_LEVEL_MODERATE ~ CPU_LEVEL_SEVERE
                cur_base = CPU_LEVEL_MODERATE;
                cur_score = base_moderate_score;
                next_base = CPU_LEVEL_SEVERE;
                next_score = base_severe_score;
            } else if (cpuUsage < CPU_LEVEL_CRITICAL) {
                // 危急负载区间：CPU_LEVEL_SEVERE ~ CPU_LEVEL_CRITICAL
                cur_base = CPU_LEVEL_SEVERE;
                cur_score = base_severe_score;
                next_base = CPU_LEVEL_CRITICAL;
                next_score = base_critical_score;
            } else if (cpuUsage < CPU_LEVEL_EMERGENCY) {
                // 紧急负载区间：CPU_LEVEL_CRITICAL ~ CPU_LEVEL_EMERGENCY
                cur_base = CPU_LEVEL_CRITICAL;
                cur_score = base_critical_score;
                next_base = CPU_LEVEL_EMERGENCY;
                next_score = base_emergency_score;
            } else {
                // 超出紧急区间，直接返回满分100
                return 100;
            }

            int base_diff = next_base - cur_base;
            int score_diff = next_score - cur_score;
            // Zero only if two adjacent CPU levels are set equal; that case, like any exception,
            // falls through to -1.
            if (base_diff != 0) {
                double rateOfChange = score_diff / (double) base_diff;
                double deltaUsage = cpuUsage - cur_base;
                score = cur_score + rateOfChange * deltaUsage;
                score = Math.floor(score);
                XLog.d(TAG, "cpuScore" ,score);
                return score;
            }
        } catch (Throwable ignored) {
        }
        return -1;
    }

    /**
     * Returns the weighted sum when no component exceeds its threshold; with the default weights,
     * sub-scores of 40, 30, 20 and 50 give a mean of 35. In the exceeding branch, `extra` records
     * each exceeding value, its rescaled coefficient, and a "|"-joined `topKey` such as
     * "cpu|thermal".
     */
    private double computeRawLoadScore(JSONObject extra, double cpuScore, double memoryScore,
                                       double batteryScore, double thermalScore) {
        double curLoadScore;
        double exceedWeight = getExceedWeight(cpuScore, memoryScore, batteryScore, thermalScore);
        // The weights are doubles, so a tolerance is used instead of an exact comparison with
        // zero.
        if (Math.abs(exceedWeight) < 1e-10) {
            return
                    cpuWeight * cpuScore
                            + memWeight * memoryScore
                            + batteryWeight * batteryScore
                            + thermalWeight * thermalScore;
        } else {
            // When at least one component is over its threshold, only those components count and
            // their weights are rescaled to sum to 1. Example: only cpu 80 exceeds 65, so
            // exceedWeight is 0.25, the adjusted weight is 1.0, and the result is 80.
            curLoadScore = 0;
            // With cpu 80 and thermal 85 both exceeding, `exceedWeight` is 0.5, each rescaled
            // weight is 0.5, and the raw score is 82.5.
            String topKey = "";
            if (cpuScore > cpuThreshold) {
                double adjustedCpuWeight = cpuWeight / exceedWeight;
                putSafe(extra, "cpu", String.format(Locale.CHINA, "%.0f", cpuScore));
                putSafe(extra, "cpuCoefficient", String.format(Locale.CHINA, "%.2f", adjustedCpuWeight));
                curLoadScore += adjustedCpuWeight * cpuScore;
                topKey += "cpu";
            }
            if (memoryScore > memThreshold) {
                double adjustedMemWeight = memWeight / exceedWeight;
                putSafe(extra, "mem", String.format(Locale.CHINA, "%.0f", memoryScore));
                putSafe(extra, "memoryCoefficient", String.format(Locale.CHINA, "%.2f", adjustedMemWeight));
                curLoadScore += adjustedMemWeight * memoryScore;
                topKey += (topKey.length() > 0 ? "|" : "") + "mem";
            }
            if (batteryScore > batteryThreshold) {
                double adjustedBatWeight = batteryWeight / exceedWeight;
                putSafe(extra, "battery", String.format(Locale.CHINA, "%.0f", batteryScore));
                putSafe(extra, "batteryCoefficient", String.format(Locale.CHINA, "%.2f", adjustedBatWeight));
                curLoadScore += adjustedBatWeight * batteryScore;
                topKey += (topKey.length() > 0 ? "|" : "") + "battery";
            }
            if (thermalScore > thermalThreshold) {
                double adjustedThermalWeight = thermalWeight / exceedWeight;
                putSafe(extra, "thermal", String.format(Locale.CHINA, "%.0f", thermalScore));
                putSafe(extra, "thermalCoefficient", String.format(Locale.CHINA, "%.2f", adjustedThermalWeight));
                curLoadScore += adjustedThermalWeight * thermalScore;
                topKey += (topKey.length() > 0 ? "|" : "") + "thermal";
            }
            putSafe(extra, "topKey", topKey);
        }
        XLog.d(TAG, "curLoadScore: ", curLoadScore);
        return curLoadScore;
    }

    /**
     * Writes the per-run constant fields into the working copy once per instance, without
     * committing; in this file its only caller is `resetState`, which commits right after.
     */
    private void updateStableState() {
        if (stableStateUpdated) {
            return;
        }

        long phoneTotalMem = DeviceUtil.readMemInfoValue("MemTotal:");
        String newAppVersion = Internal.getAppEnvironment().getAppVersion();
        getStateEditor()
                .put2(StateKey.PHONE_TOTAL_MEM, phoneTotalMem)
                .put2(StateKey.APP_VERSION, newAppVersion)
                .put2(StateKey.N_CPU, DeviceUtil.getCpuCoreCount())
                .put2(StateKey.LAST_PID, pid) // 上次app存活的pid
                .put2(StateKey.SESSION_ID, backgroundScene); // 标记会话id
        int isUpgrade = 0;
        // The experiment copy still holds the file's load-time content, because normal editors
        // never write to it; it therefore gives the version from the last committed state.
        StateEditor lastState = getStateEditorFor(true);
        String oldAppVersion = lastState.getString(StateKey.APP_VERSION, "");
        // A file with no stored version gives "", which also counts as an upgrade.
        if (!newAppVersion.equals(oldAppVersion)) {
            isUpgrade = 1;
        }
        getStateEditor().put2(StateKey.APP_UPGRADE, isUpgrade);

        stableStateUpdated = true;
        XLog.df(
                TAG, "update stable state: totalMem:%d upgrade:%d pid:%d version:%s",
                phoneTotalMem, isUpgrade, pid, newAppVersion
        );
    }

    /**
     * Refreshes the dynamic state fields in the working copy without committing them. It returns
     * at once on the main thread, leaving the stored values unchanged. Any exception stops the
     * remaining steps silently, so fields collected before the failure keep their new values.
     */
    private void updateDynamicState(final ResourceWatermark.PerfMode mode) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return;
            }
            final StateEditor editor = StateManager.getInstance().getStateEditor();
            // 堆内存采集
            long allocBytes = NativeCrashHandler.mallinfo();
            editor.put2(StateKey.APP_LIBC_ALLOC, allocBytes);

            // 采集系统空闲内存（KB）
            final long[] freeMem = new long[2];
            ProcFileReader.readLines(
                    "/proc/meminfo", new ProcFileReader.LineHandler() {
                        @Override
                        public boolean onLine(String line) {
                            if (line.startsWith("MemFree:")) {
                                freeMem[0] = parseKbValue(line);
                            } else if (line.startsWith("MemAvailable:")) {
                                freeMem[1] = parseKbValue(line);
                            }
                            // Returns false once both values are non-zero, and true while either
                            // is still missing.
                            return freeMem[0] == 0 || freeMem[1] == 0;
                        }
                    }
            );
            // Written as -1 first, so a run that finds only one of the two lines stores -1 rather
            // than a stale value.
            editor.put2(StateKey.PHONE_FREE_MEM, -1);
            if (freeMem[0] > 0 && freeMem[1] > 0) {
                // Both values are in kB, and their sum is stored in bytes; for example, 200000 +
                // 1500000 kB becomes 1700000*1024 = 1740800000 bytes.
                editor.put2(StateKey.PHONE_FREE_MEM, (freeMem[0] + freeMem[1]) * 1024);
            }
            XLog.df(TAG, "allocBytes:%d phoneFreeMB:%d", allocBytes, (freeMem[0] + freeMem[1]) / 1024);


            // MID及以上模式，采集RSS、线程数、非自愿上下文切换3个字段
            if (mode.ordinal() >= ResourceWatermark.PerfMode.MID.ordinal()) {
                final int[] counter = new int[1];
                ProcFileReader.readLines(
                        "/proc/self/status", new ProcFileReader.LineHandler() {
                            @Override
                            public boolean onLine(String line) {
                                if (line.startsWith("VmRSS:")) {
                                    // "VmRSS:  123456 kB" parses to 123456, and multiplying by the
                                    // long 1024L keeps the result from overflowing an int, giving
                                    // 126418944 bytes.
                                    long rss = Integer.parseInt(line.replace("VmRSS:", "").replace("kB", "").trim()) * 1024L;
                                    editor.put2(StateKey.APP_RSS, rss);
                                    counter[0]++;
                                } else if (line.startsWith("Threads:")) {
                                    String nthreadsStr = line.replace("Threads:", "").trim();
                                    int nthreads = Integer.parseInt(nthreadsStr);
                                    editor.put2(StateKey.N_THREADS, nthreads);
                                    counter[0]++;
                                } else if (line.startsWith("nonvoluntary_ctxt_switches:")) {
                                    String cswitchStr = line.replace("nonvoluntary_ctxt_switches:", "").trim();
                                    int cswitch = Integer.parseInt(cswitchStr);
                                    editor.put2(StateKey.NON_VOLUNTARY_CTX_SWITCH, cswitch);
                                    counter[0]++;
                                }
                                // Returns false once all three fields have been seen.
                                return counter[0] != 3;
                            }
                        }
                );
            }
            if (mode.ordinal() >= ResourceWatermark.PerfMode.LOW.ordinal()) {
                // `getTotalPss` is in kB; this shared field also feeds `getPssScore` and the
                // `pssKB` tag.
                DeviceStatus.totalPss = DeviceStatus.getMemoryInfo().getTotalPss();
                long appPss = DeviceStatus.totalPss * 1024L;
                editor.put2(StateKey.APP_PSS, appPss);
                XLog.d(TAG, "APP_PSS:" + appPss);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Splits on whitespace, so "MemFree:  123456 kB" yields "123456". Fewer than two tokens gives
     * -1, and a non-numeric token throws, which aborts the caller through its catch.
     */
    private static long parseKbValue(String line) {
        String[] parts = line.split("\\s+");
        if (parts.length < 2) {
            return -1;
        }
        return Long.parseLong(parts[1]);
    }

    /**
     * Scores the PSS last stored by `updateDynamicState`. A value of 0 or less (never collected)
     * gives -1. For example, 800 MB falls in 600–1024 with scores 50 to 70: 50 + (20/424)*200 ≈
     * 59.4, floored to 59. Above 4096 MB the result is capped at 100.
     */
    private synchronized double getPssScore() {
        double pssScore = -1;
        long pssMB = DeviceStatus.totalPss / 1024;

        if (pssMB <= 0) {
            return pssScore;
        }
        double baseMin = 0;
        double baseMax = 0;
        double scoreMin = 0;
        double scoreMax = 0;
        if (pssMB < PSS_LEVEL_LIGHT) {
            // 轻度负载区间：0 ~ PSS_LEVEL_LIGHT
            baseMin = 0;
            baseMax = PSS_LEVEL_LIGHT;
            scoreMin = 0;
            scoreMax = scoreConfig.optInt("SCORE_PSS_LEVEL_1", 50);
        } else if (pssMB < PSS_LEVEL_MODERATE) {
            // 中度负载区间：PSS_LEVEL_LIGHT ~ PSS_LEVEL_MODERATE
            baseMin = PSS_LEVEL_LIGHT;
            baseMax = PSS_LEVEL_MODERATE;
            scoreMin = scoreConfig.optInt("SCORE_PSS_LEVEL_1", 50);
            scoreMax = scoreConfig.optInt("SCORE_PSS_LEVEL_2", 70);
        } else if (pssMB < PSS_LEVEL_SEVERE) {
            // 重度负载区间：PSS_LEVEL_MODERATE ~ PSS_LEVEL_SEVERE
            baseMin = PSS_LEVEL_MODERATE;
            baseMax = PSS_LEVEL_SEVERE;
            scoreMin = scoreConfig.optInt("SCORE_PSS_LEVEL_2", 70);
            scoreMax = scoreConfig.optInt("SCORE_PSS_LEVEL_3", 80);
        } else if (pssMB < PSS_LEVEL_CRITICAL) {
            // 危急负载区间：PSS_LEVEL_SEVERE ~ PSS_LEVEL_CRITICAL
            baseMin = PSS_LEVEL_SEVERE;
            baseMax = PSS_LEVEL_CRITICAL;
            scoreMin = scoreConfig.optInt("SCORE_PSS_LEVEL_3", 80);
            scoreMax = scoreConfig.optInt("SCORE_PSS_LEVEL_4", 90);
        } else {
            // 紧急负载区间：PSS_LEVEL_CRITICAL ~ 4G
            baseMin = PSS_LEVEL_CRITICAL;
            baseMax = 4 * 1024;
            scoreMin = scoreConfig.optInt("SCORE_PSS_LEVEL_4", 90);
            scoreMax = 100;
        }
        double baseDiff = baseMax - baseMin;
        double scoreDiff = scoreMax - scoreMin;

        if (baseDiff != 0) {
            double rateOfChange = scoreDiff / baseDiff;
            pssScore = scoreMin + rateOfChange * (pssMB - baseMin);
            pssScore = Math.floor(pssScore);
            pssScore = Math.min(pssScore, 100);
            XLog.d(TAG, "getPssScore: ", pssScore, "pssMB:", pssMB);
            return pssScore;
        }
        return pssScore;
    }

    /**
     * Step scores only; for example, 40 degrees is below TEMPERATURE_LEVEL_3 and scores 65. It
     * reads `scoreConfig` without a null check.
     */
    private double getTemperatureScore() {
        int temperature = DeviceStatus.temperature;
        double temperatureScore;

        if (temperature < TEMPERATURE_LEVEL_1) {
            temperatureScore = scoreConfig.optInt("SCORE_TEMPERATURE_LEVEL_1", 25);
        } else if (temperature < TEMPERATURE_LEVEL_2) {
            temperatureScore = scoreConfig.optInt("SCORE_TEMPERATURE_LEVEL_2", 45);
        } else if (temperature < TEMPERATURE_LEVEL_3) {
            temperatureScore = scoreConfig.optInt("SCORE_TEMPERATURE_LEVEL_3", 65);
        } else if (temperature < TEMPERATURE_LEVEL_4) {
            temperatureScore = scoreConfig.optInt("SCORE_TEMPERATURE_LEVEL_4", 85);
        } else {
            temperatureScore = scoreConfig.optInt("SCORE_TEMPERATURE_LEVEL_5", 95);
        }

        return temperatureScore;
    }

    /**
     * Measures the heap in use in whole MB (integer division) and stores it for the
     * `usedJavaMemory` tag. For example, 250 MB falls in 200–300 with scores 35 to 60, giving 35 +
     * 0.25*50 = 47.5, floored to 47. Values past 580 MB are capped at 100.
     */
    private synchronized double getJavaHeapScore() {
        double jScore = 0;
        // 当前Java堆已用内存（MB）
        Runtime runtime = Runtime.getRuntime();
        this.usedJavaMemory = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);

        double baseMin = 0;
        double baseMax = 0;
        double scoreMin = 0;
        double scoreMax = 0;
        if (usedJavaMemory < JAVA_MEM_LEVEL_LIGHT) {
            // 轻度负载区间：0 ~ JAVA_MEM_LEVEL_LIGHT
            baseMin = 0;
            baseMax = JAVA_MEM_LEVEL_LIGHT;
            scoreMin = 0;
            scoreMax = scoreConfig.optInt("SCORE_JAVA_MEM_LEVEL_1", 35);
        } else if (usedJavaMemory < JAVA_MEM_LEVEL_MODERATE) {
            // 中度负载区间：JAVA_MEM_LEVEL_LIGHT ~ JAVA_MEM_LEVEL_MODERATE
            baseMin = JAVA_MEM_LEVEL_LIGHT;
            baseMax = JAVA_MEM_LEVEL_MODERATE;
            scoreMin = scoreConfig.optInt("SCORE_JAVA_MEM_LEVEL_1", 35);
            scoreMax = scoreConfig.optInt("SCORE_JAVA_MEM_LEVEL_2", 60);
        } else if (usedJavaMemory < JAVA_MEM_LEVEL_SEVERE) {
            // 重度负载区间：JAVA_MEM_LEVEL_MODERATE ~ JAVA_MEM_LEVEL_SEVERE
            baseMin = JAVA_MEM_LEVEL_MODERATE;
            baseMax = JAVA_MEM_LEVEL_SEVERE;
            scoreMin = scoreConfig.optInt("SCORE_JAVA_MEM_LEVEL_2", 60);
            scoreMax = scoreConfig.optInt("SCORE_JAVA_MEM_LEVEL_3", 80);
        } else if (usedJavaMemory < JAVA_MEM_LEVEL_CRITICAL) {
            // 危急负载区间：JAVA_MEM_LEVEL_SEVERE ~ JAVA_MEM_LEVEL_CRITICAL
            baseMin = JAVA_MEM_LEVEL_SEVERE;
            baseMax = JAVA_MEM_LEVEL_CRITICAL;
            scoreMin = scoreConfig.optInt("SCORE_JAVA_MEM_LEVEL_3", 80);
            scoreMax = scoreConfig.optInt("SCORE_JAVA_MEM_LEVEL_4", 95);
        } else {
            // 紧急负载区间：JAVA_MEM_LEVEL_CRITICAL ~ 580M
            baseMin = JAVA_MEM_LEVEL_CRITICAL;
            baseMax = 580;
            scoreMin = scoreConfig.optInt("SCORE_JAVA_MEM_LEVEL_4", 95);
            scoreMax = 100;
        }
        double baseDiff = baseMax - baseMin;
        double scoreDiff = scoreMax - scoreMin;

        if (baseDiff != 0) {
            double rateOfChange = scoreDiff / baseDiff;
            jScore = scoreMin + rateOfChange * (usedJavaMemory - baseMin);
            jScore = Math.floor(jScore);
            jScore = Math.min(jScore, 100);
            XLog.d(TAG, "usedJavaHeapScore: ", jScore, "usedJavaMemory:", usedJavaMemory);
            return jScore;
        }
        return jScore;
    }

    /**
     * Maps the stored thermal status to a configured score; any status not listed stays -1.
     */
    private double getThermalScore() {
        if (!enabled || scoreConfig == null) {
            return -1;
        }
        double thermalScore = -1;
        try {
            switch (DeviceStatus.thermalStatus) {
                case PowerManager.THERMAL_STATUS_NONE:
                    thermalScore = (double) scoreConfig.optInt("THERMAL_STATUS_NONE", 0);
                    break;
                case PowerManager.THERMAL_STATUS_LIGHT:
                    thermalScore = (double) scoreConfig.optInt("THERMAL_STATUS_LIGHT", 30);
                    break;
                case PowerManager.THERMAL_STATUS_MODERATE:
                    thermalScore = (double) scoreConfig.optInt("THERMAL_STATUS_MODERATE", 50);
                    break;
                case PowerManager.THERMAL_STATUS_SEVERE:
                    thermalScore = (double) scoreConfig.optInt("THERMAL_STATUS_SEVERE", 65);
                    break;
                case PowerManager.THERMAL_STATUS_CRITICAL:
                    thermalScore = (double) scoreConfig.optInt("THERMAL_STATUS_CRITICAL", 80);
                    break;
                case PowerManager.THERMAL_STATUS_EMERGENCY:
                    thermalScore = (double) scoreConfig.optInt("THERMAL_STATUS_EMERGENCY", 90);
                    break;
                case PowerManager.THERMAL_STATUS_SHUTDOWN:
                    thermalScore = (double) scoreConfig.optInt("THERMAL_STATUS_SHUTDOWN", 100);
                    break;
            }
            XLog.d(TAG, "thermal score: ", thermalScore);
            return thermalScore;
        } catch (Throwable ignored) {
        }
        return -1;
    }

    /**
     * Asks every discovered provider for JS runtime info and merges the results by thread id.
     * Callbacks may arrive at any time, and an entry with a repeated tid replaces the earlier one.
     */
    private void collectJsRuntimeInfos() {
        List<JSRuntimeInfoProvider> providers = MetaServiceLoader.loadServices(
                JSRuntimeInfoProvider.class,
                null
        );
        if (providers != null && !providers.isEmpty()) {
            for (JSRuntimeInfoProvider provider : providers) {
                provider.getInfos(
                        new JSRuntimeInfoProvider.InfosCallback() {
                            @Override
                            public void onInfos(List<JSRuntimeInfo> list) {
                                if (list != null && !list.isEmpty()) {
                                    Map<Long, JSRuntimeInfo> infos;
                                    // Only creating the map needs the monitor; puts go to a
                                    // `ConcurrentHashMap`, so they can run without a lock.
                                    synchronized (StateManager.this) {
                                        if (jsRuntimeInfos == null) {
                                            jsRuntimeInfos = new ConcurrentHashMap<>();
                                        }
                                        infos = jsRuntimeInfos;
                                    }
                                    for (JSRuntimeInfo info : list) {
                                        infos.put(info.getTid(), info);
                                    }
                                }
                            }
                        }
                );
            }
        }
    }

    /**
     * Serializes a CPU sample report into `report` under `cpuReport`. Any JSON failure drops the
     * whole report silently.
     */
    private void fillCpuReport(
            JSONObject report,
            AppCpuSampler.CpuReport cpuReport, long cost
    ) {
        JSONObject json = new JSONObject();
        try {
            json.put("startTime", cpuReport.startTime);
            json.put("totalMs", cpuReport.durationMs);
            json.put("execMs", cpuReport.executeTime);
            json.put("cpuMs", cpuReport.cpuTime);
            json.put("cost", cost);
            // Divided by the core count to match the per-core scale of `CpuUsageFuture`; 1200 ms
            // of CPU over 1000 ms on 8 cores is 120%, which becomes 15.
            double cpuPercent = cpuReport.durationMs > 0
                    ? cpuReport.cpuTime * 100.0 / cpuReport.durationMs
                    : 0.0;
            int nCpu = DeviceUtil.getCpuCoreCount();
            json.put("cpuPct", nCpu > 0 ? cpuPercent / nCpu : cpuPercent);
            JSONArray arr = new JSONArray();
            if (!cpuReport.threads.isEmpty()) {
                // Keeps at most the first ten threads in the report's own list order, while
                // `threadCnt` below still counts all of them.
                int size = Math.min(10, cpuReport.threads.size());
                for (int i = 0; i < size; i++) {
                    AppCpuSampler.ThreadUsage usage = cpuReport.threads.get(i);
                    JSONObject obj = new JSONObject();
                    obj.put("tid", usage.tid);
                    obj.put("name", usage.name);
                    obj.put("cpuMs", usage.cpuTimeMs);
                    obj.put("pct", usage.cpuPercent);
                    obj.put("state", String.valueOf(usage.state));
                    obj.put("majFault", usage.majorFaults);
                    obj.put("minFault", usage.minorFaults);
                    obj.put("rssKb", usage.rssKb);
                    // Adds the JS stack, bundle and memory only for threads whose tid appears in
                    // the collected map.
                    if (jsRuntimeInfos != null) {
                        JSRuntimeInfo info = jsRuntimeInfos.get((long) usage.tid);
                        if (info != null) {
                            obj.put("stack", info.getRunningStack());
                            obj.put("bundle", info.getBundleId());
                            obj.put("mem", info.getMem());
                        }
                    }
                    arr.put(obj);
                }
            }
            json.put("top10", arr);
            json.put("threadCnt", cpuReport.threads.size());
            report.put("cpuReport", json);
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies ART GC counters on API 23 and above; a stat that is missing returns null, and `put`
     * with a null value leaves that key out.
     */
    private void fillGcStats(JSONObject info) {
        if (info == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Map<String, String> stats = Debug.getRuntimeStats();
                if (stats == null || stats.isEmpty()) {
                    return;
                }
                info.put("blockingGcCount", stats.get("art.gc.blocking-gc-count"));
                info.put("blockingGcTime", stats.get("art.gc.blocking-gc-time"));
                info.put("gcCount", stats.get("art.gc.gc-count"));
                info.put("gcTime", stats.get("art.gc.gc-time"));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Every tag is a string; sub-scores are truncated to ints, so -1 stays "-1" and 55.9 becomes
     * "55".
     */
    private void fillReportFields(
            JSONObject report,
            String topKey,
            double cpuScore,
            double memoryScore,
            double batteryScore,
            double thermalScore
    ) {
        putSafe(report, "cpu", String.format(Locale.CHINA, "%d", (int) cpuScore));
        putSafe(report, "mem", String.format(Locale.CHINA, "%d", (int) memoryScore));
        putSafe(report, "battery", String.format(Locale.CHINA, "%d", (int) batteryScore));
        putSafe(report, "thermal", String.format(Locale.CHINA, "%d", (int) thermalScore));
        putSafe(report, "originTemperature", String.format(Locale.CHINA, "%d", DeviceStatus.temperature));
        putSafe(report, "originThermal", String.format(Locale.CHINA, "%d", DeviceStatus.thermalStatus));
        putSafe(report, "originCpu", String.format(Locale.CHINA, "%.2f", cpuUsage));
        putSafe(report, "originMem", String.format(Locale.CHINA, "%d", trimMemoryLevel));
        putSafe(report, "cpuUsage_T", String.valueOf(cpuSampleInterval));
        putSafe(
                report, "aliveSeconds",
                String.valueOf((SystemClock.uptimeMillis() - startTime) / 1000)
        );
        putSafe(report, "isCharging", String.valueOf(DeviceStatus.charging));
        putSafe(report, "blockGCRatio", String.valueOf(blockGCRatio));
        putSafe(report, "blockGCTime", String.valueOf(blockGCTime));
        putSafe(report, "usedJavaMemory", String.valueOf(usedJavaMemory));
        putSafe(report, "pssKB", String.valueOf(DeviceStatus.totalPss));
        putSafe(report, "hornVersion", hornVersion);
        if (!TextUtils.isEmpty(expConfigStrategy)) {
            putSafe(report, "expConfigStrategy", expConfigStrategy);
        }
        putSafe(report, "topKey", topKey);
    }

    /**
     * Reads the last stored values from the working copy rather than measuring them again, except
     * for the Java heap, the CPU futures and the GC stats. Any failure returns whatever had been
     * filled in by then.
     */
    private JSONObject buildReport(ResourceWatermark.PerfMode mode, Future<Double> cpuUsage) {
        StateEditor editor = getInstance().getStateEditor();
        JSONObject report = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject perfInfo = new JSONObject();
        try {
            report.put("collectTime", System.currentTimeMillis());
            report.put("ncpu", editor.getLong(StateKey.N_CPU, -1));
            report.put("phoneTotalMemoryByte", editor.getLong(StateKey.PHONE_TOTAL_MEM, -1));
            report.put("phoneFreeMemoryByte", editor.getLong(StateKey.PHONE_FREE_MEM, -1));
            report.put("collectCount", 1);

            // appLibcMemByte
            perfInfo.put("appLibcMemByte", editor.getLong(StateKey.APP_LIBC_ALLOC, -1));

            // Java内存 byte
            long usedMemBytes = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            long freeMemBytes = Runtime.getRuntime().freeMemory();
            perfInfo.put("appUsedJavaMemByte", usedMemBytes);
            perfInfo.put("appFreeJavaMemByte", freeMemBytes);

            // CPU使用率
            perfInfo.put("appCpuUsageUserDefine", cpuUsage == null ? 0 : cpuUsage.get());
            perfInfo.put("appCpuUsageFromInit2Now", this.initCpuUsageFuture == null ? 0 : this.initCpuUsageFuture.get());
            perfInfo.put(
                    "appCpuUsageLatest",
                    latestCpuUsageFuture != null ? latestCpuUsageFuture.get() : 0
            );
            // While `lastLatestTime` is still 0, this reports the full epoch time in milliseconds.
            perfInfo.put("LatestDurationMs", System.currentTimeMillis() - lastLatestTime);

            // Phone电量信息
            perfInfo.put("batteryLevel", editor.getLong(StateKey.PHONE_BATTERY_LEVEL, -1));
            perfInfo.put("batteryTemperature", editor.getLong(StateKey.PHONE_BATTERY_TEMPERATURE, -1));
            perfInfo.put("thermal", editor.getLong(StateKey.PHONE_THERMAL_STATE, -1));
            perfInfo.put("appUpgrade", editor.getLong(StateKey.APP_UPGRADE, -1));
            fillGcStats(perfInfo);

            // 可选的 RSS 和 PSS
            if (mode == ResourceWatermark.PerfMode.MID) {
                perfInfo.put("nonVoluntaryCtxSwitch", editor.getLong(StateKey.NON_VOLUNTARY_CTX_SWITCH, -1));
                perfInfo.put("appRssByte", editor.getLong(StateKey.APP_RSS, -1));
                perfInfo.put("appNThreads", editor.getLong(StateKey.N_THREADS, -1));
            }

            if (mode == ResourceWatermark.PerfMode.LOW) {
                perfInfo.put("appPssByte", editor.getLong(StateKey.APP_PSS, -1));
            }

            // A single-element array holding the performance object at index 0.
            array.put(0, perfInfo);
            report.put("info", array);

        } catch (Throwable ignored) {
        }

        return report;
    }

    /**
     * Skips null arguments and swallows put failures, so report building never throws from here.
     */
    private void putSafe(JSONObject json, String key, String value) {
        if (json != null && key != null && value != null) {
            try {
                json.put(key, value);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Builds "<filesDir>/tombstone/<process name>.stat", with ':' in the name replaced by '_', so
     * a process named "main:push" uses "main_push.stat". Each process therefore has its own file.
     */
    private void initStateFile() {
        Context context = ContextProvider.getInstance().getContext();
        try {
            File rtDir = context.getFilesDir();
            StringBuilder sb = new StringBuilder(rtDir.getAbsolutePath());
            sb.append("/").append("tombstone").append("/");
            sb.append(ProcessUtils.getCurrentProcessName().replace(':', '_'));
            sb.append(".stat");
            stateFilePath = sb.toString();
            File file = new File(stateFilePath);
            // An empty new file is read as "{}" by the editor. If the directory is missing,
            // creation throws and is swallowed, but `stateFilePath` is already set.
            if (!file.exists()) {
                file.createNewFile();
            }
            XLog.df(TAG, "StateManager stateKey:%s", stateFilePath);
        } catch (Throwable ignored) {
        }
    }
}
