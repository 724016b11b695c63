/*
 * Collects per-engine load metrics for a mini-program runtime: timings, package fetch states,
 * counters and named timestamps, kept on a reporter that the engine holds as a module. The static
 * record helpers look the reporter up through getReporter and forward to instance counters, doing
 * nothing when the engine or module is absent. The engine is held only through a weak reference,
 * so the engine-derived getters shown fall back to a default such as "unknown", 0 or -1 once it is
 * gone. Events are built with the inherited record and once; reportEvent and fillReportData hand
 * off to the engine's page host when there is one, otherwise to the base class. Setters return
 * this so they can be chained, and resetAll clears counters and the retry count while keeping
 * timestamps.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.dio.easy.DioFile;
import com.meituan.metrics.MetricsRuntime;
import com.meituan.msc.common.config.MSCConfig;
import com.meituan.msc.common.report.ReportEvent;
import com.meituan.msc.common.utils.MPConcurrentHashMap;
import com.meituan.msc.extern.MSCEnvHelper;
import com.facebook.react.bridge.LoadJSCodeCacheCallback;
import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.engine.AppEngineManager;
import com.meituan.msc.modules.page.render.PageHost;
import com.meituan.msc.modules.preload.MSCHornPreloadConfig;
import com.meituan.msc.modules.update.UpdateManager2;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小程序侧需要上报的指标的统计
 * 小程序耗时，成功失败数据统计，以及小程序其他非耗时指标的统计
 */
public class MscReporter extends BaseReporter {

    /**
     * 记录引擎对象
     */
    public WeakReference<AppEngine> engineRef;

    /**
     * 记录耗时时间戳
     */
    public ConcurrentHashMap<String, Long> timestamps;

    /**
     * One running total fed from two sources: incrementLoadCount adds one per recorded launch, and
     * countFile/countFiles add one per file. Neither resetCounters nor resetAll clears it.
     */
    public int loadCount = 0;

    /**
     * Tallies code-cache load outcomes, one increment per status passed to loadJsCodeCache.
     */
    public LoadStatusCounter jsCodeCache = new LoadStatusCounter();

    /**
     * Plain values stored by setStartTime and setBaseTime; nothing here derives them, and
     * resetCounters leaves them unchanged.
     */
    public long startTime = 0;

    public long baseTime = 0;

    /**
     * 加载方式，为空时记为base
     */
    public String packageType = "unknown";

    /**
     * 主包加载耗时
     */
    public long mainPackageTime = 0;

    /**
     * 主包拉取耗时
     */
    public long mainPackageCost = 0;

    /**
     * Cleared to 0 by resetCounters together with the main package fields.
     */
    public long basePackageTime = 0;

    /**
     * 主包拉取状态
     */
    public int mainPackageState = 0;

    /**
     * Cleared to 0 by resetCounters, like mainPackageState and runtimeState.
     */
    public int basePackageState = 0;

    /**
     * 小程序容器环境状态
     */
    public int runtimeState = 0;

    /**
     * 引擎模式
     */
    public String engineMode = "unknown";

    /**
     * 重试次数
     */
    public int retryCount = 0;

    /**
     * 预加载耗时
     */
    public long preloadTime = 0;

    /**
     * 小程序更新耗时
     */
    public long updateTime = 0;

    /**
     * Stored by setLaunchStartTime; unlike the package fields it survives resetCounters and
     * resetAll.
     */
    public long launchStartTime = 0;

    /**
     * 小程序加载完成时间
     */
    public long launchEndTime = 0;

    /**
     * 小程序下载资源耗时
     */
    public long bundleLoadTime = 0;

    /**
     * Wrapping the engine in a WeakReference means the reporter does not keep it reachable. The
     * timestamp map is concurrent, so marks from several threads can be stored.
     */
    public MscReporter(PageLoadParams config, AppEngine engine) {
        super(config);
        this.engineRef = new WeakReference<>(engine);
        this.timestamps = new MPConcurrentHashMap<>();
    }

    /**
     * Returns null both when the reference field is null and when the engine has been collected,
     * so every caller must check.
     */
    @Nullable
    private AppEngine getEngine() {
        if (engineRef == null) {
            return null;
        }
        return engineRef.get();
    }

    /**
     * isLaunched is a boxed Boolean so the deprecated overloads can pass null and leave the flag
     * out of the event. The event carries the mapped code, but the collector gets the raw one:
     * code 500 with message "OOM in loader" is reported as 112003 while the collector records 500.
     */
    private void reportLoadError(Boolean isLaunched, int errorCode, String errorMessage) {
        ReportEvent reportEvent = record("msc.load.error.count");
        if (isLaunched != null) {
            reportEvent.put("isLaunched", isLaunched);
        }
        reportEvent.put("errorCode", mapErrorCode(errorCode, errorMessage)).put("errorMessage", errorMessage).report();

        // With the engine gone the event is still sent; only the per-app error collection is
        // skipped.
        AppEngine engine = getEngine();
        if (engine != null) {
            LoadErrorCollector.getInstance().addErrorCode(engine.getMscAppId(), errorCode);
        }
    }

    /**
     * A null engine makes getReporter return null, so the launch goes uncounted without an error.
     */
    public static void recordLaunch(AppEngine engine) {
        MscReporter reporter = getReporter(engine);
        if (reporter != null) {
            reporter.incrementLoadCount();
        }
    }

    public static void recordFile(AppEngine engine, DioFile file) {
        MscReporter reporter = getReporter(engine);
        if (reporter != null) {
            reporter.countFile(file);
        }
    }

    public static void recordFiles(AppEngine engine, Collection<DioFile> files) {
        MscReporter reporter = getReporter(engine);
        if (reporter != null) {
            reporter.countFiles(files);
        }
    }

    /**
     * Main-package keys are written only when both the main package and its info exist;
     * base-package keys need only the info. A JSONException stops the remaining puts but keeps the
     * keys already written. When there is no update manager nothing is added, not even
     * isRuntimeDestroy.
     */
    private void appendDeletePackageInfo(@NonNull AppEngine engine, JSONObject jsonObject) {
        UpdateManager2 updateManager = engine.getUpdateManager();
        if (updateManager == null) {
            return;
        }
        try {
            if (updateManager.getMainPackage() != null) {
                PackageInfoWrapper packageInfo = updateManager.getMainPackageInfo();
                if (packageInfo != null) {
                    jsonObject.put("isDeletedMainPackage", packageInfo.deleted);
                    jsonObject.put("isMainPackageFromNet", packageInfo.isFromNet());
                    jsonObject.put("preCheckMainPackageFileExist", packageInfo.isPreCheckFileExist());
                    jsonObject.put("preCheckMainPackageIsMd5Same", packageInfo.isPreCheckMd5Same());
                }
            }

            PackageInfoWrapper basePackageInfo = updateManager.getBasePackageInfo();
            if (basePackageInfo != null) {
                jsonObject.put("isDeletedBasePackage", basePackageInfo.deleted);
                jsonObject.put("isBasePackageFromNet", basePackageInfo.isFromNet());
                jsonObject.put("preCheckBasePackageFileExist", basePackageInfo.isPreCheckFileExist());
                jsonObject.put("preCheckBasePackageIsMd5Same", basePackageInfo.isPreCheckMd5Same());
            }
            // The strategy key is added only for a non-empty string.
            String preloadStrategy = engine.getPreloadStrategy();
            if (!TextUtils.isEmpty(preloadStrategy)) {
                jsonObject.put("afterT3PreloadStrategy", preloadStrategy);
            }
            jsonObject.put("isRuntimeDestroy", engine.runtimeDestroyed);
        } catch (JSONException e) {
            Logger.error("MSCReporter", e, "appendDeletePackageTag");
        }
    }

    /**
     * The "T2" timestamp is seeded only when the environment tag is stored as a Long; an absent
     * tag or one of another type is skipped.
     */
    public static MscReporter create(AppEngine engine) {
        MscReporter reporter = new MscReporter(PageLoadParams.from(engine), engine);
        Object tag = MSCEnvHelper.getTag("T2");
        if (tag instanceof Long) {
            reporter.putTimestamp("T2", (Long) tag, engine);
        }
        return reporter;
    }

    /**
     * 映射错误码到已定义的范围内
     *
     * @param errorCode    错误码
     * @param errorMessage 错误消息
     * @return 映射后的错误码
     */
    public static int mapErrorCode(int errorCode, String errorMessage) {
        // Substring checks run in a fixed order and the first match wins: "OOM: task is
        // nonexistent" maps to 112003, not 112004. The match is case-sensitive, and a null message
        // returns the code unchanged.
        if (errorMessage != null) {
            if (errorMessage.contains("OOM")) {
                return 112003;
            }
            if (errorMessage.contains("checkUpdate mscApps is empty")) {
                return 106998;
            }
            if (errorMessage.contains("task is nonexistent")) {
                return 112004;
            }
        }
        return errorCode;
    }

    /**
     * 映射错误码到已定义的范围内
     *
     * @param e 加载异常
     * @return 映射后的错误码
     */
    public static int mapLoadErrorCode(AppLoadException e) {
        // A null exception yields -1, the same value reportLoadFail sends as errorCode for a null
        // exception.
        if (e == null) {
            return -1;
        }
        String errorMessage = e.getMessage();
        return mapErrorCode(e.getErrorCode(), errorMessage);
    }

    /**
     * 0 stands for a "Launch" timestamp that was never stored.
     */
    public long getLaunchTimestamp() {
        Long value = timestamps.get("Launch");
        return value != null ? value : 0;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public LoadStatusCounter getJsCodeCache() {
        return jsCodeCache;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getBaseTime() {
        return baseTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getPackageType() {
        return packageType;
    }

    public long getBasePackageTime() {
        return basePackageTime;
    }

    public int getBasePackageState() {
        return basePackageState;
    }

    public long getMainPackageCost() {
        return mainPackageCost;
    }

    public long getMainPackageTime() {
        return mainPackageTime;
    }

    public int getMainPackageState() {
        return mainPackageState;
    }

    public int getRuntimeState() {
        return runtimeState;
    }

    public String getEngineMode() {
        return engineMode;
    }

    /**
     * The default covers only a missing engine; a live engine's appId is returned as it is.
     */
    public String getAppId() {
        if (engineRef == null) {
            return "unknown";
        }
        AppEngine engine = engineRef.get();
        return engine != null ? engine.getAppId() : "unknown";
    }

    /**
     * The fallback text is used only when the engine is missing; a live engine's preloadError
     * field is returned as it is.
     */
    public String getPreloadError() {
        if (engineRef == null) {
            return "basePreloadUnknownError";
        }
        AppEngine engine = engineRef.get();
        return engine != null ? engine.preloadError : "basePreloadUnknownError";
    }

    public long getPreloadTime() {
        return preloadTime;
    }

    /** The engine's native (libc) memory when its preload began, in bytes; 0 once the engine is gone. */
    public long getLibcMemBegin() {
        AppEngine engine = engineRef == null ? null : engineRef.get();
        return engine != null ? engine.getLibcMemBegin() : 0;
    }

    /** The engine's used Java memory when its preload began, in bytes; 0 once the engine is gone. */
    public long getJavaMemBegin() {
        AppEngine engine = engineRef == null ? null : engineRef.get();
        return engine != null ? engine.getJavaMemBegin() : 0;
    }

    /**
     * How long after the app started the engine's base preload ran (ms, both on the elapsed-realtime clock); -1 when
     * the engine was not preloaded or is gone.
     */
    public long getPreloadTaskFromApplicationStart() {
        AppEngine engine = engineRef == null ? null : engineRef.get();
        // A non-positive base preload time counts as not preloaded.
        if (engine == null || engine.getBasePreloadTime() <= 0) {
            return -1;
        }
        // Example: base preload at 1500 and app start at 1200 give 300.
        return engine.getBasePreloadTime() - StartupTimeTracker.getAppStartTime();
    }

    public ConcurrentHashMap<String, Long> getTimestamps() {
        return timestamps;
    }

    /**
     * Clears only the package, runtime-state and engine-mode fields. packageType, the start, base,
     * preload, update, launch and bundle times, loadCount, jsCodeCache, retryCount and timestamps
     * keep their values.
     */
    public void resetCounters() {
        basePackageTime = 0;
        basePackageState = 0;
        mainPackageTime = 0;
        mainPackageCost = 0;
        mainPackageState = 0;
        runtimeState = 0;
        engineMode = "unknown";
    }

    /**
     * Uses wall-clock milliseconds and overwrites any earlier value under the same key.
     */
    public void markTimestamp(String key, @NonNull AppEngine engine) {
        long timestamp = System.currentTimeMillis();
        timestamps.put(key, timestamp);
    }

    /**
     * reset counters and retry count
     * but timestamps is excluded
     */
    public void resetAll() {
        // Order does not matter here because the two resets touch separate fields.
        resetCounters();
        resetRetryCount();
    }

    public MscReporter setBasePackageTime(long time) {
        basePackageTime = time;
        return this;
    }

    public MscReporter setBasePackageState(int state) {
        basePackageState = state;
        return this;
    }

    public MscReporter setMainPackageState(int state) {
        mainPackageState = state;
        return this;
    }

    public MscReporter setRuntimeState(int state) {
        runtimeState = state;
        return this;
    }

    public MscReporter setMainPackageCost(long time) {
        mainPackageCost = time;
        return this;
    }

    public MscReporter setMainPackageTime(long time) {
        mainPackageTime = time;
        return this;
    }

    /**
     * A null type becomes "base", so this setter never stores null. Note that this differs from
     * the initial "unknown".
     */
    public MscReporter setPackageType(String type) {
        packageType = type != null ? type : "base";
        return this;
    }

    /**
     * Unlike setPackageType, a null mode is stored as it is.
     */
    public MscReporter setEngineMode(String mode) {
        this.engineMode = mode;
        return this;
    }

    /**
     * Overwrites any earlier value for the key. A null key would throw, as ConcurrentHashMap
     * rejects null keys.
     */
    public void putTimestamp(String key, long value, @NonNull AppEngine engine) {
        timestamps.put(key, value);
    }

    public MscReporter setStartTime(long time) {
        startTime = time;
        return this;
    }

    public MscReporter setBaseTime(long time) {
        baseTime = time;
        return this;
    }

    public MscReporter setPreloadTime(long time) {
        preloadTime = time;
        return this;
    }

    public MscReporter setUpdateTime(long time) {
        updateTime = time;
        return this;
    }

    public MscReporter setLaunchStartTime(long time) {
        launchStartTime = time;
        return this;
    }

    public long getLaunchStartTime() {
        return launchStartTime;
    }

    public MscReporter setLaunchEndTime(long time) {
        launchEndTime = time;
        return this;
    }

    /**
     * Reports not ready when the engine is gone.
     */
    public boolean isEngineReady() {
        AppEngine engine = getEngine();
        if (engine == null) {
            return false;
        }
        return engine.isReady();
    }

    /**
     * Same fallback as getAppId: "unknown" only for a missing engine.
     */
    public String getEngineVersion() {
        if (engineRef == null) {
            return "unknown";
        }
        AppEngine engine = engineRef.get();
        return engine != null ? engine.engineVersion : "unknown";
    }

    /**
     * Goes through getEngine, so a null reference field and a collected engine both give
     * "unknown".
     */
    public String getBuildVersion() {
        AppEngine engine = getEngine();
        return engine != null ? engine.buildVersion : "unknown";
    }

    /**
     * The reporter is a module held by the engine; a null engine gives null without a lookup.
     */
    public static MscReporter getReporter(AppEngine engine) {
        return engine != null ? engine.getModule(MscReporter.class) : null;
    }

    /**
     * Pairs each memory reading taken when the preload began (_b) with a fresh reading taken now
     * (_e), so the two can be compared. The configured keep-alive and preload limits go alongside
     * the current counts from the engine manager.
     */
    public void reportKeepAlive(AppEngine engine) {
        if (engine == null) {
            return;
        }
        long currentLibcMem = MemoryWatermarkReader.getAppLibcMemByte();
        long currentJavaMem = MemoryWatermarkReader.getAppUsedJavaMemByte();

        record("msc.app.enter.keepAlive.count")
                .put("mscAppId", engine.getMscAppId())
                .put("libcMem_b", engine.getLibcMemBegin())
                .put("libcMem_e", currentLibcMem)
                .put("JavaMem_b", engine.getJavaMemBegin())
                .put("JavaMem_e", currentJavaMem)
                .put("keepAliveMaxTime", MSCConfig.getKeepAliveMaxTime())
                .put("currentBizPreloadCount", AppEngineManager.getBizPreloadEngines().size())
                .put("currentKeepAliveCount", AppEngineManager.getKeepAliveCount())
                .put("bizPreloadMaxCount",
                        MSCHornPreloadConfig.getInstance().getConfig().preloadAppLimitCount)
                .put("keepAliveMaxCount", AppEngineManager.getKeepAliveMaxCount())
                .send();
    }

    /**
     * A null exception gives a null message and code -1. A non-null exception's code is sent raw,
     * not passed through mapLoadErrorCode.
     */
    public void reportLoadFail(AppLoadException e) {
        once("msc.app.load.fail")
                .put("errorMessage", e != null ? ErrorMessageUtils.getSafeMessage(e) : null)
                .put("errorCode", e != null ? e.getErrorCode() : -1)
                .report();
    }

    /**
     * The engine is dereferenced without a check, so callers must pass a non-null one.
     */
    public void reportMinBuildIdMismatch(AppEngine engine, String type) {
        record("msc.minBuildId.not.match.count")
                .put("mscAppId", engine.getMscAppId())
                .put("type", type)
                .send();
    }

    public MscReporter setBundleLoadTime(long bundleLoadTime) {
        this.bundleLoadTime = bundleLoadTime;
        return this;
    }

    public long getBundleLoadTime() {
        return bundleLoadTime;
    }

    /**
     * Passes the current referent; once the engine is collected that is null, and reportEvent then
     * takes the base path with no engine.
     */
    public void reportWithEngine(JSONObject jsonObject, String eventName) {
        reportEvent(jsonObject, eventName, engineRef.get());
    }

    /** Whether native errors are reported (experiment switch "nativeErrorReport"). */
    public static class NativeErrorConfig {
        public boolean isEnabled() {
            return ExperimentUtils.isHit("nativeErrorReport");
        }
    }

    /**
     * One shared instance serves every reporter.
     */
    private static final NativeErrorConfig NATIVE_ERROR_CONFIG = new NativeErrorConfig();

    public NativeErrorConfig getConfig() {
        return NATIVE_ERROR_CONFIG;
    }

    /**
     * native 侧错误信息的上报
     *
     * @param errorMessage 错误信息
     */
    public void reportNativeError(String errorMessage) {
        // Returns before building any JSON when the switch is off or the message is null or empty.
        if (getConfig() == null || !getConfig().isEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(errorMessage)) {
            return;
        }
        // Native errors are always sent as non-fatal, with isNativeError set.
        JSONObject errorData = new JSONObject();
        try {
            errorData.put("message", errorMessage);
            errorData.put("isFatal", false);
            errorData.put("isNativeError", true);
        } catch (JSONException e) {
            // A JSONException is only printed; the event is still sent with whatever keys were
            // put.
            e.printStackTrace();
        }
        reportEvent(errorData, "msc.render.native.uicmd.message.count", engineRef.get());
    }

    /**
     * Each call makes a fresh report ID and keeps a running count in the metrics business tags.
     * With no stored first ID, this ID becomes the first and the count is 1. Otherwise it becomes
     * the latest and the count is the stored count plus one: a stored "2" becomes "3". The tags
     * are added before the event is sent.
     */
    public void reportMemoryLeak(String leakType) {
        ReportEvent reportEvent = record("msc.runtime.memory.leak.count");
        String leakReportID = UUID.randomUUID().toString();
        reportEvent
                .put("leakType", leakType)
                .put("leakReportID", leakReportID);
        HashMap<String, String> extraTags = new HashMap<>();
        extraTags.put("isMSCRuntimeLeak", "true");
        String firstLeakReportID = MetricsRuntime.getInstance().getBizTags().get("bizTag-koom-firstLeakReportID");
        int leakReportCount = 1;
        if (firstLeakReportID == null) {
            extraTags.put("firstLeakReportID", leakReportID);
        } else {
            extraTags.put("latestLeakReportID", leakReportID);
            leakReportCount += Integer.parseInt(MetricsRuntime.getInstance().getBizTags().get("bizTag-koom-leakReportCount"));
        }
        extraTags.put("leakReportCount", Integer.toString(leakReportCount));
        MetricsRuntime.getInstance().addBizTags("koom", extraTags);
        reportEvent.send();
    }

    @Override
    public void fillReportData(JSONObject payload, AppEngine engine) {
        // Works from the reporter's own engine reference.
        AppEngine refEngine = engineRef.get();
        // Defaults "from" to "fe" only when the caller has not set it; a null payload skips this.
        if (payload != null && !payload.has("from")) {
            try {
                payload.put("from", "fe");
            } catch (JSONException e) {
                Logger.error("MSCReporter", e, "AddFromParam");
            }
        }
        // With no engine, no package info is appended and the base class fills the payload.
        if (refEngine == null) {
            super.fillReportData(payload, null);
            return;
        }
        appendDeletePackageInfo(refEngine, payload);

        // When a page host exists it takes over filling entirely, and the base implementation is
        // not called.
        PageHost reporter = getPageHost(refEngine);
        if (reporter != null) {
            reporter.fillReportData(payload, refEngine);
        } else {
            super.fillReportData(payload, refEngine);
        }
    }

    @Override
    public void reportEvent(JSONObject jsonObject, String eventName, AppEngine engine) {
        // A null engine skips the page-host lookup and goes straight to the base class.
        if (engine == null) {
            super.reportEvent(jsonObject, eventName, null);
            return;
        }
        // 优先交给页面侧的上报对象处理
        BaseReporter reporter = getPageHost(engine);
        if (reporter != null) {
            reporter.reportEvent(jsonObject, eventName, engine);
        } else {
            super.reportEvent(jsonObject, eventName, engine);
        }
    }

    /**
     * Counts one outcome per call into jsCodeCache.
     */
    public void loadJsCodeCache(String appId, LoadJSCodeCacheCallback.LoadStatus loadStatus) {
        jsCodeCache.increment(loadStatus);
    }

    public void incrementLoadCount() {
        loadCount++;
    }

    /**
     * Nothing is sent when the engine is gone or no task has stayed pending past the configured
     * load timeout.
     */
    public void reportLoadTimeout(String taskName) {
        AppEngine engine = getEngine();
        if (engine == null) {
            return;
        }
        ReportEvent reportEvent = record("msc.load.task.timeout");
        // 未按时完成的任务
        List<String> pendingPages = engine.getModule(RuntimeNavigator.class).getPendingPages(MSCConfig.getLoadTaskTimeout());
        if (pendingPages != null && !pendingPages.isEmpty()) {
            // The generic code covers several pending tasks or an unrecognised single one. For
            // example ["FetchMetaInfo"] gives 106099, while ["FetchMetaInfo", "FetchBasePackage"]
            // stays 109099.
            int errorCode = 109099;
            if (pendingPages.size() == 1) {
                String pageInfo = pendingPages.get(0);
                if (TextUtils.equals(pageInfo, "FetchBasePackage")) {
                    errorCode = 104099;
                } else if (TextUtils.equals(pageInfo, "FetchBuzPkgTask")) {
                    errorCode = 107099;
                } else if (TextUtils.equals(pageInfo, "FetchSubBuzPkgTask")) {
                    errorCode = 108099;
                } else if (TextUtils.equals(pageInfo, "FetchMetaInfo")) {
                    errorCode = 106099;
                }
            }
            reportEvent.put("errorCode", errorCode);
            // The page path and its extension-free form are added only for a non-empty task name.
            if (!TextUtils.isEmpty(taskName)) {
                reportEvent.put("pagePath", taskName);
                reportEvent.put("purePath", PageKeys.getPathWithoutExtension(taskName));
            }
            reportEvent.put("timeoutTasks", pendingPages)
                    .report();
        }
    }

    /**
     * 上报 URL Portal 流量统计点
     *
     * @param fromUrl 来路 URL
     * @param toUrl   去路 URL
     */
    public void reportUrlPortal(String fromUrl, String toUrl) {
        // Both URLs are put as given, nulls included.
        record("msc.webview.component.url.portal")
                .put("from_url", fromUrl)
                .put("to_url", toUrl)
                .report();
    }

    /**
     * Adds to the same loadCount that launches increment.
     */
    public void countFile(DioFile file) {
        if (file == null) {
            // absorb null file
            return;
        }
        loadCount++;
    }

    public void countFiles(Collection<DioFile> files) {
        if (files == null) {
            // absorb null files
            return;
        }
        // Adds the collection's size, so an empty collection adds 0.
        loadCount += files.size();
    }

    /**
     * A copy-on-write list lets callers of getProviders iterate while providers are being added.
     */
    private final java.util.List<EventReporter3> providers = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Adds a provider that is told of the events this reporter times (e.g. script imports). */
    public void addProvider(EventReporter3 provider) {
        // Null providers are ignored, and so are providers already present by equals.
        if (provider != null && !providers.contains(provider)) {
            providers.add(provider);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public java.util.List<EventReporter3> getProviders() {
        return providers;
    }

    /** Reports an error of the runtime with its message. */
    public void reportError(String errorMessage) {
        // The message goes in as a tag, not as a field put.
        record("msc.runtime.error").tag("message", errorMessage).send();
    }

    /** Reports one occurrence of the event name. */
    public void report(String name) {
        record(name).send();
    }

    /**
     * 上报加载错误信息
     */
    @Deprecated
    public void reportError(int errorCode, String errorMessage) {
        // Deprecated paths leave the isLaunched flag out of the event.
        reportLoadError(null, errorCode, errorMessage);
    }

    @Deprecated
    public void reportThrowable(int errorCode, Throwable e) {
        // A null throwable reports an empty message, which mapErrorCode passes through unchanged.
        reportLoadError(null, errorCode, e == null ? "" : ErrorMessageUtils.getSafeToString(e));
    }

    public void reportErrorWithFlag(boolean isLaunched, int errorCode, String errorMessage) {
        // Always includes the isLaunched flag, unlike the deprecated overloads.
        reportLoadError(isLaunched, errorCode, errorMessage);
    }

    public void reportThrowableWithFlag(boolean isLaunched,
                                        int errorCode,
                                        Throwable e) {
        reportLoadError(isLaunched, errorCode, e == null ? "" : ErrorMessageUtils.getSafeToString(e));
    }

    public void reportWebviewCreateAfterDestroy() {
        // Reports a bare occurrence with no extra fields.
        record("msc.webview.create.after.destroy.count").report();
    }

    /**
     * Also called by resetAll after resetCounters.
     */
    public void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * Chainable like the other setters; the count is stored as given.
     */
    public MscReporter setRetryCount(int count) {
        retryCount = count;
        return this;
    }
}
