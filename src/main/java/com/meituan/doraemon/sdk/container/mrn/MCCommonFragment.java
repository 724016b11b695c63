/*
 * Hosts a mini-app page as an MRN (React Native) fragment. Static factories pack bundle info and
 * parameters into fragment arguments; onCreate reads them back into the biz, mini-app id and URI,
 * and onActivityCreated sets up the page-load helpers before the MRN base class loads the bundle.
 * Lifecycle callbacks and view attach events all feed checkFragmentVisibility, which announces
 * visibility changes to JavaScript, the debug panel and an optional listener. An MCPluginDelegate
 * created in the constructor receives the lifecycle and loading-state events, so plugins can
 * replace views and add launch options. Load timings and metrics are recorded along the way and
 * sent when the root view appears and when the view is destroyed.
 */
package com.meituan.doraemon.sdk.container.mrn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.devsupport.RedBoxHandler;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.meituan.android.mrn.container.MRNBaseFragment;
import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.mrn.debug.interfaces.MRNDebugManagerFactory;
import com.meituan.android.mrn.engine.JSCallExceptionHandler;
import com.meituan.android.mrn.engine.MRNException;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstanceManager;
import com.meituan.android.mrn.event.listeners.IMRNBundleListener;
import com.meituan.android.mrn.module.MRNExceptionsManagerModule;
import com.meituan.android.mrn.shell.MRNReactPackageInterface;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.ITagProvider;
import com.meituan.doraemon.api.basic.MiniAppEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.monitor.MCMetricsData;
import com.meituan.doraemon.api.mrn.MCMRNListenerRegister;
import com.meituan.doraemon.api.permission.MCPermissionManager;
import com.meituan.doraemon.api.preload.MCPreloadManager;
import com.meituan.doraemon.api.storage.cache.MCCacheManager;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.ab.MCProcessHorn;
import com.meituan.doraemon.sdk.container.IDefaultBackHandler;
import com.meituan.doraemon.sdk.container.MCMiniAppEnvManager;
import com.meituan.doraemon.sdk.container.MCPluginDelegate;
import com.meituan.doraemon.sdk.container.bean.MCBundleInfo;
import com.meituan.doraemon.sdk.container.mrn.handler.MCRedBoxHandler;
import com.meituan.doraemon.sdk.container.mrn.listener.OnFragmentVisibilityChangedListener;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.doraemon.sdk.monitor.MCPageLoadMetricMonitor;
import com.meituan.doraemon.sdk.monitor.MCPageLoadSpeedMeter;
import com.meituan.doraemon.sdk.monitor.MRNPageLoadHelper;
import com.meituan.doraemon.sdk.process.MCMiniAppBaseUI;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.sankuai.meituan.merchant.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityTrace;
import unnamed.ContainerPluginManager;
import unnamed.MetaServiceLoader;

public class MCCommonFragment extends MRNBaseFragment implements View.OnAttachStateChangeListener, OnFragmentVisibilityChangedListener, MRNSceneCompatDelegate.MRNSceneEventCallback, MCMRNListenerRegister.IBundleDidFetch {
    public static final String TAG = "MCCommonFragment";
    /**
     * Built lazily by getMiniAppEnvironment and registered against the React context in
     * onReactInstanceManagerReady; its tag is cleared in onDestroyView.
     */
    public MiniAppEnviroment mEnvironment;
    public OnFragmentVisibilityChangedListener mListener;
    /**
     * Set by onStart and onStop through onActivityVisibilityChanged; one of the three inputs to
     * the computed visibility.
     */
    public boolean mParentActivityVisible = false;
    /**
     * The last visibility sent out by onFragmentVisibilityChanged, so each change is announced
     * once.
     */
    public boolean mFragmentVisible = false;
    /**
     * Supplied by the host activity through setProgressView; createProgressView takes it over
     * once, and hideActivityBgViews hides it if it is still held.
     */
    public View activityProgressView;
    public View activityErrorView;
    public Bundle mArguments;
    public MCPluginDelegate mMCPluginDelegate;
    public String mBiz;
    public String mMiniAppId;
    public Uri mUri;
    public MCPageLoadSpeedMeter pageLoadSpeedMeter;
    public MCPageLoadMetricMonitor mcPageLoadMetricMonitor;
    public MRNPageLoadHelper mrnPageLoadHelper;
    public long mFragmentOnCreateTime;//Fragment的onCreate时间戳
    /**
     * Set once the root or error view is shown, so setUserVisibleHint stops re-sending the
     * loading-view callback.
     */
    public boolean loadComplete = false;

    public MCCommonFragment() {
        super();
        mMCPluginDelegate = new MCPluginDelegate();
    }

    /**
     * Returns null for null bundle info. Biz, entry and component go into a URI as query
     * parameters. Non-empty params up to 2048 characters join the URI; longer values go into the
     * bundle as plain strings. For example, {"a":"1"} becomes a=1 in the URI, while a
     * 3000-character value is stored under its own key.
     */
    public static Bundle buildConfigBundle(MCBundleInfo bundleInfo, Map<String, String> params,Bundle bundle){
        if(bundleInfo == null){
            return null;
        }
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.appendQueryParameter("mrn_biz", bundleInfo.getBiz());
        uriBuilder.appendQueryParameter("mrn_entry", bundleInfo.getEntry());
        uriBuilder.appendQueryParameter("mrn_component", bundleInfo.getComponent());
        Bundle argument = new Bundle();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    if (value.length() > 2048) {
                        argument.putString(key, value);
                    } else {
                        uriBuilder.appendQueryParameter(key, value);
                    }
                }
            }
        }
        // onCreate reads this URI back under the same "mrn_arg" key to get mrn_biz.
        argument.putParcelable("mrn_arg", uriBuilder.build());
        argument.putString("miniappid", bundleInfo.getMiniAppId());
        argument.putString("miniAppName", bundleInfo.getMiniAppName());
        // Always false from this factory. getMiniAppEnvironment falls back to true only when the
        // key is absent.
        argument.putBoolean("thirdParty", false);
        argument.putString("miniAppVersion", bundleInfo.getMiniAppVersion());
        argument.putString("mc_component",bundleInfo.getComponent());
        if(bundle!=null){
            // Copies the extra bundle after the fixed keys, so an entry with the same name (for
            // example "miniappid") overwrites them. Short becomes int, Float and Long become
            // double, and any other type is logged and dropped.
            for(String key:bundle.keySet()){
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                Object value=bundle.get(key);
                if (value instanceof Integer) {
                    argument.putInt(key,(Integer) value);
                } else if (value instanceof Double) {
                    argument.putDouble(key,(Double) value);
                } else if (value instanceof Float) {
                    argument.putDouble(key,(Float) value);
                } else if (value instanceof Long) {
                    argument.putDouble(key,(Long) value);
                } else if (value instanceof String) {
                    argument.putString(key,(String) value);
                } else if (value instanceof Short) {
                    argument.putInt(key,(Short) value);
                } else if (value instanceof Boolean) {
                    argument.putBoolean(key,(Boolean) value);
                } else {
                    MCLog.codeLog(TAG,"传输的URL数据，不支持的数据类型：" + value+" miniappid="+bundleInfo.getMiniAppId());
                }
            }
        }
        return argument;
    }

    /**
     * The plugin delegate sees the arguments before setArguments, so it can adjust them before the
     * fragment is created.
     */
    public static MCCommonFragment newMCCommonFragment(MCBundleInfo bundleInfo, Map<String, String> params,Bundle bundle) {
        if(bundleInfo == null){
            return null;
        }
        MCCommonFragment fragment = new MCCommonFragment();
        Bundle argument = buildConfigBundle(bundleInfo,params,bundle);
        fragment.getMCPluginDelegate().onNewFragment(argument);
        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * The flag gives the direction of change. With flag true, the visibility can only turn on;
     * with flag false, it can only turn off. When the flag already equals the current state,
     * nothing is computed. Otherwise, visibility is recomputed as activity visible AND isVisible()
     * AND the user-visible hint. Example: mFragmentVisible is false and onStart passes true with
     * all three inputs true, so the state becomes true and onFragmentVisibilityChanged(true)
     * fires.
     */
    private void checkFragmentVisibility(boolean onlyDetach) {
        if (onlyDetach == mFragmentVisible) {
            return;
        }
        boolean parentVisible = mParentActivityVisible && super.isVisible() && getUserVisibleHint();
        if (parentVisible != mFragmentVisible) {
            mFragmentVisible = parentVisible;
            onFragmentVisibilityChanged(parentVisible);
        }
    }

    /**
     * Returns false when there is no MRN delegate, no instance or an empty event name. Otherwise
     * it returns the result of emitDeviceEventMessage.
     */
    private boolean emitEventMessage(String eventName, WritableMap args) {
        if (getMRNDelegate() != null) {
            MRNInstance instance = getMRNDelegate().getMRNInstance();
            if (instance != null && !TextUtils.isEmpty(eventName)) {
                return MRNInstanceManager.emitDeviceEventMessage(instance, eventName, args);
            }
        }
        return false;
    }

    /**
     * Runs only in debug mode. It reads the private mRedBoxHandler field of DevSupportManagerBase
     * by reflection and installs an MCRedBoxHandler only when the field is null, so the repeated
     * calls from onActivityCreated and onResume never replace an existing handler. A reflection
     * failure, such as a manager of another class, is printed and ignored.
     */
    private void invokeRedBoxHandler() {
        try {
            if( !MCDebug.isDebug()){
                return;
            }
            MRNInstance mrnInstance = getMRNInstance();
            if (mrnInstance != null) {
                DevSupportManager devSupportManager = mrnInstance.getReactInstanceManager().getDevSupportManager();
                if (devSupportManager == null) {
                    return;
                }
                Field mRedBoxHandler = Class.forName("com.facebook.react.devsupport.DevSupportManagerBase").getDeclaredField("mRedBoxHandler");
                mRedBoxHandler.setAccessible(true);
                if ((RedBoxHandler) mRedBoxHandler.get(devSupportManager) == null) {
                    mRedBoxHandler.set(devSupportManager, new MCRedBoxHandler(devSupportManager));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unregisters jsExceptionHandler from the exceptions module of the current React context. It
     * is called before super.onDestroyView, and any exception is silently dropped.
     */
    private void removeJSCallExceptionHandler() {
        try {
            MRNInstance mrnInstance = getMRNInstance();
            if (mrnInstance != null) {
                ReactInstanceManager reactInstanceManager = mrnInstance.getReactInstanceManager();
                if (reactInstanceManager != null && reactInstanceManager.getCurrentReactContext() != null) {
                    MRNExceptionsManagerModule exceptionsManagerModule = reactInstanceManager.getCurrentReactContext().getNativeModule(MRNExceptionsManagerModule.class);
                    if (exceptionsManagerModule != null) {
                        exceptionsManagerModule.removeJSCallExceptionHandler(jsExceptionHandler);
                    }

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called from onActivityCreated so the host activity's own placeholder views stop showing once
     * the fragment takes over.
     */
    private void hideActivityBgViews() {
        // 隐藏Activity本地的ProgressView
        if (activityProgressView != null) {
            activityProgressView.setVisibility(View.GONE);
        }
        // 隐藏Activity本地的ErrorView
        if (activityErrorView != null) {
            activityErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public View createProgressView(Context context) {
        //如果Activity传入了自己的加载动画，则使用它的
        if (activityProgressView != null) {
            // The field is cleared so the view is handed over only once and hideActivityBgViews no
            // longer hides it. The view is removed from its old parent first, because Android
            // refuses to add a view that already has a parent.
            View ret = activityProgressView;
            activityProgressView = null;
            ViewParent vParent = ret.getParent();
            if (vParent instanceof ViewGroup) {
                ((ViewGroup) vParent).removeView(ret);
            }
            return ret;
        } else {
            // The default loading layout is passed to the plugin delegate. A non-null return
            // replaces it; null keeps the default.
            View ret = LayoutInflater.from(context).inflate(R.layout.mc_sdk_common_loading_layout, null);
            View customView = getMCPluginDelegate().createLoadingView(ret);
            return customView != null ? customView : ret;
        }
    }

    @Override
    public View createErrorView(Context context) {
        View ret = LayoutInflater.from(context).inflate(R.layout.mc_sdk_common_error_layout, null);
        View customView = getMCPluginDelegate().createErrorView(ret);
        return customView != null ? customView : ret;
    }

    /**
     * The environment is built on first use and cached even when the arguments are missing, in
     * which case its fields stay unset. mBiz comes from onCreate, so a call made before onCreate
     * would cache a null biz.
     */
    private MiniAppEnviroment getMiniAppEnvironment(){
        if (mEnvironment == null) {
            mEnvironment = new MiniAppEnviroment();
            if (getArguments() != null) {
                mEnvironment.setBiz(mBiz);
                mEnvironment.setMiniAppId(getArguments().getString("miniappid"));
                mEnvironment.setMiniAppName(getArguments().getString("miniAppName"));
                mEnvironment.setMiniAppVersion(getArguments().getString("miniAppVersion"));
                // Defaults to true when the key is missing; buildConfigBundle always writes false.
                mEnvironment.setThirdParty(getArguments().getBoolean("thirdParty", true));
                mEnvironment.setContainerType("doraemon");
                // The tag provider looks up the current ReactApplicationContext each time it is
                // called. In debug it turns lookup errors into IllegalStateException; otherwise it
                // logs them and returns null.
                mEnvironment.setTag(new ITagProvider<ReactApplicationContext>() {
                    @Override
                    public ReactApplicationContext get() {
                        if (getMRNDelegate() != null) {
                            try {
                                MRNInstance instance = getMRNDelegate().getMRNInstance();
                                if (instance != null
                                        && instance.getReactInstanceManager() != null
                                        && instance.getReactInstanceManager().getCurrentReactContext() instanceof ReactApplicationContext)
                                    return (ReactApplicationContext) instance.getReactInstanceManager().getCurrentReactContext();
                                else
                                    return null;
                            } catch (Throwable throwable) {
                                if (MCDebug.isDebug()) {
                                    throw new IllegalStateException(throwable);
                                } else {
                                    MCLog.codeLog(TAG, throwable);
                                }
                            }

                        }

                        return null;
                    }
                });
            }
        }
        return mEnvironment;
    }

    @Override
    public Bundle getLaunchOptions() {
        // The plugin delegate may add to or replace the base initial props.
        Bundle initialProps = super.getLaunchOptions();
        return getMCPluginDelegate().appendLaunchOptions(initialProps);
    }

    @Override
    public List<ReactPackage> getRegistPackages() {
        // Only in debug, for biz "mc" with one of a fixed set of debug entry names, this makes
        // sure the MRN and debug React packages are present. Presence is checked by comparing each
        // package's class with the class of the first element of each source list, and the whole
        // list is appended when it is missing. Any exception, such as an empty service list making
        // get(0) throw, is printed, and the list is returned as built so far.
        boolean containsMRNPackage = false;
        boolean containsMRNDebugPackage = false;
        List<ReactPackage> packages = super.getRegistPackages();
        String entryName = getMRNDelegate() != null && getMRNDelegate().getMRNURL() != null ? getMRNDelegate().getMRNURL().getEntryName() : null;
        try {
            if (!TextUtils.isEmpty(mBiz) && !TextUtils.isEmpty(entryName)
                    && MCDebug.isDebug()
                    && (("mc".equals(mBiz) && "mrn-debug".equals(entryName)) ||
                    ("mc".equals(mBiz) && "doraemon-debug".equals(entryName)) ||
                    ("mc".equals(mBiz) && "58cb781276f44bfaa8d44d716cd61b01".equals(entryName))
                    ||("mc".equals(mBiz) && "nobi-test".equals(entryName))
                    )) {
                // The base may return null, so a list is created before anything is appended.
                if (packages == null) {
                    packages = new ArrayList();
                }
                MRNReactPackageInterface mrnPackageLoader = MetaServiceLoader.loadServices(MRNReactPackageInterface.class, "mrn-debug").get(0);
                Class mrnPackageClass = mrnPackageLoader.getReactPackage().get(0).getClass();
                Class debugPackageClass = MCDebug.getDebugReactPackage().get(0).getClass();
                for (ReactPackage pakage : packages) {
                    if (pakage.getClass() == mrnPackageClass) {
                        containsMRNPackage = true;
                    }
                    if (pakage.getClass() == debugPackageClass) {
                        containsMRNDebugPackage = true;
                    }
                }
                //如果没有包含MRNReactPackage，则追加MRNReactPackge
                if (!containsMRNPackage) {
                    packages.addAll(mrnPackageLoader.getReactPackage());
                }
                //如果没有包含MRNDebugPackage，则追加MRNDebugPackge
                if (!containsMRNDebugPackage) {
                    packages.addAll(MCDebug.getDebugReactPackage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packages;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // The back press is passed on only when the activity implements IDefaultBackHandler;
        // otherwise it is ignored here.
        if (getActivity() instanceof IDefaultBackHandler) {
            ((IDefaultBackHandler) getActivity()).invokeDefaultOnBackPressed();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters. The scene callback is registered and the background views are hidden,
        // then the load helper is built. For embedded pages (non-MCMiniAppBaseUI hosts), the
        // metric monitor is created and the start time is stored for showRootView. super may throw
        // MRNException: in debug it is rethrown; otherwise the activity is finished and the method
        // returns early, skipping the red-box setup and the closing speed step.
        speedStepRecord("fragmentActivityCreate-");
        MCLog.logan(TAG, "before onActivityCreated");
        if (getMRNDelegate() != null) {
            getMRNDelegate().setMRNSceneEventCallback(this);
        }
        hideActivityBgViews();
        Activity activity = getActivity();
        if (activity != null) {
            mrnPageLoadHelper = MRNPageLoadHelper.newInstance(isAlonePage());
            mrnPageLoadHelper.setBiz(mBiz);
            if (!isAlonePage()) {
                mcPageLoadMetricMonitor = new MCPageLoadMetricMonitor(false, getMiniAppEnvironment().getMiniAppId());
                // The start time is keyed by activity.toString(); showRootView reads it with the
                // same key and removes it.
                MCEnviroment.putStartPageTime(activity.toString(),mFragmentOnCreateTime);
            }
            try {
                super.onActivityCreated(savedInstanceState);
                makeMrnInstanceDebuggable(activity);
            } catch (MRNException e) {
                if (APIEnviroment.getInstance().isDebug()) {
                    throw e;
                } else {
                    activity.finish();
                    MCLog.babel(TAG, "容器化捕获MRNException " + e);
                }
                return;
            }
        }
        invokeRedBoxHandler();
        speedStepRecord("fragmentActivityCreate+");
        //输出数据
        MCLog.logan(TAG, "onActivityCreated: " + getMiniAppEnvironment().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.onMethodEnter();
        // Activity results are forwarded to the base only when an MRN delegate exists.
        if (getMRNDelegate() != null) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        ActivityTrace.onMethodExit();
    }

    /**
     * The flag is used both as the new activity state and as the direction hint for
     * checkFragmentVisibility.
     */
    public void onActivityVisibilityChanged(boolean visible) {
        mParentActivityVisible = visible;
        checkFragmentVisibility(visible);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching can only make the fragment visible.
        checkFragmentVisibility(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        speedStepRecord("fragmentCreate-");
        super.onCreate(savedInstanceState);
        // Arguments are handed to the plugin delegate first. Plugin onCreate runs only for
        // embedded pages; alone pages get plugin onResume instead. mBiz is taken from the URI's
        // mrn_biz, and it must be set before getMiniAppEnvironment first runs.
        mArguments = getArguments();
        getMCPluginDelegate().setArguments(mArguments);
        if(!isAlonePage()) {
            getMCPluginDelegate().onCreate(savedInstanceState, getActivity());
        }
        if (mArguments != null) {
            mUri = mArguments.getParcelable("mrn_arg");
            if (mUri != null) {
                mBiz = mUri.getQueryParameter("mrn_biz");
            }
            mMiniAppId = mArguments.getString("miniappid");
        }
        // elapsedRealtime is monotonic, so the differences measured from this timestamp are not
        // affected by wall-clock changes.
        mFragmentOnCreateTime = SystemClock.elapsedRealtime();
        speedStepRecord("fragmentCreate+");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        speedStepRecord("fragmentViewCreate-");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        speedStepRecord("fragmentViewCreate+");
        return view;
    }

    @Override
    public void onDestroyView() {
        // Undoes the put in onReactInstanceManagerReady. It runs while the React context is still
        // reachable, before super.onDestroyView.
        if (getReactInstanceManager() != null && getReactInstanceManager().getCurrentReactContext() != null) {
            MCMiniAppEnvManager.instance().remove(getReactInstanceManager().getCurrentReactContext());
        }
        removeJSCallExceptionHandler();
        super.onDestroyView();
        if (mEnvironment != null) {
            // Dropping the tag provider removes the environment's reference to the anonymous
            // class, which holds this fragment.
            mEnvironment.setTag(null);
        }
        getMCPluginDelegate().onContainerReleased();
        speedStepsReport();
        MCLog.logan(TAG, "Fragment onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching can only make the fragment hidden.
        checkFragmentVisibility(false);
    }

    @Override
    public void onFragmentVisibilityChanged(boolean isVisible) {
        // JavaScript receives "onHiddenChanged" with the inverse flag; visible true sends {hidden:
        // false}. The emit result is ignored.
        WritableMap param = new WritableNativeMap();
        param.putBoolean("hidden", !isVisible);
        emitEventMessage("onHiddenChanged", param);
        if (isVisible) {
            showDebugPanel();
        } else {
            closeDebugPanel();
        }

        if (mListener != null) {
            mListener.onFragmentVisibilityChanged(isVisible);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // hidden的值需要反转一下，这样值就变成了Fragment的visible状态
        super.onHiddenChanged(hidden);
        // Passes the inverted value, so true means visible as checkFragmentVisibility expects.
        checkFragmentVisibility(!hidden);
    }

    /**
     * Not a Fragment callback, so the host activity must call it. It returns false when there is
     * no MRN delegate.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (getMRNDelegate() != null) {
            return getMRNDelegate().onKeyUp(keyCode, event);
        }
        return false;
    }

    public boolean onNewIntent(Intent intent) {
        if (getMRNDelegate() != null) {
            return getMRNDelegate().onNewIntent(intent);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mrnPageLoadHelper != null) {
            // Sends first-meaningful-paint data on every pause while the load helper exists.
            mrnPageLoadHelper.loadFmpBeanAndSend(getMRNDelegate(), getMiniAppEnvironment().getMiniAppId(),
                    getMiniAppEnvironment() != null ? getMiniAppEnvironment().getMiniAppId() : "default");
        }
        getMCPluginDelegate().onContainerDisappeared();
    }

    @Override
    public void onReactInstanceManagerReady(ReactInstanceManager reactInstanceManager) {
        // Returns silently when the manager or its React context is null, so the environment is
        // registered only once a context exists. After that, code holding the React context can
        // look up this mini-app's environment until onDestroyView removes it.
        if (reactInstanceManager == null) {
            return;
        }
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext == null) {
            return;
        }
        MCMiniAppEnvManager.instance().put(reactContext, getMiniAppEnvironment());
        speedStepRecord("reactContextCreated-");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After base handling, the result also goes to the permission manager with the current
        // activity.
        MCPermissionManager.instance().onRequestSystemPermissionsResult(getActivity(), requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // In debug, the debug kit is closed and the red-box handler is reapplied on each resume.
        if (MCDebug.isDebug()) {
            MRNDebugManagerFactory.create().closeDebugKit(getMRNDelegate());
            invokeRedBoxHandler();
        }
        //输出数据
        MCLog.logan(TAG, " onResume: " + getMiniAppEnvironment().toString());
        // Plugin onResume runs only for alone pages, the mirror of the embedded-only plugin
        // onCreate.
        if (isAlonePage()) {
            getMCPluginDelegate().onResume();
        }
        //输出数据
        MCLog.logan(TAG, " onResume: " + getMiniAppEnvironment().toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        onActivityVisibilityChanged(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        onActivityVisibilityChanged(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Window attach and detach of the root view also trigger visibility checks.
        view.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // The listener is removed on the first detach, so a later reattach of the same view is not
        // observed.
        v.removeOnAttachStateChangeListener(this);
        checkFragmentVisibility(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFragmentVisibility(isVisibleToUser);
        // In a pager, becoming visible on an alone page before loading finishes re-sends the
        // plugin's loading-view callback.
        if (isVisibleToUser && !loadComplete && isAlonePage()) {
            mMCPluginDelegate.onShowLoadingView();
        }
    }

    @Override
    public void showErrorView() {
        // Marks loading as finished before the plugin and base show the error view.
        loadComplete = true;
        getMCPluginDelegate().onShowErrorView();
        super.showErrorView();
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        getMCPluginDelegate().onShowLoadingView();
    }

    @Override
    public void showRootView() {
        // The plugin is told before super shows the root view. The load time is now minus the
        // stored start: a start at 1000 ms and now 2500 ms gives 1500. That metric is sent only
        // when a start time was stored, and the entry is removed so it is sent once per activity.
        // A page-view metric is sent whenever an activity exists.
        loadComplete = true;
        getMCPluginDelegate().onShowRootView();
        super.showRootView();
        if (mcPageLoadMetricMonitor != null) {
            mcPageLoadMetricMonitor.markFirstConntentfulPaint();
        }
        if (getActivity() != null) {
            long startTime = MCEnviroment.getStartPageTime(getActivity().toString());
            int state = MCEnviroment.getProcessState(getActivity().toString());
            int time = 0;
            // A start time of 0 means none was recorded for this activity, so no load-time metric
            // is sent.
            if (startTime != 0) {
                time = (int) (SystemClock.elapsedRealtime() - startTime);
                MCMetricsData.obtain()
                        .addValue("MC_PROCESS_PAGE_LOAD_TIME", time)
                        .addTag("MCPageIsAlone", isAlonePage())
                        .addTag("MCPreloadType", ""+MCPreloadManager.getPreloadStatus(CommonUtils.convertToBundleName(mBiz, getMiniAppEnvironment().getMiniAppId())))
                        .setMiniAppKey(mBiz, getMiniAppEnvironment().getMiniAppId())
                        .addTag("MC_MINI_APP_LAUNCH_FIRST", String.valueOf(MCEnviroment.count == 0 ? true : false))
                        .addTag("MC_MINI_APP_LAUNCH_PROCESS_STATE", String.valueOf(state))
                        .addTag("MP_PROCESS_MODE", String.valueOf(MCProcessHorn.getInstance().isMulProcess())).send();
                MCEnviroment.removeStartPageTime(getActivity().toString());
            }

            MCMetricsData.obtain()
                    .addTag("MCPageIsAlone", isAlonePage())
                    .addTag("MCPreloadType",  ""+MCPreloadManager.getPreloadStatus(CommonUtils.convertToBundleName(mBiz, getMiniAppEnvironment().getMiniAppId())))
                    .addValue("MC_MINI_APP_PAGE_PV", 1)
                    .addTag("MP_PROCESS_MODE", String.valueOf(MCProcessHorn.getInstance().isMulProcess()))
                    .send();
        }
        // A counter shared across pages. Tags report "first launch" only while it is still 0, so
        // only the first root view counts as a first launch.
        MCEnviroment.count = MCEnviroment.count + 1;

        speedStepRecord("fragmentRootView+");
    }

    /**
     * An alone page is one hosted by an MCMiniAppBaseUI activity; otherwise the fragment is
     * embedded in another activity.
     */
    private boolean isAlonePage() {
        return getActivity() instanceof MCMiniAppBaseUI;
    }

    private void setOnFragmentVisibilityChangeListener(OnFragmentVisibilityChangedListener listener) {
        mListener = listener;
    }

    /**
     * Only in debug: closes both the MRN debug kit and the panel for this delegate.
     */
    private void closeDebugPanel() {
        if (MCDebug.isDebug()) {
            MRNDebugManagerFactory.create().closeDebugKit(getMRNDelegate());
            MCDebug.closePanel(getMRNDelegate());
        }
    }

    private void showDebugPanel() {
        if (MCDebug.isDebug()) {
            // Does nothing for biz "mc" with the listed debug entry names. Otherwise it opens the
            // panel with the perf flag from the default cache storage, which defaults to false.
            String entryName = getMRNDelegate() != null && getMRNDelegate().getMRNURL() != null ? getMRNDelegate().getMRNURL().getEntryName() : null;
            if (!TextUtils.isEmpty(mBiz) && !TextUtils.isEmpty(entryName) && "mc".equals(mBiz) && ("doraemon-debug".equals(entryName) || ("58cb781276f44bfaa8d44d716cd61b01".equals(entryName)))) {
                return;
            }
            boolean perfEnable = MCCacheManager.getDefaultInstance().getStorage("debugPerfEnable", Boolean.FALSE);
            MCDebug.openPanel(getMRNDelegate(), getMiniAppEnvironment().getMiniAppId(), perfEnable);
        }
    }


    private void makeMrnInstanceDebuggable(Activity activity) {
        // Needs debug mode, a delegate and intent data with isdebug set. For example,
        // ?isdebug=true enables it, while "false" or "0" count as false under
        // getBooleanQueryParameter.
        if (MCDebug.isDebug() && getMRNDelegate() != null && activity.getIntent().getData() != null) {
            Uri uri = activity.getIntent().getData();
            boolean isdebug = uri.getBooleanQueryParameter("isdebug", false);
            if (isdebug) {
                getMRNDelegate().makeMRNInstanceDebuggable();
            }
        }
    }

    /**
     * Does nothing unless a meter was set with setPageLoadSpeedMeter. Step names end in "-" for
     * start and "+" for end.
     */
    private void speedStepRecord(@NonNull String step) {
        if (pageLoadSpeedMeter != null) {
            pageLoadSpeedMeter.record(step);
        }
    }

    /**
     * Called from onDestroyView. The biz itself is used as the key for the mini-app id, alongside
     * the preload, first-launch and process-mode values.
     */
    private void speedStepsReport() {
        if (pageLoadSpeedMeter != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("MCPreloadType", ""+MCPreloadManager.getPreloadStatus(CommonUtils.convertToBundleName(mBiz, getMiniAppEnvironment().getMiniAppId())));
            params.put(mBiz, getMiniAppEnvironment().getMiniAppId());
            params.put("MC_MINI_APP_LAUNCH_FIRST", String.valueOf(MCEnviroment.count == 0 ? true : false));
            params.put("MP_PROCESS_MODE", String.valueOf(MCProcessHorn.getInstance().isMulProcess()));
            pageLoadSpeedMeter.report(params);
        }
    }

    public MCPluginDelegate getMCPluginDelegate() {
        return mMCPluginDelegate;
    }

    /**
     * Must be set before onActivityCreated to have effect, and for embedded pages
     * onActivityCreated replaces it with a new monitor.
     */
    public MCCommonFragment setMCPageLoadMetricMonitor(@NonNull MCPageLoadMetricMonitor monitor) {
        this.mcPageLoadMetricMonitor = monitor;
        return this;
    }

    public MCCommonFragment setPageLoadSpeedMeter(MCPageLoadSpeedMeter step) {
        this.pageLoadSpeedMeter = step;
        return this;
    }

    /**
     * Must be called before the view is created so createProgressView can take the view over.
     */
    public MCCommonFragment setProgressView(@NonNull View progressView) {
        this.activityProgressView = progressView;
        return this;
    }

    public MCCommonFragment setErrorView(@NonNull View errorView) {
        this.activityErrorView = errorView;
        return this;
    }

    /**
     * Stored in the plugin delegate, which receives all plugin-facing callbacks.
     */
    public MCCommonFragment setContainerPluginManager(ContainerPluginManager containerPluginManager) {
        getMCPluginDelegate().setContainerPluginManager(containerPluginManager);
        return this;
    }

    @Override
    public void onBundleDidFetch(IMRNBundleListener.DidFetchEventObject eventObject) {
        // Bundle-fetch events go straight to the plugin delegate.
        getMCPluginDelegate().onBundleDidFetch(eventObject);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Attaching to a window can only make the fragment visible.
        checkFragmentVisibility(true);
    }

    /**
     * Logs the exception title and sends one JS-error count metric tagged with the page mode and
     * process mode; nothing is rethrown.
     */
    public JSCallExceptionHandler jsExceptionHandler = new JSCallExceptionHandler() {
        @Override
        public void handleException(String exceptionMessage, ReadableArray messageStack, boolean isFatal) {
            MCLog.e("catchJSError：title=" + exceptionMessage);
            MCMetricsData.obtain().addTag("MCPageIsAlone", isAlonePage())
                    .addValue("MC_MINI_APP_JS_ERROR",1)
                    .addTag("MP_PROCESS_MODE", String.valueOf(MCProcessHorn.getInstance().isMulProcess()))
                    .send();
        }
    };
}
