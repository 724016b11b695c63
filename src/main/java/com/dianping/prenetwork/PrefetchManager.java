/*
 * Turns pn_*.json prefetch templates found in an MRN bundle into PrefetchModel entries, sends
 * their requests early through the IPrefetchProvider bridge, and lets a page claim the results
 * later through fetch, fetchOrWait, fetchModel or fetchWebModel. The entry points (prefetchForUri,
 * prefetchBundle, prefetchFromJson and the container listener) queue their work on one executor.
 * addPrefetchModel keys each model, then reuses it or builds a new one, and moves it through INIT,
 * PREPARE or WAIT, ING and INVALID. A model that consumes another template's data stays in WAIT
 * until a providing model succeeds and pollModels runs. PrefetchModelCache holds the models in
 * memory, and CloudPrintCache mirrors each model and the set of their keys on disk; initContext
 * creates that disk cache.
 */
package com.dianping.prenetwork;

import com.meituan.android.mrn.prefetch.PrefetchCacheMode;
import com.meituan.android.mrn.prefetch.PrefetchMonitorService;
import com.meituan.android.mrn.prefetch.PrefetchStatus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dianping.ELinkToLog.ELinkToLogManager;
import com.dianping.monitor.MonitorReporter;
import com.dianping.pndebug.PrefetchSwitchEnv;
import com.google.gson.Gson;
import com.meituan.android.mrn.config.horn.MRNDataPrefetchConfig;
import com.meituan.android.mrn.config.horn.MRNRequestCommonParamConfig;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.event.MRNEventEmitter;
import com.meituan.android.mrn.event.listeners.IMRNContainerListener;
import com.meituan.android.mrn.event.listeners.MRNContainerListener;
import com.meituan.android.mrn.utils.FileUtil;
import com.meituan.android.mrn.utils.MRNSceneUtils;
import com.meituan.android.mrn.utils.event.IAsyncReceiveConfig;
import com.meituan.android.mrn.utils.event.IEvent;
import com.meituan.dio.easy.DioFile;
import com.sankuai.android.jarvis.Jarvis;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResponseDispatcher;
import unnamed.ConfigPayload;
import unnamed.CloudPrintCache;
import unnamed.MRNInfoUtil2;
import unnamed.AppInfo2;
import unnamed.RuleUrlProvider;
import unnamed.PrefetchDebugHelper;
import unnamed.WXLoginCallback;
import unnamed.MetricBuilder;
import unnamed.ElinkCommonParams;
import unnamed.MetaServiceLoader;
import unnamed.JsPrefetcher;
import unnamed.PrefetchLogger;
import unnamed.PrefetchModelCache;
import unnamed.ReporterProvider;
import unnamed.PrefetchInterceptor;

/**
 * PrefetchManager类
 * 管理预取模板缓存、发起预取请求并提供业务查询缓存接口的核心类；
 * PrefetchModel缓存时间均按照毫秒级别存储
 */
public final class PrefetchManager {
    /**
     * Lazily created by getInstance and public, so code that reads this field directly can see
     * null before the first getInstance call.
     */
    public static PrefetchManager instance;
    //PrefetchModel的变量Key的ID,DEF = "VAR"
    public static String varKey = "VAR";
    public boolean debugMode;  //是否处于debug模式
    /**
     * Global scope that templates are evaluated against: VAR and the data of consumed models are
     * injected here. It is assigned on the executor thread, so it stays null until the
     * constructor's first task has run.
     */
    public JsPrefetcher prefetchData;
    /**
     * Created in initContext and null until then; it backs clearDiskEntry, saveModel, loadModel
     * and the persisted key set.
     */
    public CloudPrintCache diskCache;
    /**
     * Set by init or resolved lazily in getProvider, which falls back to DefaultPrefetchProvider,
     * so getProvider never returns null.
     */
    public IPrefetchProvider provider;
    /**
     * Filled once from the provider by getRequestInterceptorChannels2; while the provider returns
     * null it is asked again on each call.
     */
    public List<String> requestInterceptorChannels;

    public Gson gson;
    /**
     * Every prefetch entry point and every network callback posts its work here, so model parsing
     * and response handling run in submission order on this thread.
     */
    public ExecutorService executor;

    //debug模式下通过反射初始化
    public RuleUrlProvider ruleUrlProvider;

    /**
     * Static and set only once, by initContext; bindActivity passes the application context, not
     * the Activity.
     */
    public static Context appContext;
    /**
     * Weak, so a bound Activity can still be collected; getActivity then returns null to
     * getProviderValue.
     */
    public WeakReference<Activity> activityRef;

    //prefetch模块的开关
    public volatile boolean enabled;
    //磁盘缓存的PrefetchModel是否被加载
    public volatile boolean diskLoaded;

    public PrefetchManager() {
        enabled = true;
        diskLoaded = false;
        activityRef = null;
        //创建单个线程
        executor = Jarvis.newSingleThreadExecutor("network_prefetch");

        // Built on the executor rather than inline, so tasks queued after this one on the same
        // executor see prefetchData already set.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                prefetchData = new JsPrefetcher();
            }
        });

        gson = new Gson();
        //注册Listener
        MRNEventEmitter.INSTANCE.addListener(new ContainerListener());
    }

    /**
     * Called after a page consumes a model. In UPDATE mode the first consume after a model's own
     * first request only clears hasFirstRequest. Each later consume starts a refresh request.
     * Example: model created (flag true), first fetch sets the flag false without a request,
     * second fetch sends a refresh.
     */
    private void refreshModel(final PrefetchModel prefetchModel) {
        //UPDATE模式下，Model刚生成时已经进行请求，否则需要刷新
        if (prefetchModel.cacheMode == PrefetchCacheMode.UPDATE && !prefetchModel.hasFirstRequest) {
            startRequest(prefetchModel, true);
        }

        prefetchModel.hasFirstRequest = false;
    }

    /**
     * Sets the provider before initContext, so disk loading and interceptor setup inside
     * initContext already use this provider and not the one getProvider would look up.
     */
    public static void init(Application application, IPrefetchProvider provider) {
        PrefetchManager.getInstance().provider = provider;
        PrefetchManager.getInstance().initContext(application);
    }

    /**
     * Only in debug mode: creates PrefetchSwitchEnv by reflection and uses it as the
     * RuleUrlProvider. On any failure the exception is logged, ruleUrlProvider stays null, and
     * resolveRuleUrl returns its input unchanged.
     */
    private void initDebugEnv() {
        if (debugMode) {
            try {
                PrefetchSwitchEnv env = PrefetchSwitchEnv.class.newInstance();
                ruleUrlProvider = (RuleUrlProvider) env;
            } catch (Exception e) {
                PrefetchLogger.logError(e);
            }
        }
    }

    //填充数据，从之前的consumeMap里面获取依赖的数据
    private void fillConsumeData(PrefetchModel prefetchModel) {
        // Looks up every cached model whose provide name is in this model's consume list and
        // injects its result's "data" object under that provide name. Models without a result or
        // without a data object are skipped, so the name stays unset.
        List<PrefetchModel> dependencies = PrefetchModelCache.getInstance().getModelsByProvide(prefetchModel.consumeList);
        for (PrefetchModel consumeModel : dependencies) {
            if (consumeModel.result != null && consumeModel.result.optJSONObject("data") != null) {
                getPrefetchData().injectGlobalObject(consumeModel.provide,
                        consumeModel.result.optJSONObject("data"));
            }
        }
    }

    /**
     * An empty condition always passes. Otherwise the expression is evaluated against the page
     * schema URL and the resolved hook object.
     */
    private boolean checkCondition(PrefetchModel prefetchModel) {
        if (!TextUtils.isEmpty(prefetchModel.condition)) {
            Uri requestUri = Uri.parse(prefetchModel.schemaUrl);
            return AppInfo2.evaluateCondition(prefetchModel.condition, requestUri, prefetchModel.hook);
        }
        return true;
    }

    /**
     * Resolves each key of each object in the template's "var" array against the page URL and
     * hook. A value whose text parses as a JSON object is stored as an object, and any other text
     * as a string. Null results are skipped, and a malformed array element is logged without
     * stopping the others.
     */
    private JSONObject parseVarParams(JSONObject config, JSONObject actualHookObject, String url) {
        JSONArray VARs = config.optJSONArray("var");
        JSONObject result = new JSONObject();
        // Injected before the empty check, so a template without var still replaces any earlier
        // template's VAR with an empty object, even though null is returned.
        getPrefetchData().injectGlobalObject(varKey, result);

        //Model中没有配置VAR，返回null
        if (VARs == null || VARs.length() < 1) {
            return null;
        }

        for (int i = 0; i < VARs.length(); ++i) {
            try {
                JSONObject param = VARs.getJSONObject(i);
                Iterator<String> keys = param.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = param.getString(key);
                    Uri requestUri = Uri.parse(url);
                    String parsedValue = AppInfo2.parseVarValue(value,
                            requestUri, actualHookObject);
                    if (parsedValue != null) {
                        try {
                            JSONObject jsonValue = new JSONObject(parsedValue);
                            result.put(key, jsonValue);
                        } catch (JSONException e) {
                            result.put(key, parsedValue);
                        }
                        //实时更新varKey的值
                        getPrefetchData().injectGlobalObject(varKey, result);
                    }
                }
            } catch (JSONException e) {
                PrefetchLogger.logInfo("parseVar, error:" + e.toString());
            }
        }

        return result;
    }

    /**
     * Runs on the executor. It binds the activity, then either hands whitelisted pages to MRN's
     * own prefetcher or scans the bundle folder for pn_*.json templates whose component list
     * contains this component, adding one model per match.
     */
    private void prefetchForPage(final Activity activity, final MRNBundle bundle, final Uri uri, String component, boolean gcPerformPrefetch) {
        bindActivity(activity);
        if (bundle == null || component == null) {
            return;
        }
        DioFile bundlePath = new DioFile(bundle.getBundlePath());
        DioFile[] children = bundlePath.listFiles();
        // Whitelisted pages never use pn_ templates here. MRN's prefetch runs only when the remote
        // switch allows it and the caller asked for it, so the container listener, which passes
        // false, never triggers it.
        if (MRNDataPrefetchConfig.INSTANCE.isPageInWhiteList(bundle, component)) {
            if (MRNDataPrefetchConfig.INSTANCE.enableGCCallMRNPrefetch() && gcPerformPrefetch) {
                //使用MRN的配置文件进行Prefetch
                com.meituan.android.mrn.prefetch.PrefetchManager.getInstance().prefetch(activity, bundle, uri, component);
            }
            return;
        }
        JSONObject elinkHookParams = null;
        // With ELink enabled, missing meta text aborts the whole prefetch for this page. A parse
        // error is only logged, and the templates are still processed with null hook params.
        if (ELinkToLogManager.getInstance().isEnabled()) {
            try {
                String metaInfo = MRNInfoUtil2.readMeta(bundle);
                if (TextUtils.isEmpty(metaInfo)) {
                    return;
                }
                JSONObject metaJsonObject = new JSONObject(metaInfo);
                elinkHookParams = metaJsonObject.optJSONObject("elinkHookParams");
            } catch (Exception e) {
                PrefetchLogger.logError(e);
            }
        }

        if (children == null || children.length <= 0) {
            //找不到配置文件，无法预取
            return;
        }

        for (DioFile fileItem : children) {
            // Only regular files whose names start with "pn_" and end with ".json" count as
            // templates. A file with malformed JSON is logged and skipped without stopping the
            // others.
            if (fileItem.isFile() && fileItem.getName().startsWith("pn_") && fileItem.getName().endsWith(".json")) {
                try {
                    JSONObject fileJson = new JSONObject(FileUtil.readAllText(fileItem));
                    if (isComponentMatch(fileJson, component)) {
                        // Taken per matching template, so each model's speed baseline is its own
                        // parse start and not the page-open time.
                        Long gcPNTime = System.currentTimeMillis();
                        String url = uri.toString();
                        JSONObject requestJson = fileJson.optJSONObject("params");
                        final String providerIdentifier = bundle.biz;
                        final String bundleName = bundle.name;
                        final String componentName = component;
                        addPrefetchModel(fileJson, requestJson, url, providerIdentifier, bundleName, componentName, gcPNTime, elinkHookParams);
                    }
                } catch (JSONException e) {
                    PrefetchLogger.logError(e);
                }
            }
        }
    }

    /**
     * Null-safe cleanup for a model that will not be used. A DEFAULT-mode model is first marked
     * INVALID, then its statistics are reported, and it is removed from memory, from the persisted
     * key set and from disk.
     */
    private void invalidateAndCallback(PrefetchModel prefetchModel) {
        if (prefetchModel != null) {
            if (prefetchModel.cacheMode == PrefetchCacheMode.DEFAULT) {
                prefetchModel.prefetchStatus = PrefetchStatus.INVALID;
                PrefetchLogger.logToFile("Model Invalid:" + prefetchModel.fullUrl);
            }
            reportStatistics(prefetchModel);
            saveModelAndNotify(prefetchModel);
            PrefetchLogger.logToFile("Model Call Back:" + prefetchModel.fullUrl);
        }
    }

    /**
     * Also initializes the shared application context from the first bound activity. Binding the
     * same activity again does nothing. A different activity clears the old weak reference and
     * replaces it.
     */
    private void bindActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        initContext(activity.getApplicationContext());
        if (activityRef != null) {
            if (activity == activityRef.get()) {
                return;
            }
            activityRef.clear();
        }
        activityRef = new WeakReference<>(activity);
    }

    /**
     * The memory entry is removed before the key set is rewritten, so the persisted set no longer
     * lists this key; the model's own disk entry is deleted last.
     */
    private void saveModelAndNotify(PrefetchModel prefetchModel) {
        PrefetchModelCache.getInstance().remove(prefetchModel.fullUrl);
        //更新模板状态缓存
        persistModelUrls();
        diskCache.remove(prefetchModel.fullUrl);
    }

    //发起真正的网络请求
    private void startRequest(final PrefetchModel prefetchModel, boolean refresh) {
        prefetchModel.prefetchStatus = PrefetchStatus.ING;
        if (refresh) {
            PrefetchLogger.logToFile("Model ReIng:" + prefetchModel.fullUrl);
        } else {
            prefetchModel.hasFirstRequest = true;
            PrefetchLogger.logToFile("Model Ing:" + prefetchModel.fullUrl);
        }

        JSONObject requestParam = AppInfo2.toJSONObject(prefetchModel.requestMap);
        PrefetchLogger.logToFile("Calculate S:" + prefetchModel.fullUrl + " - " + requestParam);

        prefetchModel.setRequestStartTime();

        prefetchModel.speedEventMap.put("startNetworkTime", System.currentTimeMillis());

        // Only "mapi" and "request" types get bundleName and component added, and only when the
        // remote common-param switch is on; a put failure only prints a stack trace.
        if (MRNRequestCommonParamConfig.INSTANCE.enableAddCommonParam() && ("mapi".equals(prefetchModel.requestType) || "request".equals(prefetchModel.requestType))) {
            try {
                requestParam.put("bundleName", prefetchModel.bundleName);
                requestParam.put("component", prefetchModel.component);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        getProvider().prefetchFromBridge(appContext, requestParam, prefetchModel.requestType, prefetchModel.schemaUrl, new Callback2() {
            @Override
            public void onSuccess(@Nullable final JSONObject result) {
                // The provider may call back on any thread, so the result is handed back to the
                // executor before the model is changed.
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        prefetchModel.speedEventMap.put("endNetworkTime", System.currentTimeMillis());

                        prefetchModel.setRequestEndTime();
                        // 网络请求返回数据
                        JSONObject resultJson = result;
                        JSONArray responseHandlerList = prefetchModel.responseHandlerList;

                        // 未配置responseHandlerList时，兼容responseHandlerName
                        if (responseHandlerList != null && responseHandlerList.length() > 0) {
                            // Handlers form a chain: each handler receives the previous handler's
                            // output. Example: with handlers A then B, B receives A's result, and
                            // successCallback gets B's result.
                            for (int i = 0; i < prefetchModel.responseHandlerList.length(); i++) {
                                JSONObject handlerObject = prefetchModel.responseHandlerList.optJSONObject(i);
                                if (handlerObject != null) {
                                    String name = handlerObject.optString("name");
                                    JSONObject params = handlerObject.optJSONObject("params");
                                    resultJson = ResponseDispatcher.instance.dispatch(resultJson,
                                            name, params, prefetchModel.schemaUrl, prefetchModel.requestMap);
                                }
                            }
                        } else {
                            resultJson = ResponseDispatcher.instance.dispatch(result,
                                    prefetchModel.responseHandlerName, prefetchModel.responseHandlerParams, prefetchModel.schemaUrl, prefetchModel.requestMap);
                        }
                        prefetchModel.successCallback(resultJson);

                        // Only a model that provides data to others polls, so models waiting in
                        // WAIT on it can move to PREPARE now that its result exists.
                        if (!TextUtils.isEmpty(prefetchModel.provide)) {
                            //当前模板的provide字段不为空，轮询等待依赖的模板
                            pollModels();
                        }
                    }
                });
            }

            @Override
            public void onFail(final String errorCode, final String desc) {
                // Failures are also moved onto the executor; the end time is recorded before
                // failCallback so timing covers failed requests too.
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        prefetchModel.setRequestEndTime();
                        prefetchModel.failCallback(new Error(errorCode, desc));
                    }
                });
            }
        });
    }

    /**
     * Acts only on PREPARE models, so pollModels can call it on every model. It injects consumed
     * data first because both the condition and the request parsing may refer to it. A passing
     * model gets its requestMap and moves to ING, and a failing one moves to INVALID.
     */
    private void prepareModel(PrefetchModel prefetchModel) {

        if (prefetchModel.prefetchStatus == PrefetchStatus.PREPARE) {
            //填充依赖数据，并进行条件判断
            fillConsumeData(prefetchModel);
            if (checkCondition(prefetchModel)) {
                PrefetchLogger.logToFile("Calculate Begin:" + prefetchModel.fullUrl + " - " + prefetchModel.requestJson);
                prefetchModel.requestMap = (Map<String, Object>) AppInfo2.parseRequestJson(prefetchModel.requestJson,
                        Uri.parse(prefetchModel.schemaUrl), prefetchModel.hook);
                prefetchModel.speedEventMap.put("endParseTime", System.currentTimeMillis());
                startRequest(prefetchModel, false);
            } else {
                //条件匹配不成功，置为无效
                prefetchModel.prefetchStatus = PrefetchStatus.INVALID;
                PrefetchLogger.logToFile("Model Invalid:" + prefetchModel.fullUrl);
                PrefetchLogger.logToFile("Calculate E:" + prefetchModel.fullUrl);
            }
        }
    }

    //持久化模板url集合
    private void persistModelUrls() {
        // Writes the Gson-serialized set of in-memory keys under "prefetch_model_url_set", the key
        // loadDiskModels reads at startup.
        String fullUrlSet = gson.toJson(PrefetchModelCache.getInstance().getCachedUrls());
        PrefetchLogger.logToFile("Disk Write:" + fullUrlSet);
        diskCache.putString("prefetch_model_url_set", fullUrlSet);
    }

    /**
     * Sends one monitor event named "gcpn_speed_<bundle>_<monitor>" that starts at baseTime, with
     * one step per map entry numbered from 1 in iteration order. Example: bundle "foo", monitor
     * "home" and three timings give event "gcpn_speed_foo_home" with steps 1, 2 and 3. The app id
     * must parse as an int, and every map value must be a Long.
     */
    private synchronized void reportSpeed(Map speedEventMap, String bundleName,
                                          String speedMonitor, Long baseTime) {
        MonitorReporter eventSender = new PrefetchMonitorService(PrefetchManager.appContext, Integer.parseInt(AppInfo2.getAppId()));
        int index = 1;
        String monitorEventName = "gcpn_speed_" + bundleName + "_" + speedMonitor;
        eventSender.startEvent(monitorEventName, baseTime);

        Set<Map.Entry> entrySet = speedEventMap.entrySet();

        for (Map.Entry entry : entrySet) {
            eventSender.addEvent(monitorEventName, index, (Long) entry.getValue());
            index++;
        }

        eventSender.sendEvent(monitorEventName);
    }

    /**
     * GCPNValid is always reported. Ready and reduce time are added only for valid queries, and
     * ahead, rest and await times only for DEFAULT mode. Cache mode is tagged by ordinal, or as
     * empty when null, and the model is then handed to the debug helper.
     */
    private void reportStatistics(PrefetchModel prefetchModel) {
        if (prefetchModel != null) {
            MetricBuilder metricBuilder = ReporterProvider.getReporter(appContext);
            metricBuilder.addValues("GCPNValid", Arrays.asList(prefetchModel.statisticsValid ? 1f : 0f));
            if (prefetchModel.statisticsValid) {
                metricBuilder.addValues("GCPNReady", Arrays.asList(prefetchModel.statisticsReady ? 1f : 0f))
                        .addValues("GCPNReduceTime", Arrays.asList((float) prefetchModel.getReduceTime()));
                if (prefetchModel.cacheMode == PrefetchCacheMode.DEFAULT) {
                    metricBuilder.addValues("GCPNAheadTime", Arrays.asList((float) prefetchModel.getAheadTime()))
                            .addValues("GCPNRestTime", Arrays.asList((float) prefetchModel.getRestTime()))
                            .addValues("GCPNAwaitTime", Arrays.asList((float) prefetchModel.getAwaitTime()));
                }
            }

            PrefetchCacheMode cacheMode = prefetchModel.cacheMode;
            metricBuilder.addTags("url", prefetchModel.fullUrl)
                    .addTags("originUrl", prefetchModel.originUrl)
                    .addTags("biz", prefetchModel.biz)
                    .addTags("bundleName", prefetchModel.bundleName)
                    .addTags("component", prefetchModel.component)
                    .addTags("cacheMode", cacheMode != null ? String.valueOf(cacheMode.ordinal()) : "")
                    .addTags("availability", String.valueOf(prefetchModel.availability)).send();

            PrefetchDebugHelper.getInstance().addPrefetchModel(prefetchModel);
        }
    }

    //轮询模板，解析可执行模板并进行执行
    private void pollModels() {
        // Promotes every WAIT model whose dependencies are met to PREPARE, then runs prepareModel
        // on each model in the same loop, so a promoted model starts its request right away.
        PrefetchLogger.logToFile("Model Polling");
        Map<String, PrefetchModel> models = PrefetchModelCache.getInstance().getModels();
        for (PrefetchModel model : models.values()) {
            if (model.prefetchStatus == PrefetchStatus.WAIT && model.isNoPreDependent()) {
                model.prefetchStatus = PrefetchStatus.PREPARE;
                PrefetchLogger.logToFile("Model Polling S:" + model.fullUrl);
            }
            prepareModel(model);
        }
    }

    /**
     * A template applies when its "component" field, split into a list by AppInfo2.splitList,
     * contains the page's component name.
     */
    private static boolean isComponentMatch(JSONObject fileJson, String component) {
        return AppInfo2.splitList(fileJson.optString("component")).contains(component);
    }

    /**
     * isMatch is reset first, so a model that once matched but no longer does is not reported as
     * matched. The page config is parsed with the model's hook, and both sides are filtered by the
     * model's filterMap. The model's request is deep-copied, and the model matches only when the
     * two maps are equal. Any exception counts as no match.
     */
    private boolean matchModel(String component, JSONObject config, PrefetchModel model) {
        if (model == null) {
            return false;
        }
        model.isMatch = false;
        if (model.prefetchStatus == PrefetchStatus.INVALID) {
            return false;
        }
        if (model.requestMap == null) {
            return false;
        }
        try {
            HashMap params = (HashMap) AppInfo2.parseJsonObject(config, null, model.hook);
            AppInfo2.filterParams(params, model.filterMap);
            // Deep-copied, so lowercasing headers and filtering never change the requestMap stored
            // on the model.
            Map runtimeParams = AppInfo2.deepCopy(model.requestMap);
            Object headers = runtimeParams.get("headers");
            if (headers != null) {
                // Only the stored request's header names are lowercased; the page config side is
                // compared exactly as parsed.
                runtimeParams.put("headers", lowerCaseKeys(headers));
            }
            AppInfo2.filterParams(runtimeParams, model.filterMap);
            if (params.equals(runtimeParams)) {
                PrefetchDebugHelper.getInstance().beginPage(model.schemaUrl);
                model.isMatch = true;
                return true;
            } else {
                PrefetchLogger.logToFile("Compare Fail:" + model.fullUrl + "," + runtimeParams + "," + params);
                PrefetchDebugHelper.getInstance().recordPage(model.schemaUrl, runtimeParams, params);
                return false;
            }
        } catch (Exception e) {
            PrefetchLogger.logError(e);
        }
        return false;
    }

    /**
     *
     * @param pageCacheKey 缓存
     * @param actualCacheVersion cacheIgnoreAppUpgrade配置，为1时不清除
     */
    private void clearDiskEntry(String pageCacheKey, int actualCacheVersion) {
        // Runs on every add: the disk entry is dropped unless cacheIgnoreAppUpgrade is 1 or the
        // disk cache is not ready yet.
        if (diskCache.isReady() && actualCacheVersion != 1) {
            diskCache.remove(pageCacheKey);
        }
    }

    /**
     * Maps a null or empty account to "", so the equals checks against a model's stored accountId
     * never see null from this side.
     */
    private String currentAccountId() {
        String accountId = getProvider().accountId();
        return TextUtils.isEmpty(accountId) ? "" : accountId;
    }

    /**
     * Config values are in seconds and stored in milliseconds. Zero or negative values fall back
     * to 10 seconds for DEFAULT and one day otherwise. Example: 30 gives 30000, while 0 gives
     * 10000 in DEFAULT mode and 86400000 in any other mode.
     */
    private long cacheTimeFor(long originValue, PrefetchCacheMode cacheMode) {
        if (originValue <= 0) {
            if (cacheMode == PrefetchCacheMode.DEFAULT) {
                return 10000L;
            } else {
                return 86400000L;
            }
        } else {
            return originValue * 1000;
        }
    }

    /**
     * Synchronized lazy creation, so concurrent first calls build one instance.
     */
    public synchronized static PrefetchManager getInstance() {
        if (instance == null) {
            instance = new PrefetchManager();
        }
        return instance;
    }

    /**
     * Tries the exact key first, then every cached key that starts with the key followed by "__".
     * If nothing matches, the last model examined (possibly null) is returned with isMatch false.
     * This is why the fetch methods check isMatch and not just null.
     */
    private PrefetchModel findModel(String url, String component, JSONObject config) {
        PrefetchModel prefetchModel = PrefetchModelCache.getInstance().getModel(url);
        if (matchModel(component, config, prefetchModel)) {
            return prefetchModel;
        }
        Map<String, PrefetchModel> models = PrefetchModelCache.getInstance().getModels();
        for (String cachedUrl : models.keySet()) {
            if (cachedUrl.startsWith(url + "__")) {
                prefetchModel = models.get(cachedUrl);
                if (matchModel(component, config, prefetchModel)) {
                    return prefetchModel;
                }
            }
        }

        // Runs only on the no-match path, after the failed comparisons have been recorded through
        // recordPage.
        PrefetchDebugHelper.getInstance().flushPendingParams();
        return prefetchModel;
    }


    //[WEB]同步获取预取数据
    public synchronized PrefetchModel fetchWebModel(String component, JSONObject config) {
        String fetchUrl = getSchemaUrl(config);
        PrefetchLogger.logToFile("Web Model Fetch:" + fetchUrl);
        PrefetchModelCache.getInstance().removeExpired();
        PrefetchModel prefetchModel = findModel(fetchUrl, component, config);

        if (prefetchModel == null) {
            PrefetchLogger.logToFile("Web Model Fetch E:" + fetchUrl + " - prefetchModel is null");
            return null;
        }

        boolean gcpnValid = false;
        int availability = 2;
        if (currentAccountId().equals(prefetchModel.accountId)) {
            if (prefetchModel.prefetchStatus == PrefetchStatus.INVALID) {
                availability = 3;
            } else if (prefetchModel.isMatch) {
                //web不需要处理callback
                Object result = prefetchModel.getResult();
                if (result != null) {
                    availability = 0;
                    gcpnValid = true;
                } else if (prefetchModel.prefetchStatus == PrefetchStatus.ING
                        && prefetchModel.callback == null) {
                    availability = 0;
                } else {
                    //模板不存在callback或callback已经处理掉,此时数据没有准备好
                    availability = 1;
                }
            } else {
                availability = 4;
            }
        }
        prefetchModel.statisticsValid = gcpnValid;
        prefetchModel.statisticsReady = gcpnValid;
        prefetchModel.availability = availability;
        prefetchModel.setReceiveTime();
        PrefetchDebugHelper.getInstance().incrementCount(prefetchModel.statisticsValid);
        if (gcpnValid) {
            //有效查询刷新缓存
            PrefetchLogger.logToFile("Web Model Fetch S:" + fetchUrl);
            // DEFAULT-mode data is single-use: it is invalidated as soon as one page has taken it,
            // while other modes keep serving it.
            if (prefetchModel.cacheMode == PrefetchCacheMode.DEFAULT) {
                prefetchModel.prefetchStatus = PrefetchStatus.INVALID;
                PrefetchLogger.logToFile("Model Invalid:" + fetchUrl);
            }
            reportStatistics(prefetchModel);
            refreshModel(prefetchModel);
            return prefetchModel;
        } else {
            PrefetchLogger.logToFile("Web Model Fetch E:" + fetchUrl + "-" + availability);
            if (availability == 0) {
                reportStatistics(prefetchModel);
                refreshModel(prefetchModel);
            } else {
                invalidateAndCallback(prefetchModel);
            }
            return null;
        }
    }

    /**
     * Runs its setup only once per process, because appContext is static and checked first. The
     * setup covers disk loading, expiry purge, debug environment and interceptor. Later calls with
     * another context change nothing.
     */
    public void initContext(Context context) {
        if (PrefetchManager.appContext == null) {
            PrefetchManager.appContext = context;
            diskCache = new CloudPrintCache(appContext);
            loadDiskModels();
            PrefetchModelCache.getInstance().removeExpired();

            initEnvironment(context);
            PrefetchDebugHelper.getInstance();
            PrefetchDebugHelper.initDebugHelper(context);
            PrefetchInterceptor.getInstance().init(context, diskCache);
        }
    }

    /**
     * Debug state is read from the context, and the debug-only RuleUrlProvider is set up before
     * the debug helper.
     */
    public void initEnvironment(Context context) {
        debugMode = Environments.isDebugState(context);
        initDebugEnv();
        PrefetchDebugHelper.initDebugHelper(context);
    }

    /**
     * Recursively lowercases map keys, and returns any other value, including lists, unchanged.
     * Example: {"Content-Type": {"X-A": 1}} becomes {"content-type": {"x-a": 1}}. Keys must be
     * Strings, or the cast throws. Keys that differ only in case collapse, and the one iterated
     * last wins.
     */
    public Object lowerCaseKeys(Object object) {
        if (object instanceof Map) {
            Map source = (Map) object;
            Map dest = new HashMap();
            Set<Map.Entry> entrySet = source.entrySet();
            for (Map.Entry entry : entrySet) {
                Object key = entry.getKey();
                Object value = entry.getValue();
                dest.put(((String) key).toLowerCase(), lowerCaseKeys(value));
            }
            return dest;
        } else {
            return object;
        }
    }

    /**
     * The open-switch check runs on the calling thread. Resolving bundle and component happens on
     * the executor, and nothing is prefetched if either comes back empty.
     */
    public void prefetchForUri(final Activity activity, final Uri uri, final boolean gcPerformPrefetch) {
        if (!shouldPrefetch(uri)) {
            return;
        }

        //异步预取
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String bundleName = getProvider().getBundleName(uri);
                String component = getProvider().getComponentName(uri);
                if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(component)) {
                    return;
                }
                MRNBundle bundle = MRNBundleManager.createInstance(appContext).getBundle(bundleName);
                prefetchForPage(activity, bundle, uri, component, gcPerformPrefetch);
            }
        });
    }

    /**
     * As prefetchForUri, but with the bundle and component already known, so no provider lookup is
     * needed.
     */
    public void prefetchBundle(final Activity activity, final MRNBundle bundle, final Uri uri, final String component, final boolean gcPerformPrefetch) {
        if (!shouldPrefetch(uri)) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                prefetchForPage(activity, bundle, uri, component, gcPerformPrefetch);
            }
        });
    }

    /**
     * Adds a model straight from an already-parsed template, with no ELink hook params; the
     * component must still appear in the template's component list.
     */
    public void prefetchFromJson(final JSONObject fileJson, final String schemaUrl, final String providerIdentifier,
                                 final String bundleName, final String componentName) {
        if (!shouldPrefetch(Uri.parse(schemaUrl))) {
            return;
        }
        //异步预取
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (isComponentMatch(fileJson, componentName)) {
                    Long gcPNTime = System.currentTimeMillis();
                    JSONObject params = fileJson.optJSONObject("params");
                    addPrefetchModelWithStart(fileJson, params, schemaUrl, providerIdentifier, bundleName, componentName, gcPNTime);
                }
            }
        });
    }

    /**
     * Builds the lookup key with the same buildUniqueKey used for cache keys in addPrefetchModel,
     * but without an extra key.
     */
    private String getSchemaUrl(JSONObject config) {
        return AppInfo2.buildUniqueKey(config, null);
    }

    public boolean shouldPrefetch(Uri uri) {
        return getProvider().isPrefetchOpen(uri);
    }

    public synchronized void addPrefetchModelWithStart(JSONObject prefetchJson, JSONObject requestJson,
                                                       String url, String providerIdentifier, String bundleName, String componentName, Long gcPNTime) {
        addPrefetchModel(prefetchJson, requestJson, url, providerIdentifier, bundleName, componentName, gcPNTime, null);
    }

    /**
     * Builds or reuses the model for one template and page URL. The hook is resolved first, then
     * VAR, extraKey and cache time. Two keys are built: originUrl from the request before the hook
     * is applied, and the cache key after it. An empty key aborts. An existing model is kept only
     * if it has not expired and its cache settings, account and validity still hold; otherwise a
     * new model replaces it and is started or left waiting.
     */
    public synchronized void addPrefetchModel(JSONObject prefetchJson, JSONObject requestJson,
                                              String url, String providerIdentifier, String bundleName, String componentName, Long gcPNTime, JSONObject elinkHookParam) {
        Long interceptTime = System.currentTimeMillis();
        //解析Hook验证参数
        JSONObject hookObject = prefetchJson.optJSONObject("hook");
        Uri requestUri = Uri.parse(url);
        JSONObject actualHookObject = hookObject;
        if (hookObject != null) {
            try {
                Gson parseGson = new Gson();
                // The resolved hook is round-tripped through Gson text back into a JSONObject. If
                // that fails, the raw hook from the template is used.
                Object parseValue = AppInfo2.parseJsonObject(hookObject, requestUri, null);
                if (parseValue != null) {
                    String parseHookValue = parseGson.toJson(parseValue);
                    actualHookObject = new JSONObject(parseHookValue);
                }
            } catch (Exception e) {
                PrefetchLogger.logError(e);
            }
        }
        JSONObject VAR = parseVarParams(prefetchJson, actualHookObject, url);
        //解析次级pageKey
        String extraKey = prefetchJson.optString("extraKey");
        if (!TextUtils.isEmpty(extraKey)) {
            extraKey = AppInfo2.parseString(extraKey, requestUri);
        }

        // 按照优先级取cacheTime
        long cacheTime = prefetchJson.optLong("cacheTime");
        String cacheTimeStr = prefetchJson.optString("primeCacheTimeStr");
        if (!TextUtils.isEmpty(cacheTimeStr)) {
            String cacheTimeValue = AppInfo2.parseString(cacheTimeStr, requestUri);
            if (!TextUtils.isEmpty(cacheTimeValue)) {
                try {
                    long longTime = (long) Double.parseDouble(cacheTimeValue);
                    cacheTime = longTime;
                } catch (NumberFormatException ia) {

                }
            }
        }
        String originUniqueKey = AppInfo2.buildUniqueKey(requestJson,
                extraKey);

        // Applies the hook to requestJson in place, so originUniqueKey and uniqueKey differ only
        // when the hook changes the request.
        AppInfo2.applyHook(requestJson, requestUri, actualHookObject);

        String uniqueKey = AppInfo2.buildUniqueKey(requestJson,
                extraKey);
        if (TextUtils.isEmpty(uniqueKey)) {
            return;
        }

        clearDiskEntry(uniqueKey, prefetchJson.optInt("cacheIgnoreAppUpgrade"));
        PrefetchModelCache.getInstance().removeExpired();
        //从模板缓存中查询可更新的Model（参数相同），譬如刷新的情况
        PrefetchModel prefetchModel = PrefetchModelCache.getInstance().getModel(uniqueKey);

        // cacheMode is read as an enum ordinal; a missing field gives 0, the first constant, and a
        // number outside the enum's range throws.
        final PrefetchCacheMode cacheMode = PrefetchCacheMode.values()[prefetchJson.optInt("cacheMode")];
        final long realCacheTime = cacheTimeFor(cacheTime, cacheMode);

        //验证模板中数据缓存属性是否一致
        boolean cacheEqual = prefetchModel != null && cacheMode == prefetchModel.cacheMode;
        if (cacheEqual) {
            // When the cached model had a primeCacheTimeStr, the raw strings are compared rather
            // than computed times. A dynamic expression therefore counts as equal even if it now
            // resolves to a different time.
            if (!TextUtils.isEmpty(prefetchModel.primeCacheTimeStr)) {
                cacheEqual = prefetchModel.primeCacheTimeStr.equals(cacheTimeStr);
            } else {
                cacheEqual = realCacheTime == prefetchModel.cacheTime;
            }
        }

        //模板不存在、已过期、缓存属性或账号不一致、或已失效时，重新创建模板
        if (prefetchModel == null || !prefetchModel.isDataNoExpired() || !cacheEqual || !prefetchModel.accountId.equals(currentAccountId())
                || prefetchModel.prefetchStatus == PrefetchStatus.INVALID) {
            // Adds ELink params to requestJson after uniqueKey was built, so these params never
            // change the cache key.
            ElinkCommonParams.getInstance().insertByConfig(requestJson, null, new ConfigPayload(elinkHookParam, bundleName, url, null));
            Uri addUri = Uri.parse(url);
            String gcpnStartTimeStr = addUri.getQueryParameter("metrics_start_time");

            //创建模板实例
            prefetchModel = new PrefetchModel();
            prefetchModel.primeCacheTimeStr = cacheTimeStr;
            prefetchModel.speedEventMap.put("startPNTime", gcPNTime);
            prefetchModel.speedEventMap.put("startParseTime", interceptTime);
            prefetchModel.speedMonitor = prefetchJson.optString("speedMonitor");
            // metrics_start_time from the page URL, when present and numeric, overrides gcPNTime as
            // the speed baseline.
            prefetchModel.baseTime = gcPNTime;
            if (!TextUtils.isEmpty(gcpnStartTimeStr)) {
                try {
                    prefetchModel.baseTime = Long.parseLong(gcpnStartTimeStr);
                } catch (NumberFormatException e) {
                    PrefetchLogger.logError(e);
                }
            }
            prefetchModel.hook = actualHookObject;
            prefetchModel.VAR = VAR;
            prefetchModel.prefetchStatus = PrefetchStatus.INIT;
            prefetchModel.cacheMode = cacheMode;

            // Registered before its remaining fields are set; the method is synchronized, so other
            // synchronized callers of this manager do not see it half-filled.
            PrefetchModelCache.getInstance().put(uniqueKey, prefetchModel);
            PrefetchLogger.logToFile("Model Add:" + uniqueKey);
            prefetchModel.setPrefetchTimeStamp();
            prefetchModel.biz = providerIdentifier;
            prefetchModel.bundleName = bundleName;
            prefetchModel.component = componentName;
            prefetchModel.requestType = prefetchJson.optString("type");

            JSONArray responseHandlerList = prefetchJson.optJSONArray("responseHandlerList");
            prefetchModel.responseHandlerList = responseHandlerList;
            // The older single responseHandler is read only when no list is configured; with
            // neither, the name is set to "" and the response is dispatched with an empty handler
            // name.
            if (responseHandlerList == null || responseHandlerList.length() == 0) {
                JSONObject responseHandler = prefetchJson.optJSONObject("responseHandler");
                if (responseHandler != null) {
                    // 兼容responseHandler
                    prefetchModel.responseHandlerName = responseHandler.optString("name");
                    prefetchModel.responseHandlerParams = responseHandler.optJSONObject("params");
                } else {
                    prefetchModel.responseHandlerName = "";
                }
            }
            prefetchModel.cacheTime = realCacheTime;
            prefetchModel.fullUrl = uniqueKey;
            prefetchModel.originUrl = originUniqueKey;
            // Stored so the fetch methods can refuse data fetched for another account, and so a
            // later add rebuilds the model after the account changes.
            prefetchModel.accountId = currentAccountId();
            prefetchModel.requestJson = requestJson;
            prefetchModel.schemaUrl = url;
            prefetchModel.condition = prefetchJson.optString("condition");
            prefetchModel.provide = prefetchJson.optString("provide");
            prefetchModel.consumeList = AppInfo2.splitList(prefetchJson.optString("consume"));
            prefetchModel.filterMap = AppInfo2.buildFilterMap(requestJson);

            //无前置依赖则直接准备，否则等待
            if (prefetchModel.isNoPreDependent()) {
                prefetchModel.prefetchStatus = PrefetchStatus.PREPARE;
                PrefetchLogger.logToFile("Model Prepare:" + uniqueKey);
            } else {
                prefetchModel.prefetchStatus = PrefetchStatus.WAIT;
                PrefetchLogger.logToFile("Model Wait:" + uniqueKey);
            }
            // prepareModel ignores a WAIT model, so a dependent model starts only after a
            // providing model succeeds and pollModels promotes it.
            prepareModel(prefetchModel);
        }
    }

    /**
     * 查找缓存的预取模板，返回数据或挂载callback
     *
     * @param component 组件名
     * @param config 模板信息
     * @param callback 查询到的结果
     * @return 是否处理成功
     */
    public synchronized boolean fetchOrWait(String component, JSONObject config,
                                            @NonNull WXLoginCallback callback) {
        Long fetchTime = System.currentTimeMillis();
        String schemaUrl = getSchemaUrl(config);
        PrefetchLogger.logToFile("Model Fetch:" + schemaUrl);
        PrefetchModelCache.getInstance().removeExpired();
        final PrefetchModel prefetchModel = findModel(schemaUrl, component, config);
        boolean gcpnValid = false;
        boolean gcpnReady = false;
        int availability = 5;
        Object result = null;
        String errorCode = null;
        // Shared by the immediate path and the attached listener. Success records endPNTime,
        // reports speed if a monitor is named, invalidates DEFAULT-mode data, reports statistics
        // and refreshes. An error removes the model.
        WXLoginCallback wrappedCallback = new WXLoginCallback() {
            @Override
            public void onError(String s, String s1) {
                callback.onError(s, s1);
                //Model错误情况，清除动作
                invalidateAndCallback(prefetchModel);
            }

            @Override
            public void onSuccess(@Nullable JSONObject jsonObject) {
                callback.onSuccess(jsonObject);
                prefetchModel.speedEventMap.put("endPNTime", System.currentTimeMillis());
                if (prefetchModel != null) {
                    if (!TextUtils.isEmpty(prefetchModel.speedMonitor)) {
                        reportSpeed(prefetchModel.speedEventMap, prefetchModel.bundleName, prefetchModel.speedMonitor, prefetchModel.baseTime);
                    }

                    if (prefetchModel.cacheMode == PrefetchCacheMode.DEFAULT) {
                        prefetchModel.prefetchStatus = PrefetchStatus.INVALID;
                        PrefetchLogger.logToFile("Model Invalid:" + schemaUrl);
                    }
                    reportStatistics(prefetchModel);
                    refreshModel(prefetchModel);
                }
                PrefetchLogger.logToFile("Model Call Back:" + schemaUrl);
            }
        };
        if (prefetchModel != null) {
            prefetchModel.speedEventMap.put("interceptTime", fetchTime);

            if (currentAccountId().equals(prefetchModel.accountId)) {
                if (prefetchModel.prefetchStatus == PrefetchStatus.INVALID) {
                    availability = 3;
                } else if (prefetchModel.isMatch) {
                    result = prefetchModel.getResult();
                    errorCode = prefetchModel.errorCode;
                    // A non-JSONObject result does not count as ready; a stored error code does,
                    // so a failed prefetch still answers the page at once.
                    if (result instanceof JSONObject || errorCode != null) {
                        availability = 0;
                        gcpnValid = true;
                        gcpnReady = true;
                    } else {
                        //请求进行中且未挂载callback时，挂载callback
                        if (prefetchModel.prefetchStatus == PrefetchStatus.ING
                                && prefetchModel.callback == null) {
                            prefetchModel.callback = new PrefetchListener() {
                                @Override
                                public void onData(@Nullable JSONObject data) {
                                    wrappedCallback.onSuccess(data);
                                }

                                @Override
                                public void onEvent(String type, String message) {
                                    wrappedCallback.onError(type, message);
                                }
                            };
                            availability = 0;
                            gcpnValid = true;
                        } else {
                            availability = 1;
                        }
                    }
                } else {
                    availability = 4;
                }
            } else {
                availability = 2;
            }
            prefetchModel.statisticsValid = gcpnValid;
            //仅挂载callback时数据未就绪
            prefetchModel.statisticsReady = gcpnReady || !gcpnValid;
            prefetchModel.availability = availability;
            prefetchModel.setReceiveTime();
            PrefetchDebugHelper.getInstance().incrementCount(prefetchModel.statisticsValid);
        }

        if (!gcpnValid) {
            PrefetchLogger.logToFile("Model Fetch E:" + schemaUrl + "-" + availability);
            invalidateAndCallback(prefetchModel);
            return false;
        } else {
            PrefetchLogger.logToFile("Model Fetch S:" + schemaUrl);
            if (gcpnReady) {
                if (result != null) {
                    //直接进入回调
                    wrappedCallback.onSuccess((JSONObject) result);
                } else if (errorCode != null) {
                    //直接进入errorBack，并移除模板
                    wrappedCallback.onError(errorCode, prefetchModel.extraMsg);
                    saveModelAndNotify(prefetchModel);
                }
            }
            //挂载callback成功或通过errorBack,返回true
            return true;
        }
    }

    /**
     * Gson restores the model's plain fields, and the JSON fields are rebuilt from their string
     * copies. On an exception the model is returned as far as it was rebuilt, or null if Gson
     * itself failed. hasFirstRequest is reset, so refreshModel treats a disk-loaded model as
     * already consumed once.
     */
    public PrefetchModel loadModel(String key) {
        PrefetchModel prefetchModel = null;
        try {
            String modelStr = diskCache.getString(key);
            if (TextUtils.isEmpty(modelStr)) {
                return null;
            }

            prefetchModel = gson.fromJson(modelStr, PrefetchModel.class);
            if (!TextUtils.isEmpty(prefetchModel.resultStr)) {
                prefetchModel.result = new JSONObject(prefetchModel.resultStr);
            }
            if (!TextUtils.isEmpty(prefetchModel.requestJsonStr)) {
                prefetchModel.requestJson = new JSONObject(prefetchModel.requestJsonStr);
            }
            if (!TextUtils.isEmpty(prefetchModel.responseHandlerParamsStr)) {
                prefetchModel.responseHandlerParams = new JSONObject(prefetchModel.responseHandlerParamsStr);
            }
            //读取出之后一律设置为false，该值仅仅针对内存中的cache
            prefetchModel.hasFirstRequest = false;
        } catch (Exception e) {
            //出错，则认定json不合法
            PrefetchLogger.logError(e);
        }

        return prefetchModel;
    }

    /**
     * Runs once: loads every key in the persisted set, puts unexpired models into the map
     * getModels returns, and deletes expired ones from disk. diskLoaded is set even when the key
     * set fails to parse, so a broken set is not retried.
     */
    public void loadDiskModels() {
        if (!diskLoaded) {
            Map<String, PrefetchModel> models = PrefetchModelCache.getInstance().getModels();
            String modelUrlCache = diskCache.getString("prefetch_model_url_set");
            PrefetchLogger.logToFile("Disk Load:" + modelUrlCache);
            if (!TextUtils.isEmpty(modelUrlCache)) {
                try {
                    //处理模板URL
                    Set<String> modelUrls = gson.fromJson(modelUrlCache, Set.class);
                    for (String url : modelUrls) {
                        PrefetchModel prefetchModel = loadModel(url);
                        if (prefetchModel != null) {
                            if (prefetchModel.isDataNoExpired()) {
                                //加载未过期Model
                                models.put(url, prefetchModel);
                            } else {
                                //移除过期Model
                                diskCache.remove(url);
                            }
                        }
                    }
                } catch (Exception e) {
                    PrefetchLogger.logError(e);
                }
            }

            diskLoaded = true;
        }

    }

    /**
     * Copies the JSON fields into their string mirrors first, because loadModel rebuilds them from
     * those strings. It then writes the model under its fullUrl and rewrites the key set.
     */
    public void saveModel(PrefetchModel prefetchModel) {
        if (prefetchModel.result != null) {
            prefetchModel.resultStr = prefetchModel.result.toString();
        }

        if (prefetchModel.requestJson != null) {
            prefetchModel.requestJsonStr = prefetchModel.requestJson.toString();
        }

        if (prefetchModel.responseHandlerParams != null) {
            prefetchModel.responseHandlerParamsStr = prefetchModel.responseHandlerParams.toString();
        }

        String modelString = gson.toJson(prefetchModel);
        //保存模板数据
        diskCache.putString(prefetchModel.fullUrl, modelString);

        persistModelUrls();
    }

    public List<String> getRequestInterceptorChannels2() {
        if (requestInterceptorChannels == null) {
            requestInterceptorChannels = getProvider().getRequestInterceptorChannels();
        }
        return requestInterceptorChannels;
    }

    /**
     * A provider set by init wins. Otherwise exactly one loaded service is used, and zero or
     * several are logged. Whenever none was chosen, DefaultPrefetchProvider is used and cached.
     */
    public IPrefetchProvider getProvider() {
        if (provider == null) {
            List<IPrefetchProvider> providers = MetaServiceLoader.loadServices(IPrefetchProvider.class, null);
            if (providers != null) {
                if (providers.size() == 1) {
                    provider = providers.get(0);
                } else {
                    //provider配置错误
                    PrefetchLogger.logInfo("Invalid IPrefetchProvider config");
                }
            }
        }
        if (provider == null) {
            provider = new DefaultPrefetchProvider();
        }
        return provider;
    }

    /**
     * Only in debug mode with a RuleUrlProvider does the URL get rewritten; otherwise it is
     * returned as given.
     */
    public String resolveRuleUrl(String ruleUrl) {
        if (debugMode) {
            if (ruleUrlProvider != null) {
                ruleUrl = ruleUrlProvider.getRuleUrl(PrefetchManager.appContext, ruleUrl);
            }
        }

        return ruleUrl;
    }

    /**
     * Parses the string and defers to prefetchByUri; the flag is passed through as
     * gcPerformPrefetch.
     */
    public static void prefetchByUriString(final Activity activity, final String uri, final boolean isCharived) {
        prefetchByUri(activity, Uri.parse(uri), isCharived);
    }

    public static void prefetchByUri(final Activity activity, final Uri uri, final boolean gcPerformPrefetch) {
        PrefetchManager.getInstance().prefetchForUri(activity, uri, gcPerformPrefetch);
    }

    /**
     * 获取预加载数据
     *
     * @param component 组件名
     * @param config         后台传下来的参数|本地参数Config
     * @param callback       查询到的结果
     * @return 是否处理成功
     */
    public synchronized boolean fetch(String component, JSONObject config,
                                      @NonNull WXLoginCallback callback) {
        return fetchOrWait(component, config, callback);
    }

    /**
     * As fetch, for a caller that listens with a PrefetchListener: data goes to onData, an error
     * to onEvent with its code and message.
     */
    public boolean fetchModel(String component, JSONObject config, @NonNull final PrefetchListener listener) {
        return fetch(component, config, new WXLoginCallback() {
            @Override
            public void onSuccess(@Nullable JSONObject result) {
                listener.onData(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                listener.onEvent(errorCode, errorMessage);
            }
        });
    }

    public String resolveProviderField(String key) {
        return getProvider().getLocationValue(key);
    }

    public Gson getGson() {
        return gson;
    }

    public JsPrefetcher getPrefetchData() {
        return prefetchData;
    }

    //同步提供业务指定的预加载数据
    public String getProviderValue(String fullUrl, String key, JSONObject schemeParam) {
        return getProvider().getBridgeValue(getActivity(), fullUrl, key, schemeParam);
    }

    private Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public String resolveWithProvider(String key, String defaultValue) {
        return getProvider().getExtraValue(PrefetchManager.appContext, key, defaultValue);
    }

    /**
     * Registered by the constructor and asks for will-create events asynchronously. For every
     * container it updates the ELink activity and resets its cache, even when no prefetch follows.
     * It then runs the debug-server prefetch, and the normal prefetch only when isCharived is
     * false and mrn_gcpn is not "0".
     */
    static class ContainerListener extends MRNContainerListener implements IAsyncReceiveConfig {

        @Override
        public Collection<IEvent> getAsyncEvents() {
            return Collections.singletonList(IMRNContainerListener.EVENT_WILL_CREATE);
        }

        @Override
        public void onContainerWillCreate(IMRNContainerListener.WillCreateEventObject data) {
            if (data == null) {
                return;
            }

            Activity activity = MRNSceneUtils.getActivity(data.getContainer());
            ElinkCommonParams.getInstance().setActivity(activity);
            ElinkCommonParams.getInstance().resetCache();

            if (activity == null || data.getUrl() == null) {
                return;
            }

            Uri uri = data.getUrl().getUri();
            boolean isCharived = AppInfo2.isCharived(data.getContainer());
            if (uri == null) {
                return;
            }

            PrefetchDebugHelper.prefetchFromDebugServer(activity, data.getUrl(), isCharived);

            //mrn_gcpn为0时不在此处预取
            if (!isCharived && !"0".equals(uri.getQueryParameter("mrn_gcpn"))) {
                // Passes false for gcPerformPrefetch, so whitelisted pages do not start MRN's own
                // prefetch from this path.
                prefetchByUri(activity, uri, false);
            }
        }
    }

    /**
     * How the provider bridge reports a request's outcome to startRequest; both methods re-post
     * their work onto the executor.
     */
    public interface Callback2 {
        void onSuccess(@Nullable JSONObject result);

        void onFail(final String errorCode, final String desc);

    }

    /**
     * Hears how a prefetch that a provider runs ends: its result (may be null), or an error code and
     * message.
     */
    public interface PrefetchCallback {
        void onSuccess(@Nullable JSONObject result);

        void onError(String errorCode, String message);
    }

}
