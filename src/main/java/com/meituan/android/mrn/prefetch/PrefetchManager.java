/*
 * Prefetches page data ahead of use. It reads prefetch configs, either from mrn_prefetch_*.json
 * files in a bundle directory or passed in directly, and resolves their parameters, hooks and var
 * expressions. For each config it registers a PrefetchModel under the resolved full URL and sends
 * the request through the IPrefetchProvider from a single-thread executor. Models move through
 * PrefetchStatus values: a WAIT model is released by triggerPoolRequest after a model with a
 * provide name succeeds. Consumers later call receive or getWebReceiveData with their own params,
 * and a model is handed over only when its formatted request map equals theirs, the account is
 * unchanged and it is not INVALID. initContextAndCIPStorage must run first, since it creates
 * prefetchStorageCenter.
 */
package com.meituan.android.mrn.prefetch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dianping.monitor.MonitorReporter;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.horn.MRNDataPrefetchConfig;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.monitor.MRNDashboard;
import com.meituan.android.mrn.msi.MRNApiHookNode;
import com.meituan.android.mrn.msi.MRNApiHookResult;
import com.meituan.android.mrn.prefetch.elink.IELink;
import com.meituan.android.mrn.prefetch.responseProcessor.PrefetchResProcessorManager;
import com.meituan.android.mrn.utils.FileUtil;
import com.meituan.dio.easy.DioFile;
import com.sankuai.android.jarvis.Jarvis;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import unnamed.PageSpeedTask;
import unnamed.MetaServiceLoader;

public final class PrefetchManager {
    /**
     * Availability codes written onto the model by receive and getWebReceiveData. SUCCESS covers a
     * usable result or an in-flight request; in receive it also covers a stored error code.
     * MODEL_EXPIRED means the model matched but had nothing usable, INVALID_ACCOUNT means the
     * account id changed, and MODEL_STATUS_INVALID means the model was INVALID. PARAM_MISMATCH
     * means the request maps differed. DEFAULT stays only when no model was found.
     */
    public static final int AVAILABILITY_SUCCESS = 0;
    public static final int AVAILABILITY_MODEL_EXPIRED = 1;
    public static final int AVAILABILITY_INVALID_ACCOUNT = 2;
    public static final int AVAILABILITY_MODEL_STATUS_INVALID = 3;
    public static final int AVAILABILITY_PARAM_MISMATCH = 4;
    public static final int AVAILABILITY_DEFAULT = 5;
    /**
     * Metric keys sent by the dashboard report. The reduce time goes out for any valid model; the
     * await, ahead and rest times go out only for valid DEFAULT-mode models.
     */
    public static final String MRN_PREFETCH_AWAIT_TIME = "MRNPrefetchAwaitTime";
    public static final String MRN_PREFETCH_AHEAD_TIME = "MRNPrefetchAheadTime";
    public static final String MRN_PREFETCH_REDUCE_TIME = "MRNPrefetchReduceTime";
    public static final String MRN_PREFETCH_REST_TIME = "MRNPrefetchRestTime";
    /**
     * Config key holding an expression; when it evaluates to a string, the value is copied into
     * the request params under this same key.
     */
    public static final String MRN_COLOR_TAG = "MRNColorTag";
    public static final String MRN_DATA_PREFETCH_VALID_TAG = "MRNDataPrefetchValid";
    /**
     * Serializes handleRequestResult when enableTaskQueueOpt has results handled on the provider's
     * callback thread instead of on mThreadExecutor.
     */
    public static final Object sRequestResultLock = new Object();
    /**
     * getReceiveModel looks for this separator right after a plain full URL to find models whose
     * key continues past that URL.
     */
    public static final String EXTRA_KEY_SPLIT = "__";
    public static final String ELINK_TO_LOG = "elinkToLog";
    /**
     * Set once, by the first initContextAndCIPStorage call; contexts passed later are ignored.
     */
    public static Context appContext;
    public static PrefetchManager sInstance;
    /**
     * Name of the JS global object that parseVar fills and resets.
     */
    public static String VAR = "VAR";
    public volatile boolean mPrefetchOpen;
    /**
     * Makes restoreFromCIPStorage() load persisted models into memory only once. It is set even
     * when parsing the index fails.
     */
    public volatile boolean mPrefetchCacheInit;

    /**
     * Turns a cache time in seconds into milliseconds; zero or negative means unset and falls back
     * by mode. E.g. 30 gives 30000, while 0 gives DEFAULT_CACHE_DURATION (10000 ms) in DEFAULT
     * mode and DEFAULT_STORAGE_CACHE_DURATION (86,400,000 ms, one day) in any other mode.
     */
    private long getCacheTime(long cacheTime, PrefetchCacheMode cacheMode) {
        if (cacheTime <= 0) {
            if (cacheMode == PrefetchCacheMode.DEFAULT) {
                return DEFAULT_CACHE_DURATION;
            }
            return DEFAULT_STORAGE_CACHE_DURATION;
        }
        return cacheTime * 1000L;
    }

    public static final long DEFAULT_CACHE_DURATION = 10000;
    public static final long DEFAULT_STORAGE_CACHE_DURATION = 24 * 60 * 60 * 1000;
    /**
     * Held weakly so a recorded activity can still be collected. recordActivity replaces it, and
     * MSI calls receive it unless the rollback switch is on.
     */
    public WeakReference<Activity> mCurrentActivityRef = null;

    /**
     * Shared executor in which parseVar and injectDependentContext publish globals for later
     * expression evaluation.
     */
    public PrefetchJsExecutor getJSExecutor() {
        return PrefetchJsExecutor.getInstance();
    }

    public ISwitchEnv iSwitchEnv;

    public IPrefetchProvider iPrefetchProvider;

    /**
     * Null until initContextAndCIPStorage runs; every storage method here depends on it.
     */
    public PrefetchStorageCenter prefetchStorageCenter;

    public List<String> channelList;

    public boolean isDebug;

    public Gson gson;
    /**
     * Bound to the main looper and used only to schedule the result-wait timeouts of
     * getPrefetchModelWithResult.
     */
    public Handler mHandler;
    /**
     * A single task shared by all models: each prefetchInner call replaces it, and later
     * recordTime calls go to whichever task is current.
     */
    public PageSpeedTask pageLoadTimeTask;

    /**
     * Sets up the executors before anything can submit work. mThreadExecutor runs prefetch setup
     * and result handling one task at a time in submission order, and mScheduledExecutorService
     * delays error callbacks for the timed receive. The JS executor is also initialized here.
     */
    public PrefetchManager() {
        mPrefetchOpen = true;
        mPrefetchCacheInit = false;
        mCurrentActivityRef = null;
        prefetchResultCallbacks = new ConcurrentHashMap<>();
        prefetchResultTimeoutTasks = new ConcurrentHashMap<>();
        mHandler = new Handler(Looper.getMainLooper());
        mThreadExecutor = Jarvis.newSingleThreadExecutor("network_prefetch");
        mScheduledExecutorService = Jarvis.newSingleThreadScheduledExecutor("getBackgroundFetchData_callback");
        PrefetchJsExecutor.getInstance().preInitJSExecutor();
        gson = new Gson();
        // An IELink service is used only when exactly one is found. With several, debug builds
        // throw a RuntimeException; other builds, like those with none, run without ELink params.
        if (eLinkHandler == null) {
            List<IELink> eLinkHandlers = MetaServiceLoader.loadServices(IELink.class, null);
            if (eLinkHandlers != null) {
                if (eLinkHandlers.size() == 1) {
                    eLinkHandler = eLinkHandlers.get(0);
                } else if (eLinkHandlers.size() > 1 && Environments.getDebug()) {
                    throw new RuntimeException("存在多余的Elink实现接口");
                }
            }
        }
    }

    /**
     * Holds at most one waiter per full URL. handlePrefetchResultCallback removes an entry before
     * calling it, so each waiter runs only once.
     */
    public Map<String, Action1<PrefetchModel>> prefetchResultCallbacks;

    /**
     * Timeout runnables keyed by the same full URL as their waiter, so a result that arrives can
     * cancel the pending timeout.
     */
    public Map<String, Runnable> prefetchResultTimeoutTasks;

    public ExecutorService mThreadExecutor;

    public ScheduledExecutorService mScheduledExecutorService;

    /**
     * Lazily creates the singleton under the class lock; every static entry point goes through it.
     */
    public static synchronized PrefetchManager getInstance() {
        if (sInstance == null) {
            sInstance = new PrefetchManager();
        }
        return sInstance;
    }

    /**
     * Runs only while appContext is null, so the first caller's context wins. The storage center
     * must exist before restoreFromCIPStorage reads the URL index; clearInvalidModel then runs
     * over the restored models, and debug setup comes last.
     */
    public void initContextAndCIPStorage(Context context) {
        if (appContext == null) {
            appContext = context;
            prefetchStorageCenter = new PrefetchStorageCenter(appContext);
            restoreFromCIPStorage();
            PrefetchModelManager.getInstance().clearInvalidModel();
            initDebug(context);
        }
    }


    /**
     * 初始化函数
     */
    public static void init(Application context,
                            IPrefetchProvider iPrefetchProvider) {
        // Setting the provider here skips the service lookup that getPrefetchProvider would
        // otherwise do on first use.
        PrefetchManager.getInstance().iPrefetchProvider = iPrefetchProvider;
        PrefetchManager.getInstance().initContextAndCIPStorage(context);
    }

    /**
     * Calls the static prefetchByUri(Activity, Uri, boolean) of the prenetwork PrefetchManager by
     * reflection, always with false as the flag. Returns true once the call returns; returns
     * false, after logging, when the method is missing, not accessible or throws.
     */
    private boolean invokeGCPrefetchByUri(Activity activity, Uri uri) {
        try {
            Method method = com.dianping.prenetwork.PrefetchManager.class.getMethod(
                    "prefetchByUri", Activity.class, Uri.class, boolean.class);
            method.setAccessible(true);
            method.invoke(null, activity, uri, false);
            return true;
        } catch (NoSuchMethodException |
                InvocationTargetException | IllegalAccessException e) {
            FLog.e("MRNPrefetch", "invokeGCPrefetchByUri", e);
        }
        return false;
    }

    /**
     * The open check runs on the caller's thread, while name resolution and bundle loading run on
     * mThreadExecutor. Nothing happens when either the bundle name or the component name is empty.
     */
    private void prefetchByUriInner(final Activity activity, final Uri uri, final boolean needCallGc) {
        if (isPrefetchOpen(uri)) {
            mThreadExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    String bundleName = getPrefetchProvider().getBundleName(uri);
                    String componentName = getPrefetchProvider().getComponentName(uri);
                    if (!TextUtils.isEmpty(bundleName) && !TextUtils.isEmpty(componentName)) {
                        // getBundle may yield null, in which case prefetchByBundleInfo only
                        // records the activity.
                        MRNBundle bundle = MRNBundleManager.createInstance(appContext).getBundle(bundleName);
                        prefetchByBundleInfo(activity,
                                bundle,
                                uri, componentName, needCallGc);
                    }
                }
            });
        }
    }

    /**
     * Runs on mThreadExecutor and first records the activity, which may also initialize storage. A
     * whitelisted page gets one prefetchInner per matching config file in the bundle directory. A
     * non-whitelisted page is handed to the other prefetch library, but only when needCallGc is
     * set and the rollback switch is off.
     */
    private void prefetchByBundleInfo(Activity activity, MRNBundle bundle, Uri uri, String componentName, boolean needCallGc) {
        recordActivity(activity);
        if (bundle != null && componentName != null) {
            if (MRNDataPrefetchConfig.INSTANCE.isPageInWhiteList(bundle, componentName)) {
                DioFile[] bundleFiles = new DioFile(bundle.getBundlePath()).listFiles();
                List<DioFile> prefetchFiles = new ArrayList<>();
                // Skeleton files are inserted at the front so they are prefetched first. E.g. a
                // listing of mrn_prefetch_a.json, mrn_prefetch_skeleton.json, mrn_prefetch_b.json
                // runs as skeleton, a, b; with several skeleton files, the one listed last ends up
                // first.
                for (DioFile file : bundleFiles) {
                    if (file.isFile() &&
                            file.getName().startsWith("mrn_prefetch_") &&
                            file.getName().endsWith(".json")) {
                        if (file.getName().contains("skeleton")) {
                            prefetchFiles.add(0, file);
                        } else {
                            prefetchFiles.add(file);
                        }
                    }
                }
                for (DioFile file : prefetchFiles) {
                    try {
                        // A file that fails to parse is logged and skipped, and the remaining
                        // files still run; only configs listing this component start a prefetch.
                        JSONObject prefetchJson = new JSONObject(FileUtil.readAllText(file));
                        if (checkComponent(prefetchJson, componentName)) {
                            //开始新的预拉取
                            Long beginPNTime = System.currentTimeMillis();
                            prefetchInner(prefetchJson,
                                    prefetchJson.optJSONObject("params"),
                                    uri.toString(), bundle.biz,
                                    bundle.name, componentName, beginPNTime,
                                    bundle, null);
                        }
                    } catch (JSONException e) {
                        PrefetchLog.e(e);
                    }
                }
            } else if (needCallGc && !MRNDataPrefetchConfig.INSTANCE.rollbackMRNBridgeCallGC()) {
                // The outcome is only logged; this path never falls back to the local configs.
                boolean result = invokeGCPrefetchByUri(activity, uri);
                FLog.i("MRNPrefetch", "MRNBridgeCallGC uri:" + (uri == null ? "" : uri.toString()) + " componentName:" + componentName + " 调用结果: " + result);
            }
        }
    }

    /**
     * Static entry point that goes through the singleton and never delegates to the other library.
     */
    public static void prefetchByUri(Activity activity, Uri uri) {
        FLog.i("MRNPrefetch", "prefetchByUri");
        PrefetchManager.getInstance().prefetch(activity, uri);
    }

    public void prefetch(final Activity activity, final Uri uri) {
        prefetchByUriInner(activity, uri, false);
    }

    public void prefetch(final Activity activity, final Uri uri, boolean needCallGC) {
        prefetchByUriInner(activity, uri, needCallGC);
    }

    /**
     * For callers that already hold the bundle: it skips name resolution, keeps the open check,
     * and never delegates.
     */
    public void prefetch(final Activity activity, final MRNBundle bundle, final Uri uri, final String componentName) {
        if (isPrefetchOpen(uri)) {
            FLog.i("MRNPrefetch", "prefetchBybundle");
            mThreadExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    FLog.i("MRNPrefetch", "PrefetchManager.prefetch.prefetchByBundleInfo");
                    prefetchByBundleInfo(activity, bundle, uri, componentName, false);
                }
            });
        }
    }

    public static void prefetchByUrl(Activity activity, String url) {
        prefetchByUri(activity, Uri.parse(url));
    }

    public static void prefetchByUrl(Activity activity, String url, boolean needCallGC) {
        PrefetchManager.getInstance().prefetch(activity, Uri.parse(url), needCallGC);
    }

    /**
     * 在后台线程中按配置发起预拉取
     */
    public void prefetch(final Activity activity, final JSONObject configJson, final String schema, final String biz,
                         final String bundleName, final String component, final PrefetchCallback callback) {
        // Unlike the schema-only overload, this applies neither the open switch nor the component
        // check. It passes the callback through, so the caller hears about a reused model or a
        // failed condition.
        FLog.i("MRNPrefetch", "prefetchByBridge");
        mThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                FLog.i("MRNPrefetch", "PrefetchManager.prefetch.prefetchByBridge");
                Long beginPNTime = System.currentTimeMillis();
                // prefetchInner writes into this object (color tag, ELink params), so those edits
                // land inside configJson itself.
                JSONObject paramsJSON = configJson.optJSONObject("params");
                recordActivity(activity);
                prefetchInner(configJson, paramsJSON, schema, biz, bundleName, component, beginPNTime, null, callback);
            }
        });
    }

    /**
     * Checks the open switch on the caller's thread and the component list on the executor. No
     * callback is kept, so results reach consumers only through receive.
     */
    public void prefetch(final JSONObject configJson, final String schemaUrl, final String biz, final String bundleName, final String component) {
        Uri uri = Uri.parse(schemaUrl);
        if (isPrefetchOpen(uri)) {
            mThreadExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    if (checkComponent(configJson, component)) {
                        //开始新的预拉取
                        Long beginPNTime = System.currentTimeMillis();
                        JSONObject paramsJSON = configJson.optJSONObject("params");
                        prefetchInner(configJson, paramsJSON, schemaUrl, biz, bundleName, component, beginPNTime, null, null);
                    }
                }
            });
        }
    }


    /**
     * Exact, case-sensitive membership test of the component against the config's component field,
     * split by PrefetchUtils.splitToList.
     */
    private static boolean checkComponent(JSONObject configJson, String component) {
        List<String> components = PrefetchUtils.splitToList(configJson.optString("component"));
        if (components.contains(component)) {
            return true;
        }
        return false;
    }

    /**
     * Delegates to whichever provider getPrefetchProvider settles on, which may be
     * DefaultPrefetchProvider.
     */
    public boolean isPrefetchOpen(Uri uri) {
        return getPrefetchProvider().isPrefetchOpen(uri);
    }

    /**
     * Ignores null. Otherwise it initializes storage from the application context if needed and
     * keeps one weak reference: the same activity is a no-op, and a different one clears the old
     * reference before replacing it.
     */
    private void recordActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        initContextAndCIPStorage(activity.getApplicationContext());
        if (mCurrentActivityRef != null) {
            if (activity == mCurrentActivityRef.get()) {
                return;
            }
            mCurrentActivityRef.clear();
        }
        mCurrentActivityRef = new WeakReference<>(activity);
    }

    /**
     * Drops only the stored copy for fullUrl and leaves any in-memory model alone. A missing
     * cacheIgnoreAppUpgrade reads as 0, so clearing happens after an upgrade unless the config
     * sets it to exactly 1.
     */
    private void clearCacheAfterUpgrade(String fullUrl, int cacheIgnoreAppUpgrade) {
        if (prefetchStorageCenter.isUpgrade() && cacheIgnoreAppUpgrade != 1) {
            prefetchStorageCenter.remove(fullUrl);
        }
    }

    /**
     * Evaluates the config's var list into one JSON object and publishes it as the VAR global.
     * Each item is a map from name to expression, resolved against the schema URI, hook config and
     * bundle.
     */
    private JSONObject parseVar(JSONObject configJson, JSONObject hookConfig, String schemaUrl, String bundleName) {
        JSONArray varArray = configJson.optJSONArray("var");
        JSONObject varJson = new JSONObject();
        // The global is reset to an empty object first, so values from an earlier prefetch are
        // never visible, even when this config has no var list.
        getJSExecutor().injectGlobalJSObject(VAR, varJson);
        if (varArray != null && varArray.length() >= 1) {
            Uri uri = Uri.parse(schemaUrl);
            for (int index = 0; index < varArray.length(); index++) {
                // A JSON error skips the rest of that item's keys, but the loop still moves on to
                // the next item.
                try {
                    JSONObject varItem = varArray.getJSONObject(index);
                    Iterator<String> keys = varItem.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        PrefetchUtils.JSCValue value = PrefetchUtils.transformParam(varItem.getString(key), uri,
                                hookConfig, bundleName);
                        if (value != null) {
                            PrefetchUtils.putValueToJSONObject(varJson, key, value);
                            // Re-published after every key, so the global reflects every value
                            // resolved so far, in list and key order.
                            getJSExecutor().injectGlobalJSObject(VAR, varJson);
                        }
                    }
                } catch (JSONException e) {
                    FLog.e("MRNPrefetch", "parseVar, error:" + e);
                }
            }
            return varJson;
        }
        // Returns null when the var list is absent or empty, although the global was still reset
        // above.
        return null;
    }

    /**
     * Builds and sends one prefetch from a config while holding the instance lock, so concurrent
     * setups, and synchronized consumers such as receive, wait for it; the nested block re-enters
     * the same lock. The order is: resolve the hook and extras, compute the model key, reuse a
     * fitting model or register a fresh one, run MSI hooks and var expressions, fill the model,
     * then hand it to requestAndVerifyStatus.
     */
    public void prefetchInner(final JSONObject configJsonObj, final JSONObject paramsJson,
                              String schemaUrl, String biz, String bundleName, String component,
                              Long startTime, MRNBundle bundle, PrefetchCallback callback) {
        synchronized (PrefetchManager.this) {
            // Marks the start of parameter parsing for speed reporting, as distinct from startTime
            // taken by the caller.
            long paramParseTime = System.currentTimeMillis();
            Uri uri = Uri.parse(schemaUrl);
            JSONObject jsonObject = configJsonObj.optJSONObject("hook");
            JSONObject hookConfig = jsonObject;
            // When formatting yields a map, it replaces the raw hook object; when formatting
            // fails, the raw hook is kept.
            if (hookConfig != null) {
                try {
                    Object object = PrefetchUtils.formatParams(hookConfig, uri, null, bundleName);
                    if (object != null) {
                        hookConfig = new JSONObject((Map) object);
                    }
                } catch (Exception e) {
                    PrefetchLog.e(e);
                }
            }

            try {
                String colorJSCExp = configJsonObj.optString(MRN_COLOR_TAG);
                if (!TextUtils.isEmpty(colorJSCExp)) {
                    PrefetchUtils.JSCValue colorTag = PrefetchUtils.transformParam(colorJSCExp, uri, bundleName);
                    if (colorTag != null && colorTag.type == PrefetchUtils.JSCValue.JSCValueType.TYPE_STRING) {
                        paramsJson.put(MRN_COLOR_TAG, (String) colorTag.value);
                    }
                }
            } catch (Throwable tr) {
                FLog.e("MRNPrefetch", tr.getMessage());
            }
            String originUrl;
            String fullUrl = "";
            // extraKey is an expression. If turning its value into a string fails, the raw
            // expression text stays as the key part.
            String extraKey = configJsonObj.optString("extraKey");
            if (!TextUtils.isEmpty(extraKey)) {
                PrefetchUtils.JSCValue extraValue = PrefetchUtils.transformParam(extraKey, uri, bundleName);
                try {
                    extraKey = PrefetchUtils.getStringFromValue(extraValue);
                } catch (Exception e) {
                    FLog.e("MRNPrefetch", "extraKey to string fail: " + e.getMessage());
                }
            }


            // originUrl is taken before replaceJsUrl resolves expressions in the params, and
            // fullUrl after, so originUrl keeps the unresolved form for reporting while fullUrl is
            // the model key. An empty fullUrl ends the prefetch before any model exists.
            fullUrl = PrefetchUtils.getFullUrl(paramsJson, extraKey);
            originUrl = fullUrl;
            PrefetchUtils.replaceJsUrl(paramsJson, uri, hookConfig, bundleName);
            fullUrl = PrefetchUtils.getFullUrl(paramsJson, extraKey);
            if (TextUtils.isEmpty(fullUrl)) {
                return;
            }

            String cacheTimeStr = configJsonObj.optString("primeCacheTimeStr");
            long cacheTime = 0;
            // cacheTime from the config is in seconds. A primeCacheTimeStr expression that
            // evaluates to a number overrides it, truncated toward zero, e.g. 12.9 becomes 12.
            cacheTime = configJsonObj.optLong("cacheTime");
            if (!TextUtils.isEmpty(cacheTimeStr)) {
                PrefetchUtils.JSCValue cacheTimeValue = PrefetchUtils.transformParam(cacheTimeStr, uri, bundleName);
                if (cacheTimeValue != null && cacheTimeValue.type == PrefetchUtils.JSCValue.JSCValueType.TYPE_NUMBER) {
                    cacheTime = ((Double) cacheTimeValue.value).longValue();
                }
            }

            PrefetchModel prefetchModel;
            PrefetchCacheMode cacheMode;
            synchronized (PrefetchManager.this) {
                int cacheIgnoreAppUpgrade = configJsonObj.optInt("cacheIgnoreAppUpgrade");

                //app升级后，清除预拉取中针对上一版本的缓存数据，重新拉取数据
                clearCacheAfterUpgrade(fullUrl, cacheIgnoreAppUpgrade);

                //清除过期model
                PrefetchModelManager.getInstance().clearInvalidModel();

                prefetchModel = PrefetchModelManager.getInstance().getPrefetchModel(fullUrl);
                boolean isDataNoChange = true;

                // The mode is stored in the config as an ordinal; an absent key reads as 0, the
                // first declared constant.
                cacheMode = PrefetchCacheMode.values()[configJsonObj.optInt("cacheMode")];

                // 如果成功请求，有缓存，但缓存信息相比上次变化，则不使用缓存，重新请求
                cacheTime = getCacheTime(cacheTime, cacheMode);
                // The existing model counts as unchanged only when its mode matches. If it was
                // built from a primeCacheTimeStr, the same expression text must be configured now;
                // otherwise its stored millisecond cacheTime must equal the one just computed.
                // E.g. a model stored with 30000 ms and a config now giving cacheTime 60 (60000
                // ms) is fetched again.
                if (prefetchModel != null && cacheMode == prefetchModel.cacheMode) {
                    if (!TextUtils.isEmpty(prefetchModel.primeCacheTimeStr)) {
                        if (!prefetchModel.primeCacheTimeStr.equals(cacheTimeStr)) {
                            isDataNoChange = false;
                        }
                    } else if (cacheTime != prefetchModel.cacheTime) {
                        isDataNoChange = false;
                    }
                } else {
                    isDataNoChange = false;
                }

                // 如果成功请求，有缓存，且账号未变，则不发起新的请求
                if ((prefetchModel != null
                        && prefetchModel.isDataNoExpired()
                        && isDataNoChange
                        && prefetchModel.accountId.equals(getCurrentAccountId())
                        && prefetchModel.prefetchStatus != PrefetchStatus.INVALID)) {

                    // Reuse requires all five checks: the model exists, has not expired, is
                    // unchanged, belongs to the current account and is not INVALID. The callback
                    // then gets the stored result directly and no request is sent.
                    FLog.i("MRNPrefetch", "Model Existed!" + fullUrl);
                    if (callback != null) {
                        callback.onSuccess(prefetchModel.result);
                    }
                    return;
                }

                // Registers the fresh model under fullUrl, replacing any old one; its fields are
                // filled in further down, still under the lock.
                prefetchModel = new PrefetchModel();
                PrefetchModelManager.getInstance().setPrefetchModel(fullUrl, prefetchModel);
                FLog.i("MRNPrefetch", "Model Add:" + fullUrl);
                PrefetchLog.i("Model Add:" + fullUrl);
            }

            // 临时添加schemaUrl到params, 供insertELinkParams使用
            try {
                paramsJson.put("prefetchSchemaUrl", schemaUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            insertELinkParams(paramsJson, bundle);
            // Removing the key again keeps it out of requestJson, which is later formatted into
            // the request and compared with consumer params.
            paramsJson.remove("prefetchSchemaUrl");
            if (hookConfig != null) {
                try {
                    // Only hook entries whose key starts with MSI. are kept, and they run as one
                    // batch. A node without a name takes the key minus the prefix, e.g. MSI.foo
                    // runs as foo. Each result's response JSON is cached under its key via
                    // setMSICache, and any failure is logged while the prefetch carries on.
                    Map<String, MRNApiHookNode> batchMap = gson.fromJson(hookConfig.toString(), new TypeToken<Map<String, MRNApiHookNode>>() {
                    }.getType());
                    Iterator<Map.Entry<String, MRNApiHookNode>> iterator = batchMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, MRNApiHookNode> entry = iterator.next();
                        String msiApiName = entry.getKey();
                        if (msiApiName.startsWith("MSI.")) {
                            MRNApiHookNode node = entry.getValue();
                            if (TextUtils.isEmpty(node.name)) {
                                node.name = msiApiName.replace("MSI.", "");
                            }
                        } else {
                            iterator.remove();
                        }
                    }

                    Map<String, MRNApiHookResult> batchExecResult = getPrefetchProvider().batchMsi(
                            MRNDataPrefetchConfig.INSTANCE.rollbackMsiApiGetActivity() ? null : mCurrentActivityRef, uri, batchMap);
                    if (batchExecResult != null && batchExecResult.size() > 0) {
                        for (Map.Entry<String, MRNApiHookResult> entry : batchExecResult.entrySet()) {
                            PrefetchUtils.setMSICache(entry.getKey(), entry.getValue().getResponseJSONObject());
                        }
                    }
                } catch (Exception e) {
                    FLog.w("MRNPrefetch", "MSI batch exec error: " + e);
                    PrefetchLog.e(e);
                }
            }
            JSONObject varJson = parseVar(configJsonObj, hookConfig, schemaUrl, bundleName);
            // A metrics_start_time query parameter on the page URI becomes the base time for speed
            // reporting; when it is absent or not numeric, startTime is used instead.
            String scotchStartTime = uri.getQueryParameter("metrics_start_time");

            prefetchModel.primeCacheTimeStr = cacheTimeStr;
            prefetchModel.speedEventMap.put("startPNTime", startTime);
            prefetchModel.speedEventMap.put("startParseTime", paramParseTime);
            prefetchModel.speedMonitor = configJsonObj.optString("speedMonitor");
            long baseTime = startTime;
            if (!TextUtils.isEmpty(scotchStartTime)) {
                try {
                    baseTime = Long.parseLong(scotchStartTime);
                } catch (NumberFormatException e) {
                    PrefetchLog.e(e);
                }
            }
            // The assignment inside the call also stores the base time on the model, which
            // sendSpeedMonitor reads later.
            pageLoadTimeTask = PageSpeedTask.create("MRNDataPrefetchSpeed",
                    prefetchModel.baseTime = baseTime);
            pageLoadTimeTask.recordTime("toStartPNTime", startTime);
            pageLoadTimeTask.recordTime("toStartParseTime", paramParseTime);
            prefetchModel.hook = hookConfig;
            prefetchModel.VAR = varJson;
            // INIT is temporary: the dependency check below always replaces it with PREPARE or
            // WAIT.
            prefetchModel.prefetchStatus = PrefetchStatus.INIT;
            prefetchModel.cacheMode = cacheMode;
            prefetchModel.setPrefetchTimeStamp();
            prefetchModel.biz = biz;
            prefetchModel.bundleName = bundleName;
            prefetchModel.component = component;
            prefetchModel.requestType = configJsonObj.optString("type");
            prefetchModel.responseHandlerList = configJsonObj.optJSONArray("responseHandlerList");
            prefetchModel.cacheTime = cacheTime;
            prefetchModel.fullUrl = fullUrl;
            prefetchModel.originUrl = originUrl;
            // Recorded so that reuse and consumption can reject the model after an account switch.
            prefetchModel.accountId = getCurrentAccountId();
            prefetchModel.requestJson = paramsJson;
            prefetchModel.schemaUrl = schemaUrl;
            prefetchModel.condition = configJsonObj.optString("condition");
            // provide names the JS global under which this model's data is published for others;
            // consumeList names the globals this model needs before it may run.
            prefetchModel.provide = configJsonObj.optString("provide");
            prefetchModel.consumeList = PrefetchUtils.splitToList(configJsonObj.optString("consume"));
            // Whitelist and filter rules taken from the params; checkPrefetchMatch applies them to
            // both the stored map and the received map before comparing.
            prefetchModel.filterMap = (Map) PrefetchUtils.generateFilterAndWhiteListMap(paramsJson);
            prefetchModel.callback = callback;
            // A model with unmet dependencies stays in WAIT until triggerPoolRequest finds them
            // met; otherwise it goes straight to PREPARE and is requested right away.
            if (prefetchModel.isNoPreDependent()) {
                prefetchModel.prefetchStatus = PrefetchStatus.PREPARE;
                FLog.i("MRNPrefetch", "Model Prepare:" + fullUrl);
                PrefetchLog.i("Model Prepare:" + fullUrl);
            } else {
                prefetchModel.prefetchStatus = PrefetchStatus.WAIT;
                FLog.i("MRNPrefetch", "Model Wait:" + fullUrl);
                PrefetchLog.i("Model Wait:" + fullUrl);
            }
            if (bundle != null) {
                prefetchModel.bundleVersion = bundle.version;
            }
            requestAndVerifyStatus(prefetchModel, callback);
        }
    }

    /**
     * How the provider reports a request outcome back to request(), which re-dispatches both paths
     * before touching the model.
     */
    public interface IPrefetchRequestCallback {
        void onSuccess(JSONObject object);

        void onFail(String code, String msg);
    }

    /**
     * Marks the model ING and sends its request. ifReIng is true for background refreshes from
     * handleCache, which leave hasFirstRequest untouched.
     */
    private void request(final PrefetchModel prefetchModel, final boolean ifReIng) {
        prefetchModel.prefetchStatus = PrefetchStatus.ING;
        if (ifReIng) {
            FLog.i("MRNPrefetch", "Model ReIng:" + prefetchModel.fullUrl);
            PrefetchLog.i("Model ReIng:" + prefetchModel.fullUrl);
        } else {
            // Lets handleCache skip a refresh on the first consumption after this fresh request.
            prefetchModel.hasFirstRequest = true;
            FLog.i("MRNPrefetch", "Model Ing:" + prefetchModel.fullUrl);
            PrefetchLog.i("Model Ing:" + prefetchModel.fullUrl);
        }

        // requestMap was built by requestAndVerifyStatus; here it becomes the JSON handed to the
        // provider.
        JSONObject jsonObject = PrefetchUtils.transformToJson(prefetchModel.requestMap);
        FLog.i("MRNPrefetch", "Calculate S:" + prefetchModel.fullUrl + " - " + jsonObject);
        PrefetchLog.i("Calculate S:" + prefetchModel.fullUrl + " - " + jsonObject);

        prefetchModel.setRequestStartTime();
        prefetchModel.speedEventMap.put("startNetworkTime", System.currentTimeMillis());
        if (pageLoadTimeTask != null)
            pageLoadTimeTask.recordTime("toStartNetworkTime", System.currentTimeMillis());
        try {
            // For the mapi and request types, the bundle and component are added under two names
            // each, plus the bundle version when known. A JSONException is printed and the request
            // still goes out.
            if ("mapi".equals(prefetchModel.requestType) || "request".equals(prefetchModel.requestType)) {
                jsonObject.put("bundleName", prefetchModel.bundleName);
                jsonObject.put("rn_bundle_name", prefetchModel.bundleName);
                jsonObject.put("component", prefetchModel.component);
                jsonObject.put("rn_bundle_component_name", prefetchModel.component);
                if (!TextUtils.isEmpty(prefetchModel.bundleVersion)) {
                    jsonObject.put("rn_bundle_version", prefetchModel.bundleVersion);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPrefetchProvider().requestWithoutInterceptor(appContext, jsonObject, prefetchModel.requestType, prefetchModel.schemaUrl, new IPrefetchRequestCallback() {
            @Override
            public void onSuccess(final JSONObject object) {
                // With the task queue option, the result is handled on the provider's callback
                // thread under sRequestResultLock; otherwise it is queued on mThreadExecutor
                // behind any pending setup work.
                if (MRNDataPrefetchConfig.INSTANCE.enableTaskQueueOpt(prefetchModel.bundleName)) {
                    synchronized (sRequestResultLock) {
                        handleRequestResult(prefetchModel, object);
                    }
                } else {
                    mThreadExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            handleRequestResult(prefetchModel, object);
                        }
                    });
                }
            }

            @Override
            public void onFail(final String code, final String msg) {
                // Failures always go through mThreadExecutor, and any waiter registered by
                // getPrefetchModelWithResult receives null.
                mThreadExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        prefetchModel.setRequestEndTime();
                        prefetchModel.failCallback(code, msg);
                        handlePrefetchResultCallback(prefetchModel.fullUrl, null);
                    }
                });
            }
        });
    }

    /**
     * Post-processes a successful response and completes the model: it records end times, runs the
     * response handlers, completes the model, releases any waiter and, for providers, polls
     * dependents.
     */
    private void handleRequestResult(final PrefetchModel prefetchModel, JSONObject jsonObject) {
        prefetchModel.speedEventMap.put("endNetworkTime", System.currentTimeMillis());
        if (pageLoadTimeTask != null)
            pageLoadTimeTask.recordTime("toEndNetworkTime", System.currentTimeMillis());
        prefetchModel.setRequestEndTime();
        JSONArray responseHandlerList = prefetchModel.responseHandlerList;
        // Handlers run in list order, each receiving the previous handler's output, so [A, B]
        // yields B(A(raw)); entries that are not objects are skipped.
        if (responseHandlerList != null && responseHandlerList.length() > 0) {
            for (int index = 0; index < prefetchModel.responseHandlerList.length(); index++) {
                JSONObject responseHandler = prefetchModel.responseHandlerList.optJSONObject(index);
                if (responseHandler != null) {
                    String method = responseHandler.optString("name");
                    JSONObject params = responseHandler.optJSONObject("params");
                    jsonObject = PrefetchResProcessorManager.getInstance().responseProcess(jsonObject, method, params, prefetchModel.bundleName);
                }
            }
        }
        // successCallback runs before the waiter is released, and the dependency poll comes last,
        // after this model has been completed.
        prefetchModel.successCallback(jsonObject);
        handlePrefetchResultCallback(prefetchModel.fullUrl, prefetchModel);
        if (!TextUtils.isEmpty(prefetchModel.provide)) {
            triggerPoolRequest();
        }
    }

    /**
     * 业务自己要使用bench请求数据的入口
     */
    public synchronized boolean onInterceptReceive(String type, JSONObject params, @NonNull final PrefetchCallback callback) {
        // Interceptor-only consumption: no plain callback is attached, so failures are reported
        // only through the returned false.
        return receive(type, params, callback, null);
    }

    /**
     * Hands a prefetched result to a consumer whose request is described by type and params, under
     * the instance lock. The model found by getReceiveModel is graded. A stored result or error is
     * served at once. A request still in flight with no waiter gets the callbacks attached.
     * Anything else fails with an availability code. Returns true when something was served or
     * attached.
     */
    public synchronized boolean receive(String type, JSONObject params, @Nullable final PrefetchCallback interceptorCallback, @Nullable final PrefetchCallback callback) {
        Long interceptTime = System.currentTimeMillis();
        final String fullUrl = getFullUrlNoExtraKey(params);

        FLog.i("MRNPrefetch", "Model Fetch:" + fullUrl);
        PrefetchLog.i("Model Fetch:" + fullUrl);

        PrefetchModelManager.getInstance().clearInvalidModel();

        final PrefetchModel prefetchModel = getReceiveModel(fullUrl, type, params);
        boolean ready = false;
        boolean isValidCache = false;

        int availability = AVAILABILITY_DEFAULT;
        Object cacheResult = null;
        String cacheErrorCode = null;

        // Completion wrapper used in every case. On success it forwards to interceptorCallback,
        // records the end time, sends speed data when speedMonitor is set, invalidates
        // DEFAULT-mode models as single-use, reports, and lets handleCache refresh UPDATE-mode
        // ones. On error it forwards and runs processError.
        final PrefetchCallback theCallback = new PrefetchCallback() {
            @Override
            public void onError(String code, String msg) {
                if (interceptorCallback != null) {
                    interceptorCallback.onError(code, msg);
                }
                processError(prefetchModel);
            }

            @Override
            public void onSuccess(@Nullable JSONObject object) {
                if (interceptorCallback != null) {
                    interceptorCallback.onSuccess(object);
                }
                prefetchModel.speedEventMap.put("endPNTime", System.currentTimeMillis());
                if (pageLoadTimeTask != null)
                    pageLoadTimeTask.recordTime("toEndPNTime", System.currentTimeMillis());
                if (prefetchModel != null) {
                    if (!TextUtils.isEmpty(prefetchModel.speedMonitor)) {
                        sendSpeedMonitor(prefetchModel.speedEventMap, prefetchModel.bundleName, prefetchModel.speedMonitor, prefetchModel.baseTime);
                        sendSpeedData(prefetchModel);
                    }
                    if (prefetchModel.cacheMode == PrefetchCacheMode.DEFAULT) {
                        prefetchModel.prefetchStatus = PrefetchStatus.INVALID;
                        FLog.i("MRNPrefetch", "Model Invalid:" + fullUrl);
                        PrefetchLog.i("Model Invalid:" + fullUrl);
                    }
                    reportMRNDataPrefetch2Raptor(prefetchModel);
                    handleCache(prefetchModel);
                }
                FLog.i("MRNPrefetch", "Model Call Back:" + fullUrl);
                PrefetchLog.i("Model Call Back:" + fullUrl);
            }
        };

        if (prefetchModel != null) {
            prefetchModel.speedEventMap.put("interceptTime", interceptTime);
            if (pageLoadTimeTask != null)
                pageLoadTimeTask.recordTime("toInterceptTime", interceptTime);

            if (!getCurrentAccountId().equals(prefetchModel.accountId)) {
                availability = AVAILABILITY_INVALID_ACCOUNT;
            } else if (prefetchModel.prefetchStatus == PrefetchStatus.INVALID) {
                availability = AVAILABILITY_MODEL_STATUS_INVALID;
            } else {
                // isMatch was just set by checkPrefetchMatch inside getReceiveModel, so it
                // reflects this consumer's params.
                if (prefetchModel.isMatch) {
                    cacheResult = prefetchModel.getResult();
                    cacheErrorCode = prefetchModel.errorCode;

                    // A model whose request ended with an error code also counts as a valid cache
                    // here; the error is replayed below, and the model is then removed.
                    if ((cacheResult != null && cacheResult instanceof JSONObject) || cacheErrorCode != null) {
                        isValidCache = true;
                        availability = AVAILABILITY_SUCCESS;
                    } else if (prefetchModel.prefetchStatus == PrefetchStatus.ING
                            && prefetchModel.callback == null) {
                        // Only the first consumer during an in-flight request can attach. A second
                        // receive before the response finds callback set and falls to
                        // MODEL_EXPIRED. With a plain callback, both are chained, theCallback
                        // first.
                        ready = true;
                        isValidCache = false;
                        availability = AVAILABILITY_SUCCESS;
                        prefetchModel.callback = callback == null ? theCallback : new PrefetchCallback() {
                            @Override
                            public void onError(String code, String msg) {
                                theCallback.onError(code, msg);
                                // As for a cached error, the plain callback gets "-1".
                                callback.onError("-1", msg);
                            }

                            @Override
                            public void onSuccess(@Nullable JSONObject object) {
                                theCallback.onSuccess(object);
                                callback.onSuccess(object);
                            }
                        };
                    } else {
                        availability = AVAILABILITY_MODEL_EXPIRED;
                    }
                } else {
                    availability = AVAILABILITY_PARAM_MISMATCH;
                }
            }

            // statisticsValid marks a served or attached result; statisticsReady is false only in
            // the in-flight case, where the data was not there yet.
            prefetchModel.statisticsValid = isValidCache || ready;
            prefetchModel.statisticsReady = !ready;
            prefetchModel.availability = availability;
            prefetchModel.setReceiveTime();
            MRNPrefetchDebugManagerFactory.createDebugManager().sendValidCount(prefetchModel.statisticsValid);
        }

        // When no model exists, processError does nothing and only the plain callback learns of
        // the failure.
        if (!isValidCache && !ready) {
            FLog.i("MRNPrefetch", "Model Fetch E:" + fullUrl + "-" + availability);
            PrefetchLog.i("Model Fetch E:" + fullUrl + "-" + availability);
            processError(prefetchModel);

            if (callback != null) {
                callback.onError("-1", "Model Fetch E:" + fullUrl + "-" + availability);
            }
            return false;
        } else {
            FLog.i("MRNPrefetch", "Model Fetch S:" + fullUrl);
            PrefetchLog.i("Model Fetch S:" + fullUrl);

            if (isValidCache) {
                if (cacheResult != null) {
                    theCallback.onSuccess((JSONObject) cacheResult);
                    if (callback != null) {
                        callback.onSuccess((JSONObject) cacheResult);
                    }
                } else if (cacheErrorCode != null) {
                    // The stored error is replayed once with its code and extraMsg. The model is
                    // then removed from memory, the URL index and storage, so the next prefetch
                    // starts fresh.
                    theCallback.onError(cacheErrorCode, prefetchModel.extraMsg);
                    if (callback != null) {
                        callback.onError("-1", "isValidCache = false");
                    }
                    removeInvalidModel(prefetchModel);
                }
            }
            return true;
        }
    }

    /**
     * Error path shared by receive and getWebReceiveData. A DEFAULT-mode model is marked INVALID,
     * and every model is reported and then removed everywhere; null is ignored.
     */
    private void processError(PrefetchModel prefetchModel) {
        if (prefetchModel != null) {
            if (prefetchModel.cacheMode == PrefetchCacheMode.DEFAULT) {
                prefetchModel.prefetchStatus = PrefetchStatus.INVALID;
                FLog.i("MRNPrefetch", "Model Invalid:" + prefetchModel.fullUrl);
                PrefetchLog.i("Model Invalid:" + prefetchModel.fullUrl);
            }
            reportMRNDataPrefetch2Raptor(prefetchModel);
            removeInvalidModel(prefetchModel);
            FLog.i("MRNPrefetch", "Model Call Back:" + prefetchModel.fullUrl);
            PrefetchLog.i("Model Call Back:" + prefetchModel.fullUrl);
        }
    }

    /**
     * Consumers never know the extra key, so the URL is built without it, and getReceiveModel
     * scans for keys that carry one.
     */
    private String getFullUrlNoExtraKey(JSONObject params) {
        return PrefetchUtils.getFullUrl(params, null);
    }

    /**
     * Walks every registered model. A WAIT model whose dependencies are now met moves to PREPARE,
     * and each model goes to requestAndVerifyStatus, which acts only on PREPARE ones and leaves
     * every other state alone.
     */
    private void triggerPoolRequest() {
        FLog.i("MRNPrefetch", "Model Polling");
        PrefetchLog.i("Model Polling");

        Collection<PrefetchModel> temp = PrefetchModelManager.getInstance().getPrefetchMap().values();
        for (PrefetchModel model : temp) {
            if (model.prefetchStatus == PrefetchStatus.WAIT && model.isNoPreDependent()) {
                model.prefetchStatus = PrefetchStatus.PREPARE;
                FLog.i("MRNPrefetch", "Model Polling S:" + model.fullUrl);
                PrefetchLog.i("Model Polling S:" + model.fullUrl);

            }
            requestAndVerifyStatus(model, null);
        }
    }

    /**
     * Acts only on PREPARE models. It publishes dependency data, checks the condition, then builds
     * the request map and sends it. A failed condition marks the model INVALID and reports -1 to
     * the callback, if one was given.
     */
    private void requestAndVerifyStatus(final PrefetchModel prefetchModel, final PrefetchCallback callback) {
        if (prefetchModel.prefetchStatus == PrefetchStatus.PREPARE) {
            // Runs first so the dependency data is in place before the condition and the
            // parameters are evaluated.
            injectDependentContext(prefetchModel);
            if (isNoConditionDependent(prefetchModel)) {
                FLog.i("MRNPrefetch", "Calculate Begin:" + prefetchModel.fullUrl + " - " + prefetchModel.requestJson);
                PrefetchLog.i("Calculate Begin:" + prefetchModel.fullUrl + " - " + prefetchModel.requestJson);
                // The map built here is also what checkPrefetchMatch later compares against, after
                // lower-casing its headers on a copy.
                prefetchModel.requestMap = (Map) PrefetchUtils.formatParamsWithoutLowCase(prefetchModel.requestJson,
                        Uri.parse(prefetchModel.schemaUrl), prefetchModel.hook, prefetchModel.bundleName);
                prefetchModel.speedEventMap.put("endParseTime", System.currentTimeMillis());
                if (pageLoadTimeTask != null)
                    pageLoadTimeTask.recordTime("toEndParseTime", System.currentTimeMillis());
                request(prefetchModel, false);
            } else {
                prefetchModel.prefetchStatus = PrefetchStatus.INVALID;
                FLog.i("MRNPrefetch", "Model Invalid:" + prefetchModel.fullUrl);
                PrefetchLog.i("Model Invalid:" + prefetchModel.fullUrl);
                PrefetchLog.i("Calculate E:" + prefetchModel.fullUrl);
                if (callback != null) {
                    callback.onError("-1", "Model Invalid:" + prefetchModel.fullUrl);
                }
            }
        }
    }

    /**
     * Each provider model whose result holds a data object publishes it as a JS global named by
     * its provide value; providers without data are skipped.
     */
    private void injectDependentContext(PrefetchModel prefetchModel) {
        List<PrefetchModel> prefetchModelList = PrefetchModelManager.getInstance().getDependentModel(prefetchModel.consumeList);
        for (PrefetchModel prModel : prefetchModelList) {

            if (prModel.result != null && prModel.result.optJSONObject("data") != null) {
                getJSExecutor().injectGlobalJSObject(prModel.provide, prModel.result.optJSONObject("data"));
            }
        }
    }

    /**
     * No condition means the model may run; otherwise the expression is evaluated against the
     * schema URI, the hook config and the bundle.
     */
    private boolean isNoConditionDependent(PrefetchModel prefetchModel) {
        if (!TextUtils.isEmpty(prefetchModel.condition)) {
            Uri uri = Uri.parse(prefetchModel.schemaUrl);
            return PrefetchUtils.executeCondition(prefetchModel.condition, uri, prefetchModel.hook, prefetchModel.bundleName);
        }
        return true;
    }

    /**
     * Rewrites the persisted index of valid URLs as a JSON array under mrn_prefetch_model_url_set,
     * the same key that restoreFromCIPStorage() reads.
     */
    private void saveUrlSet() {
        Collection<String> urlList = PrefetchModelManager.getInstance().getValidUrlSet();
        String urlListStr = gson.toJson(urlList);
        FLog.i("MRNPrefetch", "Disk Write:" + urlListStr);
        PrefetchLog.i("Disk Write:" + urlListStr);
        prefetchStorageCenter.setString("mrn_prefetch_model_url_set", urlListStr);
    }

    /**
     * The index is saved after the in-memory removal, so it no longer lists the URL; then the
     * stored model itself is deleted.
     */
    private void removeInvalidModel(PrefetchModel prefetchModel) {
        PrefetchModelManager.getInstance().remove(prefetchModel.fullUrl);
        saveUrlSet();
        prefetchStorageCenter.remove(prefetchModel.fullUrl);
    }

    /**
     * Loads one stored model. An empty or missing entry gives null.
     */
    public PrefetchModel restoreFromCIPStorage(String urlKey) {
        PrefetchModel prefetchModel = null;
        try {
            String modelStr = prefetchStorageCenter.getString(urlKey);
            if (TextUtils.isEmpty(modelStr)) {
                return null;
            }
            // The JSON objects are stored as strings and rebuilt here. hasFirstRequest is cleared
            // so that the first consumption of a restored UPDATE-mode model triggers a refresh.
            // Errors are logged, and whatever was built so far, possibly null, is returned.
            prefetchModel = gson.fromJson(modelStr, PrefetchModel.class);
            if (!TextUtils.isEmpty(prefetchModel.resultStr))
                prefetchModel.result = new JSONObject(prefetchModel.resultStr);
            if (!TextUtils.isEmpty(prefetchModel.requestJsonStr))
                prefetchModel.requestJson = new JSONObject(prefetchModel.requestJsonStr);
            prefetchModel.hasFirstRequest = false;
        } catch (Exception e) {
            PrefetchLog.e(e);
        }
        return prefetchModel;

    }

    /**
     * Fills the string mirrors first so the Gson output carries the result and the request, then
     * writes the model under its fullUrl and refreshes the URL index. Storage must be initialized
     * first.
     */
    public void saveToCIPStorage(PrefetchModel prefetchModel) {
        if (prefetchModel.result != null) {
            prefetchModel.resultStr = prefetchModel.result.toString();
        }

        if (prefetchModel.requestJson != null) {
            prefetchModel.requestJsonStr = prefetchModel.requestJson.toString();
        }

        String jsonStr = gson.toJson(prefetchModel);
        prefetchStorageCenter.setString(prefetchModel.fullUrl, jsonStr);
        FLog.i("MRNPrefetch", String.format("PrefetchManager.saveToCIPStorage fullUrl:%s, jsonStr:%s", prefetchModel.fullUrl, jsonStr));
        saveUrlSet();
    }

    /**
     * Loads all persisted models into the in-memory map once, driven by the saved URL index.
     */
    public void restoreFromCIPStorage() {
        if (!mPrefetchCacheInit) {
            Map<String, PrefetchModel> prefetchMap = PrefetchModelManager.getInstance().getPrefetchMap();
            String urlListStr = prefetchStorageCenter.getString("mrn_prefetch_model_url_set");
            FLog.i("MRNPrefetch", "Disk Load:" + urlListStr);
            PrefetchLog.i("Disk Load:" + urlListStr);
            if (!TextUtils.isEmpty(urlListStr)) {
                try {
                    // Read as a raw Set. Each URL is loaded and kept in memory if it has not
                    // expired; otherwise its stored copy is deleted. URLs that fail to load stay
                    // in the index until the next saveUrlSet.
                    Set<String> urlSet = gson.fromJson(urlListStr, Set.class);
                    for (String url : urlSet) {
                        PrefetchModel model = restoreFromCIPStorage(url);
                        if (model != null) {
                            if (model.isDataNoExpired()) {
                                prefetchMap.put(url, model);
                            } else {
                                prefetchStorageCenter.remove(url);
                            }
                        }
                    }
                } catch (Exception e) {
                    PrefetchLog.e(e);
                }
            }
            // Set even after a parse failure, so a broken index is not read again.
            mPrefetchCacheInit = true;
        }
    }


    /**
     * Cached after the first non-null answer; a null from the provider is asked for again on the
     * next call.
     */
    public List<String> getChannelList() {
        if (channelList == null) {
            channelList = getPrefetchProvider().getRequestInterceptorChannels();
        }
        return channelList;
    }

    /**
     * Reads the debug state from the context before setting up the environment switch and the
     * debug manager; getRuleUrl depends on this flag.
     */
    public void initDebug(Context context) {
        this.isDebug = Environments.isDebugState(context);
        initSwitchEnv();
        MRNPrefetchDebugManagerFactory.createDebugManager().init(context);
    }

    /**
     * Rewrites the URL only in debug state with an environment switcher present; otherwise it
     * returns testUrl unchanged.
     */
    public String getRuleUrl(String testUrl) {
        String ruleUrl = testUrl;
        if (isDebug && iSwitchEnv != null) {
            ruleUrl = iSwitchEnv.getRuleUrl(appContext, testUrl);
        }
        return ruleUrl;
    }

    private void initSwitchEnv() {
    }

    /**
     * 线程安全
     */
    public synchronized PrefetchModel getWebReceiveData(String type, final JSONObject params) {

        // Synchronous variant of receive for web consumers: it returns the model on a hit and null
        // otherwise. It never attaches a waiter, and only a stored result counts as a hit. An
        // in-flight request still grades as SUCCESS and is reported and passed to handleCache, but
        // the caller gets null.
        String fullUrl = getFullUrlNoExtraKey(params);
        PrefetchModel prefetchModel = null;

        FLog.i("MRNPrefetch", "Web Model Fetch:" + fullUrl);
        PrefetchLog.i("Web Model Fetch:" + fullUrl);

        PrefetchModelManager.getInstance().clearInvalidModel();

        prefetchModel = getReceiveModel(fullUrl, type, params);

        boolean isValidCache = false;
        int availability = AVAILABILITY_DEFAULT;

        if (prefetchModel != null) {

            if (!getCurrentAccountId().equals(prefetchModel.accountId)) {
                availability = AVAILABILITY_INVALID_ACCOUNT;
            } else if (prefetchModel.prefetchStatus == PrefetchStatus.INVALID) {
                availability = AVAILABILITY_MODEL_STATUS_INVALID;
            } else {
                if (prefetchModel.isMatch) {
                    if (prefetchModel.getResult() != null) {
                        isValidCache = true;
                        availability = AVAILABILITY_SUCCESS;
                    } else if (prefetchModel.prefetchStatus == PrefetchStatus.ING &&
                            prefetchModel.callback == null) {
                        isValidCache = false;
                        availability = AVAILABILITY_SUCCESS;
                    } else {
                        availability = AVAILABILITY_MODEL_EXPIRED;
                    }
                } else {
                    availability = AVAILABILITY_PARAM_MISMATCH;
                }
            }
            // Unlike receive, both flags follow isValidCache, since no waiting consumer exists on
            // this path.
            prefetchModel.statisticsValid = isValidCache;
            prefetchModel.statisticsReady = isValidCache;
            prefetchModel.availability = availability;
            prefetchModel.setReceiveTime();
            MRNPrefetchDebugManagerFactory.createDebugManager().sendValidCount(prefetchModel.statisticsValid);
        } else {
            FLog.i("MRNPrefetch", "Web Model Fetch E:" + fullUrl + " - prefetchModel is null");
            PrefetchLog.i("Web Model Fetch E:" + fullUrl + " - prefetchModel is null");
            return null;
        }

        if (!isValidCache) {
            FLog.i("MRNPrefetch", "Web Model Fetch E:" + fullUrl + "-" + availability);
            PrefetchLog.i("Web Model Fetch E:" + fullUrl + "-" + availability);

            // An in-flight miss is reported and may refresh but keeps the model; any other miss
            // goes through processError, which removes it.
            if (availability == AVAILABILITY_SUCCESS) {
                reportMRNDataPrefetch2Raptor(prefetchModel);
                handleCache(prefetchModel);
            } else {
                processError(prefetchModel);
            }

            return null;
        } else {
            FLog.i("MRNPrefetch", "Web Model Fetch S:" + fullUrl);
            PrefetchLog.i("Web Model Fetch S:" + fullUrl);
            // DEFAULT-mode results are single-use: the model is invalidated once handed over.
            if (prefetchModel.cacheMode == PrefetchCacheMode.DEFAULT) {
                prefetchModel.prefetchStatus = PrefetchStatus.INVALID;
                FLog.i("MRNPrefetch", "Model Invalid:" + fullUrl);
                PrefetchLog.i("Model Invalid:" + fullUrl);
            }

            reportMRNDataPrefetch2Raptor(prefetchModel);
            handleCache(prefetchModel);

            return prefetchModel;
        }
    }

    /**
     * Refreshes UPDATE-mode models in the background on each consumption except the first after a
     * fresh request, since request() sets hasFirstRequest and this method clears it. E.g.
     * prefetch, consume (no refresh), consume again (re-request).
     */
    private void handleCache(PrefetchModel prefetchModel) {
        if (prefetchModel.cacheMode == PrefetchCacheMode.UPDATE
                && !prefetchModel.hasFirstRequest) {
            request(prefetchModel, true);
        }
        prefetchModel.hasFirstRequest = false;
    }

    /**
     * Cancels the pending timeout and pops the waiter for the URL, then calls the waiter with the
     * model or null. Removing before calling ensures each waiter runs at most once, whichever of
     * the result or the timeout comes first.
     */
    private void handlePrefetchResultCallback(String fullUrl, PrefetchModel prefetchModel) {
        Runnable timeoutTask = prefetchResultTimeoutTasks.remove(fullUrl);
        if (timeoutTask != null) {
            mHandler.removeCallbacks(timeoutTask);
        }
        Action1<PrefetchModel> callback = prefetchResultCallbacks.remove(fullUrl);
        if (callback != null) {
            callback.call(prefetchModel);
        }
    }

    /**
     * Gives the caller the model for fullUrl once it has a result, or null on failure or timeout.
     * An available result is delivered at once, and any older waiter also receives the model.
     */
    public void getPrefetchModelWithResult(final String fullUrl, long timeout, Action1<PrefetchModel> callback) {
        PrefetchModel prefetchModel = PrefetchModelManager.getInstance().getPrefetchModel(fullUrl);

        if (prefetchModel != null && prefetchModel.getResult() != null) {
            callback.call(prefetchModel);
            handlePrefetchResultCallback(fullUrl, prefetchModel);
        } else {
            // Any earlier waiter for the URL is released with null first, so only the newest
            // caller waits.
            handlePrefetchResultCallback(fullUrl, null);
            prefetchResultCallbacks.put(fullUrl, callback);
            Runnable timeoutTask = new Runnable() {
                @Override
                public void run() {
                    handlePrefetchResultCallback(fullUrl, null);
                }
            };
            prefetchResultTimeoutTasks.put(fullUrl, timeoutTask);
            // The timeout runs on the main thread, while a result releases the waiter on the
            // handling thread, whichever comes first. E.g. a timeout of 500 with no response means
            // the callback gets null about 500 ms later.
            mHandler.postDelayed(timeoutTask, timeout);
        }

    }

    /**
     * A null id from the provider is normalized, so equals comparisons with stored ids never see
     * null.
     */
    private String getCurrentAccountId() {
        String accountId = getPrefetchProvider().accountId();
        return TextUtils.isEmpty(accountId) ? "" : accountId;
    }

    /**
     * Recursively lower-cases map keys, including those in nested maps, and returns non-map values
     * unchanged. Keys that differ only in case collapse into one entry, with the last one iterated
     * winning.
     */
    public Object lowCaseHeader(Object object) {
        if (object instanceof Map) {
            HashMap resultMap = new HashMap();
            Map<String, Object> valueMap = (Map<String, Object>) object;

            for (Map.Entry<String, Object> entry : valueMap.entrySet()) {
                resultMap.put(entry.getKey().toLowerCase(), lowCaseHeader(entry.getValue()));
            }
            return resultMap;
        }
        return object;
    }

    /**
     * Decides whether a consumer's request equals the one a model prefetched. Both sides are
     * reduced by the model's filter map, and header keys are lower-cased on the stored side,
     * before the maps are compared with equals.
     */
    private boolean checkPrefetchMatch(String type, JSONObject params, PrefetchModel prefetchModel) {
        HashMap receiveRequestMap;
        Map prefetchRequestMap;

        if (prefetchModel == null) {
            return false;
        }

        // Reset first so a match from an earlier consumer never carries over; each early return
        // leaves it false.
        prefetchModel.isMatch = false;

        if (prefetchModel.prefetchStatus == PrefetchStatus.INVALID) {
            return false;
        }

        if (prefetchModel.requestMap == null) {
            return false;
        }

        try {
            receiveRequestMap = (HashMap) PrefetchUtils.formatParams(params, null, prefetchModel.hook, prefetchModel.bundleName);
            PrefetchUtils.filterWhiteList(receiveRequestMap, prefetchModel.filterMap);
            // Cloned so that lower-casing headers and whitelist filtering never alter the model's
            // stored requestMap.
            prefetchRequestMap = PrefetchUtils.traverseToCloneMap(prefetchModel.requestMap);
            Object headers = prefetchRequestMap.get("headers");
            if (headers != null) {
                prefetchRequestMap.put("headers", lowCaseHeader(headers));
            }
            PrefetchUtils.filterWhiteList(prefetchRequestMap, prefetchModel.filterMap);

            // On a mismatch, both maps are logged and, when iterative debugging is enabled, sent
            // to the debug manager.
            if (!receiveRequestMap.equals(prefetchRequestMap)) {
                FLog.i("MRNPrefetch", "Compare Fail:" + prefetchModel.fullUrl + "," + prefetchRequestMap + "," + receiveRequestMap);
                PrefetchLog.i("Compare Fail:" + prefetchModel.fullUrl + "," + prefetchRequestMap + "," + receiveRequestMap);

                if (MRNDataPrefetchConfig.INSTANCE.enablePrefetchDebugIterative()) {
                    MRNPrefetchDebugManagerFactory.createDebugManager().misMatch(prefetchModel, prefetchRequestMap, receiveRequestMap);
                }
            } else {
                MRNPrefetchDebugManagerFactory.createDebugManager().match(prefetchModel.schemaUrl);
                prefetchModel.isMatch = true;
                return true;
            }
        } catch (Exception e) {
            PrefetchLog.e(e);
        }

        return false;
    }

    /**
     * Tries the exact URL first, then every key that starts with the URL plus EXTRA_KEY_SPLIT, in
     * the map's iteration order, returning the first model that matches.
     */
    private PrefetchModel getReceiveModel(String fullUrl, String type, JSONObject params) {
        PrefetchModel prefetchModel = PrefetchModelManager.getInstance().getPrefetchModel(fullUrl);
        if (checkPrefetchMatch(type, params, prefetchModel)) {
            return prefetchModel;
        }

        Map<String, PrefetchModel> models = PrefetchModelManager.getInstance().getPrefetchMap();

        for (String matchUrl : models.keySet()) {
            if (matchUrl.startsWith(fullUrl + EXTRA_KEY_SPLIT)) {
                prefetchModel = models.get(matchUrl);
                if (checkPrefetchMatch(type, params, prefetchModel)) {
                    return prefetchModel;
                }
            }
        }

        MRNPrefetchDebugManagerFactory.createDebugManager().collectRequestMismatch();

        // With no match, the last model examined is returned with isMatch false, which receive
        // grades as PARAM_MISMATCH; the result is null only when no candidate existed.
        return prefetchModel;
    }

    /**
     * Resolved once and cached. An explicitly set provider wins; otherwise the service lookup is
     * used only when exactly one provider is found, and in every other case
     * DefaultPrefetchProvider is used.
     */
    public IPrefetchProvider getPrefetchProvider() {
        if (iPrefetchProvider == null) {
            List<IPrefetchProvider> prefetchProviders = MetaServiceLoader.loadServices(IPrefetchProvider.class, null);
            if (prefetchProviders != null) {
                if (prefetchProviders.size() == 1) {
                    iPrefetchProvider = prefetchProviders.get(0);
                } else {
                    PrefetchLog.e("Invalid IPrefetchProvider config");
                }
            }
        }
        if (iPrefetchProvider == null) {
            iPrefetchProvider = new DefaultPrefetchProvider();
        }
        return iPrefetchProvider;
    }

    /**
     * 业务自己要使用bench请求数据的入口
     *
     * @param configJson
     */
    public void receive(JSONObject configJson, PrefetchCallback callback) {
        // Plain-callback consumption: a cached error reaches this callback as -1, and the boolean
        // result is dropped.
        receive(configJson.optString("type"),
                configJson.optJSONObject("params"), null, callback);
    }

    /**
     * 业务自己要使用bench请求数据的入口
     *
     * @param configJson
     * @param timeout
     * @param bridgeCallback
     */
    public void receive(JSONObject configJson, final long timeout, PrefetchCallback bridgeCallback) {
        // Success is forwarded at once, while errors are delayed by timeout milliseconds on
        // mScheduledExecutorService. E.g. timeout 300 means the bridge hears of a failure 300 ms
        // later, on that executor's thread.
        final PrefetchCallback callback = bridgeCallback;
        receive(configJson.optString("type"),
                configJson.optJSONObject("params"), null, new PrefetchCallback() {
                    @Override
                    public void onError(final String code, final String msg) {
                        if (callback != null) {
                            mScheduledExecutorService.schedule(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(code, msg);
                                }
                            }, timeout, TimeUnit.MILLISECONDS);
                        }
                    }

                    @Override
                    public void onSuccess(@Nullable JSONObject object) {
                        if (callback != null) {
                            callback.onSuccess(object);
                        }
                    }
                });
    }

    /**
     * Null when no activity was recorded or the recorded one has been collected.
     */
    public Activity getCurrentActivity() {
        return mCurrentActivityRef != null ? mCurrentActivityRef.get() : null;
    }

    public WeakReference<Activity> getCurrentActivityRef() {
        return mCurrentActivityRef;
    }

    /**
     * Dimensions attached to the page speed metrics; the platform value is fixed.
     */
    private Map<String, Object> getMetricsMap(PrefetchModel model) {
        Map<String, Object> map = new HashMap<>();
        map.put("biz", model.biz);
        map.put("bundle_name", model.bundleName);
        map.put("component_name", model.component);
        map.put("app_version", AppProvider.instance().getVersionName());
        map.put("platform", "Android");
        map.put("env", Environments.getApkOnlineString());
        return map;
    }

    /**
     * Sends the metrics of the current shared task, which is not necessarily the one created for
     * this model.
     */
    private synchronized void sendSpeedData(PrefetchModel model) {
        if (pageLoadTimeTask != null) {
            pageLoadTimeTask.sendMetrics(getMetricsMap(model));
        }
    }

    /**
     * Sends one event named gcpn_speed_<bundleName>_<speedMonitor> starting at baseTime, with one
     * sub-event per map entry numbered from 1 in the map's iteration order, so three entries
     * become indexes 1, 2 and 3.
     */
    private synchronized void sendSpeedMonitor(Map<String, Long> map, String bundleName, String speedMonitor, Long baseTime) {
        MonitorReporter eventSender = new PrefetchMonitorService(PrefetchManager.appContext, Integer.parseInt(PrefetchUtils.getAppId()));
        String speedMonitorName = "gcpn_speed_" + bundleName + "_" + speedMonitor;
        eventSender.startEvent(speedMonitorName, baseTime);
        int index = 1;
        for (Map.Entry<String, Long> entry : map.entrySet()) {
            eventSender.addEvent(speedMonitorName, index, entry != null ? entry.getValue() : 0);
            index++;
        }
        eventSender.sendEvent(speedMonitorName);
    }

    /**
     * Reports one consumption to the dashboard, tagged with the URLs, the mode ordinal and the
     * availability. The tag names depend on enableMetricDimensionRename, and the valid flag is
     * sent as 1 or 0 in every case.
     */
    private void reportMRNDataPrefetch2Raptor(PrefetchModel model) {
        if (model == null) {
            return;
        }
        PrefetchCacheMode cacheMode = model.cacheMode;

        MRNDashboard dashboard = MRNDashboard.newInstance();
        dashboard.appendTag("url", model.fullUrl);
        dashboard.appendTag("originUrl", model.originUrl);
        dashboard.appendTag("biz", model.biz);
        dashboard.appendTag("cacheMode", cacheMode != null ? String.valueOf(cacheMode.ordinal()) : "");
        dashboard.appendTag("availability", String.valueOf(model.availability));

        if (MRNDataPrefetchConfig.INSTANCE.enableMetricDimensionRename()) {
            dashboard.appendTag("bundle_name", model.bundleName);
            dashboard.appendTag("component_name", model.component);
            dashboard.appendTag("bundle_version", model.bundleVersion);
        } else {
            dashboard.appendTag("bundleName", model.bundleName);
            dashboard.appendTag("component", model.component);
        }
        Map<String, Float> params = new HashMap<>();
        if (model.statisticsValid) {

            params.put(MRN_PREFETCH_REDUCE_TIME, (float) model.getReduceTime());
            if (PrefetchCacheMode.DEFAULT == model.cacheMode) {
                params.put(MRN_PREFETCH_AHEAD_TIME, (float) model.getAheadTime());
                params.put(MRN_PREFETCH_AWAIT_TIME, (float) model.getAwaitTime());
                params.put(MRN_PREFETCH_REST_TIME, (float) model.getRestTime());
            }

        }
        params.put(MRN_DATA_PREFETCH_VALID_TAG, model.statisticsValid ? 1.f : 0.f);
        FLog.i("Prefetch2Raptor", " param " + params.keySet().toString());
        dashboard.sendKVMap(params);
        MRNPrefetchDebugManagerFactory.createDebugManager().sendStatistics(model);
    }

    /**
     * Chosen once in the constructor; when it is null, insertELinkParams does nothing.
     */
    public IELink eLinkHandler;

    /**
     * Lets the ELink implementation add params for this bundle; prefetchInner calls it while
     * prefetchSchemaUrl is temporarily present in the params.
     */
    public void insertELinkParams(JSONObject params, MRNBundle bundle) {
        if (eLinkHandler != null) {
            eLinkHandler.insertELinkParam(params, bundle);
        }
    }

    /**
     * Single MSI call for expression evaluation, sharing the rollback switch that also governs the
     * hook batch in prefetchInner.
     */
    public Object getMSIValue(String apiUrl, String methodName, JSONObject params, Uri uri) {
        if (MRNDataPrefetchConfig.INSTANCE.rollbackMsiApiGetActivity()) {
            return getPrefetchProvider().msi(null, apiUrl, methodName, params, uri);
        }
        return getPrefetchProvider().msi(mCurrentActivityRef, apiUrl, methodName, params, uri);
    }

    public Gson getGson() {
        return gson;
    }
}
