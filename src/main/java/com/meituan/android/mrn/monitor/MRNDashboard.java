/*
 * Builds and sends MRN performance and health metrics through MetricBuilder. A caller gets an
 * instance from newInstance, chains append* calls that collect tags in mTags, an extra payload and
 * initial props, then calls a send* method. The send paths first check the indicator against
 * MRNReportHornConfig. newService then builds a fresh MetricBuilder carrying device, app and
 * storage-strategy tags, the collected tags, optional initial props and per-bundle custom tags,
 * and sends the values with an extra payload that holds a timestamp. The application context from
 * init and the single-thread executor are static and shared by every instance; in debug mode
 * values are also mirrored to the debug manager and to the log.
 */
package com.meituan.android.mrn.monitor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.cipstorage.CIPSStrategy;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.CityProvider;
import com.meituan.android.mrn.config.IAppProvider;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.MRNConfigManager;
import com.meituan.android.mrn.config.city.CityData;
import com.meituan.android.mrn.config.city.ICityControl;
import com.meituan.android.mrn.config.horn.MRNInitPropsHornConfig;
import com.meituan.android.mrn.config.horn.MRNReportHornConfig;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.debug.interfaces.MRNDebugManagerFactory;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.android.paladin.a;
import com.meituan.metrics.util.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.b;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MetricBuilder;

/**
 * 指标上报中介，负责生成 MetricBuilder 以上报指标
 *
 * @see MetricBuilder
 */
public class MRNDashboard {
    /**
     * Camel-case MRN... values are passed as indicator names (for example MRNBundleLoad in
     * sendBundleLoad). Lower-case ones such as bundle_name and bundle_version are tag keys that
     * newService and sendKVs read back from mTags.
     */
    public static final String KEY_MRN_PAGE_STEP = "step";
    public static final String KEY_MRN_FPS = "MRNFps";
    public static final String KEY_MRN_JS_FPS = "MRNJSFps";
    public static final String KEY_MRN_JSE_OOM = "MRNJSEOOM";
    public static final String KEY_MRN_JSE_MEMORY_USAGE = "MRNJSEMemoryUsage";
    public static final String KEY_MRN_JSE_MEMORY_GC_SIZE = "MRNJSEMemoryGCSize";
    public static final String KEY_MRN_CREATE_VIEW = "MRNCreateView";
    public static final String KEY_MRN_INIT_APP_TIME = "MRNInitAppTime";
    public static final String KEY_MRN_CREATE_BRIDGE = "MRNCreateBridgeTime";
    public static final String KEY_MRN_LOAD_BUNDLE_TIME = "MRNLoadBundleTime";
    public static final String KEY_MRN_RENDER_TIME = "MRNRenderTime";
    public static final String KEY_MRN_RN_VERSION = "rn_version";
    public static final String KEY_MRN_BUNDLE_NAME = "bundle_name";
    public static final String KEY_MRN_BUNDLE_VERSION = "bundle_version";
    public static final String KEY_MRN_BUNDLE_FORMAT = "bundle_format";
    public static final String KEY_MRN_COMPONENT = "component_name";
    public static final String KEY_MRN_WAIT_TIME_NOSUCCESS = "wait_time_nosuccess";
    public static final String KEY_MRN_LIST_FPS = "MRNLFps";
    public static final String KEY_MRN_LIST_MRT = "MRNLMRT";
    public static final String KEY_MRN_MRT = "MRNMRT";
    public static final String KEY_MRN_CONTAINER_TYPE = "ctype";
    public static final String KEY_MRN_PAGE_FORCE_STOP = "MRNPageForceStopSuccess";
    public static final String KEY_MRN_PAGE_START_TIME = "MRNPageStartTime";
    public static final String KEY_MRN_PAGE_LOAD_TIME = "MRNPageLoadTime";
    public static final String KEY_MRN_PAGE_BACKGROUND_LOAD_TIME = "MRNPageBackgroundLoadTime";
    public static final String KEY_MRN_PAGE_LOAD = "MRNPageLoadSuccess";
    public static final String KEY_MRN_PAGE_LOAD_EXIT = "MRNPageExitSuccess";
    public static final String KEY_MRN_PAGE_LOAD_EXIT_FRONT = "MRNPageFrontExitSuccess";
    public static final String KEY_MRN_PAGE_CREATE_TIME = "MRNPageCreateTime";
    public static final String KEY_MRN_PAGE_VIEW_STANDARD = "MRNPageViewStandardRate";
    public static final String KEY_MRN_APP_PROPS_RENDER_TIME = "MRNAppPropsRenderTime";
    public static final String KEY_MRN_NATIVE_SCROLL_FPS = "MRNScrollFps";
    public static final String KEY_MRN_JS_SCROll_FPS = "MRNJSScrollFps";
    public static final String KEY_MRN_APP_BACKGROUND = "is_app_background";
    public static final String KEY_MRN_PAGE_BACKGROUND_TIME = "page_background_time";
    public static final String KEY_MRN_PAGE_BACKGROUND_TIMESTAMP = "page_background_timestamp";
    public static final String KEY_MRN_PAGE_ERROR_CODE = "error_code";
    public static final String KEY_MRN_LAUNCH_UN_FINISH = "MRNLaunchUnFinishWhenRouter";
    public static final String KEY_MRN_BASE_BUNDLE_FORMAT = "base_bundle_format";
    public static final String KEY_MRN_ENGINE_TYPE = "engine_type";
    public static final String KEY_MRN_PRE_BUNDLE_INIT = "MRNPreBundleInit";
    public static final String KEY_MRN_FETCH_BRIDGE_TYPE = "fetch_bridge_type";
    public static final String KEY_MRN_BYTECODE_DOWNLOAD_TIME = "MRNByteCodeDownloadTime";
    public static final String KEY_MRN_BYTECODE_DOWNLOAD_SUCCESS = "MRNByteCodeDownloadSuccess";
    /**
     * These keys appear both as map keys in getMetricsBaseOption and, for the storage ones, as tag
     * names in appendUniversalTags, so the two report the same storage dimensions.
     */
    public static final String METRICS_ENV = "env";
    public static final String METRICS_BIZ = "biz";
    public static final String METRICS_BIZ_NAME = "MRN";
    public static final String METRICS_BIZ_VERSION = "biz_version";
    public static final String METRICS_USER_TYPE = "userType";
    public static final String METRICS_CLEAN_STRATEGY = "cleanStrategy";
    public static final String METRICS_AUTO_CLEAN_AB_TEST_KEY = "autoCleanABTestKey";
    public static final String METRICS_STORAGE_STRATEGY_MAXSIZE = "storageStrategyMaxsize";
    public static final String METRICS_STORAGE_STRATEGY_DURATION = "storageStrategyDuration";
    public static final String KEY_MRN_BIZ = "biz";
    public static final String KEY_MRN_IS_CODE_CACHE = "is_code_cache";
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_FMP_LESS_THAN_FCP = 101;
    public static final int STATUS_NONE_RESULT = 103;
    public static final int STATUS_FMP_GREATER_THAN_TTI = 104;
    public static final int STATUS_TTI_LESS_THAN_FCP = 105;
    public static final int STATUS_LOADING_INTERUPTED = 201;
    public static final int STATUS_OTHER_ERROR = 301;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = MRNDashboard.class.getName();
    /**
     * Static application context set by init and read by every instance when tags are built. Until
     * init runs it is null, and the null-guarded helpers fall back to "" or "unknown".
     */
    public static Context mContext;
    public static final String KEY_MRN_IMAGE_MEMORY_USAGE = "MRNImageMemoryUsage";
    public static final String KEY_MRN_BRIDGE_COUNT = "MRNBridgeInstanceCount";
    public static final String KEY_MRN_BUNDLE_LOAD_INTERVALS = "MRNBundleLoadIntervals";
    public static final String KEY_MRN_BUNDLE_DELETE = "MRNBundleDeleted";
    public static final String KEY_MRN_BUNDLE_LOAD = "MRNBundleLoad";
    public static final String KEY_MRN_BUNDLE_LOAD_EXE_TIME = "MRNBundleLoadExecuteTime";
    public static final String KEY_MRN_BUNDLE_DOWNLOAD = "MRNBundleDownload";
    public static final String KEY_MRN_BUNDLE_PATCH = "MRNBundlePatch";
    public static final String KEY_MRN_BUNDLE_STACK = "MRNBundleStack";
    public static final String KEY_MRN_PREPARE_BUNDLE = "MRNPrepareBundleTime";
    public static final String KEY_MRN_BRIDGE_CONTROL = "MRNBridgeControl";
    public static final String KEY_MRN_FATAL_EXCEPTION = "MRNFatalException";
    public static final String KEY_MRN_JS_EXCEPTION = "MRNJSException";
    public static final String KEY_MRN_SOFT_EXCEPTION = "MRNSoftException";
    public static final String KEY_MRN_INIT_EXCEPTION = "MRNInitSuccess";
    public static final String KEY_MRN_ISREMOTE = "is_remote";
    /**
     * One executor for all instances; in this class only sendInitAppTime posts work to it, so
     * those sends run one at a time and off the calling thread.
     */
    public static ExecutorService executorService = Jarvis.newSingleThreadExecutor("MRN-Dashboard");
    /**
     * When non-empty, this string is sent as the extra payload exactly as given, and the send
     * timestamp is then not added.
     */
    public String mExtra;
    /**
     * Tags stay on the instance: nothing in this class removes them, so a tag appended for one
     * send is also attached to every later send from the same instance.
     */
    public Map<String, String> mTags;
    /**
     * Used in two ways: as tag source when mReportInitialProps is true, and passed to
     * MRNConfigManager.getBusinessMetricsTag whatever that flag is.
     */
    public WritableMap mInitialProperties;
    public boolean mReportInitialProps;
    /**
     * Captured once in the constructor; obtainAppId reads this field, while newService looks the
     * provider up again to get the UUID.
     */
    public IAppProvider appProvider;

    static {
        a.c(-398954479695688419L);
    }

    public MRNDashboard() {
        mTags = new HashMap<>();
        appProvider = AppProvider.instance();
    }

    /**
     * Feeds the debug panel store only when Environments.getDebug() is true; callers run it after
     * the report gate, so indicators that are filtered out never reach the panel.
     */
    private static void addKVIndicators(String indicator, float v, Map<String, String> mTags) {
        if (Environments.getDebug()) MRNDebugManagerFactory.create().storeKVIndicators(indicator, v, mTags);
    }

    /**
     * Adds the device, app, environment, network and storage-strategy dimensions that every metric
     * carries. newService calls it before the instance's own tags are added.
     */
    private void appendUniversalTags(MetricBuilder metricBuilder) {
        metricBuilder.addTags("platform", "android");
        String appVersion = obtainAppVersion(mContext);
        metricBuilder.addTags("app_version", appVersion);
        metricBuilder.addTags("system_version", Build.VERSION.RELEASE);
        metricBuilder.addTags("model", Build.MODEL);
        metricBuilder.addTags("cityName", obtainCityName(mContext));
        metricBuilder.addTags("buildType", obtainAppBuildType(mContext));
        // Fixed SDK version string; the same literal is reported as biz_version by
        // getMetricsBaseOption.
        metricBuilder.addTags("mrn_version", "3.1249.203");
        metricBuilder.addTags("env", Environments.getApkOnlineString());
        metricBuilder.addTags("network_type", getNetworkType(mContext));

        // deviceLevel is only added when DeviceUtil returns a level, so the tag can be missing
        // from some reports.
        DeviceUtil.LEVEL mobileLevel = DeviceUtil.l(mContext);
        if (mobileLevel != null) {
            metricBuilder.addTags("deviceLevel", String.valueOf(mobileLevel));
        }
        // 存储策略相关维度
        metricBuilder.addTags(METRICS_USER_TYPE, String.valueOf(CIPSStrategy.getCurrentStorageType()));
        metricBuilder.addTags(METRICS_CLEAN_STRATEGY, String.valueOf(CIPSStrategy.getCleanMode()));
        // Both storage lookups here use id 1, matching getMetricsBaseOption.
        metricBuilder.addTags(METRICS_AUTO_CLEAN_AB_TEST_KEY, CIPSStrategy.getAbTestKeyById(1));

        // maxSize and duration tags are sent only when an LRU config exists for that id; otherwise
        // both dimensions are left out.
        CIPSStrategy.LruConfig lruConfig = CIPSStrategy.getLruConfigById(1);
        if (lruConfig != null) {
            metricBuilder.addTags(METRICS_STORAGE_STRATEGY_MAXSIZE, String.valueOf(lruConfig.maxSize));
            metricBuilder.addTags(METRICS_STORAGE_STRATEGY_DURATION, String.valueOf(lruConfig.duration));
        }
    }

    /** The indicators kept for the debug panel (see storeKVIndicators); none outside debug. */
    public static JSONArray getKVIndicators() {
        // Delegates straight to the debug manager made by the factory; no debug-flag check is done
        // here.
        return MRNDebugManagerFactory.create().getKVIndicators();
    }

    /**
     * Wipes the debug panel's stored indicators; it does nothing outside debug mode.
     */
    public static void clearIndicatorRecord() {
        if (Environments.getDebug()) MRNDebugManagerFactory.create().clearIndicatorRecord();
    }

    /**
     * If mExtra is non-empty it is returned unchanged and time is ignored. Otherwise the result is
     * a one-key JSON, e.g. time 1700 gives {"ts":1700}.
     */
    private String getExtraWithTimeStamp(long time) {
        String extra = mExtra;
        if (TextUtils.isEmpty(extra)) {
            try {
                JSONObject extraObject = new JSONObject();
                extraObject.put("ts", time);
                extra = extraObject.toString();
            } catch (JSONException e) {
                // On a JSON failure, extra keeps mExtra's empty or null value, so the metric goes
                // out without a timestamp.
                e.printStackTrace();
            }
        }

        return extra;
    }

    /**
     * Returns the base option map with biz fixed to "MRN" plus the storage-strategy fields. Unlike
     * appendUniversalTags, the storage values are put in as raw objects, not as strings.
     */
    public static Map<String, Object> getMetricsBaseOption() {
        Map<String, Object> option = new HashMap<>();
        option.put(METRICS_BIZ, METRICS_BIZ_NAME);
        option.put(METRICS_BIZ_VERSION, "3.1249.203");
        option.put(METRICS_ENV, Environments.getApkOnlineString());
        option.put(METRICS_USER_TYPE, CIPSStrategy.getCurrentStorageType());
        option.put(METRICS_CLEAN_STRATEGY, CIPSStrategy.getCleanMode());
        option.put(METRICS_AUTO_CLEAN_AB_TEST_KEY, CIPSStrategy.getAbTestKeyById(1));
        // 上报 storageStrategyMaxsize & storageStrategyDuration
        CIPSStrategy.LruConfig lruConfig = CIPSStrategy.getLruConfigById(1);
        if (lruConfig != null) {
            option.put(METRICS_STORAGE_STRATEGY_MAXSIZE, lruConfig.maxSize);
            option.put(METRICS_STORAGE_STRATEGY_DURATION, lruConfig.duration);
        }
        return option;
    }

    /**
     * Must run before reporting so the static context is set; it stores the application context,
     * not the caller's, so no Activity is held statically.
     */
    public static void init(Context context) {
        mContext = context.getApplicationContext();
        // The network monitor is created from the context as passed in, not from the application
        // context stored above.
        MRNNetworkMonitor.createInstance(context);
    }

    /**
     * Builds a new MetricBuilder for each send, so the tags are read at send time. Order:
     * universal tags, then mTags, then initial props, then the business's custom tags.
     */
    private MetricBuilder newService() {
        // deviceId stays empty when no AppProvider is registered; the builder is still created and
        // the metric is still sent.
        String deviceId = "";
        IAppProvider appProvider = AppProvider.instance();
        if (appProvider != null) {
            deviceId = appProvider.getUUID();
        }
        MetricBuilder metricBuilder = new MetricBuilder(obtainAppId(), mContext, deviceId);

        // Universal tags are added first, so a same-named key in mTags, initial props or custom
        // tags is passed to addTags after them.
        appendUniversalTags(metricBuilder);
        for (Map.Entry<String, String> entry : mTags.entrySet()) {
            metricBuilder.addTags(entry.getKey(), entry.getValue());
        }
        //上报信息中添加initProps
        if (mReportInitialProps && mInitialProperties != null) {
            FLog.i("[MRNDashboard@newService]", "准备上报initProps");
            Iterator<Map.Entry<String, Object>> iterator = mInitialProperties.getEntryIterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                // Entries with an empty key, a null value, or a value whose string form is empty
                // are skipped; e.g. a value of 0 becomes the tag "0" while "" is dropped.
                if (!TextUtils.isEmpty(key) && value != null) {
                    String valueStr = String.valueOf(value);
                    if (!TextUtils.isEmpty(valueStr)) {
                        metricBuilder.addTags(key, valueStr);
                    }
                }
            }
        }
        //业务自定义Tag
        if (mTags.containsKey(KEY_MRN_BUNDLE_NAME)) {
            // Custom business tags are looked up only when a non-empty bundle_name tag is present.
            // When any come back, they are added and also passed to MRNNativeApiReportMonitor with
            // the bundle_version tag.
            String bundleName = mTags.get(KEY_MRN_BUNDLE_NAME);
            if (!TextUtils.isEmpty(bundleName)) {
                Map<String, String> customMonitorTags = MRNConfigManager.getBusinessMetricsTag(bundleName, mInitialProperties);
                if (customMonitorTags != null && customMonitorTags.size() > 0) {
                    for (Map.Entry<String, String> entry : customMonitorTags.entrySet()) {
                        // Only the key is checked for emptiness here; values are passed through as
                        // returned.
                        if (!TextUtils.isEmpty(entry.getKey())) {
                            metricBuilder.addTags(entry.getKey(), entry.getValue());
                        }
                    }
                    //上报埋点数据
                    MRNNativeApiReportMonitor.reportCustomMonitorTags(customMonitorTags, bundleName, mTags.get(KEY_MRN_BUNDLE_VERSION));
                }
            }
        }
        return metricBuilder;
    }

    /**
     * Returns -1 when the constructor found no AppProvider.
     */
    private int obtainAppId() {
        if (appProvider != null) {
            return appProvider.getAppId();
        }
        return -1;
    }

    /**
     * Any lookup failure, including a missing package, is swallowed and yields "". A null context
     * also yields "".
     */
    private String obtainAppVersion(Context ctx) {
        String appVersion = "";
        if (ctx == null) return appVersion;
        try {
            appVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 16384).versionName;
        } catch (Exception e) {
        }
        return appVersion;
    }

    /**
     * Takes the second underscore-separated segment: "mrn_food_home" gives "food". Names without
     * an underscore, like "home" or "home_", give "" (split drops trailing empty parts).
     */
    public static String obtainBiz(String bundleName) {
        String biz = "";
        if (!TextUtils.isEmpty(bundleName)) {
            String[] split = bundleName.split("_");
            if (split != null && split.length > 1) {
                biz = split[1];
            }
        }
        return biz;
    }

    /**
     * Falls back to "unknown" when there is no city control, no city for the location ID, or any
     * exception, including a null context; exceptions are logged.
     */
    private String obtainCityName(Context ctx) {
        String cityName = "unknown";
        try {
            ICityControl cityControl = CityProvider.instance(ctx.getApplicationContext());
            if (cityControl != null && cityControl.getCity(cityControl.getLocationCityID()) != null) {
                CityData city = cityControl.getCity(cityControl.getLocationCityID());
                if (city != null) {
                    cityName = city.name;
                }
            }
        } catch (Exception e) {
            FLog.e(TAG, e.getMessage(), e);
        }
        return cityName;
    }

    /**
     * A null instance leaves the tags unchanged. Otherwise it adds bundle name, biz and version
     * through appendBundle, then the engine type and both bundle formats.
     */
    @Deprecated
    public MRNDashboard appendInstance(MRNInstance instance) {
        if (instance != null) {
            return appendBundle(instance.bundle).appendTag(KEY_MRN_ENGINE_TYPE, String.valueOf(instance.engineType.getValue()))
                    .appendTag(KEY_MRN_BASE_BUNDLE_FORMAT, String.valueOf(instance.getBaseBundleFormat()))
                    .appendTag(KEY_MRN_BUNDLE_FORMAT, String.valueOf(instance.getBundleFormat()));
        }
        return this;
    }

    /**
     * Logs only in debug mode; nothing is sent.
     */
    public void printWhenDebug(String indicator, float v) {
        if (Environments.getDebug()) {
            print(indicator, v);
        }
    }

    /**
     * Non-positive or null values are dropped before any tag is added. Valid ones are tagged with
     * biz, bundle and component and sent under MRNJSFps.
     */
    public void sendAFPS(Float afps, String reactTag, String bundleName, String bundleVersion) {
        if (afps == null || afps <= 0) {
            return;
        }
        appendBizWithBundle(bundleName).appendBundleName(bundleName)
                .appendVersion(bundleVersion)
                .appendTag("component_name", reactTag).sendKV(KEY_MRN_JS_FPS, afps);
    }

    /**
     * The value is logged even when the report gate in sendKV drops the send.
     */
    public MRNDashboard sendAndPrint(String indicator, float v) {
        sendKV(indicator, v);
        print(indicator, v);
        return this;
    }

    /**
     * Result is sent as 1 or 0; reason_code and type tags let the deletion causes be told apart.
     * The tags stay on this instance afterwards.
     */
    public void sendBundleDeleteInner(String bundleName, String bundleVersion, int reasonCode, boolean result, String type) {
        appendBundleName(bundleName).appendVersion(bundleVersion).appendTag("reason_code", String.valueOf(reasonCode)).appendTag("type", type)
                .sendKV(KEY_MRN_BUNDLE_DELETE, result ? 1 : 0);
    }

    /**
     * Exceptions from building or sending are logged rather than thrown, so a failed report never
     * stops bundle loading.
     */
    public void sendBundleLoad(boolean result) {
        try {
            sendKV(KEY_MRN_BUNDLE_LOAD, result ? 1 : 0);
        } catch (Exception e) {
            FLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * When the Horn rollback switch is on, it sends on the calling thread. Otherwise a call made
     * on the UI thread is handed to the shared executor so tag collection and sending happen off
     * the UI thread.
     */
    public void sendInitAppTime(long time) {
        try {
            if (MRNInitPropsHornConfig.INSTANCE.rollbackHornMainThreadAccess()) {
                sendKV(KEY_MRN_INIT_APP_TIME, time);
            } else {
                if (UIThreadUtil.isOnUiThread()) {
                    FLog.i(TAG, "sendInitAppTime on UIThread");
                    executorService.execute(() -> sendKV(KEY_MRN_INIT_APP_TIME, time));
                } else {
                    sendKV(KEY_MRN_INIT_APP_TIME, time);
                }
            }
        } catch (Exception e) {
            FLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * The long is widened to float, so values above 16,777,216 lose precision; e.g. 16,777,217 is
     * sent as 16,777,216.
     */
    public void sendJSEMemoryGCSize(long sysVmHeapSize) {
        sendKV(KEY_MRN_JSE_MEMORY_GC_SIZE, sysVmHeapSize);
        printWhenDebug(KEY_MRN_JSE_MEMORY_GC_SIZE, sysVmHeapSize);
    }

    public void sendJSEMemoryUsage(long jsHeapSize) {
        sendKV(KEY_MRN_JSE_MEMORY_USAGE, jsHeapSize);
        printWhenDebug(KEY_MRN_JSE_MEMORY_USAGE, jsHeapSize);
    }

    public void sendJSEOOM(long availSize) {
        sendKV(KEY_MRN_JSE_OOM, availSize);
        printWhenDebug(KEY_MRN_JSE_OOM, availSize);
    }

    /**
     * Same filtering and tagging as sendAFPS, but the value is sent under the MRNJSScrollFps key.
     */
    public void sendJSFPS(Float jfps, String reactTag, String bundleName, String bundleVersion) {
        if (jfps == null || jfps <= 0) {
            return;
        }
        appendBizWithBundle(bundleName).appendBundleName(bundleName).appendVersion(bundleVersion)
                .appendTag("component_name", reactTag).sendKV(KEY_MRN_JS_SCROll_FPS, jfps);
    }

    /**
     * Uses the current time as the timestamp in the extra payload.
     */
    public void sendKV(String indicator, float v) {
        sendKV(indicator, v, System.currentTimeMillis());
    }

    public void sendKVMap(Map<String, Float> stringFloatMap) {
        sendKVMap(stringFloatMap, System.currentTimeMillis());
    }

    /**
     * Sends a list of values as one metric. The gate checks only the given indicator, so the
     * MRNLMRT copy below is not gated separately.
     */
    public void sendKVs(String indicator, List<Float> values) {
        if (!MRNReportHornConfig.INSTANCE.needReportIndicator(indicator)) {
            return;
        }

        MRNCommonConfig mrnCommonConfig = MRNCommonConfig.getInstance();
        // When list MRT is enabled and this bundle is allowed, an MRNMRT list is also sent a
        // second time under MRNLMRT with the same values.
        if (mrnCommonConfig.mrnListMRTEnable() && mrnCommonConfig.shouldBundleReportMRNLMRT(mTags.get(KEY_MRN_BUNDLE_NAME))) {
            if (KEY_MRN_MRT.equals(indicator)) {
                FLog.i(TAG, "指标名: %s, 值: %s, 维度: %s, Extra: %s",
                        KEY_MRN_LIST_MRT, values, ConversionUtil.toJsonString(mTags), mExtra);
                newService().addValues(KEY_MRN_LIST_MRT, values).addExtra(getExtraWithTimeStamp()).send();
            }
        }
        // The normal send always follows, so in the case above two separate metrics go out.
        newService()
                .addValues(indicator, values)
                .addExtra(getExtraWithTimeStamp())
                .send();

    }

    /**
     * Sends native FPS under MRNFps and, when list-MRT reporting is enabled for this bundle, sends
     * the same value again under MRNLFps.
     */
    public void sendNFPS(Float nfps, String reactTag, String bundleName, String bundleVersion) {
        if (nfps == null || nfps <= 0) {
            return;
        }
        appendBizWithBundle(bundleName).appendBundleName(bundleName)
                .appendVersion(bundleVersion)
                .appendTag("component_name", reactTag).sendKV(KEY_MRN_FPS, nfps);

        MRNCommonConfig mrnCommonConfig = MRNCommonConfig.getInstance();
        if (mrnCommonConfig.mrnListMRTEnable() && mrnCommonConfig.shouldBundleReportMRNLMRT(bundleName)) {
            FLog.i(TAG, "指标名: %s, 值: %s, 维度: %s, Extra: %s",
                    KEY_MRN_LIST_FPS, nfps, ConversionUtil.toJsonString(mTags), mExtra);
            // Re-appending puts the same values again; the tags are already in mTags from the
            // first chain.
            appendBizWithBundle(bundleName).appendBundleName(bundleName)
                    .appendVersion(bundleVersion)
                    .appendTag("component_name", reactTag).sendKV(KEY_MRN_LIST_FPS, nfps);
        }
    }

    /**
     * Same filtering and tagging as the other FPS senders, reported under MRNScrollFps.
     */
    public void sendNSFPS(Float nsfps, String reactTag, String bundleName, String bundleVersion) {
        if (nsfps == null || nsfps <= 0) {
            return;
        }
        appendBizWithBundle(bundleName).appendBundleName(bundleName)
                .appendVersion(bundleVersion)
                .appendTag("component_name", reactTag).sendKV(KEY_MRN_NATIVE_SCROLL_FPS, nsfps);
    }

    /**
     * The gate comes first: an indicator filtered by Horn config is neither recorded for debug nor
     * sent.
     */
    public void sendKV(String indicator, float v, Long timestamp) {
        if (!MRNReportHornConfig.INSTANCE.needReportIndicator(indicator)) {
            return;
        }

        addKVIndicators(indicator, v, mTags);

        // A null timestamp means "now"; a given one is placed in the extra only when mExtra is
        // empty.
        String extra = timestamp == null ? getExtraWithTimeStamp() : getExtraWithTimeStamp(timestamp);

        newService().addValues(indicator, Arrays.asList(v)).addExtra(extra).send();
    }

    /**
     * Sends several indicators in one MetricBuilder and one send. A null map is ignored.
     */
    public void sendKVMap(Map<String, Float> indicatorValues, Long timestamp) {
        if (indicatorValues == null) return;

        // The builder, and with it the custom-tag report in newService, is created before
        // filtering, even if every entry is skipped later.
        MetricBuilder metricBuilder = newService();
        boolean shouldCommit = false;

        for (Map.Entry<String, Float> entry : indicatorValues.entrySet()) {
            String indicator = entry.getKey();

            // indicator 控制
            if (!MRNReportHornConfig.INSTANCE.needReportIndicator(indicator)) {
                continue;
            }

            // Null values are skipped so a missing reading doesn't become a zero.
            if (entry.getValue() == null) {
                continue;
            }

            metricBuilder.addValues(indicator, Arrays.asList(entry.getValue()));
            shouldCommit = true;

            addKVIndicators(indicator, entry.getValue(), mTags);
        }

        // Sends only when at least one indicator passed the gate with a value; e.g. a map whose
        // entries are all filtered or null sends nothing.
        if (shouldCommit) {
            String extra = timestamp == null ? getExtraWithTimeStamp() : getExtraWithTimeStamp(timestamp);

            metricBuilder.addExtra(extra).send();
        }
    }

    private String getExtraWithTimeStamp() {
        return getExtraWithTimeStamp(System.currentTimeMillis());
    }

    /**
     * Each call gives an empty tag set, so tags from one report don't leak into a report that
     * starts from a new instance.
     */
    public static MRNDashboard newInstance() {
        return new MRNDashboard();
    }

    /**
     * Decides the build type from the FLAG_DEBUGGABLE bit of the running app's ApplicationInfo; a
     * null context gives "".
     */
    private String obtainAppBuildType(Context ctx) {
        if (ctx == null) return "";
        if ((ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return "debug";
        } else {
            return "release";
        }
    }

    public MRNDashboard appendAppKey(String appKey) {
        return appendTag("appKey", appKey);
    }

    public MRNDashboard appendBaseCommonKey(String baseCommonKey) {
        return appendTag("mrn_base_common_version", baseCommonKey);
    }

    public MRNDashboard appendBiz(String biz) {
        return appendTag("biz", biz);
    }

    /**
     * Stores the biz derived by obtainBiz; a bundle name without a second segment stores "" rather
     * than skipping the tag.
     */
    public MRNDashboard appendBizWithBundle(String bundleName) {
        return appendTag("biz", obtainBiz(bundleName));
    }

    /**
     * A null bundle leaves the tags unchanged; otherwise it sets bundle_name, biz and
     * bundle_version from the bundle.
     */
    public MRNDashboard appendBundle(MRNBundle mrnBundle) {
        if (mrnBundle != null) {
            return appendTag("bundle_name", mrnBundle.name)
                    .appendBizWithBundle(mrnBundle.name)
                    .appendTag("bundle_version", mrnBundle.version);
        }

        return this;
    }

    public MRNDashboard appendBundleName(String bundleName) {
        return appendTag("bundle_name", bundleName);
    }

    /**
     * Replaces any earlier extra; a null or empty value brings back the timestamp JSON built by
     * getExtraWithTimeStamp.
     */
    public MRNDashboard appendExtra(String extra) {
        mExtra = extra;

        return this;
    }

    public MRNDashboard appendInitialProperties(WritableMap initialProperties) {
        this.mInitialProperties = initialProperties;

        return this;
    }

    public MRNDashboard appendReportInitialProps(boolean reportInitialProps) {
        this.mReportInitialProps = reportInitialProps;

        return this;
    }

    /**
     * A null value is ignored, so an earlier value for the tag stays. An empty string is stored
     * and overwrites it.
     */
    public MRNDashboard appendTag(String tag, String value) {
        if (value != null) {
            mTags.put(tag, value);
        }

        return this;
    }

    /**
     * Copies every entry of the given map over existing tags of the same name; a null map is
     * ignored.
     */
    public MRNDashboard appendTags(Map<String, String> tags) {
        if (tags != null) {
            mTags.putAll(tags);
        }

        return this;
    }

    public MRNDashboard appendVersion(String version) {
        return appendTag("bundle_version", version);
    }

    public String getNetworkType(Context context) {
        int netWorkState = b.h("android-com.meituan.android.mrn", context);
        String networkType;

        // The state code from the call above is mapped to a label: -1 no network, 0 WIFI, 1 and 2
        // both 2G, 3 3G, 4 4G, anything else unknown.
        switch (netWorkState) {
            case -1:
                networkType = "无网络";
                break;
            case 0:
                networkType = "WIFI";
                break;
            case 1:
            case 2:
                networkType = "2G";
                break;
            case 3:
                networkType = "3G";
                break;
            case 4:
                networkType = "4G";
                break;
            default:
                networkType = "未知网络";
                break;
        }

        return networkType;
    }

    /**
     * Logs the indicator with the current tags as JSON and the raw mExtra, which may be null.
     */
    public void print(String indicator, float v) {
        FLog.i(TAG, "指标名: %s, 值: %s, 维度: %s, Extra: %s",
                indicator, v, ConversionUtil.toJsonString(mTags), mExtra);
    }

    /**
     * Deletions through this path are tagged type "onAPI"; sendMinAvailableBundleDelete uses
     * "onLaunch" for the same metric.
     */
    public void sendBundleDelete(String bundleName, String bundleVersion, int reasonCode, boolean result) {
        sendBundleDeleteInner(bundleName, bundleVersion, reasonCode, result, "onAPI");
    }

    /**
     * Success is sent as 1 and failure as 0, so the average of the values gives a success rate.
     */
    public void sendBundleDownload(boolean result) {
        sendKV(KEY_MRN_BUNDLE_DOWNLOAD, result ? 1 : 0);
    }

    public void sendBundlePatch(boolean result) {
        sendKV(KEY_MRN_BUNDLE_PATCH, result ? 1 : 0);
    }

    /**
     * The exception senders always send the value 1, one per occurrence.
     */
    public void sendFatalException() {
        sendKV(KEY_MRN_FATAL_EXCEPTION, 1);
    }

    /**
     * The base common key is stored as a tag on this instance before the result is sent as 1 or 0.
     */
    public void sendInitException(String baseCommonKey, boolean result) {
        appendBaseCommonKey(baseCommonKey).sendKV(KEY_MRN_INIT_EXCEPTION, result ? 1 : 0);
    }

    public void sendJSException() {
        sendKV(KEY_MRN_JS_EXCEPTION, 1);
    }

    public void sendMinAvailableBundleDelete(String bundleName, String bundleVersion, int reasonCode, boolean result) {
        sendBundleDeleteInner(bundleName, bundleVersion, reasonCode, result, "onLaunch");
    }

    public void sendSoftException() {
        sendKV(KEY_MRN_SOFT_EXCEPTION, 1);
    }
}
