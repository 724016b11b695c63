/*
 * Records which native modules, methods, JS events, UI components and container subclasses the MRN
 * runtime uses, and sends sampled reports through Babel.log or MsiMetrics. Calls come in two ways:
 * from the bridge listeners that startListener installs on BridgeInvokeManager, or from the public
 * report methods. Each call is resolved to an MRNInstance for bundle and component names, packed
 * into an MRNApiReportData, and passed to doReportBridgeInvoke, either directly or on the
 * MRNMonitorThreadService thread. MRNBridgeHornConfig switches decide at each step whether
 * anything is reported and at what rate. The static reportMap is shared by all threads and
 * remembers, per bundle, which API has already had its one-time bundle report, until
 * clearReportStoreMap drops that bundle.
 */
package com.meituan.android.mrn.monitor;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.log.BridgeInvokeManager;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.mrn.config.horn.MRNBridgeHornConfig;
import com.meituan.android.mrn.config.horn.MRNFeatureHornConfig;
import com.meituan.android.mrn.config.horn.MRNReportHornConfig;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.mrn.container.MRNBaseFragment;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleUtils;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstanceManager;
import com.meituan.android.mrn.utils.MRNEngineUtils;
import com.meituan.android.mrn.utils.MRNUtils;
import com.meituan.android.mrn.utils.ReflectUtil;
import com.meituan.android.paladin.a;
import com.meituan.msi.metrics.MsiMetrics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MRNBridgeInvokeMonitor {
    /**
     * Fallback denominator for the per-API sample: a draw of random.nextInt(100000) hits 99999
     * about once in 100000 calls, and that report then carries $sr = 0.00001.
     */
    public static final int BASE_SAMPLE_RATE = 100000;
    /**
     * Every method first asks PatchProxy whether this redirect handles its call id; if so, the
     * call is dispatched there and the body below the check is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values written to the report's type field; TYPE_CONST and TYPE_EVENT also choose which
     * filter reportJSEvent applies to its entries.
     */
    public static final String TYPE_API = "api";
    public static final String TYPE_EVENT = "event";
    public static final String TYPE_COMPONENT = "component";
    public static final String TYPE_CONST = "const";

    static {
        a.c(-4451920960702412148L);
    }

    /**
     * Modules whose calls canMRNModuleReport rejects by exact name, before the Horn per-module
     * switch is consulted; reportBridgeInvokeForMsi reports under MSIModule without consulting
     * this list.
     */
    public static final String[] API_MODULE_FILTER = new String[]{"MRNReportModule", "UIManager", "MSIModule", "MRNNativeCall", "MRNRaptorMetricsModule", "Timing", "NativeAnimatedModule", "MRNNativeToJSConfig"};
    /**
     * View class names that reportCreateView skips, matched exactly.
     */
    public static final String[] COMPONENT_FILTER = new String[]{"RCTView", "RCTText", "RCTRawText"};
    /**
     * Event names that canEventReport rejects, matched exactly.
     */
    public static final String[] EVENT_FILTER = new String[]{"msi.event"};
    /**
     * MSI method names that canMsiApiReport rejects, matched exactly.
     */
    public static final String[] MSI_API_PRIVATE_FILTER = new String[]{"reportMSIMetrics"};
    /**
     * Written as extend_type: "0" when the container is a subclass of the stock class, "1" when a
     * stock MRNBaseFragment sits inside another activity.
     */
    public static final String CONTAINER_EXT_TYPE_INHERIT = "0";
    public static final String CONTAINER_EXT_TYPE_NESTING = "1";
    /**
     * Built-in list for needReportApiParams, keyed as module.method the same way getApiKey builds
     * keys; it is used only when the Horn list is null or empty.
     */
    public static final String[] REPORT_PARAMS_API_LIST = new String[]{"MCCommonModule.invokeStart", "MCCommonModule.invoke",
            "MCCommonModule.invokeWithTag", "MCCommonModule.invokeEnd", "HTSyncBridgeModule.invoke",
            "HTSyncBridgeModule.invokeWithCallback", "TrafficRnBridge.exec"};
    /**
     * Shared by every sampling draw in this class, from any thread.
     */
    public static final Random random = new Random();
    /**
     * Maps a bundle name to the statKey strings ("module.api-apiFrom") already logged on the
     * per-bundle channel; the stored value is always true, so only the presence of a key matters.
     */
    public static Map<String, Map<String, Boolean>> reportMap = new ConcurrentHashMap<>();

    /**
     * Extra receivers for view create and update callbacks; sMrnCreateViewListener forwards to
     * them after its own reporting. The copy-on-write lists let the dispatch loops run over a
     * snapshot while listeners are added or removed.
     */
    public static List<BridgeInvokeManager.UIManagerListener> uiManagerListeners = new CopyOnWriteArrayList<>();
    /**
     * Notified by sBridgeInvokeListener on every ReactContextBaseJavaModule call, whether or not
     * that call passes the report filters.
     */
    public static List<BridgeApiListener> bridgeApiListeners = new CopyOnWriteArrayList<>();

    /**
     * Receives the module name and method name of each native module call, together with the
     * context read from that module.
     */
    public interface BridgeApiListener {
        void onApiCall(ReactApplicationContext context, String module, String apiName);
    }

    /**
     * 添加创建/更新view的监听器
     */
    public static void addUIManagerListener(BridgeInvokeManager.UIManagerListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, 3021562)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, 3021562);
            return;
        }
        // Null and already-registered listeners are ignored, so each listener gets at most one
        // callback per event.
        if (listener != null && !uiManagerListeners.contains(listener)) {
            uiManagerListeners.add(listener);
        }
    }

    /**
     * 移除创建/更新view的监听器
     */
    public static void removeUIManagerListener(BridgeInvokeManager.UIManagerListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, 1880005)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, 1880005);
            return;
        }
        if (listener != null && uiManagerListeners.contains(listener)) {
            uiManagerListeners.remove(listener);
        }
    }

    /**
     * 添加调用Api的监听器
     */
    public static void addBridgeApiListener(BridgeApiListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, 4605108)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, 4605108);
            return;
        }
        // Same null and duplicate rules as addUIManagerListener.
        if (listener != null && !bridgeApiListeners.contains(listener)) {
            bridgeApiListeners.add(listener);
        }
    }

    /**
     * 移除调用Api的监听器
     */
    public static void removeBridgeApiListener(BridgeApiListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, 8643032)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, 8643032);
            return;
        }
        if (listener != null && bridgeApiListeners.contains(listener)) {
            bridgeApiListeners.remove(listener);
        }
    }

    /**
     * 根据 MRNInstance 中的组件名，bundleName 以及 version 构建上报数据
     */
    private static MRNApiReportData buildReportData(String type, String moduleName, String apiName, String scope, MRNInstance instance) {
        if (PatchProxy.isSupport(new Object[]{type, moduleName, apiName, scope, instance}, null, changeQuickRedirect, 16731838)) {
            return (MRNApiReportData) PatchProxy.accessDispatch(new Object[]{type, moduleName, apiName, scope, instance}, null, changeQuickRedirect, 16731838);
        }
        // Without an instance all three values stay null, so the report carries no bundle or
        // component. With an instance but no loaded bundle, the name falls back to
        // currentBundleName and the version stays null.
        String componentName = null;
        String bundleName = null;
        String bundleVersion = null;
        if (instance != null) {
            MRNBundle bundle = instance.bundle;
            componentName = instance.currentModuleName;
            if (bundle != null) {
                bundleName = bundle.name;
                bundleVersion = bundle.version;
            } else {
                bundleName = instance.currentBundleName;
            }
        }
        // apiFrom keeps the constructor default "native"; callers reporting JS-originated entries
        // overwrite it afterwards.
        MRNApiReportData data = new MRNApiReportData();
        data.type = type;
        data.moduleName = moduleName;
        data.apiName = apiName;
        data.bundleName = bundleName;
        data.bundleVersion = bundleVersion;
        data.from = "mrn";
        data.scope = scope;
        data.componentName = componentName;
        return data;
    }

    /**
     * A non-empty Horn list fully replaces REPORT_PARAMS_API_LIST rather than adding to it; for
     * example, a Horn list of just "A.b" makes "MCCommonModule.invoke" return false. Empty names
     * never match.
     */
    private static boolean needReportApiParams(String apiName) {
        if (PatchProxy.isSupport(new Object[]{apiName}, null, changeQuickRedirect, 6323982)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{apiName}, null, changeQuickRedirect, 6323982);
        }
        if (TextUtils.isEmpty(apiName)) {
            return false;
        }
        List<String> reportApis = MRNBridgeHornConfig.INSTANCE.getReportParamsApiList();
        if (reportApis != null && reportApis.size() > 0) {
            return reportApis.contains(apiName);
        }
        for (String api : REPORT_PARAMS_API_LIST) {
            if (TextUtils.equals(apiName, api)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any non-empty MSI method name that is not in MSI_API_PRIVATE_FILTER.
     */
    private static boolean canMsiApiReport(String apiName) {
        if (PatchProxy.isSupport(new Object[]{apiName}, null, changeQuickRedirect, 14422526)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{apiName}, null, changeQuickRedirect, 14422526);
        }

        if (TextUtils.isEmpty(apiName)) {
            return false;
        }

        if (MSI_API_PRIVATE_FILTER != null) {
            for (String api : MSI_API_PRIVATE_FILTER) {
                if (TextUtils.equals(api, apiName)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 判断事件是否需要上报
     *
     * @param eventName 事件名
     * @return 是否需要上报
     */
    private static boolean canEventReport(String eventName) {
        if (PatchProxy.isSupport(new Object[]{eventName}, null, changeQuickRedirect, 4330654)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{eventName}, null, changeQuickRedirect, 4330654);
        }

        if (TextUtils.isEmpty(eventName)) {
            return false;
        }

        // Exact-match deny list; any other non-empty event name is reported.
        for (String component : EVENT_FILTER) {
            if (TextUtils.equals(component, eventName)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断MRN模块方法是否需要上报
     *
     * @param moduleName 原生模块名
     * @return 是否需要上报
     */
    private static boolean canMRNModuleReport(String moduleName) {
        if (PatchProxy.isSupport(new Object[]{moduleName}, null, changeQuickRedirect, 9716273)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{moduleName}, null, changeQuickRedirect, 9716273);
        }

        // An empty name is rejected first, then names in the local deny list. Only names that pass
        // both checks are put to the Horn per-module switch.
        if (TextUtils.isEmpty(moduleName)) {
            return false;
        }

        for (String module : API_MODULE_FILTER) {
            if (TextUtils.equals(module, moduleName)) {
                return false;
            }
        }

        return MRNBridgeHornConfig.INSTANCE.canModuleReport(moduleName);
    }

    /**
     * 从KNB上报 bridge 调用
     *
     * @param moduleName    原生模块名
     * @param apiName       原生方法名
     * @param bundleName    bundle 名
     * @param bundleVersion bundle 版本
     */
    public static void reportBridgeInvokeFromKNB(String type, String moduleName, String apiName, String bundleName, String bundleVersion) {
        if (PatchProxy.isSupport(new Object[]{type, moduleName, apiName, bundleName, bundleVersion}, null, changeQuickRedirect, 9692713)) {
            PatchProxy.accessDispatch(new Object[]{type, moduleName, apiName, bundleName, bundleVersion}, null, changeQuickRedirect, 9692713);
            return;
        }

        // KNB callers pass their own bundle name and version, so no MRNInstance lookup is needed;
        // they still obey the global switch and the module filter.
        if (!MRNBridgeHornConfig.INSTANCE.enableReport()) {
            return;
        }

        if (!canMRNModuleReport(moduleName)) {
            return;
        }

        // scope and componentName stay null and apiFrom stays "native" for KNB reports.
        MRNApiReportData data = new MRNApiReportData();
        data.type = type;
        data.from = "knb";
        data.moduleName = moduleName;
        data.apiName = apiName;
        data.bundleName = bundleName;
        data.bundleVersion = bundleVersion;

        reportBridgeInvokeInner(data);

    }

    /**
     * for msi调用native方法
     *
     * @param callMethod MSI 方法名
     * @param scope 上报的 scope
     */
    public static void reportBridgeInvokeForMsi(String callMethod, final String scope, WeakReference<ReactApplicationContext> reactApplicationContextRef) {
        if (PatchProxy.isSupport(new Object[]{callMethod, scope, reactApplicationContextRef}, null, changeQuickRedirect, 12513719)) {
            PatchProxy.accessDispatch(new Object[]{callMethod, scope, reactApplicationContextRef}, null, changeQuickRedirect, 12513719);
            return;
        }

        // The global switch is checked on the caller's thread, so a disabled report costs no post;
        // the instance lookup happens on the monitor thread.
        if (!MRNBridgeHornConfig.INSTANCE.enableReport()) {
            return;
        }
        // post到MRN独立的线程上报
        MRNMonitorThreadService.post(() -> {
            if (PatchProxy.isSupport(new Object[]{callMethod, reactApplicationContextRef, scope}, null, changeQuickRedirect, 916529)) {
                PatchProxy.accessDispatch(new Object[]{callMethod, reactApplicationContextRef, scope}, null, changeQuickRedirect, 916529);
                return;
            }
            // The context is held weakly; if it has been collected by the time the task runs, the
            // call is dropped. The module is fixed to MSIModule, so canMRNModuleReport is not
            // applied on this path.
            if (MRNBridgeInvokeMonitor.canMsiApiReport(callMethod) && reactApplicationContextRef != null && reactApplicationContextRef.get() != null) {
                reportBridgeInvokeByInstance(TYPE_API, "MSIModule", callMethod, scope, MRNEngineUtils.getCurrentMRNInstance(reactApplicationContextRef.get()), null);
            }
        });
    }

    private static void reportBridgeInvokeInner(final MRNApiReportData data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, 15558586)) {
            PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, 15558586);
            return;
        }
        if (data == null) {
            return;
        }
        // When this Horn switch is on, sampling and logging run on the monitor thread and the
        // calling bridge thread only pays for the post; otherwise they run on the caller's thread.
        if (MRNBridgeHornConfig.INSTANCE.enablePostOtherThread()) {
            MRNMonitorThreadService.post(() -> {
                if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, 7438318)) {
                    PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, 7438318);
                    return;
                }
                doReportBridgeInvoke(data);
            });
        } else {
            doReportBridgeInvoke(data);
        }
    }


    /**
     * 按 bundle 与 api 采样后上报 bridge 调用
     */
    public static void doReportBridgeInvoke(final MRNApiReportData data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, 15256621)) {
            PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, 15256621);
            return;
        }
        try {
            // A key such as "UIManager.createView"; it drives the Horn allow check, both sample
            // rates and the dedupe key below.
            String apiKey = MRNBridgeInvokeMonitor.getApiKey(data.moduleName, data.apiName);

            // Two independent channels follow. The per-bundle channel logs each API at most once
            // per bundle; the per-API channel samples every call. The method stops here only when
            // both are off.
            if (!MRNBridgeHornConfig.INSTANCE.enableReport() && !MRNBridgeHornConfig.INSTANCE.enableReportForBundle()) {
                return;
            }

            if (!MRNBridgeHornConfig.INSTANCE.canApiReport(apiKey)) {
                return;
            }
            boolean reportForBundle = MRNBridgeHornConfig.INSTANCE.enableReportForBundle();
            boolean reportForApi = MRNBridgeHornConfig.INSTANCE.enableReport();
            int bundleSampleRate = 1;
            if (reportForBundle) {
                // 1. 判断该bundle是否已经上报过该api
                if (TextUtils.isEmpty(data.bundleName) || TextUtils.isEmpty(apiKey)) {
                    reportForBundle = false;
                } else {

                    String apiFrom = data.apiFrom;

                    // apiFrom is part of the key, so the same API seen from JS and from native
                    // counts twice, e.g. "MCCommonModule.invoke-js" and
                    // "MCCommonModule.invoke-native".
                    String statKey = String.format("%s-%s", apiKey, apiFrom);

                    Map<String, Boolean> map = reportMap.get(data.bundleName);

                    // This read only skips the draw early. The put further down decides which call
                    // logs, because another thread may add the key in between.
                    if (map != null && map.containsKey(statKey)) {
                        reportForBundle = false;
                    }
                }
                if (reportForBundle) {
                    // 2. 判断下bundle采样率够不够
                    // 获取对应api的采样率
                    bundleSampleRate = MRNBridgeHornConfig.INSTANCE.getApiSampleRateBaseForBundle(apiKey);
                    // A rate of 0 or less becomes 1, and nextInt(1) is always 0, which equals 1 -
                    // 1, so the first sighting is always logged. With a rate of 10, a sighting is
                    // logged about one time in ten; a miss leaves the key unset, so later calls
                    // get another draw.
                    bundleSampleRate = bundleSampleRate <= 0 ? 1 : bundleSampleRate;

                    boolean sample1 = random.nextInt(bundleSampleRate) == bundleSampleRate - 1;
                    reportForBundle = sample1;
                }
            }

            // Stays at BASE_SAMPLE_RATE when the per-API channel is off and is only read inside
            // that channel.
            int sample2Rate = BASE_SAMPLE_RATE;

            if (reportForApi) {
                sample2Rate = MRNBridgeHornConfig.INSTANCE.getApiSampleRateBase(apiKey);
                // nextInt(n) == n - 1 hits with probability 1/n; with n = 200, about one call in
                // 200 is logged with $sr 0.005.
                sample2Rate = sample2Rate <= 0 ? BASE_SAMPLE_RATE : sample2Rate;
                // 随机种子 随机一个正数，和随机上界减 1进行比较，相等为true，不相等false
                boolean sample2 = random.nextInt(sample2Rate) == sample2Rate - 1;
                reportForApi = sample2;
            }

            // Nothing is built when both channels miss, which is the usual outcome at high sample
            // rates.
            if (!reportForBundle && !reportForApi) {
                return;
            }

            // One option map serves both channels. bundle_name, biz, bundle_version and
            // component_name are added only when non-empty, while type, module_name, name, from,
            // scope and api_from are put unconditionally.
            Map<String, Object> optMap = MRNDashboard.getMetricsBaseOption();
            optMap.put("type", data.type);
            optMap.put("module_name", data.moduleName);
            optMap.put("name", data.apiName);

            if (!TextUtils.isEmpty(data.bundleName)) {
                optMap.put("bundle_name", data.bundleName);
                // biz is derived from the bundle name and left out when that yields an empty
                // value.
                String bizName = MRNBundleUtils.getBizName(data.bundleName);
                if (!TextUtils.isEmpty(bizName)) {
                    optMap.put("biz", bizName);
                }
            }
            optMap.put("from", data.from);
            if (!TextUtils.isEmpty(data.bundleVersion)) {
                optMap.put("bundle_version", data.bundleVersion);
            }
            optMap.put("scope", data.scope);
            if (!TextUtils.isEmpty(data.componentName)) {
                optMap.put("component_name", data.componentName);
            }
            optMap.put("api_from", data.apiFrom);


            if (reportForBundle) {
                String apiFrom = data.apiFrom;

                Map<String, Boolean> map;
                // Get-or-create is done under a lock, so two threads meeting a new bundle at once
                // share one inner map instead of one replacing the other's.
                synchronized (reportMap) {
                    map = reportMap.get(data.bundleName);

                    if (map == null) {
                        map = new ConcurrentHashMap<>();

                        reportMap.put(data.bundleName, map);
                    }
                }

                String statKey = String.format("%s-%s", apiKey, apiFrom);

                // put returns null only for the first writer of this key, so if several threads
                // pass the draw together, only one logs the bundle report. Its $sr is 1 /
                // bundleSampleRate, e.g. 0.1 for a rate of 10.
                if (map.put(statKey, true) == null) {
                    optMap.put("$sr", 1.0f / bundleSampleRate);

                    Babel.log(new Log.Builder("")
                            .tag("MRNBridgeReportForBundle")
                            .optional(optMap)
                            .reportChannel("prism-report-mrn")
                            .value(0L)
                            .lv4LocalStatus(true)
                            .build());
                }
            }

            if (reportForApi) {
                // $sr is set again right before this log, so the per-API report states its own
                // rate rather than the bundle rate.
                optMap.put("$sr", 1.0f / sample2Rate);

                Babel.log(new Log.Builder("")
                        .tag("MRNBridgeReport")
                        .optional(optMap)
                        .reportChannel("prism-report-mrn")
                        .value(0L)
                        .lv4LocalStatus(true)
                        .build());
            }

        } catch (Throwable e) {
            // Anything thrown inside the try, including from a null data or from the logger, is
            // logged with FLog and not rethrown to the caller.
            FLog.e("MRNBridgeInvokeMonitor", "report bridge call info error", e);
        }
    }
    /**
     * to MRN
     */
    public static void reportJSEvent(String type, ReadableMap data, WeakReference<ReactApplicationContext> reactApplicationContextRef) {
        if (PatchProxy.isSupport(new Object[]{type, data, reactApplicationContextRef}, null, changeQuickRedirect, 9303999)) {
            PatchProxy.accessDispatch(new Object[]{type, data, reactApplicationContextRef}, null, changeQuickRedirect, 9303999);
            return;
        }

        // Only the global switch runs on the caller's thread; the instance lookup and the
        // per-entry loop run on the monitor thread.
        if (!MRNBridgeHornConfig.INSTANCE.enableReport()) {
            return;
        }
        MRNMonitorThreadService.post(new Runnable() {
            @Override
            public void run() {
                if (reactApplicationContextRef == null || reactApplicationContextRef.get() == null) {
                    return;
                }
                MRNInstance currentMRNInstance =
                        MRNEngineUtils.getCurrentMRNInstance(reactApplicationContextRef.get());
                // Without a current instance there is no bundle to attribute the entries to, so
                // the whole batch is dropped.
                if (currentMRNInstance == null) {
                    return;
                }

                // data maps each key to an array of strings. For "const" the key is a module name,
                // filtered like native calls; for "event" each string is an event name, filtered
                // by canEventReport. Every surviving pair becomes one report with apiFrom "js".
                ReadableMapKeySetIterator it = data.keySetIterator();
                while (it.hasNextKey()) {
                    String key = it.nextKey();
                    if (!TextUtils.isEmpty(key)) {
                        // b starts true for each key and changes only for const keys here, so for
                        // types other than const and event every string under the key is reported.
                        boolean b = true;
                        if (TextUtils.equals(TYPE_CONST, type)) {
                            // 针对 const 类型，需要过滤 Module
                            b = canMRNModuleReport(key);
                        }
                        if (!b) {
                            continue;
                        }

                        ReadableArray array = data.getArray(key);
                        if (array == null || array.size() <= 0) {
                            continue;
                        }
                        for (int i = 0; i < array.size(); i++) {
                            String value = array.getString(i);
                            if (TextUtils.equals(TYPE_EVENT, type)) {
                                // For the event type, b is recomputed for each string, so a
                                // rejected event skips only itself.
                                b = canEventReport(value);
                            }
                            if (!b) {
                                continue;
                            }
                            // scope is empty here. reportBridgeInvokeInner may post again, even
                            // though this code already runs on the monitor thread.
                            MRNApiReportData reportData = buildReportData(type, key, value, "", currentMRNInstance);
                            reportData.apiFrom = "js";
                            reportBridgeInvokeInner(reportData);
                        }
                    }
                }
            }
        });

    }

    /**
     * to MRN
     */
    public static void reportCreateView(ReactApplicationContext reactApplicationContext, String componentName) {
        if (PatchProxy.isSupport(new Object[]{reactApplicationContext, componentName}, null, changeQuickRedirect, 15720045)) {
            PatchProxy.accessDispatch(new Object[]{reactApplicationContext, componentName}, null, changeQuickRedirect, 15720045);
            return;
        }

        // Gated first by the indicator config and then, inside reportBridgeInvoke, by the bridge
        // enableReport switch, so both must be on for a report.
        if (!MRNReportHornConfig.INSTANCE.needReportIndicator("MRNCreateView")) {
            return;
        }

        // 过滤不需要上报的组件
        for (String component : COMPONENT_FILTER) {
            if (TextUtils.equals(component, componentName)) {
                return;
            }
        }

        // Reported as a component under the module name "UIManagerCreateView", with the view class
        // as the API name; this path does not go through API_MODULE_FILTER.
        reportBridgeInvoke(TYPE_COMPONENT, "UIManagerCreateView", componentName, reactApplicationContext, null);
    }

    /**
     * MSI to 原生
     */
    public static void reportCreateViewForMsi(String componentName, final WeakReference<ReactApplicationContext> reactApplicationContextRef) {
        if (PatchProxy.isSupport(new Object[]{componentName, reactApplicationContextRef}, null, changeQuickRedirect, 2011267)) {
            PatchProxy.accessDispatch(new Object[]{componentName, reactApplicationContextRef}, null, changeQuickRedirect, 2011267);
            return;
        }

        if (!MRNBridgeHornConfig.INSTANCE.enableReport()) {
            return;
        }
        // The weakly held context is resolved on the monitor thread; if it has been collected, the
        // view is not reported.
        MRNMonitorThreadService.post(() -> {
            if (PatchProxy.isSupport(new Object[]{reactApplicationContextRef, componentName}, null, changeQuickRedirect, 11189444)) {
                PatchProxy.accessDispatch(new Object[]{reactApplicationContextRef, componentName}, null, changeQuickRedirect, 11189444);
                return;
            }
            if (reactApplicationContextRef != null && reactApplicationContextRef.get() != null) {
                MRNBridgeInvokeMonitor.reportCreateView(reactApplicationContextRef.get(), componentName);
            }
        });

    }

    /**
     * to MRN
     */
    public static void reportBridgeInvoke(String type, String moduleName, String methodName, ReactApplicationContext reactApplicationContext, Object[] args) {
        if (PatchProxy.isSupport(new Object[]{type, moduleName, methodName, reactApplicationContext, args}, null, changeQuickRedirect, 14441810)) {
            PatchProxy.accessDispatch(new Object[]{type, moduleName, methodName, reactApplicationContext, args}, null, changeQuickRedirect, 14441810);
            return;
        }

        if (!MRNBridgeHornConfig.INSTANCE.enableReport()) {
            return;
        }

        // The instance comes from the context; a null result ends the report in
        // reportBridgeInvokeByInstance.
        MRNInstance instance = MRNEngineUtils.getCurrentMRNInstance(reactApplicationContext);

        reportBridgeInvokeByInstance(type, moduleName, methodName, "", instance, args);
    }

    /**
     * 原生 to MRN
     */
    private static void reportBridgeInvokeByInstance(String type, String moduleName, String methodName, String scope,
                                                     MRNInstance instance, Object[] args) {
        if (PatchProxy.isSupport(new Object[]{type, moduleName, methodName, scope, instance, args}, null, changeQuickRedirect, 11641704)) {
            PatchProxy.accessDispatch(new Object[]{type, moduleName, methodName, scope, instance, args}, null, changeQuickRedirect, 11641704);
            return;
        }
        // Calls that cannot be tied to an MRNInstance are not reported at all.
        if (instance == null) {
            return;
        }

        MRNApiReportData data = buildReportData(type, moduleName, methodName, scope, instance);

        reportBridgeInvokeInner(data);
    }

    /**
     * 上报容器间继承关系
     *
     * @param activity
     * @param bundleName
     */
    public static void reportContainerActivityExtend(Activity activity, String bundleName) {
        if (PatchProxy.isSupport(new Object[]{activity, bundleName}, null, changeQuickRedirect, 2035171)) {
            PatchProxy.accessDispatch(new Object[]{activity, bundleName}, null, changeQuickRedirect, 2035171);
            return;
        }
        if (activity == null) {
            return;
        }

        // Only the exact MRNBaseActivity class counts as not inheriting; any subclass, direct or
        // indirect, reports its own class name with type "0".
        boolean inherit = true;
        if (activity.getClass() == MRNBaseActivity.class) {
            inherit = false;
        }

        String parentContainer = "";
        String extendType;
        if (inherit) {
            extendType = CONTAINER_EXT_TYPE_INHERIT;
            parentContainer = activity.getClass().getCanonicalName();
        } else {
            // The stock activity itself produces no report.
            return;
        }

        reportContainerExtend(extendType, parentContainer, bundleName);
    }

    public static void reportContainerFragmentExtend(Fragment fragment, String bundleName) {
        if (PatchProxy.isSupport(new Object[]{fragment, bundleName}, null, changeQuickRedirect, 11676034)) {
            PatchProxy.accessDispatch(new Object[]{fragment, bundleName}, null, changeQuickRedirect, 11676034);
            return;
        }

        if (fragment == null) {
            return;
        }
        String extendType;
        String parentContainer = "";
        // The stock fragment is reported as nested in its host activity (type "1"), and a fragment
        // not yet attached to an activity gives no report. Subclasses report their own class name
        // (type "0"); getCanonicalName gives null for anonymous or local classes.
        if (fragment.getClass() == MRNBaseFragment.class) {
            if (fragment.getActivity() == null) {
                return;
            }
            extendType = CONTAINER_EXT_TYPE_NESTING;
            parentContainer = fragment.getActivity().getClass().getCanonicalName();
        } else {
            extendType = CONTAINER_EXT_TYPE_INHERIT;
            parentContainer = fragment.getClass().getCanonicalName();
        }

        reportContainerExtend(extendType, parentContainer, bundleName);
    }

    private static void reportContainerExtend(String extendType, String parentContainer, String bundleName) {
        if (PatchProxy.isSupport(new Object[]{extendType, parentContainer, bundleName}, null, changeQuickRedirect, 10417926)) {
            PatchProxy.accessDispatch(new Object[]{extendType, parentContainer, bundleName}, null, changeQuickRedirect, 10417926);
            return;
        }
        // Container reports are neither sampled nor deduplicated: each call logs once while the
        // switch is on.
        if (!MRNBridgeHornConfig.INSTANCE.enableReportForContainer()) {
            return;
        }

        Map<String, Object> optMap = MRNDashboard.getMetricsBaseOption();
        optMap.put("extend_type", extendType);
        optMap.put("parent_container", parentContainer);
        optMap.put("bundle_name", bundleName);

        Babel.log(new Log.Builder("")
                .tag("MRNContainerExtendReport")
                .optional(optMap)
                .reportChannel("prism-report-mrn")
                .value(0L)
                .lv4LocalStatus(true)
                .build());
    }

    public static void startListener() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13507462)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13507462);
            return;
        }
        // Each half checks its own config switch at call time and installs nothing when that
        // switch is off.
        setCreateViewListener();
        setBridgeAndEventListener();
    }

    public static void setCreateViewListener() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8635768)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8635768);
            return;
        }
        if (!MRNFeatureHornConfig.INSTANCE.enableListenCreateView()) {
            return;
        }
        // Other parties get these view callbacks through addUIManagerListener, to whom
        // sMrnCreateViewListener forwards them.
        BridgeInvokeManager.setUiManagerCreateViewListener(sMrnCreateViewListener);
    }

    public static void setBridgeAndEventListener() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8231015)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8231015);
            return;
        }
        if (!MRNBridgeHornConfig.INSTANCE.enableReport()) {
            return;
        }
        // The native-call listener and the JS-function listener both depend on the same
        // enableReport switch.
        BridgeInvokeManager.setBridgeInvokeListener(sBridgeInvokeListener);
        BridgeInvokeManager.setOnCallFunctionListener(sOnCallFunctionListener);
    }

    /**
     * Receives native module calls; only ReactContextBaseJavaModule has the context field that is
     * read, so calls to other module types are ignored.
     */
    public static BridgeInvokeManager.BridgeInvokeListener sBridgeInvokeListener = new BridgeInvokeManager.BridgeInvokeListener() {
        @Override
        public void onInvoke(BaseJavaModule module, String method, Object[] args) {
            if (module instanceof ReactContextBaseJavaModule) {
                String moduleName = module.getName();
                try {
                    // getReactApplicationContext() is protected in React Native; its field is read instead.
                    ReactApplicationContext reactApplicationContext = ReflectUtil.getInternalState(ReactContextBaseJavaModule.class, module, "mReactApplicationContext");
                    // Reporting is filtered, but the listener notification below is not, so
                    // listeners also see calls to UIManager, Timing and the other filtered
                    // modules.
                    if (canMRNModuleReport(moduleName)) {
                        reportBridgeInvoke(TYPE_API, moduleName, method, reactApplicationContext, null);
                    }

                    if (bridgeApiListeners != null) {
                        // Any exception from the field read, the report or a listener is swallowed
                        // by the catch below; a throwing listener stops the remaining listeners
                        // for that call.
                        for (MRNBridgeInvokeMonitor.BridgeApiListener listener : bridgeApiListeners) {
                            listener.onApiCall(reactApplicationContext, moduleName, method);
                        }
                    }
                } catch (Throwable ignored) {

                }
            }
        }
    };


    /**
     * JS Self reports
     */
    public static BridgeInvokeManager.OnCallFunctionListener sOnCallFunctionListener = new BridgeInvokeManager.OnCallFunctionListener() {
        @Override
        public void onCallFunction(CatalystInstance catalystInstance, String moduleName, String functionName, Object[] args) {
            // Only RCTDeviceEventEmitter.emit with exactly two arguments counts as an event, with
            // the first argument as the event name; a first argument that is not a String is
            // ignored.
            if (TextUtils.equals("RCTDeviceEventEmitter", moduleName)
                    && TextUtils.equals("emit", functionName)
                    && args != null && args.length == 2) {
                try {
                    if (args[0] instanceof String) {
                        String event = (String) args[0];
                        if (canEventReport(event)) {
                            reportCallFunction(TYPE_EVENT, moduleName, event, catalystInstance);
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
    };

    public static BridgeInvokeManager.UIManagerListener sMrnCreateViewListener = new BridgeInvokeManager.UIManagerListener() {
        @Override
        public void onCreateView(ReactApplicationContext reactApplicationContext, String className, int tag) {
            // The view is reported before the listeners are called, and exceptions from
            // uiManagerListeners are not caught here.
            reportCreateView(reactApplicationContext, className);
            if (uiManagerListeners != null) {
                for (BridgeInvokeManager.UIManagerListener listener : uiManagerListeners) {
                    listener.onCreateView(reactApplicationContext, className, tag);
                }
            }
        }
        @Override
        public void onUpdateView(ReactApplicationContext reactApplicationContext, String className, int tag) {
            // Updates are only forwarded to listeners, never reported.
            if (uiManagerListeners != null) {
                for (BridgeInvokeManager.UIManagerListener listener : uiManagerListeners) {
                    listener.onUpdateView(reactApplicationContext, className, tag);
                }
            }
        }
    };

    /**
     * JS self reports
     */
    private static void reportCallFunction(String type, String moduleName, String functionName, CatalystInstance catalystInstance) {
        if (PatchProxy.isSupport(new Object[]{type, moduleName, functionName, catalystInstance}, null, changeQuickRedirect, 8941489)) {
            PatchProxy.accessDispatch(new Object[]{type, moduleName, functionName, catalystInstance}, null, changeQuickRedirect, 8941489);
            return;
        }
        if (!MRNBridgeHornConfig.INSTANCE.enableReport()) {
            return;
        }

        // A JS call carries only the CatalystInstance, so the owning MRNInstance has to be found
        // by search; if none matches, the report is dropped.
        MRNInstance instance = getMRNInstanceByCatalystInstance(catalystInstance);

        reportBridgeInvokeByInstance(type, moduleName, functionName, "", instance, null);
    }

    public static MRNInstance getMRNInstanceByCatalystInstance(CatalystInstance catalystInstance) {
        if (PatchProxy.isSupport(new Object[]{catalystInstance}, null, changeQuickRedirect, 6318414)) {
            return (MRNInstance) PatchProxy.accessDispatch(new Object[]{catalystInstance}, null, changeQuickRedirect, 6318414);
        }
        if (catalystInstance == null) {
            return null;
        }

        // 遍历所有的MrnInstance
        try {
            // A linear scan over all instances, comparing CatalystInstance by identity and
            // skipping instances without a manager or current context. The first match is
            // returned, or null when none matches or the scan throws.
            List<MRNInstance> mrnInstances = MRNInstanceManager.getInstance().getAllInstances();
            Iterator<MRNInstance> iterator = mrnInstances.iterator();
            while (iterator.hasNext()) {
                MRNInstance instance = iterator.next();
                if (instance == null || instance.getReactInstanceManager() == null || instance.getReactInstanceManager().getCurrentReactContext() == null) {
                    continue;
                }
                CatalystInstance currentCatalystInstance = instance.getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
                if (currentCatalystInstance == catalystInstance) {
                    return instance;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Native reports
     */
    public static void reportMRN2KNB(MRNInstance mrnInstance, String metricsName) {
        if (PatchProxy.isSupport(new Object[]{mrnInstance, metricsName}, null, changeQuickRedirect, 13754084)) {
            PatchProxy.accessDispatch(new Object[]{mrnInstance, metricsName}, null, changeQuickRedirect, 13754084);
            return;
        }
        // A loaded bundle is required because the bundle name, version and biz all come from it.
        if (mrnInstance == null || mrnInstance.bundle == null) {
            return;
        }
        if (!MRNBridgeHornConfig.INSTANCE.enableReportMrnToKnb()) {
            return;
        }

        ReactInstanceManager reactInstanceManager = mrnInstance.getReactInstanceManager();
        String pagePath = "";
        // page_path falls back to an empty string when there is no manager or no top page path.
        if (reactInstanceManager != null) {
            pagePath = MRNUtils.getTopPagePath(reactInstanceManager.getCurrentReactContext());
        }
        int sampleRate = MRNBridgeHornConfig.INSTANCE.getReportMRN2KNBSampleRate();
        // nextInt(n) == 0 keeps about one call in n, e.g. n = 50 reports roughly 2% of calls; a
        // rate of 0 or less disables this report.
        if (sampleRate > 0 && random.nextInt(sampleRate) == 0 /* 采样 */) {
            MsiMetrics.a metrics = new MsiMetrics.a()
                    .a(metricsName)
                    .l(MsiMetrics.ReportSource.TITANS)
                    .b(MsiMetrics.ReportSource.MRN.name())
                    .j("bundle_name", mrnInstance.bundle.name)
                    .j("bundle_version", mrnInstance.bundle.version)
                    .j("page_path", pagePath != null ? pagePath: "")
                    .j("biz_name", mrnInstance.bundle.biz);

            MsiMetrics.a(metrics);
        }
    }

    /**
     * Mutable carrier from the entry points to doReportBridgeInvoke; fields left unset stay null,
     * and the optional ones are then left out of the option map.
     */
    static class MRNApiReportData {
        public static ChangeQuickRedirect changeQuickRedirect;
        // api 类型 api || component || const || event
        public String type;
        public String moduleName;
        public String apiName;
        public Object[] args;
        public String scope;
        public String componentName;
        public String bundleName;
        public String bundleVersion;
        public String from;
        public String apiFrom;
        public boolean isStandardContainer;

        public MRNApiReportData() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1274875)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1274875);
                return;
            }
            // A report counts as native-originated unless its builder overwrites apiFrom, as
            // reportJSEvent does with "js".
            apiFrom = "native";
        }
    }

    public static String getApiKey(String moduleName, String apiName) {
        if (PatchProxy.isSupport(new Object[]{moduleName, apiName}, null, changeQuickRedirect, 5509086)) {
            return (String) PatchProxy.accessDispatch(new Object[]{moduleName, apiName}, null, changeQuickRedirect, 5509086);
        }

        // Joins as "module.api", e.g. ("UIManager", "createView") gives "UIManager.createView";
        // with an empty module the API name alone is the key, and a null API name is formatted as
        // the text "null".
        return !TextUtils.isEmpty(moduleName) ? String.format("%s.%s", moduleName, apiName) : apiName;
    }

    public static void clearReportStoreMap(String bundleName) {
        if (PatchProxy.isSupport(new Object[]{bundleName}, null, changeQuickRedirect, 3678826)) {
            PatchProxy.accessDispatch(new Object[]{bundleName}, null, changeQuickRedirect, 3678826);
            return;
        }
        // Removing a bundle's entry lets each of its APIs get one more per-bundle report; empty
        // names and unknown bundles are ignored.
        if (reportMap != null && !TextUtils.isEmpty(bundleName) && reportMap.containsKey(bundleName)) {
            reportMap.remove(bundleName);
        }
    }
}
