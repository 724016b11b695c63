package com.meituan.android.mrn.container;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.meituan.android.mrn.config.MRNErrorType;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstanceManager;
import com.meituan.android.mrn.engine.MRNInstancePool;
import com.meituan.android.mrn.engine.MRNInstanceState;
import com.meituan.android.mrn.engine.MRNLauncher;
import com.meituan.android.mrn.engine.MTReactLauncher;
import com.meituan.android.mrn.event.MRNContainerLifeCycleManager;
import com.meituan.android.mrn.event.MRNContainerLifecycle;
import com.meituan.android.mrn.event.MRNContainerLifecycleParams;
import com.meituan.android.mrn.event.MRNEventEmitter;
import com.meituan.android.mrn.event.listeners.IMRNContainerListener;
import com.meituan.android.mrn.event.listeners.IOnActivityResultListener;
import com.meituan.android.mrn.monitor.BundleUsageInfoStore;
import com.meituan.android.mrn.monitor.MRNFsTimeLoggerImpl;
import com.meituan.android.mrn.monitor.pageLoadStep.PageLoadStepMonitor;
import com.meituan.android.mrn.router.MRNURL;

import java.util.HashMap;
import java.util.Map;

/**
 * 容器 (Activity / Fragment) 与引擎之间的桥: 解析页面地址, 取得引擎实例, 在 ReactRootView 上启动组件,
 * 并把容器的生命周期转给引擎. 引擎 (JS 运行时) 由宿主提供; 没有可用引擎时页面显示出错视图.
 */
public class MRNSceneCompatDelegate {

    private static final String TAG = "MRNSceneCompatDelegate";
    public static final String KEY_MRN_ARG = "mrn_arg";

    public String originalUri;
    public String originalFragment;
    public MRNFsTimeLoggerImpl secondOpenRateLogger;

    private final Activity mActivity;
    private final IMRNScene mScene;
    private final MRNContainerType mContainerType;
    private final PageLoadStepMonitor mPageLoadStepMonitor = new PageLoadStepMonitor();
    private final Map<String, Object> mFfpCustomContainerDetails = new HashMap<>();
    private MRNURL mMRNURL;
    private MRNInstance mMRNInstance;
    private MRNSceneEventCallback mSceneEventCallback;
    private MRNViewCallback mViewCallback;
    private boolean mAllowHighSpeedEngineReuse;
    private boolean mCollectMsiAPISample;
    private boolean mApplicationStarted;
    private boolean mPaused = true;
    private boolean mDestroyed;

    public MRNSceneCompatDelegate(Activity activity, IMRNScene scene, MRNContainerType containerType) {
        mActivity = activity;
        mScene = scene;
        mContainerType = containerType;
    }

    // ---------------------------------------------------------------- getters

    public Activity getPlainActivity() {
        return mActivity;
    }

    public IMRNScene getMRNScene() {
        return mScene;
    }

    public MRNContainerType getContainerType() {
        return mContainerType;
    }

    /**
     * The page address: a Fragment's "mrn_arg" argument, else the Activity's intent data.
     */
    public MRNURL getMRNURL() {
        if (mMRNURL == null) {
            Uri uri = null;
            if (mScene instanceof Fragment && ((Fragment) mScene).getArguments() != null) {
                Parcelable arg = ((Fragment) mScene).getArguments().getParcelable(KEY_MRN_ARG);
                if (arg instanceof Uri) {
                    uri = (Uri) arg;
                }
            }
            if (uri == null && mActivity != null && mActivity.getIntent() != null) {
                uri = mActivity.getIntent().getData();
            }
            if (uri == null) {
                return null;
            }
            mMRNURL = new MRNURL(uri);
        }
        return mMRNURL;
    }

    public String getBundleName() {
        String name = mScene == null ? null : mScene.getJSBundleName();
        if (TextUtils.isEmpty(name) && getMRNURL() != null) {
            name = getMRNURL().getMetaName();
        }
        return name;
    }

    public String getComponentName() {
        String name = mScene == null ? null : mScene.getMainComponentName();
        if (TextUtils.isEmpty(name) && getMRNURL() != null) {
            name = getMRNURL().getComponentName();
        }
        return name;
    }

    public String getComponentInfo() {
        return getBundleName() + "/" + getComponentName();
    }

    /**
     * The page path that first-frame reports are keyed by: bundle and component.
     */
    public String pathPath() {
        return getBundleName() + "_" + getComponentName();
    }

    public MRNInstance getMRNInstance() {
        return mMRNInstance;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mMRNInstance == null ? null : mMRNInstance.getReactInstanceManager();
    }

    public ReactRootView getReactRootView() {
        return mScene == null ? null : mScene.getReactRootView();
    }

    public int getRootTag() {
        ReactRootView rootView = getReactRootView();
        return rootView == null ? -1 : rootView.getRootViewTag();
    }

    public PageLoadStepMonitor getPageLoadStepMonitor() {
        return mPageLoadStepMonitor;
    }

    public Map<String, Object> getFfpCustomContainerDetails() {
        return mFfpCustomContainerDetails;
    }

    public boolean isCollectMsiAPISample() {
        return mCollectMsiAPISample;
    }

    public void setCollectMsiAPISample(boolean collect) {
        mCollectMsiAPISample = collect;
    }

    public boolean isAllowHighSpeedEngineReuse() {
        return mAllowHighSpeedEngineReuse;
    }

    public void setAllowHighSpeedEngineReuse(boolean allow) {
        mAllowHighSpeedEngineReuse = allow;
    }

    public boolean isMRNScenePaused() {
        return mPaused;
    }

    public boolean isMRNSceneDestroyed() {
        return mDestroyed;
    }

    public void setMRNSceneEventCallback(MRNSceneEventCallback callback) {
        mSceneEventCallback = callback;
    }

    public void setMRNViewCallback(MRNViewCallback callback) {
        mViewCallback = callback;
    }

    public MRNContainerLifecycleParams buildContainerLifecycleParams() {
        MRNContainerLifecycleParams params = new MRNContainerLifecycleParams();
        params.bundleName = getBundleName();
        params.sceneId = mScene == null ? -1 : System.identityHashCode(mScene);
        params.PageId = getRootTag();
        params.enterUri = getMRNURL() == null ? originalUri : getMRNURL().toString();
        params.activity = mActivity;
        return params;
    }

    /**
     * Fills a container event object with this page's bundle, address, root tag and engine context.
     */
    private <T extends IMRNContainerListener.EventObject> T containerEvent(T object) {
        object.setBundleName(getBundleName());
        object.setUrl(getMRNURL());
        object.setContainer(mScene);
        object.setBundle(mMRNInstance == null ? null : mMRNInstance.bundle);
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null && manager.getCurrentReactContext() != null) {
            object.setReactContext(manager.getCurrentReactContext());
        }
        return object;
    }

    private void notify(MRNContainerLifecycle event) {
        MRNContainerLifeCycleManager.getInstance().notifyObservers(event, buildContainerLifecycleParams());
    }

    // ---------------------------------------------------------------- loading

    public void onCreate(Bundle savedInstanceState) {
        if (!MRNLauncher.isCreateInit() && mActivity != null) {
            MTReactLauncher.initMRNLauncher(mActivity);
        }
        secondOpenRateLogger = new MRNFsTimeLoggerImpl();
        secondOpenRateLogger.onCreate(getBundleName(), getComponentName());
        notify(MRNContainerLifecycle.ON_CONTAINER_CREATE);
        MRNEventEmitter.INSTANCE.emit(IMRNContainerListener.EVENT_WILL_CREATE, this,
                containerEvent(new IMRNContainerListener.WillCreateEventObject()));
        if (mScene != null) {
            mScene.showLoadingView();
        }
        fetchInstance();
    }

    /**
     * Takes the installed bundle of the page and goes on with it; the page fails when it isn't installed.
     */
    private void fetchInstance() {
        String bundleName = getBundleName();
        if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(getComponentName())) {
            onLoadFailed(MRNErrorType.BUNDLE_INCOMPLETE);
            return;
        }
        MRNInstance pooled = MRNInstancePool.getPool().getInstance(bundleName);
        if (pooled != null) {
            onFetchInstanceReady(pooled);
            return;
        }
        MRNBundleManager manager = mActivity == null ? MRNBundleManager.sharedInstance()
                : MRNBundleManager.createInstance(mActivity.getApplicationContext());
        MRNBundle bundle = manager == null ? null : manager.getBundle(bundleName);
        if (bundle == null) {
            onLoadFailed(MRNErrorType.BUNDLE_INCOMPLETE);
            return;
        }
        onFetchBundleSuc(bundle, MRNBundleGetter.SOURCE_LOCAL);
    }

    /**
     * The page's bundle is at hand: a pooled engine that runs it is taken, else a new one is prepared.
     */
    public void onFetchBundleSuc(MRNBundle bundle, int source) {
        if (mDestroyed || bundle == null) {
            return;
        }
        MRNInstance instance = MRNInstancePool.getPool().getInstance(bundle.name);
        if (instance == null) {
            instance = new MRNInstance();
            instance.bundle = bundle;
            instance.currentBundleName = bundle.name;
            instance.instanceState = MRNInstanceState.READY;
            MRNInstancePool.getPool().putInstance(instance);
        }
        onFetchInstanceReady(instance);
    }

    /**
     * The engine's React context is ready: the page's component can start.
     */
    public void onFetchContextReady(ReactInstanceManager reactInstanceManager) {
        if (mMRNInstance != null && reactInstanceManager != null && mMRNInstance.getReactInstanceManager() == null) {
            mMRNInstance.setReactInstanceManager(reactInstanceManager);
        }
        startReactApplication();
    }

    /**
     * Runs the bundle in the page's engine, then starts the component.
     */
    public void startApplication(MRNBundle bundle) {
        if (mMRNInstance != null && bundle != null && !mMRNInstance.runJsBundle(bundle)) {
            onLoadFailed(MRNErrorType.LOAD_MAIN_BUNDLE_FAILED);
            return;
        }
        startReactApplication();
    }

    public void onFetchInstanceReady(MRNInstance instance) {
        if (mDestroyed || instance == null) {
            return;
        }
        mMRNInstance = instance;
        instance.currentModuleName = getComponentName();
        instance.retainCount();
        instance.addPage(mScene);
        BundleUsageInfoStore.getInstance().onEnterPage(getBundleName());
        MRNInstanceManager.getInstance().setCurrentInstance(instance);
        if (instance.getReactInstanceManager() != null && mSceneEventCallback != null) {
            mSceneEventCallback.onReactInstanceManagerReady(instance.getReactInstanceManager());
        }
        if (mScene == null || mScene.renderApplicationImmediately() || !mPaused) {
            startReactApplication();
        }
    }

    /**
     * Mounts the page's component on the scene's root view; without an engine the page fails to load.
     */
    public void startReactApplication() {
        if (mApplicationStarted || mDestroyed) {
            return;
        }
        ReactInstanceManager manager = getReactInstanceManager();
        ReactRootView rootView = getReactRootView();
        if (manager == null || rootView == null) {
            onLoadFailed(MRNErrorType.ERROR_CREATE_MRN_INSTANCE);
            return;
        }
        try {
            rootView.startReactApplication(manager, getComponentName(), mScene.getLaunchOptions());
            mApplicationStarted = true;
            reportLoadBundle(true);
            mScene.showRootView();
            if (mViewCallback != null) {
                mViewCallback.onViewShown(rootView);
            }
            notify(MRNContainerLifecycle.ON_PAGE_LOAD_SUCCESS);
        } catch (Throwable t) {
            FLog.e(TAG, "startReactApplication " + getComponentInfo(), t);
            onLoadFailed(MRNErrorType.RENDER_ERROR);
        }
    }

    private void onLoadFailed(MRNErrorType errorType) {
        FLog.w(TAG, "page load failed: " + getComponentInfo() + " " + errorType);
        if (mMRNInstance != null) {
            mMRNInstance.getAndUpdateBundleError(errorType);
        }
        MRNErrorCode.getInstance().updateBaseError(errorType);
        reportLoadBundle(false);
        if (mScene != null) {
            mScene.showErrorView();
        }
        if (mViewCallback != null) {
            mViewCallback.onViewError(errorType);
        }
        notify(MRNContainerLifecycle.ON_PAGE_LOAD_FAILED);
    }

    public void reportLoadBundle(boolean success) {
        FLog.i(TAG, "load " + getComponentInfo() + (success ? " success" : " failed"));
    }

    /**
     * Turns on the engine's developer support, for the debug panel.
     */
    public void makeMRNInstanceDebuggable() {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null && manager.getDevSupportManager() != null) {
            manager.getDevSupportManager().setDevSupportEnabled(true);
        }
    }

    /**
     * Greys the whole window out (a page of mourning).
     */
    public void setPageGray(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        activity.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    // ---------------------------------------------------------------- lifecycle

    public void onStart() {
        notify(MRNContainerLifecycle.ON_CONTAINER_START);
    }

    public void onResume() {
        mPaused = false;
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null && mActivity != null && mScene != null) {
            manager.onHostResume(mActivity, mScene.getDefaultHardwareBackBtnHandler());
        }
        if (mMRNInstance != null && !mApplicationStarted) {
            startReactApplication();
        }
        notify(MRNContainerLifecycle.ON_CONTAINER_RESUME);
        MRNEventEmitter.INSTANCE.emit(IMRNContainerListener.EVENT_DID_APPEAR, this,
                containerEvent(new IMRNContainerListener.DidAppearEventObject()));
    }

    public void onPause() {
        mPaused = true;
        MRNEventEmitter.INSTANCE.emit(IMRNContainerListener.EVENT_WILL_DISAPPEAR, this,
                containerEvent(new IMRNContainerListener.WillDisappearEventObject()));
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null && mActivity != null) {
            manager.onHostPause(mActivity);
        }
        notify(MRNContainerLifecycle.ON_CONTAINER_PAUSE);
    }

    public void onStop() {
        notify(MRNContainerLifecycle.ON_CONTAINER_STOP);
    }

    public void onDestroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        MRNEventEmitter.INSTANCE.emit(IMRNContainerListener.EVENT_WILL_RELEASE, this,
                containerEvent(new IMRNContainerListener.WillReleaseEventObject()));
        ReactRootView rootView = getReactRootView();
        if (rootView != null && mApplicationStarted) {
            rootView.unmountReactApplication();
        }
        MRNInstance instance = mMRNInstance;
        if (instance != null) {
            instance.removePage(mScene);
            ReactInstanceManager manager = instance.getReactInstanceManager();
            if (manager != null && mActivity != null) {
                manager.onHostDestroy(mActivity);
            }
            instance.releaseCount();
        }
        notify(MRNContainerLifecycle.ON_CONTAINER_DESTROY);
    }

    /**
     * True when the JS side takes the back press.
     */
    public boolean onBackPressed() {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null && mApplicationStarted) {
            manager.onBackPressed();
            return true;
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResultListener.OnActivityResultEventObject event = new IOnActivityResultListener.OnActivityResultEventObject()
                .setResult(mActivity, requestCode, resultCode, data);
        event.setBundleName(getBundleName());
        event.setContainer(mScene);
        ReactInstanceManager current = getReactInstanceManager();
        if (current != null && current.getCurrentReactContext() != null) {
            event.setReactContext(current.getCurrentReactContext());
        }
        MRNEventEmitter.INSTANCE.emit(IOnActivityResultListener.EVENT_ON_ACTIVITY_RESULT, this, event);
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null && mActivity != null) {
            manager.onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }

    /** Hands the intent to the React instance; true when there was one to take it. */
    public boolean onNewIntent(Intent intent) {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null && intent != null) {
            manager.onNewIntent(intent);
            return true;
        }
        return false;
    }

    /**
     * With developer support on, the menu key opens the developer menu; true when the key was used.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null && manager.getDevSupportManager() != null
                && manager.getDevSupportManager().getDevSupportEnabled() && keyCode == KeyEvent.KEYCODE_MENU) {
            manager.showDevOptionsDialog();
            return true;
        }
        return false;
    }

    public void onWindowFocusChange(boolean hasFocus) {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            manager.onWindowFocusChange(hasFocus);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && getMRNURL() != null) {
            outState.putString("mrn_url", getMRNURL().toString());
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && mMRNURL == null) {
            String url = savedInstanceState.getString("mrn_url");
            if (!TextUtils.isEmpty(url)) {
                mMRNURL = new MRNURL(url);
            }
        }
    }

    /**
     * Told when the page's engine is ready.
     */
    public interface MRNSceneEventCallback {
        void onReactInstanceManagerReady(ReactInstanceManager reactInstanceManager);
    }

    /**
     * Told when the page shows or fails.
     */
    public interface MRNViewCallback {
        void onViewShown(View rootView);

        void onViewError(MRNErrorType errorType);
    }
}
