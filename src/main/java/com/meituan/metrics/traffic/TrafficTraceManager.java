/*
 * Keeps a process-wide table of named traffic traces, takes each system traffic sample, and turns
 * the byte growth between samples into three alarm reports. A P0 report fires when a
 * foreground-started process uses too much within its first minutes, a P1 report when a ten-minute
 * window uses too much, and a background report when mobile traffic since going to background
 * crosses a limit. On a main-process cold start it also reports the previous run's total and
 * flushes stored trace data for older dates. Processes share their counters, flags and timestamps
 * through the same CIPStorageCenter keys, so `shouldCurrentProcessReport` picks one reporting
 * process. `init` must run first: every callback returns early until it sets `started`, and
 * `saveTraceTask` then persists the traces every 30 seconds while in the foreground.
 */
package com.meituan.metrics.traffic;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.utils.ProcessUtil;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.config.MetricsConfig;
import com.meituan.metrics.traffic.trace.DownloadReceiver;
import com.meituan.metrics.traffic.trace.DetailTrace;
import com.meituan.metrics.traffic.trace.InterceptedSummaryTrace;
import com.meituan.metrics.traffic.trace.PageStackTraceCollector;
import com.meituan.metrics.traffic.trace.PageTrafficTrace;
import com.meituan.metrics.traffic.trace.SysSummaryTrace;
import com.meituan.metrics.traffic.trace.TraceSQLHelper;
import com.meituan.metrics.traffic.trace.TrafficTrace;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.MtLiveSummaryTracker;
import unnamed.NamedToggle;
import unnamed.NetworkStats;
import unnamed.StateListener;
import unnamed.StringSerializer;
import unnamed.TraceReporter;
import unnamed.TrafficChannelConfigStore;
import unnamed.TrafficChannelFilter;
import unnamed.TrafficListenerHub;
import unnamed.TrafficTraceUtils;
import unnamed.UriDetailTrafficTrace;

/**
 * Singleton that receives traffic samples as a StateListener and tracks foreground/background
 * switches through AppBus.
 */
public class TrafficTraceManager implements StateListener, AppBus.OnBackgroundListener, AppBus.OnForegroundListener {
    public Context context;
    public CIPStorageCenter storage;
    /**
     * Date string of the previous main-process cold start, read from storage in `init`; the main
     * process then overwrites it with today's date.
     */
    public String lastColdStartDate;
    /**
     * Previous traffic sample, used as the baseline for deltas; it is null until the first sample,
     * so that sample yields zero growth.
     */
    public NetworkStats lastTraffic;
    /**
     * P0 and P1 limits in bytes, copied from config in `init`; a value of zero or below turns that
     * report off.
     */
    public static volatile long p0Threshold = -1L;
    public static volatile long p1Threshold = -1L;
    /**
     * A single sample delta larger than this persists all traces at once; the default is 10 × 1024
     * × 1024 = 10,485,760 bytes, and zero or less turns the check off.
     */
    public static volatile long saveThreshold = 1024 * 1024 * 10;
    /**
     * Set only at the end of `init`'s shared setup; `onSysTrafficChanged`, `onForeground` and
     * `onBackground` ignore events until then.
     */
    public static volatile boolean started = false;
    /**
     * Static, so every access shares one map keyed by trace name; `initTraces` fills it once and
     * custom traces never replace built-in keys.
     */
    public static final ConcurrentHashMap<String, TrafficTrace> traceMap;
    /**
     * Per-process accumulators for the current P1 window, which begins at `tenMinuteStartTime` in
     * epoch milliseconds.
     */
    public long tenMinuteRxBytes;
    public long tenMinuteTxBytes;
    public long tenMinuteStartTime;
    /**
     * Set in `init` from the process name, so it is null before `init` runs.
     */
    public static String logTag;
    // 当前进程是否在使用cip共享存储统计后台流量
    public boolean bgMobileCounting = false;

    // 后台移动流量告警阈值
    public long bgThreshold = -1L;

    // 自定义流量渠道配置
    public static volatile Map<String, Set<String>> customTrafficConfig = null;

    /**
     * The main process adds deltas to these and writes them to storage; other processes only copy
     * the stored values.
     */
    public long coldStartRxBytes = 0;
    public long coldStartTxBytes = 0;
    /**
     * Epoch milliseconds at which the current P0 window opened; -1 means no window is open, either
     * because it timed out or because it was already reported.
     */
    public long processStartTime = -1;

    /**
     * In-memory P0 counters; a value of zero makes `reportProcessStartTrace` reload it from shared
     * storage before adding the new delta.
     */
    public long processStartRxBytes = 0;
    public long processStartTxBytes = 0;

    public boolean isMainProcess = false;

    /**
     * Length of the P0 window in minutes, compared against elapsed seconds: 10 × 60 = 600 seconds.
     */
    public int processStartIntervalMinutes = 10;

    /**
     * Length of the P1 window in minutes, likewise 600 seconds.
     */
    public int tenMinuteIntervalMinutes = 10;

    static {
        com.meituan.android.paladin.a.c(8134389613593380417L);
        traceMap = new ConcurrentHashMap<>();
    }

    /**
     * Created eagerly; `getInstance` returns it, and it does no tracking until `init` is called on
     * it.
     */
    public static final TrafficTraceManager instance = new TrafficTraceManager();

    /**
     * Stores lists of epoch-millisecond switch times as JSON under the foreground/background list
     * keys.
     */
    public StringSerializer<List<Long>> timeListSerializer = new StringSerializer<List<Long>>() {
        @Override
        public List<Long> deserializeFromString(String s) {
            List<Long> timeList = new ArrayList<>();
            // A parse exception is logged and leaves the empty list in place; callers still guard
            // against a null result.
            try {
                timeList = new Gson().fromJson(s, new TypeToken<List<Long>>() {
                }.getType());
            } catch (Throwable t) {
                XLog.e(getTag(), "timeListSerializer error:", t.getLocalizedMessage());
            }
            return timeList;
        }

        @Override
        public String serializeAsString(List<Long> list) {
            return new Gson().toJson(list);
        }
    };

    public ConcurrentHashMap<String, TrafficTrace> getTraceMap() {
        return traceMap;
    }

    /**
     * Same static map as `getTraceMap`, typed raw so static code can pass it to
     * `TrafficTraceUtils.saveTraces`.
     */
    public static ConcurrentHashMap getTraces() {
        return traceMap;
    }

    public static String getTag() {
        return logTag;
    }

    public static TrafficTraceManager getInstance() {
        return instance;
    }

    public TrafficTraceManager() {

    }

    /**
     * Adds configured traces on top of the built-in ones. Under the "business" key each name gets
     * a filter built with `false`; under "channel" the flag is `true`. Each name also gets a
     * `DetailTrace` keyed "<name>Detail" and linked to the name, so "foo" yields "foo" and
     * "fooDetail". Names already in the map are skipped, and any other config key is ignored.
     */
    private void initCustomTraces() {
        if (customTrafficConfig == null) {
            return;
        }
        for (Map.Entry<String, Set<String>> entry : customTrafficConfig.entrySet()) {
            if ("business".equals(entry.getKey())) {
                for (String traceKey : entry.getValue()) {
                    //业务渠道
                    if (!traceMap.containsKey(traceKey)) {
                        String detailTraceKey = traceKey + "Detail";
                        traceMap.put(traceKey, new TrafficChannelFilter(traceKey, false));
                        traceMap.put(detailTraceKey, new DetailTrace(detailTraceKey, traceKey));
                    }
                }
            } else if ("channel".equals(entry.getKey())) {
                for (String traceKey : entry.getValue()) {
                    //框架渠道
                    if (!traceMap.containsKey(traceKey)) {
                        String detailTraceKey = traceKey + "Detail";
                        traceMap.put(traceKey, new TrafficChannelFilter(traceKey, true));
                        traceMap.put(detailTraceKey, new DetailTrace(detailTraceKey, traceKey));
                    }
                }
            }
        }
    }

    /**
     * Runs only while the map is empty, so repeated calls never create a second set of traces.
     * Some map keys differ from the channel name passed to the filter, for example "sharkSummary"
     * wraps "shark". Custom traces go in last, so a custom name can never replace a built-in key.
     */
    private void initTraces() {
        if (!traceMap.isEmpty()) {
            return;
        }
        // The system-summary, page-detail and download-manager traces exist only in the main
        // process.
        if (isMainProcess) {
            traceMap.put("sysSummary", new SysSummaryTrace());
            traceMap.put("pageDetail", new PageTrafficTrace());
            traceMap.put("downloadManager", new TrafficChannelFilter("downloadManager", true));
        }
        traceMap.put("URIDetail", new UriDetailTrafficTrace());
        traceMap.put("sharkSummary", new TrafficChannelFilter("shark", true));
        traceMap.put("daxiangSummary", new TrafficChannelFilter("IMSocket", true));
        traceMap.put("mtliveSummary", new MtLiveSummaryTracker());
        traceMap.put("pikeSummary", new TrafficChannelFilter("pike", true));
        traceMap.put("cronetSummary", new TrafficChannelFilter("cronetMetrics", true));

        traceMap.put("pageStack", new PageStackTraceCollector());
        // The toggle object from TrafficRecorder is registered under whatever name it reports.
        NamedToggle namedToggle = TrafficRecorder.getInstance().getNamedToggle();
        traceMap.put(namedToggle.getName(), namedToggle);
        traceMap.put("interceptedSummary", new InterceptedSummaryTrace("interceptedSummary", false));
        traceMap.put("httpClient", new TrafficChannelFilter("httpClient", true));
        traceMap.put("httpURLConnection", new TrafficChannelFilter("httpURLConnection", true));
        traceMap.put("okhttp2", new TrafficChannelFilter("okhttp2", true));
        traceMap.put("okhttp3", new TrafficChannelFilter("okhttp3", true));
        // Called after the built-ins; it needs `customTrafficConfig`, which `init` sets before
        // calling here.
        initCustomTraces();
    }

    /**
     * Order matters here: `context`, `logTag` and `storage` must be set before
     * `getLastColdStartDate`, and the config values, including the custom trace map, must be
     * loaded before `initTraces`. The main-process block reports on the previous run before
     * overwriting the keys that describe it. The P0 window is reset only when this process starts
     * in the foreground and no other live process owns the window.
     */
    public void init(Context context) {
        this.context = context;
        String processName = ProcessUtils.getCurrentProcessName(context);
        logTag = "TrafficTraceManager_" + processName;
        isMainProcess = ProcessUtils.isMainProcess(context);
        storage = CIPStorageCenter.instance(context, "new_metrics_trace_config", 2);
        lastColdStartDate = getLastColdStartDate();
        p0Threshold = MetricsConfig.getInstance().getTrafficConfig().p0Threshold;
        p1Threshold = MetricsConfig.getInstance().getTrafficConfig().p1Threshold;
        bgThreshold = MetricsConfig.getInstance().getTrafficConfig().bgThreshold;
        saveThreshold = MetricsConfig.getInstance().getTrafficConfig().saveThreshold;
        customTrafficConfig = MetricsConfig.getInstance().getTrafficConfig().customTrafficConfig;
        initTraces();
        XLog.i(logTag, "init 开始抓trace，P0_ALARM_THRESHOLD:", p0Threshold,
                "，P1_ALARM_THRESHOLD:", p1Threshold, "，BG_ALARM_THRESHOLD:", bgThreshold,
                "，OVER_1G_INCREASE_THRESHOLD:", saveThreshold, "，CUSTOM_TRAFFIC_CONFIG:", customTrafficConfig);
        // The stored values describe the previous run at this point; they are overwritten just
        // below.
        if (isMainProcess) {
            DownloadReceiver.register();
            String currentSysDate = TimeUtil.currentSysDate();
            // Must run while `lastColdStartDate` still holds the previous date and
            // `last_cold_start_rx`/`tx` and `main_process_*_time` still hold the previous run's
            // values.
            reportOver1GTrace(currentSysDate);
            // 将本次冷启日期更新为今天
            lastColdStartDate = currentSysDate;
            storage.setString("last_cold_start_date", lastColdStartDate);
            // 记录主进程启动时间
            storage.setLong("main_process_start_time", System.currentTimeMillis());
            // Starts the cold-start byte totals from zero for this run; `handleTracePipeline` adds
            // to them from here on.
            storage.setLong("last_cold_start_rx", 0L);
            storage.setLong("last_cold_start_tx", 0L);
            TraceSQLHelper.getInstance().resetOnColdStart(context);
        }
        started = true;
        // `started` is set before registering the listener, so the first sample delivered is not
        // dropped.
        TrafficListenerHub.getInstance().addListener(this);
        // 标记今天已开启抓trace
        TrafficTraceUtils.setBooleanConfig("Collect", TimeUtil.currentSysDate());
        TrafficTraceUtils.finishTraces(traceMap, true);
        // The first save runs after 10 seconds; after that the task reposts itself every 30
        // seconds.
        TrafficRecorder.handler.postDelayed(saveTraceTask, 10 * 1000);
        AppBus.getInstance().register((AppBus.OnForegroundListener) this);
        AppBus.getInstance().register((AppBus.OnBackgroundListener) this);
        // Opens this process's first P1 window.
        tenMinuteStartTime = System.currentTimeMillis();
        // Only the process chosen to report clears the ten-minute table, so a secondary process
        // does not wipe data the reporter still owns.
        if (shouldCurrentProcessReport("init")) {
            TraceSQLHelper.getInstance().clearData(TraceSQLHelper.DatabaseType.TEN_MIN, TimeUtil.currentSysDate(), "init");
        }
        // 进程启动时间只在前台启动时设置
        if (!ProcessUtil.isProcessOnForeground(context, processName)) {
            XLog.i(logTag, "init 当前进程启动时不在前台，不用设置启动时间，直接返回");
            return;
        }
        String processStartName = storage.getString("process_start_name", "");
        // The window is reset if the recorded starter process is gone or if it is this same
        // process; a different live starter keeps its window and counters.
        if (!ProcessUtil.isProcessRunning(context, processStartName)) {
            resetProcessData(processName);
            XLog.i(logTag, "init 启动时上次启动进程", processStartName, "未存活，重置进程启动流量，记录本次启动时间:", TimeUtil.formatTimeStamp(processStartTime));
        } else if (processStartName.equals(processName)) {
            resetProcessData(processName);
            XLog.i(logTag, "init 启动时上次启动进程与当前进程相同，重置进程启动流量，记录本次启动时间:", TimeUtil.formatTimeStamp(processStartTime));
        } else {
            XLog.i(logTag, "init 启动时上次启动进程", processStartName, "存活，且与当前进程不同，不重置进程启动流量");
        }
    }

    /**
     * Opens a new P0 window in shared storage: the start time is now, the owner is this process,
     * and the byte counters are zero. It also clears today's START and BACKGROUND tables, so stale
     * rows from an earlier launch are not reported with the new window.
     */
    private void resetProcessData(String processName) {
        processStartTime = System.currentTimeMillis();
        storage.setLong("process_start_time", processStartTime);
        storage.setString("process_start_name", processName);
        storage.setLong("process_start_rx", 0L);
        storage.setLong("process_start_tx", 0L);
        TraceSQLHelper.getInstance().clearData(TraceSQLHelper.DatabaseType.START, TimeUtil.currentSysDate(), "resetProcessData");
        TraceSQLHelper.getInstance().clearData(TraceSQLHelper.DatabaseType.BACKGROUND, TimeUtil.currentSysDate(), "resetProcessData");
    }

    /** Switches every trace on (it starts hearing the traffic) or off. */
    public void enableTraces(boolean enable) {
        // Builds the traces on demand so this works even when `init` has not run.
        if (traceMap.isEmpty()) {
            initTraces();
        }
        for (TrafficTrace trace : traceMap.values()) {
            trace.enableTrace(enable);
            if (enable) {
                // `startTrace` is called only when enabling; disabling just passes `false` to each
                // trace.
                trace.startTrace();
            }
        }
    }

    /**
     * Drops everything stored for one date: each trace's data, channel-config keys whose names
     * contain the date, and the prefixed channel storage. It also removes foreground/background
     * switch times up to that day's end. The pruned lists are written back so the stored JSON
     * shrinks too.
     */
    public void flushTraces(String date) {
        if (traceMap.isEmpty()) {
            initTraces();
        }
        for (TrafficTrace trace : traceMap.values()) {
            trace.clear(date);
        }
        TrafficChannelConfigStore channelConfigStore = TrafficChannelConfigStore.getInstance();
        channelConfigStore.removeKeysContaining(storage, date);
        channelConfigStore.removeChannelStorage(context, "metrics_trace_config_");
        List<Long> foregroundTimeList = storage.getObject("foreground_time_list", timeListSerializer, new ArrayList<Long>());
        removeExpiredTimes(foregroundTimeList, date);
        List<Long> backgroundTimeList = storage.getObject("background_time_list", timeListSerializer, new ArrayList<Long>());
        removeExpiredTimes(backgroundTimeList, date);
        storage.setObject("foreground_time_list", foregroundTimeList, timeListSerializer);
        storage.setObject("background_time_list", backgroundTimeList, timeListSerializer);
    }

    /**
     * Returns the cached field when it is non-empty; otherwise it reads storage, opening it here
     * if `init` has not done so yet, which needs `context` to be set.
     */
    public String getLastColdStartDate() {
        if (!TextUtils.isEmpty(lastColdStartDate)) {
            return lastColdStartDate;
        }
        if (storage == null) {
            storage = CIPStorageCenter.instance(context, "new_metrics_trace_config", 2);
        }
        String defaultDate = "";
        return storage.getString("last_cold_start_date", defaultDate);
    }

    @Override
    public void onSysTrafficChanged(NetworkStats stats, boolean isBackground) {
        if (!started) {
            return;
        }
        handleTracePipeline(stats);
        if (isBackground) {
            handleBgTracePipeline(stats);
        } else {
            resetBgMobileData("onSysTrafficChanged");
            XLog.d(logTag, "onSysTrafficChanged 当前为前台，不处理后台移动流量");
        }
    }

    @Override
    public void onForeground() {
        if (!started) {
            return;
        }
        // 恢复定时保存trace的任务
        TrafficRecorder.handler.removeCallbacks(saveTraceTask);
        TrafficRecorder.handler.postDelayed(saveTraceTask, 30000L);
        boolean isLastAllBg = storage.getBoolean("is_last_all_bg", true);
        //上次是所有进程在后台时才记录
        if (isLastAllBg) {
            storage.setBoolean("is_last_all_bg", false);
            List<Long> timeList = storage.getObject("foreground_time_list", timeListSerializer, new ArrayList<Long>());
            // Callers of the serializer can get null back, so the null case is checked before
            // appending.
            if (timeList == null) {
                return;
            }
            timeList.add(System.currentTimeMillis());
            storage.setObject("foreground_time_list", timeList, timeListSerializer);
            XLog.d(logTag, "onForeground 记录本次切前台时间，foregroundTimeList:", timeList);
        } else {
            XLog.d(logTag, "onForeground 上次不是所有进程都在后台，不记录本次切前台时间");
        }
        resetBgMobileData("onForeground");
    }

    @Override
    public void onBackground() {
        if (!started) {
            return;
        }
        // 取消定时保存trace的任务
        TrafficRecorder.handler.removeCallbacks(saveTraceTask);
        // 上次不是所有进程都在后台，且当前所有进程都在后台时才记录
        boolean isLastAllBg = storage.getBoolean("is_last_all_bg", true);
        if (!isLastAllBg && ProcessUtil.isAllProcessBg(context)) {
            storage.setBoolean("is_last_all_bg", true);
            List<Long> timeList = storage.getObject("background_time_list", timeListSerializer, new ArrayList<Long>());
            if (timeList == null) {
                return;
            }
            timeList.add(System.currentTimeMillis());
            storage.setObject("background_time_list", timeList, timeListSerializer);
            XLog.d(logTag, "onBackground 记录本次切后台时间，backgroundTimeList:", timeList);
        } else {
            XLog.d(logTag, "onBackground", (isLastAllBg ? "上次没有进程切到前台" : "当前非所有进程都在后台"), "，本次切后台不记录");
        }
    }

    /**
     * Chooses a single reporting process across the app. While the main process is alive, only it
     * returns true. Otherwise the process named under "specify_report_process" reports; if no name
     * is recorded, or the named process is not running, the caller claims the role and returns
     * true. For example, with the main process dead and "x" recorded and running, a call from "y"
     * returns false.
     */
    private boolean shouldCurrentProcessReport(String logInfo) {
        if (ProcessUtils.isMainProcessAlive(context)) {
            if (!isMainProcess) {
                //主进程存活时由主进程上报
                XLog.d(logTag, "shouldCurrentProcessReport 主进程存活，且当前非主进程，", logInfo, "直接返回");
                return false;
            }
        } else {
            //主进程未存活时由指定进程上报
            String specificProcessName = storage.getString("specify_report_process", "");
            String currentProcessName = ProcessUtils.getCurrentProcessName(context);
            if (TextUtils.isEmpty(specificProcessName)) {
                storage.setString("specify_report_process", currentProcessName);
            } else if (ProcessUtil.isProcessRunning(context, specificProcessName)) {
                if (!currentProcessName.equals(specificProcessName)) {
                    XLog.d(logTag, "shouldCurrentProcessReport 指定进程:", specificProcessName, " 存活，且当前非指定进程，", logInfo, "直接返回");
                    return false;
                }
            } else {
                storage.setString("specify_report_process", currentProcessName);
            }
        }
        return true;
    }

    /**
     * P1 check. With P1 at zero or below, the ten-minute database is deleted and nothing
     * accumulates. Only the reporting process adds deltas and closes windows. For example, with P1
     * = 50 MB, a sample arriving 610 seconds into the window with 60 MB accumulated saves the
     * traces and reports from the window start to now. Whenever a window closes, reported or not,
     * its counters reset and today's TEN_MIN rows are cleared.
     */
    private void reportTenMinuteTrace(long rx, long tx) {
        if (TrafficTraceManager.p1Threshold <= 0) {
            XLog.d(logTag, "reportTenMinuteTrace 10分钟流量阈值（P1）:", TrafficTraceManager.p1Threshold, "小于等于0，不上报直接返回");
            TraceSQLHelper.getInstance().deleteDatabase(context, TraceSQLHelper.DatabaseType.TEN_MIN.getDbName(), "reportTenMinuteTrace");
            return;
        }
        if (!shouldCurrentProcessReport("reportTenMinuteTrace")) {
            return;
        }
        tenMinuteRxBytes += rx;
        tenMinuteTxBytes += tx;
        long now = System.currentTimeMillis();
        // Whole seconds elapsed since the window opened, compared with 600 seconds for a 10-minute
        // window.
        long intervalTime = (now - tenMinuteStartTime) / 1000;
        long currentTotalTraffic = tenMinuteTxBytes + tenMinuteRxBytes;
        // The sample that crosses the time limit is counted in the window it closes.
        if (intervalTime >= tenMinuteIntervalMinutes * 60L) {
            if (TrafficTraceManager.p1Threshold > 0 && currentTotalTraffic >= TrafficTraceManager.p1Threshold) {
                XLog.i(logTag, "reportTenMinuteTrace 10分钟流量上报，共消耗流量:", currentTotalTraffic / 1024 / 1024, "MB，超过阈值:", TrafficTraceManager.p1Threshold / 1024 / 1024, "MB");
                TrafficTraceUtils.saveTraces(TrafficTraceManager.getTraces());
                TraceReporter.report(TraceSQLHelper.DatabaseType.TEN_MIN, "P1", tenMinuteStartTime, now, tenMinuteRxBytes, tenMinuteTxBytes);
            } else {
                XLog.d(logTag, "reportTenMinuteTrace 10分钟流量不上报，共消耗流量:", currentTotalTraffic / 1024 / 1024, "MB，未超过阈值:", TrafficTraceManager.p1Threshold / 1024 / 1024, "MB");
            }
            tenMinuteStartTime = now;
            tenMinuteRxBytes = 0;
            tenMinuteTxBytes = 0;
            TraceSQLHelper.getInstance().clearData(TraceSQLHelper.DatabaseType.TEN_MIN, TimeUtil.currentSysDate(), "reportTenMinuteTrace");
        } else {
            XLog.d(logTag, "reportTenMinuteTrace 本次累计轮询时间未超过", tenMinuteIntervalMinutes, "分钟，当前轮询时间:", intervalTime, "秒，累计消耗上行流量:", tenMinuteTxBytes / 1024 / 1024,
                    "MB，下行流量:", tenMinuteRxBytes / 1024 / 1024, "MB");
        }
    }

    /**
     * Runs at a main-process cold start for the dates from the previous cold start up to today. A
     * negative `totalThreshold` turns the report off: it deletes the PROCESS database and only
     * flushes past dates that were collected and whose daily total was already reported. Otherwise
     * it reports the previous run's stored total when it exceeds the threshold, so a threshold of
     * 0 reports any non-zero total. It then clears today's PROCESS rows and flushes past dates on
     * the same conditions.
     */
    private void reportOver1GTrace(String currentSysDate) {
        List<String> dates = TimeUtil.getDatesBetween(lastColdStartDate, currentSysDate);
        long alarmThreshold = MetricsConfig.getInstance().getTrafficConfig().totalThreshold;
        // Only a negative value switches the feature off; zero still goes on to the comparison
        // below.
        if (alarmThreshold < 0) {
            //阈值小于0时功能关闭，清除已上报日期的流量存储
            XLog.i(logTag, "reportOver1GTrace alarmThreshold配置小于0关闭该功能");
            TraceSQLHelper.getInstance().deleteDatabase(context, TraceSQLHelper.DatabaseType.PROCESS.getDbName(), "reportOver1GTrace");
            for (String date : dates) {
                // Today's data is always kept, because collection for today continues.
                if (!date.equals(currentSysDate)) {
                    if (TrafficTraceUtils.getBooleanConfig("Collect", date)) {
                        if (TrafficTraceUtils.getBooleanConfig("mobile.traffic.daily.total", date)) {
                            XLog.i(logTag, "reportOver1GTrace 功能关闭，", date, "mobile.traffic.daily.total", "已上报，兜底清除该日期的所有流量cip存储");
                            flushTraces(date);
                        }
                    }
                }
            }
            return;
        }
        //上次冷启消耗流量值
        long coldTotalRxBytes = storage.getLong("last_cold_start_rx", 0L);
        long coldTotalTxBytes = storage.getLong("last_cold_start_tx", 0L);

        long coldStartTotal = coldTotalRxBytes + coldTotalTxBytes;
        if (coldStartTotal > alarmThreshold) {
            //记录的主进程启动时间和结束时间
            long start = storage.getLong("main_process_start_time", 0L);
            long end = storage.getLong("main_process_end_time", 0L);
            // The report needs a recorded start and end, with the end after the start;
            // `handleTracePipeline` stamps `main_process_end_time` on every sample in the main
            // process.
            if (start > 0 && end > 0 && start < end) {
                XLog.i(logTag, "reportOver1GTrace total指标上报，上次冷启消耗流量:", coldStartTotal / 1024 / 1024, "MB，超过阈值", alarmThreshold / 1024 / 1024, "MB");
                TraceReporter.report(TraceSQLHelper.DatabaseType.PROCESS, "Total", start, end, coldTotalRxBytes, coldTotalTxBytes);
            } else {
                XLog.i(logTag, "reportOver1GTrace 进程启动或结束时间异常，不上报total指标，启动时间:", start, "，结束时间:", end);
            }
        } else {
            XLog.i(logTag, "reportOver1GTrace total指标不上报，上次冷启消耗流量:", coldStartTotal / 1024 / 1024, "MB，未超过阈值", alarmThreshold / 1024 / 1024, "MB");
        }
        TraceSQLHelper.getInstance().clearData(TraceSQLHelper.DatabaseType.PROCESS, currentSysDate, "reportOver1GTrace");
        if (dates.isEmpty()) {
            XLog.i(logTag, "reportOver1GTrace 获取日期列表为空，无需清理流量cip存储，上次冷启日期:", lastColdStartDate);
            return;
        }
        // A date is flushed only when collection was on that day and its daily total was reported,
        // so unreported data survives until a later cold start.
        for (String date : dates) {
            if (TrafficTraceUtils.getBooleanConfig("Collect", date)) {
                if (date.equals(currentSysDate)) {
                    XLog.i(logTag, "reportOver1GTrace 不清空本次启动日期", date, "的流量cip存储");
                } else {
                    if (TrafficTraceUtils.getBooleanConfig("mobile.traffic.daily.total", date)) {
                        XLog.i(logTag, "reportOver1GTrace", date, "mobile.traffic.daily.total", "已上报，清空该日期的所有流量cip存储");
                        flushTraces(date);
                    } else {
                        XLog.i(logTag, "reportOver1GTrace", date, "mobile.traffic.daily.total", "未上报，不清空该日期流量cip存储");
                    }
                }
            } else {
                XLog.i(logTag, "reportOver1GTrace 该日期", date, "未开启过抓trace，无需处理流量cip存储");
            }
        }
    }

    /**
     * P0 check for the process that owns the current start window. The window closes after 600
     * seconds without a report, or at the first sample whose accumulated total reaches P0; in both
     * cases the stored start time becomes -1. For example, with P0 = 20 MB, reaching 25 MB at 300
     * seconds saves the traces and reports from the window start to now.
     */
    private void reportProcessStartTrace(long rx, long tx) {
        if (p0Threshold <= 0) {
            XLog.d(logTag, "reportProcessStartTrace 启动流量阈值（P0）", p0Threshold, "小于等于0，不上报直接返回");
            TraceSQLHelper.getInstance().deleteDatabase(context, TraceSQLHelper.DatabaseType.START.getDbName(), "reportProcessStartTrace");
            return;
        }
        // The start time is re-read from storage because another process may have closed the
        // window.
        processStartTime = storage.getLong("process_start_time", -1);
        if (processStartTime < 0) {
            XLog.d(logTag, "reportProcessStartTrace 进程启动时间小于0，说明已上报过或者超过", processStartIntervalMinutes, "分钟未达阈值，不上报直接返回");
            return;
        }
        String processName = ProcessUtils.getCurrentProcessName(context);
        String startForegroundName = storage.getString("process_start_name", "");

        // If the owner has died, a foreground process takes over the window and keeps counting
        // from the shared totals; a background process just returns.
        if (ProcessUtil.isProcessRunning(context, startForegroundName)) {
            if (!processName.equals(startForegroundName)) {
                XLog.d(logTag, "reportProcessStartTrace 前台启动进程", startForegroundName, "存活，且不是当前进程，直接返回");
                return;
            }
        } else {
            if (ProcessUtil.isProcessOnForeground(context, processName)) {
                storage.setString("process_start_name", processName);
                XLog.i(logTag, "reportProcessStartTrace 前台启动进程", startForegroundName, "未存活，当前进程:", processName, "是前台进程，更新启动进程名称，继续往下执行轮询操作");
            } else {
                XLog.i(logTag, "reportProcessStartTrace 前台启动进程", startForegroundName, "未存活，当前进程:", processName, "不是前台启动进程，直接返回");
                return;
            }
        }

        // Zero means this process has not loaded the counters yet, or it took over the window, so
        // it continues from the shared stored totals.
        if (processStartTxBytes == 0) {
            processStartTxBytes = storage.getLong("process_start_tx", 0);
        }
        if (processStartRxBytes == 0) {
            processStartRxBytes = storage.getLong("process_start_rx", 0);
        }
        processStartRxBytes += rx;
        processStartTxBytes += tx;
        // Written back on every sample so a process that takes over the window continues from the
        // same totals.
        storage.setLong("process_start_rx", processStartRxBytes);
        storage.setLong("process_start_tx", processStartTxBytes);
        long currentTime = System.currentTimeMillis();
        long intervalTime = (currentTime - processStartTime) / 1000;
        long startForegroundTotalTraffic = processStartTxBytes + processStartRxBytes;
        // The timeout is checked first, so a sample at or after 600 seconds closes the window
        // unreported even if the total is over P0.
        if (intervalTime >= processStartIntervalMinutes * 60L) {
            XLog.i(logTag, "reportProcessStartTrace 进程启动超过", processStartIntervalMinutes, "分钟未达阈值，本次启动不再上报，本次启动消耗流量值:", startForegroundTotalTraffic / 1024 / 1024, "MB");
            TraceSQLHelper.getInstance().clearData(TraceSQLHelper.DatabaseType.START, TimeUtil.currentSysDate(), "reportProcessStartTrace");
            storage.setLong("process_start_time", -1L);
        } else if (TrafficTraceManager.p0Threshold > 0 && startForegroundTotalTraffic >= TrafficTraceManager.p0Threshold) {
            XLog.i(logTag, "reportProcessStartTrace 进程启动流量异常上报，超过阈值:", TrafficTraceManager.p0Threshold / 1024 / 1024, "MB，本次启动不再上报，本次启动消耗流量值:", startForegroundTotalTraffic / 1024 / 1024, "MB");
            TrafficTraceUtils.saveTraces(TrafficTraceManager.getTraces());
            TraceReporter.report(TraceSQLHelper.DatabaseType.START, "P0", processStartTime, currentTime, processStartRxBytes, processStartTxBytes);
            TraceSQLHelper.getInstance().clearData(TraceSQLHelper.DatabaseType.START, TimeUtil.currentSysDate(), "reportProcessStartTrace");
            //标记为已上报
            storage.setLong("process_start_time", -1L);
        } else {
            XLog.i(logTag, "reportProcessStartTrace 本次启动流量轮询未超过", processStartIntervalMinutes, "分钟，当前轮询时间:",
                    intervalTime, "秒，本次启动流量:", startForegroundTotalTraffic / 1024 / 1024, "MB，小于阈值:", p0Threshold / 1024 / 1024, "MB，不上报继续轮询");
        }
    }

    /**
     * Removes every non-null time at or before the end of the given day, which includes earlier
     * days as well; null entries are kept. It removes through the iterator, so the list is changed
     * while it is walked without a ConcurrentModificationException.
     */
    private void removeExpiredTimes(List<Long> timeList, String date) {
        if (timeList == null || timeList.isEmpty()) {
            return;
        }
        Iterator<Long> iterator = timeList.iterator();
        while (iterator.hasNext()) {
            Long time = iterator.next();
            if (time != null) {
                if (time <= TimeUtil.getEndOfDayTimestamp(date)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Turns cumulative byte counters into per-sample growth with
     * `TrafficTraceUtils.positiveDifference` against `lastTraffic`. The very first sample has no
     * baseline, so it proceeds with zero growth. After that, growth updates the cold-start totals,
     * may trigger an immediate save, and is then passed to both the P0 and P1 checks.
     */
    private void handleTracePipeline(NetworkStats stats) {
        long curTraffic = stats.txBytes + stats.rxBytes;
        XLog.d(logTag, "handleTracePipeline 流量变化感知，当日总流量大小:", curTraffic);
        long rx = 0;
        long tx = 0;
        if (lastTraffic != null) {
            long lastTraffic_ = lastTraffic.txBytes + lastTraffic.rxBytes;
            String current = TimeUtil.currentSysDate();
            // A drop in the cumulative total while today differs from the cold-start date is taken
            // as a day rollover, so collection is marked as on for the new day.
            if (curTraffic < lastTraffic_ && !current.equals(lastColdStartDate)) {
                XLog.i(logTag, "handleTracePipeline 本次冷启已跨天，跨天前消耗总流量为", lastTraffic_ / 1024 / 1024, "MB（上行", lastTraffic.txBytes / 1024 / 1024, "MB，下行", lastTraffic.rxBytes / 1024 / 1024, "MB），本次冷启时间为:", lastColdStartDate);
                // 跨天后标记当天已开启抓trace
                if (!TrafficTraceUtils.getBooleanConfig("Collect", current)) {
                    TrafficTraceUtils.setBooleanConfig("Collect", current);
                }
            }
            tx = TrafficTraceUtils.positiveDifference(stats.txBytes, lastTraffic.txBytes);
            rx = TrafficTraceUtils.positiveDifference(stats.rxBytes, lastTraffic.rxBytes);
            // 本次轮询到的流量没有增长，不处理
            if (rx == 0 && tx == 0) {
                lastTraffic = stats;
                XLog.d(logTag, "handleTracePipeline 本次轮询总流量未增长（diff为0）直接返回，当日消耗上行总流量大小:", stats.txBytes / 1024 / 1024, "MB，当日消耗下行总流量大小:", stats.rxBytes / 1024 / 1024, "MB");
                return;
            } else {
                XLog.d(logTag, "handleTracePipeline 本次轮询总流量增长，上行流量增长大小:", tx, "，下行流量增长大小:", rx);
            }
        }

        // The baseline must move forward before the checks below so the next sample measures only
        // new growth.
        lastTraffic = stats;
        // 主进程累计本次冷启流量，其他进程从存储中读取
        if (isMainProcess) {
            // Each positive delta is written back right away so other processes reading these keys
            // see the running total.
            if (tx > 0) {
                coldStartTxBytes += tx;
                storage.setLong("last_cold_start_tx", coldStartTxBytes);
            }
            if (rx > 0) {
                coldStartRxBytes += rx;
                storage.setLong("last_cold_start_rx", coldStartRxBytes);
            }
            // Updated on every sample so the next cold start can use it as this run's end time for
            // the total report.
            storage.setLong("main_process_end_time", System.currentTimeMillis());
        } else {
            coldStartTxBytes = storage.getLong("last_cold_start_tx", 0L);
            coldStartRxBytes = storage.getLong("last_cold_start_rx", 0L);
        }
        long increased = tx + rx;
        // For example, 12 MiB of growth between two samples exceeds the 10 MiB default and saves
        // the traces at once.
        if (saveThreshold > 0 && increased > saveThreshold) {
            XLog.i(logTag, "handleTracePipeline 30s内增长", increased / 1024 / 1024, "MB（上行", tx / 1024 / 1024, "MB，下行", rx / 1024 / 1024, "MB），超过阈值",
                    saveThreshold / 1024 / 1024, "MB，持久化一次。本次冷启主进程消耗总流量大小:", (coldStartTxBytes + coldStartRxBytes) / 1024 / 1024,
                    "MB（上行", coldStartTxBytes / 1024 / 1024, "MB，下行", coldStartRxBytes / 1024 / 1024, "MB），当日消耗总流量大小:", curTraffic / 1024 / 1024,
                    "MB（上行", stats.txBytes / 1024 / 1024, "MB，下行", stats.rxBytes / 1024 / 1024, "MB），本次冷启时间为:", lastColdStartDate);
            TrafficTraceUtils.saveTraces(TrafficTraceManager.getTraces());
        }
        // Both checks receive the same delta; P0 runs before P1.
        reportProcessStartTrace(rx, tx);
        reportTenMinuteTrace(rx, tx);
    }

    /**
     * Background mobile path. With the threshold at zero or below, it deletes the BACKGROUND
     * database. It then stops if this background period has already been reported, or if the
     * sample's background mobile counters are not positive. Only the chosen reporter goes on; the
     * first such sample stamps the counting start time that the eventual report uses as its start.
     */
    private void handleBgTracePipeline(NetworkStats stats) {
        if (bgThreshold <= 0) {
            XLog.d(logTag, "handleBgTracePipeline 后台移动流量阈值:", bgThreshold, "小于等于0，直接返回");
            TraceSQLHelper.getInstance().deleteDatabase(context, TraceSQLHelper.DatabaseType.BACKGROUND.getDbName(), "handleBgTracePipeline");
            return;
        }
        // 本次已上报，不再进行后续操作
        if (storage.getBoolean("is_bg_trace_reported", false)) {
            XLog.d(logTag, "handleBgTracePipeline 本次切后台的移动流量异常已上报过，直接返回。当日消耗的总上行移动流量:",
                    stats.txBgMobileBytes / 1024 / 1024, "MB，总下行移动流量:", stats.rxBgMobileBytes / 1024 / 1024, "MB");
            return;
        }
        if (stats.txBgMobileBytes <= 0 && stats.rxBgMobileBytes <= 0) {
            XLog.d(logTag, "handleBgTracePipeline 本次轮询时间内使用的后台移动流量小于等于0，直接返回。当日消耗的总上行移动流量:",
                    stats.txBgMobileBytes / 1024 / 1024, "MB，总下行移动流量:", stats.rxBgMobileBytes / 1024 / 1024, "MB");
            return;
        }
        if (!shouldCurrentProcessReport("handleBgTracePipeline")) {
            return;
        }
        // The counting flag lives in shared storage, so the period starts once even when several
        // processes see background samples.
        bgMobileCounting = storage.getBoolean("is_bg_mobile_start_counting", false);
        if (!bgMobileCounting) {
            // 记录开始统计后台移动流量的时间
            storage.setLong("bg_mobile_start_counting_time", System.currentTimeMillis());
            storage.setBoolean("is_bg_mobile_start_counting", true);
        }
        calculateBgMobileBytes(stats);
    }

    /**
     * 重置后台统计数据。
     *
     * @param logMsg 记录重置信息。
     */
    private void resetBgMobileData(String logMsg) {
        bgMobileCounting = storage.getBoolean("is_bg_mobile_start_counting", false);
        if (bgMobileCounting) {
            storage.setLong("last_bg_mobile_tx", 0L);
            storage.setLong("last_bg_mobile_rx", 0L);
            storage.setLong("total_bg_mobile_tx", 0L);
            storage.setLong("total_bg_mobile_rx", 0L);
            storage.setBoolean("is_bg_mobile_start_counting", false);
            storage.setBoolean("is_bg_trace_reported", false);
            TraceSQLHelper.getInstance().clearData(TraceSQLHelper.DatabaseType.BACKGROUND, TimeUtil.currentSysDate(), logMsg);
            XLog.i(logTag, logMsg, "resetBgMobileData 后台切换到前台，数据重置");
        }
    }

    /**
     * Counts mobile growth since the last stored baseline. A zero baseline in both directions
     * means the first sample, which only stores the baseline. For example, a baseline of tx 1 MB
     * and rx 2 MB followed by a sample of tx 3 MB and rx 5 MB adds 2 MB and 3 MB to the totals. A
     * total at or above `bgThreshold` is reported once, and the reported flag then blocks further
     * samples until `resetBgMobileData`.
     */
    private void calculateBgMobileBytes(NetworkStats stats) {
        //计算后台流量消耗
        long lastMobileTotalBytesTx = storage.getLong("last_bg_mobile_tx", 0L);
        long lastMobileTotalBytesRx = storage.getLong("last_bg_mobile_rx", 0L);
        // 首次统计只记录初始值
        if (lastMobileTotalBytesTx == 0 && lastMobileTotalBytesRx == 0) {
            storage.setLong("last_bg_mobile_tx", stats.txBgMobileBytes);
            storage.setLong("last_bg_mobile_rx", stats.rxBgMobileBytes);
            return;
        }
        long increasedTx = TrafficTraceUtils.positiveDifference(stats.txBgMobileBytes, lastMobileTotalBytesTx);
        long increasedRx = TrafficTraceUtils.positiveDifference(stats.rxBgMobileBytes, lastMobileTotalBytesRx);
        // No growth leaves the baseline as it is and skips the total update.
        if (increasedTx == 0 && increasedRx == 0) {
            XLog.d(logTag, "calculateBgMobileBytes 本次轮询后台移动流量未增长（diff为0）直接返回，当日消耗的上行移动总流量:", stats.txBgMobileBytes / 1024 / 1024, "MB，下行移动总流量:", stats.rxBgMobileBytes / 1024 / 1024, "MB");
            return;
        }

        long totalBgMobileTx = storage.getLong("total_bg_mobile_tx", 0L) + increasedTx;
        long totalBgMobileRx = storage.getLong("total_bg_mobile_rx", 0L) + increasedRx;

        storage.setLong("total_bg_mobile_tx", totalBgMobileTx);
        storage.setLong("total_bg_mobile_rx", totalBgMobileRx);
        long totalMobile = totalBgMobileTx + totalBgMobileRx;
        String logMessage = "本次轮询后台移动流量增长: " + TrafficTraceUtils.formatBytes(increasedTx + increasedRx) + "（上行 " + TrafficTraceUtils.formatBytes(increasedTx) + "，下行 " + TrafficTraceUtils.formatBytes(increasedRx) + "），本次切后台消耗的总移动流量: " + TrafficTraceUtils.formatBytes(totalMobile) + "（上行 " + TrafficTraceUtils.formatBytes(totalBgMobileTx) + "，下行 " + TrafficTraceUtils.formatBytes(totalBgMobileRx) + "），本日消耗的总移动流量: " + TrafficTraceUtils.formatBytes(stats.txBgMobileBytes + stats.rxBgMobileBytes) + "（上行 " + TrafficTraceUtils.formatBytes(stats.txBgMobileBytes) + "，下行 " + TrafficTraceUtils.formatBytes(stats.rxBgMobileBytes) + "）。";
        //计算本次移动流量消耗是否超过阈值
        if (bgThreshold > 0 && totalMobile >= bgThreshold) {
            XLog.i(logTag, "calculateBgMobileBytes 后台移动流量上报，超过阈值:", bgThreshold / 1024 / 1024, "MB。", logMessage);
            TrafficTraceUtils.saveTraces(TrafficTraceManager.getTraces());
            long startTime = storage.getLong("bg_mobile_start_counting_time", 0L);
            // The report passes rx before tx, matching the other `TraceReporter.report` calls.
            TraceReporter.report(TraceSQLHelper.DatabaseType.BACKGROUND, "background", startTime, System.currentTimeMillis(), totalBgMobileRx, totalBgMobileTx);
            //标记本次切后台已上报
            storage.setBoolean("is_bg_trace_reported", true);
            TraceSQLHelper.getInstance().clearData(TraceSQLHelper.DatabaseType.BACKGROUND, TimeUtil.currentSysDate(), "calculateBgMobileBytes");
        } else {
            // 未超过后台告警阈值，更新上次记录的后台移动流量
            storage.setLong("last_bg_mobile_tx", stats.txBgMobileBytes);
            storage.setLong("last_bg_mobile_rx", stats.rxBgMobileBytes);
            XLog.i(logTag, "calculateBgMobileBytes", logMessage, "本次切后台消耗流量小于阈值:", bgThreshold / 1024 / 1024, "MB，不进行上报。");
        }
    }

    /**
     * Runs on `TrafficRecorder.handler` and reposts itself every 30 seconds. `onBackground` breaks
     * the chain with `removeCallbacks`, and `onForeground` starts it again.
     */
    public Runnable saveTraceTask = new Runnable() {
        @Override
        public void run() {
            TrafficTraceUtils.saveTraces(getTraces());
            XLog.d(getTag(), "saveTraceTask 保存一次trace");
            TrafficRecorder.handler.postDelayed(this, 30000L);
        }
    };
}
