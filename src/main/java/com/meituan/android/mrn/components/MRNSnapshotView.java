/*
 * Hosts a snapshot render of a bundle component inside a FrameLayout, with an optional placeholder
 * view shown until rendering succeeds or after it fails. init or reload resolves the bundle and
 * its box config, either on the UI thread or on a shared background executor. It then either
 * renders a precomputed dom tree from cache, or gathers JSON data according to the config's data
 * mode, enriches it with device and page parameters, and hands it to the box view. State flags
 * written along the way feed both the success path and the failure metrics through getTrackTags,
 * and destroyBoxView tears the box view down once, optionally after a delay.
 */
package com.meituan.android.mrn.components;

import android.content.Context;
import android.net.Uri;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.JSCodeCacheCreator;
import com.meituan.android.mrn.components.boxview.MBoxViewBase;
import com.meituan.android.mrn.components.boxview.bean.MRNBoxConfig;
import com.meituan.android.mrn.components.boxview.constants.MBoxConstants;
import com.meituan.android.mrn.components.boxview.delegate.MRNBoxDelegateManager;
import com.meituan.android.mrn.components.boxview.domnode.MBoxItemNode;
import com.meituan.android.mrn.components.boxview.domnode.NativeDomeNodeV8;
import com.meituan.android.mrn.components.boxview.report.StepTrack;
import com.meituan.android.mrn.components.boxview.util.MRNBoxPreCalculateManager;
import com.meituan.android.mrn.config.horn.MRNBoxHornConfig;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.debug.interfaces.MRNDebugManagerFactory;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.android.mrn.prefetch.PrefetchManager;
import com.meituan.android.mrn.prefetch.PrefetchModel;
import com.meituan.android.mrn.router.MRNURL;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.android.jarvis.JarvisThreadPriority;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Action3;

import unnamed.DelegateUtils;

/**
 * Implements IGetTrackTag so the box view can read getTrackTags from this view.
 */
public class MRNSnapshotView extends FrameLayout implements MBoxViewBase.IGetTrackTag {

    public static final String TAG = "MRNSnapshotView";

    /**
     * Created by init and nulled by the delayed teardown in destroyBoxView, so every rendering
     * path checks it for null before use.
     */
    public MRNBoxView mMrnBoxView;

    /**
     * Placeholder supplied by init; it is attached lazily by addDefaultLoadingView and hidden by
     * successRunnable.
     */
    public View mDefaultLoadingView;

    /**
     * True from startMRNBox until successRunnable, reportMRNBoxLoadFailed, a worker-thread error
     * or a missing box view clears it. It is volatile because it is written from the worker thread
     * and callbacks and read by isRunning on any thread.
     */
    public volatile boolean mIsRunning;

    /**
     * Once set, addDefaultLoadingView stops attaching the placeholder; it is also reported as
     * mbox_success in the track tags.
     */
    public volatile boolean callbackSuccess;

    public volatile boolean isRetry;

    /**
     * useJSBundle and the flags below record what this run used, only for getTrackTags; they are
     * set by handleConfigModel, canUseCacheDomTree and startMRNBox.
     */
    public volatile boolean useJSBundle;

    public volatile boolean useJSBundleReuse;

    public volatile boolean useDomTreeCache;

    public volatile boolean runInMainThread;

    /**
     * Holds the data mode named in the config, while finalDataMode holds the mode that actually
     * supplied the data; for example, config cache_priority with no cache gives final mode
     * prefetch.
     */
    public volatile String originDataMode = "";

    public volatile String finalDataMode = "";

    /**
     * Last config passed to handleConfigModel; needBlockSnapshotWhenDebug reads its snapshotAlpha.
     */
    public MRNBoxConfig currentConfig;

    /**
     * Shared with the box view created in init, so both record steps into the same timeline; it is
     * cleared on reload and on failure.
     */
    public StepTrack mStepTrack;

    /**
     * Both tuning flags are read once at construction, so config changes made later don't affect
     * this view; they gate promoteChildThreadPriority and bindBigCore on the worker thread.
     */
    public boolean enablePromoteThreadPriority;

    public boolean enableBindBigCore;

    /**
     * Passed to the box view as its load-success callback on both the dom-cache path and the data
     * path.
     */
    public Runnable successRunnable = new Runnable() {
        @Override
        public void run() {
            FLog.i(TAG, "mrnbox load success");
            if (mDefaultLoadingView != null) {
                mDefaultLoadingView.setVisibility(View.GONE);
            }
            callbackSuccess = true;
            mIsRunning = false;
        }
    };

    /**
     * Matches ${...} placeholders; group 1 is the text between the braces, e.g. ' id | poiId ' in
     * ${ id | poiId }.
     */
    public static final Pattern DATA_URL_PATTERN = Pattern.compile("\\$\\{([^}]+)\\}");

    /**
     * Static, so the preparation work of every MRNSnapshotView instance goes through this one
     * executor.
     */
    public static final ExecutorService mThreadExecutor = Jarvis.newSingleThreadExecutor("mrn_snapshot_view", JarvisThreadPriority.PRIORITY_HIGH);

    public MRNSnapshotView(@NonNull Context context) {
        this(context, null);

    }

    public MRNSnapshotView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MRNSnapshotView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStepTrack = new StepTrack();
        enablePromoteThreadPriority = MRNBoxHornConfig.INSTANCE.enablePromoteThreadPri();
        enableBindBigCore = MRNBoxHornConfig.INSTANCE.enableBindBigCore();
    }

    /**
     * The root view is inserted at index 0 so that the placeholder, added later with addView,
     * draws above it in the FrameLayout.
     */
    public void init(Uri uri, String bundleName, String componentName, final View defaultLoadingView) {
        this.mDefaultLoadingView = defaultLoadingView;
        isRetry = false;
        mMrnBoxView = new MRNBoxView(getContext(), MRNBoxHornConfig.INSTANCE.enableReuseEngine(), mStepTrack);
        addView(mMrnBoxView.getReactRootView(), 0);
        startMRNBox(uri, bundleName, componentName, "init");
    }

    /**
     * Reuses the box view made by init; if there is none, the dom-cache path is skipped and the
     * data callback clears mIsRunning without rendering.
     */
    public void reload(Uri uri, String bundleName, String componentName) {
        isRetry = true;
        mStepTrack.clear();
        startMRNBox(uri, bundleName, componentName, "reload");
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Only applies in debug builds. Java's operator precedence makes the test (a config is present
     * and its snapshotAlpha is below 1) or the view's own alpha is below 1. For example, alpha 0.5
     * set by handleConfigModel returns true, which makes a delayed destroy keep the snapshot on
     * screen.
     */
    public boolean needBlockSnapshotWhenDebug() {
        if (Environments.getDebug()) {
            if (currentConfig != null && currentConfig.snapshotAlpha < 1 || getAlpha() < 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void onDestroy() {
        destroyBoxView(true);
    }

    @Override
    public HashMap<String, String> getTrackTags() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mbox_retry", isRetry ? "1" : "0");
        hashMap.put("mbox_use_js_bundle", useJSBundle ? "1" : "0");
        hashMap.put("mbox_js_bundle_reuse", useJSBundleReuse ? "1" : "0");
        hashMap.put("mbox_use_dom_cache", useDomTreeCache ? "1" : "0");
        hashMap.put("mbox_run_in_main", runInMainThread ? "1" : "0");
        hashMap.put("mbox_promote_thread_pri", enablePromoteThreadPriority ? "1" : "0");
        hashMap.put("mbox_bind_big_core", enableBindBigCore ? "1" : "0");
        hashMap.put("mbox_origin_data_mode", originDataMode);
        hashMap.put("mbox_final_data_mode", finalDataMode);
        hashMap.put("mbox_success", callbackSuccess ? "1" : "0");
        return hashMap;
    }

    /**
     * tag only labels the log entry if scheduling itself throws; errors inside the scheduled work
     * are handled inside that work.
     */
    private void startMRNBox(final Uri uri, final String bundleName, final String componentName, String tag) {
        try {
            mIsRunning = true;
            mStepTrack.addStep("prepare_config", System.currentTimeMillis());
            // The UI-thread choice is looked up for each bundleName#componentName pair, e.g.
            // 'shop#Header'.
            runInMainThread = MRNBoxHornConfig.INSTANCE.enableRunInMainThread(String.format("%s#%s", bundleName, componentName));
            if (runInMainThread) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        prepareMRNBoxView(uri, bundleName, componentName);
                    }
                });
            } else {
                // On the background path the thread is tuned before preparing, and the core
                // binding is undone in finally because the executor thread is reused for later
                // tasks.
                mThreadExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        promoteChildThreadPriority();
                        bindBigCore();
                        try {
                            prepareMRNBoxView(uri, bundleName, componentName);
                        } catch (Throwable e) {
                            // A failure here leaves no render pending, so the running flag is
                            // cleared to keep isRunning from staying true.
                            FLog.e(TAG, "prepareMRNBoxView", e);
                            mIsRunning = false;
                        } finally {
                            cancelBindBigCore();
                        }

                    }
                });
            }
        } catch (Throwable e) {
            FLog.e(TAG, tag, e);
        }
    }

    /**
     * Checks run in order with error codes 100 (a missing name), 101 (no bundle) and 207 (no
     * config); each failure reports and stops. Errors inside getOrBuildConfig are reported through
     * the lambda with their own codes.
     */
    private void prepareMRNBoxView(final Uri uri, String bundleName, String componentName) {
        if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(componentName)) {
            reportMRNBoxLoadFailed(bundleName, componentName, null, 100, "bundleName or componentName is empty");
            return;
        }
        if (getContext() == null) {
            return;
        }
        MRNBundle bundle = MRNBundleManager.createInstance(getContext()).getBundle(bundleName);
        if (bundle == null) {
            reportMRNBoxLoadFailed(bundleName, componentName, null, 101, "bundle is null");
            return;
        }
        boolean loadFromServer = MRNManager.isLoadFromServer(bundleName, new MRNURL(uri));
        mStepTrack.addStep("prepare_config", System.currentTimeMillis());
        MRNBoxConfig config = MRNBoxConfig.getOrBuildConfig(loadFromServer,
                componentName,
                bundle,
                (errorCode, msg) -> reportMRNBoxLoadFailed(bundleName, componentName, bundle, errorCode, msg));
        mStepTrack.addStep("parse_config", System.currentTimeMillis());
        if (config == null) {
            reportMRNBoxLoadFailed(bundle.name, componentName, bundle, 207, "config bean is null");
            return;
        }
        // A disabled scene still applies the config, so the placeholder and debug alpha take
        // effect, but nothing is rendered.
        if (config.isDisableMRNBox(getContext(), uri, bundleName)) {
            FLog.d(TAG, "black scene, return");
            handleConfigModel(config);
            return;
        }
        // When a cached dom tree is usable, it replaces the data fetch entirely.
        if (canUseCacheDomTree(config, uri, bundle, componentName)) {
            return;
        }
        getDataAndCreateView(config, uri, bundle, componentName);
    }

    /**
     * Returns true only when a cached tree was parsed and handed to the box view. Every other
     * outcome, including any throwable, returns false so the caller falls back to fetching data.
     */
    private boolean canUseCacheDomTree(MRNBoxConfig config, Uri uri, @NonNull MRNBundle bundle, String componentName) {
        long stepTime = System.currentTimeMillis();
        if (config == null) {
            return false;
        }
        try {
            if (MRNBoxHornConfig.INSTANCE.enableAdvanceCalDomTree() && mMrnBoxView != null) {
                // The cache key may hold ${...} placeholders resolved from the page URL, so
                // different query values map to different cached trees.
                String domCacheKey = replacePlaceholder(config.domCacheKey, uri);
                // The lookup is keyed by bundle name, component, bundle version, the resolved key
                // and the config's minimum cache version.
                if (!MRNBoxPreCalculateManager.getInstance().hasCache(getContext(), bundle.name, componentName, bundle.version, domCacheKey, config.domCacheMinVersion)) {
                    return false;
                }
                String cacheJSON = MRNBoxPreCalculateManager.getInstance().getCache(getContext(), bundle.name, componentName, bundle.version, domCacheKey, config.domCacheMinVersion);
                // get_view_tree is recorded twice: once with the time taken before the lookup and
                // once with the time after it.
                mStepTrack.addStep("get_view_tree", stepTime);
                mStepTrack.addStep("get_view_tree", System.currentTimeMillis());
                if (!TextUtils.isEmpty(cacheJSON)) {
                    // A string that doesn't parse into a tree gives null, and the caller then
                    // falls back to the data path.
                    MBoxItemNode domTree = NativeDomeNodeV8.createNodeFromString(cacheJSON, mStepTrack);
                    if (domTree == null) {
                        return false;
                    } else {
                        FLog.i(TAG, "使用缓存的ViewTree数据渲染", bundle.name, componentName);
                    }
                    useDomTreeCache = true;
                    // The config is applied before rendering so the placeholder and flags are in
                    // place when successRunnable runs.
                    handleConfigModel(config);
                    mMrnBoxView.handleNodeAndCreateViewDirect(domTree, bundle.name, bundle.version, componentName, this, successRunnable);
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Throwable e) {
            FLog.e(TAG, "canUseCacheDomTree", e);
            return false;
        }
    }

    /**
     * Makes a native call with the current thread id; on the worker, cancelBindBigCore undoes it
     * in finally.
     */
    private void bindBigCore() {
        try {
            if (enableBindBigCore) {
                JSCodeCacheCreator.jniBindBigCore(Process.myTid());
            }
        } catch (Throwable e) {
            FLog.e(TAG, "bindBigCore", e);
        }
    }

    private void cancelBindBigCore() {
        try {
            if (enableBindBigCore) {
                JSCodeCacheCreator.jniBindCoreCancel(Process.myTid());
            }
        } catch (Throwable e) {
            FLog.e(TAG, "cancelBindBigCore", e);
        }
    }

    private void promoteChildThreadPriority() {
        try {
            if (enablePromoteThreadPriority) {
                // In Android, -19 is a nice value near the high-priority end of the range, and the
                // executor thread keeps this priority for later tasks too.
                Process.setThreadPriority(-19);
            }
        } catch (Throwable e) {
            FLog.e(TAG, "promoteChildThreadPriority", e);
        }
    }

    /**
     * Applies the config first, then waits for data. The callback runs either synchronously or
     * when PrefetchManager delivers a result, and it renders only if the data is non-null and the
     * box view still exists.
     */
    private void getDataAndCreateView(MRNBoxConfig config, final Uri uri, @NonNull final MRNBundle bundle, final String componentName) {
        handleConfigModel(config);
        mStepTrack.addStep("get_data", System.currentTimeMillis());
        getDataInner(config, uri, new Action3<JSONObject, String, String>() {
                    @Override
                    public void call(JSONObject jsonObject, String dataMode, String errorInfo) {
                        // Records the configured mode beside the mode that actually supplied the
                        // data; for example, a prefetch config with prefetchCachePriority and a
                        // cache hit ends as cache.
                        originDataMode = config.getDataMode();
                        finalDataMode = dataMode;
                        FLog.i(TAG, "[MRNSnapshotView@getDataAndCreateView] getDataInner callback: dataMode:" + originDataMode
                                + " finalDataMode:" + finalDataMode
                                + " reason:" + errorInfo);
                        if (jsonObject == null) {
                            // Error 300 covers every data mode that produced nothing, including
                            // unknown modes.
                            reportMRNBoxLoadFailed(bundle.name, componentName, bundle, 300, "renderJsonData is empty, reason:" + errorInfo);
                            return;
                        }

                        addCommonEnvParams(getContext(), jsonObject, config, dataMode, uri);
                        mStepTrack.addStep("get_data", System.currentTimeMillis());
                        // Read once into a local so that a teardown nulling mMrnBoxView between
                        // the check and the calls below can't cause a null dereference.
                        final MRNBoxView boxView = mMrnBoxView;
                        if (boxView == null) {
                            mIsRunning = false;
                            return;
                        }
                        bundle.registerFonts();
                        boxView.setBundleInfo(bundle.name, componentName, bundle.version);
                        // Lets the box view pull getTrackTags and signal success through
                        // successRunnable.
                        boxView.setTrackTagInterface(MRNSnapshotView.this);
                        boxView.setMRNBoxLoadSuccessCallback(successRunnable);
                        boxView.loadData(config, bundle, jsonObject.toString());
                    }
                }
        );
    }

    /**
     * Mutates the given object in place; a null object is ignored, and a null config gives an
     * empty mboxPageTag. A JSONException stops at the failing field, so the fields after it are
     * left out.
     */
    public static void addCommonEnvParams(Context context, JSONObject jsonObject, MRNBoxConfig config, String dataSource, Uri uri) {
        if (jsonObject == null) return;

        try {
            jsonObject.put("mboxPageTag", config != null ? config.getCompleteName() : "");
            jsonObject.put("snapshotDataSource", dataSource);
            jsonObject.put("platform", "android");
            jsonObject.put("appVersion", MBoxConstants.getAppVersion());
            jsonObject.put("statusBarHeight", MBoxConstants.getStatusBarHeight(context));
            jsonObject.put("safeAreaBottomHeight", MBoxConstants.getNavigationBarHeight(context));
            jsonObject.put("screenWidth", MBoxConstants.getScreenWidth(context));
            jsonObject.put("screenHeight", MBoxConstants.getScreenHeight(context));
            jsonObject.put("pixelRatio", MBoxConstants.getPixelRatio(context));
            // pageParams mirrors the URL query; see parseURL2JSONObject.
            jsonObject.put("pageParams", parseURL2JSONObject(uri));
        } catch (JSONException e) {
            FLog.e(TAG, "[MRNSnapshotView@getDataAndCreateView] json add field failed", e);
        }
    }

    /**
     * Each query name maps to its first value as a string, and null values become ''. For example,
     * ?a=1&a=2&b=x gives {"a":"1","b":"x"}, and a null uri gives an empty object.
     */
    private static JSONObject parseURL2JSONObject(Uri uri) {
        JSONObject jsonObject = new JSONObject();
        if (uri == null) {
            return jsonObject;
        }

        for (String key : uri.getQueryParameterNames()) {
            try {
                String value = uri.getQueryParameter(key);
                if (value == null) {
                    value = "";
                }

                jsonObject.put(key, value);
            } catch (JSONException e) {
                // do nothing
            }
        }

        return jsonObject;
    }

    /**
     * Dispatches on the config's data mode. action receives the data or null, the mode that
     * actually supplied it, and a reason that is empty on success. Cache reads happen
     * synchronously, while prefetch results arrive through getPrefetchData's callback.
     */
    private void getDataInner(@NonNull MRNBoxConfig config,
                              final Uri uri,
                              @NonNull final Action3<JSONObject, String, String> action) {
        if (TextUtils.equals(config.getDataMode(), "cache")) {
            JSONObject jsonObject = getCacheData(config, uri);
            // With emptyCacheUseDefault, an empty cache renders with an empty object and reports
            // mode default instead of failing.
            if (jsonObject == null && config.emptyCacheUseDefault) {
                action.call(new JSONObject(), "default", "");
            } else {
                action.call(jsonObject, "cache", jsonObject == null ? "cache data is empty" : "");
            }

        } else if (TextUtils.equals(config.getDataMode(), "cache_priority")) {
            // In cache_priority the cache wins outright, and prefetch is awaited only on a miss.
            JSONObject cacheData = getCacheData(config, uri);
            if (cacheData != null) {
                action.call(cacheData, "cache", "");
            } else {
                getPrefetchData(config, uri, new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        action.call(jsonObject, "prefetch", jsonObject == null ? "prefetch data is empty" : "");
                    }
                });
            }

        } else if (TextUtils.equals(config.getDataMode(), "cache_merge_prefetch")) {
            // In cache_merge_prefetch, prefetch keys override cache keys. If prefetch is empty,
            // the cache alone is used, and the missing prefetch is still given as the reason.
            final JSONObject cacheData = getCacheData(config, uri);
            if (cacheData == null) {
                getPrefetchData(config, uri, new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        action.call(jsonObject, "prefetch", jsonObject == null ? "prefetch data is empty" : "");
                    }
                });
            } else {
                getPrefetchData(config, uri, new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        if (jsonObject == null) {
                            action.call(cacheData, "cache", "prefetch data is empty");
                        } else {
                            // cacheData is the first argument here, so prefetch values win when
                            // keys clash.
                            JSONObject mergeJSONObject = mergeData(cacheData, jsonObject);
                            action.call(mergeJSONObject, "cache_merge_prefetch", mergeJSONObject == null ? "merge data is empty" : "");
                        }
                    }
                });

            }

        } else if (TextUtils.equals(config.getDataMode(), "prefetch")) {
            // prefetchCachePriority lets a cache hit skip the prefetch wait.
            if (config.prefetchCachePriority) {
                JSONObject cacheData = getCacheData(config, uri);
                if (cacheData != null) {
                    action.call(cacheData, "cache", "");
                    return;
                }
            }

            getPrefetchData(config, uri, new Action1<JSONObject>() {
                @Override
                public void call(JSONObject jsonObject) {
                    action.call(jsonObject, "prefetch", jsonObject == null ? "prefetch data is empty" : "");
                }
            });

        } else if (TextUtils.equals(config.getDataMode(), "prefetch_merge_cache")) {
            // In prefetch_merge_cache the cache is read only after the prefetch result arrives,
            // and the cache is used alone when prefetch is empty.
            getPrefetchData(config, uri, new Action1<JSONObject>() {
                @Override
                public void call(JSONObject jsonObject) {
                    if (jsonObject == null) {
                        JSONObject cacheData = getCacheData(config, uri);
                        action.call(cacheData, "cache", cacheData == null ? "cache data is empty" : "");
                    } else {
                        JSONObject cacheData = getCacheData(config, uri);
                        if (cacheData == null) {
                            action.call(jsonObject, "prefetch", "");
                        } else {
                            // The arguments are swapped relative to cache_merge_prefetch, so here
                            // cache values win on key clashes; for example, prefetch {a:1,b:2}
                            // with cache {b:3} gives {a:1,b:3}.
                            JSONObject mergeJSONObject = mergeData(jsonObject, cacheData);
                            action.call(mergeJSONObject, "prefetch_merge_cache", mergeJSONObject == null ? "merge data is empty" : ""); // merge prefetch cache
                        }
                    }
                }
            });

        } else if (TextUtils.equals(config.getDataMode(), "default")) {
            action.call(new JSONObject(), "default", "");
        } else {
            // Unknown modes deliver null, which getDataAndCreateView reports as error 300.
            action.call(null, "unknown", "data mode is invalid");
        }
    }

    /**
     * The prefetch lookup key is the resolved data URL, plus '__' and the resolved extra key when
     * that is non-empty; for example, 'api/list' and '42' give 'api/list__42'. The lookup waits up
     * to dataWaitTimeout for the model.
     */
    private void getPrefetchData(@NonNull MRNBoxConfig config,
                                 Uri uri,
                                 @NonNull final Action1<JSONObject> action) {
        String url = config.originDataUrl;
        url = replacePlaceholder(url, uri);
        String extraKey = replacePlaceholder(config.originExtraKey, uri);
        String key = url;
        if (!TextUtils.isEmpty(extraKey)) {
            key = url + "__" + extraKey;
        }

        PrefetchManager.getInstance().getPrefetchModelWithResult(key, config.dataWaitTimeout, (PrefetchModel prefetchModel) -> {
            // Only a non-empty JSONObject result counts; a missing model, a result that isn't a
            // JSONObject, or an empty object all deliver null.
            if (prefetchModel != null && prefetchModel.getResult() != null && prefetchModel.getResult() instanceof JSONObject) {
                JSONObject renderJsonData = (JSONObject) prefetchModel.getResult();
                if (renderJsonData.length() != 0) {
                    action.call(renderJsonData);
                    return;
                }
            }

            action.call(null);
        });
    }

    /**
     * The resolved and normalized originCacheKey string is itself parsed as the JSON data; an
     * empty string, a parse failure or an empty object gives null.
     */
    private JSONObject getCacheData(@NonNull MRNBoxConfig config, Uri uri) {
        String originCacheKey = config.originCacheKey;
        originCacheKey = DelegateUtils.normalizeUrl(replacePlaceholder(originCacheKey, uri));
        if (TextUtils.isEmpty(originCacheKey)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(originCacheKey);
            if (jsonObject.length() > 0) {
                return jsonObject;
            }
        } catch (Throwable e) {
            FLog.e(TAG, "[MRNSnapshotView@getCacheData] parse cache data failed", e);
        }

        return null;
    }

    /**
     * Replaces each ${a | b} with the first non-empty query parameter among a and b in order, or
     * '' if none has a value. For example, 'list?id=${ poiId | shopId }' with ?shopId=5 splits
     * 'poiId | shopId' into [poiId, shopId]; poiId is absent, so shopId gives 'list?id=5'. Values
     * without '$', including null, are returned unchanged.
     */
    private String replacePlaceholder(String value, Uri uri) {
        if (!TextUtils.isEmpty(value) && value.contains("$")) {
            Matcher matcher = DATA_URL_PATTERN.matcher(value);
            StringBuffer sb = new StringBuffer();
            while (matcher.find()) {
                String keys = matcher.group(1);
                keys = keys.trim();
                String keysName = keys;
                String[] content = keysName.split("\\s*\\|\\s*");
                String pvalue = "";
                for (String key : content) {
                    // Stops at the first key with a non-empty value; a null from getQueryParameter
                    // counts as empty, so the next key is tried.
                    if (TextUtils.isEmpty(pvalue)) {
                        pvalue = uri.getQueryParameter(key);
                    } else {
                        break;
                    }
                }

                pvalue = TextUtils.isEmpty(pvalue) ? "" : pvalue;
                // quoteReplacement keeps '$' or '\' inside parameter values from being read as
                // group references.
                matcher.appendReplacement(sb, Matcher.quoteReplacement(pvalue));
            }

            // Copies the text after the last placeholder.
            matcher.appendTail(sb);

            value = sb.toString();
        }

        return value;
    }

    /**
     * Performs a shallow merge in which keys from the second argument overwrite those of the
     * first; for example, {a:1,b:2} and {b:3} give {a:1,b:3}. A null side returns the other side,
     * and a JSONException returns the second argument alone.
     */
    private JSONObject mergeData(JSONObject cacheData, JSONObject prefetchData) {
        if (cacheData == null || prefetchData == null) {
            return cacheData == null ? prefetchData : cacheData;
        }

        JSONObject mergeData = new JSONObject();
        try {
            Iterator<String> iterator = cacheData.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                mergeData.put(key, cacheData.get(key));
            }

            Iterator<String> iterator2 = prefetchData.keys();
            while (iterator2.hasNext()) {
                String key = iterator2.next();
                mergeData.put(key, prefetchData.get(key));
            }

            return mergeData;
        } catch (JSONException e) {
            FLog.e(TAG, "[MRNSnapshotView@mergeData] merge data failed", e);
        }

        return prefetchData;
    }

    /**
     * Resets the run state and shows the placeholder. It then reports the failed load under the
     * MRNBoxLoadSuccess metric with value 0, tagged with the error code, bundle details and
     * current track tags.
     */
    private void reportMRNBoxLoadFailed(String bundleName, String componentName, MRNBundle bundle, int errorCode, String errorMsg) {
        mIsRunning = false;
        mStepTrack.clear();
        addDefaultLoadingView();
        Map<String, String> metricsTag = new HashMap<>();
        metricsTag.put("errorCode", String.valueOf(errorCode));
        metricsTag.put("component_name", componentName);
        // A resolved bundle supplies both name and version; otherwise only the requested name is
        // tagged, and only when it is non-empty.
        if (bundle != null) {
            metricsTag.put("bundle_name", bundle.name);
            metricsTag.put("bundle_version", bundle.version);
        } else if (!TextUtils.isEmpty(bundleName)) {
            metricsTag.put("bundle_name", bundleName);
        }

        metricsTag.putAll(getTrackTags());
        MRNBoxDelegateManager.getInstance().getDelegate().getBoxViewReporter().reportBoxViewMetrics("MRNBoxLoadSuccess", metricsTag, 0.0F);
        FLog.w(TAG, "[MRNSnapshotView@reportMRNBoxLoadFailed]", errorMsg);
        MRNDebugManagerFactory.create().showMRNBoxDebugInfo(getContext(), errorMsg);
    }

    private void addDefaultLoadingView() {
        // Posted to the UI thread because this method can be called from the worker.
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callbackSuccess) {
                    // 通知成功之后就不再展示默认占位图
                    return;
                }

                // The parent check keeps repeated calls, from handleConfigModel and from failure
                // reports, from adding the view twice; addView on a view that already has a parent
                // throws IllegalStateException.
                if (mDefaultLoadingView != null && mDefaultLoadingView.getParent() == null) {
                    mDefaultLoadingView.setVisibility(VISIBLE);
                    addView(mDefaultLoadingView);
                }
            }
        });
    }

    /**
     * Records the config and its bundle flags for the track tags; in debug builds, the config's
     * snapshot alpha is applied on the UI thread via post.
     */
    private void handleConfigModel(@NonNull MRNBoxConfig config) {
        currentConfig = config;
        useJSBundle = config.isJSBundleOpt();
        useJSBundleReuse = config.jsBundleCanReuse();
        if (config.showDefaultLoading) {
            addDefaultLoadingView();
        }

        if (Environments.getDebug()) {
            post(new Runnable() {
                @Override
                public void run() {
                    setAlpha((float) config.snapshotAlpha);
                }
            });
        }
    }

    /**
     * immediately=true, used by onDestroy, runs with zero delay and ignores the debug block;
     * otherwise the delay comes from MRNBoxHornConfig.
     */
    public void destroyBoxView(boolean immediately) {
        // In debug builds, a translucent snapshot is kept on screen unless destruction is forced.
        if (needBlockSnapshotWhenDebug() && !immediately) {
            return;
        }

        if (isDestroyed) {
            return;
        }

        // Set before scheduling, so only the first call schedules a teardown.
        isDestroyed = true;
        // 销毁mbox view，非立即销毁时重新显示占位图
        UIThreadUtil.runOnUiThreadAndDelay(new Runnable() {
            @Override
            public void run() {
                if (mMrnBoxView != null) {
                    if (mMrnBoxView.getReactRootView() != null) {
                        removeView(mMrnBoxView.getReactRootView());
                    }
                    mMrnBoxView.destroy();
                    mMrnBoxView = null;
                }

                // Acts only when the placeholder is not already visible, for instance after
                // successRunnable hid it.
                if (mDefaultLoadingView != null && mDefaultLoadingView.getVisibility() != VISIBLE && !immediately) {
                    mDefaultLoadingView.setVisibility(VISIBLE);
                }
            }
        }, immediately ? 0L : MRNBoxHornConfig.INSTANCE.getDelayTimeOutTime());
    }

    /**
     * Guards destroyBoxView; it is never reset in this class, so after the first destroy any later
     * call returns early.
     */
    public volatile boolean isDestroyed;
}
