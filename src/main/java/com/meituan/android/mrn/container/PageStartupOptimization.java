/*
 * Prefetches what a page will need before it opens: the bundle named by a page URI, then
 * optionally a JS instance and init props. It also hands the in-flight work to the page once the
 * page asks for it. startOpt runs once and submits a task that waits for base initialization, then
 * starts a PageStartUpOptMRNBundleGetter whose callbacks go to OnBundleFinishListener. On success
 * with no page listener attached, that listener loads init props. When the config flag and
 * white-page check pass, it also starts an MRNInstanceGetter whose callbacks go to
 * PreFetchInstanceListener. Both listeners buffer results until the page claims the matching
 * getter, then replay them to the page's own listener.
 */
package com.meituan.android.mrn.container;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.MRNErrorType;
import com.meituan.android.mrn.config.horn.MRNInitPropsHornConfig;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleCompanion;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNBundleUtils;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.flowopt.MRNPageStartupOptimizationManager;
import com.meituan.android.mrn.initprops.MRNInitPropsManager;
import com.meituan.android.mrn.initprops.MRNInitPropsResolver;
import com.meituan.android.mrn.router.MRNURL;
import com.meituan.android.mrn.utils.CommonUtils;
import com.meituan.android.mrn.utils.UIThreadUtil;

import java.util.concurrent.ExecutorService;

public class PageStartupOptimization {
    public static final String TAG = "MRNPageStartupOptimizat";
    /**
     * Set by the first startOpt call, before any check, so every later call returns true at once,
     * even when the first call returned false for a missing bundle name.
     */
    public volatile boolean hasStart = false;

    public String activityClassName = null;
    public Context context;

    public ExecutorService executorService;
    public MRNURL mURL;
    public MRNPageStartupOptimizationManager manager;
    /**
     * Created once per optimization and never replaced: they buffer fetch results while no page
     * listener is attached, and keep them across the hand-off.
     */
    public PreFetchInstanceListener instanceListener = new PreFetchInstanceListener();
    public OnBundleFinishListener innerBundleFinishListener = new OnBundleFinishListener();

    public MRNInitPropsResolver initPropsResolver;

    /**
     * Set by the background prefetch path and cleared when the page claims the getter, so each
     * getter is handed out at most once; volatile makes the write visible to the claiming thread.
     */
    public volatile PageStartUpOptMRNBundleGetter mMRNBundleGetter;
    public volatile MRNInstanceGetter mrnInstanceGetter;

    /**
     * When false, startLoadInitProps returns at once and getInitPropsResolver stays null.
     */
    public boolean needPreloadInitProps = false;

    public PageStartupOptimization(Uri uri,
                                   ExecutorService executorService,
                                   MRNPageStartupOptimizationManager pageStartupOptimizationManager,
                                   Context context,
                                   boolean needPreloadInitProps) {
        // Wrapped here so the bundle name can be derived from it; startOpt may replace it with a
        // newer URI.
        mURL = new MRNURL(uri);
        this.needPreloadInitProps = needPreloadInitProps;
        this.executorService = executorService;
        this.context = context;
        this.manager = pageStartupOptimizationManager;
    }

    /**
     * 只有当有业务调用这个方法时，才真正开始预启动逻辑
     */
    public boolean startOpt(String activityClassName, @NonNull Uri newUri) {
        if (hasStart) {
            return true;
        }
        hasStart = true;
        // The bundle name, min version and debug host are all derived from mURL later, so the
        // newest URI must be in place before the name check below.
        if (!newUri.equals(mURL.getUri())) {
            FLog.i(TAG, "uri is change " + newUri);
            mURL = new MRNURL(newUri);
        }
        if (TextUtils.isEmpty(CommonUtils.getBundleName(mURL))) {
            FLog.i(TAG, "can't find bundleName, opt dismiss");
            return false;
        }
        FLog.i(TAG, "开启优化");
        FLog.i(TAG, "hit fetch bundle opt: " + newUri);
        if (needPreloadInitProps) {
            FLog.i(TAG, "hit msi preFetch opt");
        }
        this.activityClassName = activityClassName;
        // The caller's thread is not blocked: the fetch runs from the executor, and
        // executeWhenBaseInitialized defers it until the bundle manager's base initialization
        // allows it.
        executorService.submit(() -> {
            MRNBundleManager mrnBundleManager = MRNBundleManager.createInstance(context);
            mrnBundleManager.executeWhenBaseInitialized(() -> startFetchBundle(context));
        });
        return true;
    }

    /**
     * Creates the prefetch getter and starts the download; results arrive in
     * innerBundleFinishListener, which may run before or after a page claims the getter.
     */
    private void startFetchBundle(Context context) {
        mMRNBundleGetter = PageStartUpOptMRNBundleGetter.getInstance(
                mURL, context, innerBundleFinishListener);
        if (mMRNBundleGetter == null) {
            return;
        }
        // The force flag comes from the URL; a null mURL counts as not forced.
        mMRNBundleGetter.fetchBundle(mURL != null && mURL.isForce(), true);
    }

    /**
     * Prefetches a JS instance only for a non-null bundle whose dependencies pass the check and
     * whose product type is not QuickJS; otherwise it returns without creating mrnInstanceGetter,
     * and getMRNInstanceGetter then yields null.
     */
    private void startFetchInstanceAndLoadBundle(MRNBundle localBundle) {
        if (localBundle == null) {
            return;
        }
        if (!MRNBundleUtils.checkBundleAndDependency(localBundle)) {
            FLog.i(TAG, "prefetchMRNInstance fail, because is dependency is lose");
            return;
        }

        final boolean isQuickjs = TextUtils.equals(
                MRNBundleCompanion.getProductType(localBundle),
                MRNInstance.EngineType.QUICKJS.getProductType());
        if (isQuickjs) {
            FLog.i(TAG, "prefetchMRNInstance fail, because is isquickjs");
            return;
        }

        FLog.i(TAG, "hit fetchMRNInstance opt");

        final String bundleName = localBundle.name;
        final String minVersion = localBundle.version;
        // The bundle's own version is passed as the minimum version, alongside the URL-derived
        // one; callbacks go to instanceListener, which buffers them until a page attaches.
        mrnInstanceGetter = new MRNInstanceGetter(context,
                bundleName,
                minVersion,
                CommonUtils.getMinVersion(context, mURL, bundleName),
                CommonUtils.getReactPageList(mURL),
                CommonUtils.isLoadFromServer(mURL, bundleName, false),
                true,
                CommonUtils.isReuseEngineDisabled(),
                instanceListener
        );
        // Must run before fetchMRNInstance, because a context callback can trigger preLoadBundle,
        // which reads the bundle stored here.
        instanceListener.init(localBundle);
        mrnInstanceGetter.setQuickJS(isQuickjs);
        mrnInstanceGetter.setDebugHost(CommonUtils.getDebugHost(mURL, bundleName));
        mrnInstanceGetter.fetchMRNInstance();
    }

    /**
     * Loads init props only when preloading was requested, the URL has a component name, and the
     * horn config allows this bundle and component pair; the result is read later through
     * getInitPropsResolver.
     */
    private void startLoadInitProps(MRNBundle localBundle) {
        if (!needPreloadInitProps) {
            return;
        }
        final String bundleName = CommonUtils.getBundleName(mURL);
        final String componentName = CommonUtils.getComponentName(mURL);
        if (TextUtils.isEmpty(componentName)) {
            return;
        }
        if (!MRNInitPropsHornConfig.INSTANCE.canInitProps(bundleName, componentName)) {
            return;
        }
        initPropsResolver = new MRNInitPropsResolver();
        // Only bundles with bundleType -1 get an explicit countdown of 5 * 1000 = 5000.
        if (localBundle != null && localBundle.bundleType == -1) {
            initPropsResolver.setCountDownTime(5 * 1000);
        }
        // Resets the resolver before loadConfigAndParser receives it to fill in.
        initPropsResolver.reset();
        MRNInitPropsManager.getInstance().loadConfigAndParser(
                null, localBundle, componentName, mURL != null ? mURL.getUri() : null, initPropsResolver);
    }

    /**
     * Hands the prefetched bundle getter to the page and clears the field, so a second call
     * returns null. It also returns null when startFetchBundle has not run yet. On a name mismatch
     * the getter is dropped: if the URL names bundle "a" and the page asks for "b", the field is
     * cleared and null returned. On a match the page's listener is attached first, so any finished
     * result is replayed to it.
     */
    public PageStartUpOptMRNBundleGetter getMRNBundleGetter(String bundleName, MRNBundleGetter.OnBundleFinishListener onBundleFinishListener) {
        if (mMRNBundleGetter == null) {
            return null;
        }
        if (TextUtils.isEmpty(bundleName) || !bundleName.equals(CommonUtils.getBundleName(mURL))) {
            //bundleName不匹配的时候，将预启动的BundleGetter释放掉
            mMRNBundleGetter = null;
            return null;
        }
        innerBundleFinishListener.setUpListener(onBundleFinishListener);
        PageStartUpOptMRNBundleGetter ret = mMRNBundleGetter;
        mMRNBundleGetter = null;
        return ret;
    }

    /**
     * Same hand-off as getMRNBundleGetter, for the instance getter. On a name mismatch it also
     * calls release, so the retain taken for a buffered instance is undone now or as soon as the
     * instance arrives.
     */
    public MRNInstanceGetter getMRNInstanceGetter(String bundleName, MRNInstanceGetter.OnInstanceListener onInstanceListener) {
        if (mrnInstanceGetter == null) {
            return null;
        }
        if (TextUtils.isEmpty(bundleName) || !bundleName.equals(CommonUtils.getBundleName(mURL))) {
            //bundleName不匹配的时候，将预启动的InstanceGetter释放掉
            instanceListener.release();
            mrnInstanceGetter = null;
            return null;
        }
        instanceListener.setInnerListener(onInstanceListener);
        MRNInstanceGetter ret = mrnInstanceGetter;
        mrnInstanceGetter = null;
        return ret;
    }

    public MRNInitPropsResolver getInitPropsResolver() {
        return initPropsResolver;
    }

    /**
     * Adds a factory that derives the bundle name and min version from the URL.
     */
    public static class PageStartUpOptMRNBundleGetter extends MRNBundleGetter {

        public static final String TAG = "PageStartUpOptMRNBundle";

        public static PageStartUpOptMRNBundleGetter getInstance(
                @NonNull MRNURL url,
                @NonNull Context context,
                @NonNull MRNBundleGetter.OnBundleFinishListener onBundleFinishListener) {
            final String bundleName = CommonUtils.getBundleName(url);
            final String minVersion = CommonUtils.getMinVersion(
                    context, url, bundleName);
            return new PageStartUpOptMRNBundleGetter(bundleName, minVersion, onBundleFinishListener);

        }

        public PageStartUpOptMRNBundleGetter(String bundleName, String minVersion, MRNBundleGetter.OnBundleFinishListener onBundleFinishListener) {
            super(bundleName, minVersion, onBundleFinishListener);
        }
    }

    /**
     * Buffers instance, context and debug-server-context callbacks until the page attaches its own
     * listener, then forwards them. While buffering it holds one retain on the instance so it
     * stays alive. The synchronized methods serialize callbacks with setInnerListener, so each
     * result is either buffered and replayed or delivered directly, never both.
     */
    private static class PreFetchInstanceListener extends MRNInstanceGetter.OnInstanceListener {
        public MRNInstance mrnInstance = null;
        public volatile MRNInstanceGetter.OnInstanceListener innerListener = null;
        public MRNBundle mrnBundle = null;
        public volatile FetchContextResult contextResult = null;
        public volatile FetchInstanceResult instanceResult = null;
        public volatile FetchServerContextResult serverContextResult = null;
        public volatile boolean needReleaseInstance = false;

        public void init(MRNBundle mrnBundle) {
            this.mrnBundle = mrnBundle;
            FLog.i(TAG, "PreFetchInstanceListener$init mrnBundle is null: " + (mrnBundle == null));
        }

        @Override
        public void onFetchContextReady(ReactContext reactContext, MRNErrorType mrnErrorType) {
            super.onFetchContextReady(reactContext, mrnErrorType);
            innerFetchContextReady(reactContext, mrnErrorType);
        }

        @Override
        public void onFetchDebugServerContextReady(ReactContext reactContext) {
            super.onFetchDebugServerContextReady(reactContext);
            innerFetchDebugServerContextReady(reactContext);
        }

        @Override
        public void onFetchInstanceReady(MRNInstance instance, MRNErrorType mrnErrorType) {
            super.onFetchInstanceReady(instance, mrnErrorType);
            innerFetchInstanceReady(instance, mrnErrorType);
        }

        @Override
        public void onReFetchContextReady(ReactContext reactContext) {
            // This callback is not buffered: it only reaches a page listener that is already
            // attached.
            super.onReFetchContextReady(reactContext);
            if (innerListener != null) {
                innerListener.onReFetchContextReady(reactContext);
            }
        }

        /**
         * When no page listener is attached yet and the instance arrived earlier with a non-null
         * context, the bundle is run on the instance ahead of time. That only happens if the
         * instance callback came first.
         */
        private synchronized void innerFetchContextReady(ReactContext reactContext, MRNErrorType mrnErrorType) {
            if (innerListener != null) {
                innerListener.onFetchContextReady(reactContext, mrnErrorType);
            } else {
                contextResult = new FetchContextResult(reactContext, mrnErrorType);
                if (reactContext != null && mrnInstance != null) {
                    preLoadBundle();
                }
            }
        }

        private synchronized void innerFetchDebugServerContextReady(ReactContext reactContext) {
            if (innerListener != null) {
                innerListener.onFetchDebugServerContextReady(reactContext);
            } else {
                serverContextResult = new FetchServerContextResult(reactContext);
            }
        }

        /**
         * The retain taken here is undone either in setInnerListener when the page takes over, or
         * right away if release was requested before the instance arrived.
         */
        private synchronized void innerFetchInstanceReady(MRNInstance mrnInstance, MRNErrorType mrnErrorType) {
            if (innerListener != null) {
                innerListener.onFetchInstanceReady(mrnInstance, mrnErrorType);
            } else {
                this.mrnInstance = mrnInstance;
                if (mrnInstance != null) {
                    mrnInstance.retainCount();
                    if (needReleaseInstance) {
                        mrnInstance.releaseCount();
                    }
                }
                instanceResult = new FetchInstanceResult(mrnInstance, mrnErrorType);
            }
        }

        /**
         * Drops this listener's own retain before passing the instance on, so the page starts from
         * the count the getter produced. A context result is replayed in preference to a
         * debug-server one; at most one of the two is sent.
         */
        public synchronized void setInnerListener(MRNInstanceGetter.OnInstanceListener listener) {
            innerListener = listener;
            if (instanceResult != null) {
                if (instanceResult.mrnInstance != null) {
                    instanceResult.mrnInstance.releaseCount();
                }
                innerListener.onFetchInstanceReady(instanceResult.mrnInstance, instanceResult.mrnErrorType);
            }
            if (contextResult != null) {
                innerListener.onFetchContextReady(contextResult.reactContext, contextResult.mrnErrorType);
            } else if (serverContextResult != null) {
                innerListener.onFetchDebugServerContextReady(serverContextResult.reactContext);
            }
        }

        /**
         * If the instance has not arrived yet, the flag makes innerFetchInstanceReady undo its
         * retain straight after taking it.
         */
        public synchronized void release() {
            if (mrnInstance != null) {
                mrnInstance.releaseCount();
            } else {
                needReleaseInstance = true;
            }
        }

        /**
         * Runs only when enablePreloadBundleOpt is on. Any exception from runJsBundle is logged
         * and swallowed, so a failed preload does not stop the fetch flow.
         */
        private void preLoadBundle() {
            if (MRNCommonConfig.getInstance().enablePreloadBundleOpt()) {
                FLog.i(TAG, "preLoadBundle " + mrnBundle.name);
                try {
                    mrnInstance.runJsBundle(mrnBundle);
                } catch (Exception e) {
                    FLog.e(TAG, "preloadBundle Failed");
                }
            }
        }

        /**
         * Buffered context callback, replayed by setInnerListener.
         */
        class FetchContextResult {
            public ReactContext reactContext;
            public MRNErrorType mrnErrorType;

            public FetchContextResult(ReactContext reactContext, MRNErrorType mrnErrorType) {

                this.reactContext = reactContext;
                this.mrnErrorType = mrnErrorType;
            }
        }

        /**
         * Buffered instance callback; its instance still holds this listener's retain until
         * replayed.
         */
        class FetchInstanceResult {
            public MRNInstance mrnInstance;
            public MRNErrorType mrnErrorType;

            public FetchInstanceResult(MRNInstance mrnInstance, MRNErrorType mrnErrorType) {

                this.mrnInstance = mrnInstance;
                this.mrnErrorType = mrnErrorType;
            }
        }

        /**
         * Buffered debug-server context, replayed only when no normal context result exists.
         */
        class FetchServerContextResult {
            public ReactContext reactContext;

            public FetchServerContextResult(ReactContext reactContext) {

                this.reactContext = reactContext;
            }
        }
    }

    /**
     * Inner, non-static class, because it uses the outer manager, executor and startLoadInitProps.
     * It records completion and the result under its own lock, then calls an attached page
     * listener on the UI thread outside the lock. It buffers success and failure until
     * setUpListener replays them.
     */
    private class OnBundleFinishListener extends MRNBundleGetter.OnBundleFinishListener {
        public boolean mFetchBundleFinish = false;
        public volatile MRNBundleGetter.OnBundleFinishListener innerListener = null;

        public MRNBundle mrnBundle;
        public int source;
        public MRNErrorType errorType;
        public Throwable throwable;
        public String errorMessage;

        @Override
        public void onFetchBundleFail(MRNErrorType errorType, Throwable e, String errorMsg) {
            super.onFetchBundleFail(errorType, e, errorMsg);
            MRNBundleGetter.OnBundleFinishListener listener;
            synchronized (this) {
                mFetchBundleFinish = true;
                listener = innerListener;
                if (innerListener == null) {
                    this.errorType = errorType;
                    this.throwable = e;
                    this.errorMessage = errorMsg;
                }
            }
            if (listener != null) {
                UIThreadUtil.runOnUiThread(() -> {
                    listener.onFetchBundleFail(errorType, e, errorMsg);
                });
            }
        }

        @Override
        public void onFetchBundleSuc(MRNBundle bundle, int source) {
            super.onFetchBundleSuc(bundle, source);
            MRNBundleGetter.OnBundleFinishListener listener;
            synchronized (this) {
                mFetchBundleFinish = true;
                listener = innerListener;
                if (innerListener == null) {
                    this.mrnBundle = bundle;
                    this.source = source;
                }
            }
            if (listener != null) {
                UIThreadUtil.runOnUiThread(() -> {
                    listener.onFetchBundleSuc(bundle, source);
                });
            } else {
                Runnable initPropTask = () -> startLoadInitProps(bundle);
                if (enablePreLoadBundle() && manager.isInWhitePage(activityClassName)) {
                    executorService.submit(initPropTask);
                    startFetchInstanceAndLoadBundle(bundle);
                } else {
                    initPropTask.run();
                }
            }
        }

        /**
         * Attaches the page listener and snapshots the buffered state under the lock. If the fetch
         * already finished, it replays success or failure on the UI thread. If the fetch has not
         * finished, the later callback sees the listener and forwards to it directly.
         */
        public void setUpListener(MRNBundleGetter.OnBundleFinishListener innerListener) {
            boolean fetchBundleFinish;
            MRNBundle mrnBundle;
            int source;
            MRNErrorType errorType;
            Throwable throwable;
            String errorMessage;
            synchronized (this) {
                this.innerListener = innerListener;
                fetchBundleFinish = mFetchBundleFinish;
                mrnBundle = this.mrnBundle;
                source = this.source;
                errorType = this.errorType;
                throwable = this.throwable;
                errorMessage = this.errorMessage;
            }
            if (fetchBundleFinish) {
                UIThreadUtil.runOnUiThread(() -> {
                    if (this.mrnBundle != null) {
                        innerListener.onFetchBundleSuc(mrnBundle, source);
                    } else {
                        innerListener.onFetchBundleFail(errorType, throwable, errorMessage);
                    }
                });
            }
        }
    }

    /**
     * Gates the instance prefetch in onFetchBundleSuc; the ahead-of-time bundle run in
     * preLoadBundle checks a separate flag, enablePreloadBundleOpt.
     */
    private boolean enablePreLoadBundle() {
        return MRNCommonConfig.getInstance().enableLoadBundleOpt();
    }
}
