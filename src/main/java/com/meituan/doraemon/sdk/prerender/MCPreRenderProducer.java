/*
 * Pre-renders a React Native page off screen so that a later page can reuse a root view that is
 * already running. preRenderJsBundle rejects a second request for a bundle name that is still in
 * flight, using a shared synchronized list. Once business initialization is done, fetchBundle
 * loads the bundle and fetchReactInstance obtains, retains and runs an MRN instance. preRender
 * then builds a measured MCRootView on the UI thread, starts the component and stores the view in
 * MCRootViewCacheManager. The fetch and render callbacks end in onPreRunJsBundleFinish, which
 * reports the rate, notifies the callback, releases the instance on error and frees the bundle
 * name.
 */
package com.meituan.doraemon.sdk.prerender;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.dianping.util.ad;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.meituan.android.mrn.config.MRNConfigManager;
import com.meituan.android.mrn.config.MRNErrorType;
import com.meituan.android.mrn.container.MRNBundleGetter;
import com.meituan.android.mrn.container.MRNInstanceGetter;
import com.meituan.android.mrn.debug.MRNDebugPanelPackage;
import com.meituan.android.mrn.engine.JSCallExceptionHandler;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNBundleUtils;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstanceState;
import com.meituan.android.mrn.engine.MRNLauncher;
import com.meituan.android.mrn.engine.MTReactLauncher;
import com.meituan.android.mrn.event.MRNEventEmitter;
import com.meituan.android.mrn.event.listeners.IMRNBundleListener;
import com.meituan.android.mrn.module.MRNExceptionsManagerModule;
import com.meituan.android.mrn.shell.MRNReactPackageInterface;
import com.meituan.android.mrn.utils.BabelUtil;
import com.meituan.android.mrn.utils.MRNCatchReporter;
import com.meituan.android.mrn.utils.ReactInstanceManagerCompat;
import com.meituan.doraemon.api.basic.MiniAppEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.base.MCConstants;
import com.meituan.doraemon.sdk.container.MCMiniAppEnvManager;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.doraemon.sdk.monitor.MCDirectOutputIndicatorReport;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.serviceloader.a;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * All members are static, so the in-flight list is shared by every pre-render request in the
 * process.
 */
public class MCPreRenderProducer {

    private static final String TAG = "MCPreRenderProducer";
    /**
     * Written to the instance's fetch_bridge_type after the UI-thread pre-render runs, replacing
     * any value set when runJsBundle returned false.
     */
    public static final int PRE_RENDER_FETCH_BRIDGE_TYPE = 5;
    /**
     * Holds the bundle names whose pre-render is in progress. It is guarded by synchronizing on
     * the list itself; preRenderJsBundle adds names and onPreRunJsBundleFinish removes them.
     */
    private static final List<String> preRenderBundleList = new ArrayList<>();

    /**
     * Entry point. A duplicate request is rejected straight to preRenderData with
     * ERROR_PRE_RENDER_BUNDLE_REPEAT and never reaches onPreRunJsBundleFinish, so the name stays
     * reserved for the first request.
     */
    public static void preRenderJsBundle(@NonNull final MCPreRenderData preRenderData) {
        MCLog.logan("", preRenderData.getBundleName() + " " + preRenderData.getComponentName());
        // The contains check and the add happen under one lock, so two threads asking for the same
        // bundle cannot both get past it.
        synchronized (preRenderBundleList) {
            if (preRenderBundleList.contains(preRenderData.getBundleName())) {
                preRenderData.onPreLoadError(MCPreRenderErrorType.ERROR_PRE_RENDER_BUNDLE_REPEAT);
                return;
            } else {
                preRenderBundleList.add(preRenderData.getBundleName());
            }
        }

        // The launcher is only started, asynchronously, when it has not been created yet; the
        // fetch itself waits for business initialization below.
        if (!MRNLauncher.isCreateInit()) {
            MTReactLauncher.initMRNLauncherAsync(MCEnviroment.getAppContext());
        }

        // Defers fetchBundle until the bundle manager reports business initialization, so it never
        // runs against a half-initialized engine.
        MRNBundleManager.createInstance(MCEnviroment.getAppContext()).executeWhenBusinessInitialized(new Runnable() {
            @Override
            public void run() {
                fetchBundle(preRenderData);
            }
        });
    }

    private static void fetchBundle(@NonNull final MCPreRenderData preRenderData) {
        new MRNBundleGetter(preRenderData.getBundleName(),
                null, new MRNBundleGetter.OnBundleFinishListener() {
            @Override
            public void onFetchBundleSuc(MRNBundle mrnBundle, boolean isRemote) {
                // Emits the normal did-fetch event but flags it as a preload, so listeners can
                // tell this fetch apart from one made by a real page.
                IMRNBundleListener.DidFetchEventObject didFetchEventObject = new IMRNBundleListener.DidFetchEventObject();
                didFetchEventObject.setBundleName(preRenderData.getBundleName());
                didFetchEventObject.setBundle(mrnBundle);
                didFetchEventObject.setRemoteBundle(isRemote);
                didFetchEventObject.setPreLoadBundle(true);
                MRNEventEmitter.INSTANCE.emit(IMRNBundleListener.EVENT_BUNDLE_DID_FETCH, didFetchEventObject);

                // If the caller gave no component name, it is taken from the bundle's meta info.
                // If the name is still empty, or the dependency check fails, the request ends as
                // BUNDLE_INCOMPLETE without creating an instance.
                if (MRNBundleUtils.checkBundleAndDependency(mrnBundle)) {
                    if (TextUtils.isEmpty(preRenderData.getComponentName()) && mrnBundle != null) {
                        preRenderData.setComponentName(MCPreRenderPageRouterHandler.getComponentByMetaInfo(mrnBundle.metaInfo));
                    }
                    if (TextUtils.isEmpty(preRenderData.getComponentName())) {
                        onPreRunJsBundleFinish(null, preRenderData.getBundleName(), preRenderData.getPreRenderCallback(),
                                MCPreRenderErrorType.getType(MRNErrorType.BUNDLE_INCOMPLETE));
                    } else {
                        fetchReactInstance(mrnBundle, preRenderData);
                    }
                } else {
                    //依赖缺失
                    onPreRunJsBundleFinish(null, preRenderData.getBundleName(), preRenderData.getPreRenderCallback(),
                            MCPreRenderErrorType.getType(MRNErrorType.BUNDLE_INCOMPLETE));
                }
            }

            // Fetch failures are mapped from the MRN error type to the pre-render error type and
            // sent to the shared finish step.
            @Override
            public void onFetchBundleFail(MRNErrorType error, Throwable exception, String msg) {
                onPreRunJsBundleFinish(null, preRenderData.getBundleName(), preRenderData.getPreRenderCallback(),
                        MCPreRenderErrorType.getType(error));
            }
        }).fetchBundle(false, true);
    }

    /**
     * Asks MRNInstanceGetter for an instance registered with the merged package list. It then
     * handles two callbacks in order: first the instance, then its React context.
     */
    private static void fetchReactInstance(final MRNBundle mrnBundle, @NonNull final MCPreRenderData preRenderData) {
        MRNInstanceGetter mrnInstanceGetter = new MRNInstanceGetter(
                MCEnviroment.getAppContext(),
                mrnBundle.name,
                mrnBundle.version,
                getRegisterPackages(mrnBundle.biz, mrnBundle.entry, preRenderData.getReactPackageList()),
                false,
                new MRNInstanceGetter.OnInstanceListener() {

                    // Carries the instance from onFetchInstanceReady to onFetchContextReady. The
                    // context callback treats a null here as a failed instance creation.
                    private MRNInstance mrnInstance;

                    @Override
                    public void onFetchInstanceReady(MRNInstance instance, MRNErrorType errorType) {
                        mrnInstance = instance;
                        if (mrnInstance != null) {
                            // The retain is balanced in onPreRunJsBundleFinish only when an error
                            // is passed. After a successful pre-render the instance stays
                            // retained, together with the view handed to the cache.
                            mrnInstance.retainCount();
                        } else {
                            onPreRunJsBundleFinish(null, mrnBundle.name, preRenderData.getPreRenderCallback(),
                                    MCPreRenderErrorType.getType(MRNErrorType.ERROR_CREATE_MRN_INSTANCE));
                        }
                    }

                    @Override
                    public void onFetchContextReady(final ReactContext reactContext, MRNErrorType errorType) {
                        if (mrnInstance == null || reactContext == null) {
                            onPreRunJsBundleFinish(mrnInstance, mrnBundle.name, preRenderData.getPreRenderCallback(),
                                    MCPreRenderErrorType.getType(MRNErrorType.ERROR_CREATE_MRN_INSTANCE));
                            return;
                        }
                        // In debug builds only, bundles matching one of the listed names get the
                        // debug panel package, and some also get the debug package from MCDebug,
                        // before the JS runs.
                        if (MCDebug.isDebug()) {
                            if ("".equals(mrnBundle.name)) {
                                ReactInstanceManagerCompat.registerAdditionalPackages(mrnInstance.getReactInstanceManager(), new MRNDebugPanelPackage().getReactPackage());
                            } else if (MCConstants.buildMCBundleName("doraemon-debug").equals(mrnBundle.name)
                                    || MCConstants.buildMCBundleName("").equals(mrnBundle.name)
                                    || MCConstants.buildMCBundleName("nobi-test").equals(mrnBundle.name)) {
                                ReactInstanceManagerCompat.registerAdditionalPackages(mrnInstance.getReactInstanceManager(), new MRNDebugPanelPackage().getReactPackage());
                                ReactInstanceManagerCompat.registerAdditionalPackages(mrnInstance.getReactInstanceManager(), MCDebug.getDebugReactPackage());
                            }
                        }
                        try {
                            // A false result only changes fetch_bridge_type; execution continues
                            // to the render step either way.
                            if (!mrnInstance.runJsBundle(mrnBundle, null)) {
                                mrnInstance.fetch_bridge_type = 3;
                            }
                            // Rendering needs both a component name and a bundle name. Without
                            // them the instance is released through the finish step with
                            // ERROR_PRE_RENDER_URL_INVALID.
                            if (!TextUtils.isEmpty(preRenderData.getComponentName()) &&
                                    !TextUtils.isEmpty(mrnBundle.name)) {
                                // preRender creates and measures views, so it is posted to the UI
                                // thread. The finish step is then called from that thread with
                                // preRender's result, which is null on success.
                                MCThreadUtil.executeOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MCPreRenderErrorType errorType = preRender(mrnInstance, mrnBundle, preRenderData);
                                        mrnInstance.fetch_bridge_type = PRE_RENDER_FETCH_BRIDGE_TYPE;
                                        onPreRunJsBundleFinish(mrnInstance, mrnBundle.name, preRenderData.getPreRenderCallback(), errorType);
                                    }
                                });
                            } else {
                                onPreRunJsBundleFinish(mrnInstance, mrnBundle.name, preRenderData.getPreRenderCallback(),
                                        MCPreRenderErrorType.ERROR_PRE_RENDER_URL_INVALID);
                            }
                        } catch (Throwable e) {
                            onPreRunJsBundleFinish(mrnInstance, mrnBundle.name, preRenderData.getPreRenderCallback(),
                                    MCPreRenderErrorType.ERROR_PRE_RENDER_RENDERING_THROWABLE);
                        }
                    }
                });
        mrnInstanceGetter.fetchMRNInstance();
    }

    /**
     * On a JS call exception, the handler marks the instance as errored and evicts the cached view
     * for this bundle and component, so a failed pre-render is not reused. It returns null if the
     * exceptions module is missing or the lookup throws.
     */
    private static JSCallExceptionHandler registerJSCallExceptionHandler(@NonNull final MRNInstance mrnInstance,
                                                                         @NonNull final ReactContext reactContext,
                                                                         @NonNull final String bundleName,
                                                                         @NonNull final String componentName) {
        try {
            MRNExceptionsManagerModule mrnExceptionsManagerModule = reactContext.getNativeModule(MRNExceptionsManagerModule.class);
            if (mrnExceptionsManagerModule != null) {
                JSCallExceptionHandler handler = new JSCallExceptionHandler() {
                    @Override
                    public void handleException(String api, ReadableArray args, boolean byNestedContainer) {
                        mrnInstance.updateError();
                        MCRootViewCacheManager.getInstance().clearView(bundleName, componentName);
                    }
                };
                mrnExceptionsManagerModule.addJSCallExceptionHandler(handler);
                return handler;
            }
        } catch (Exception e) {
            MCLog.codeLog(TAG, e);
        }
        return null;
    }

    /**
     * A null errorType means success. Example: with an instance and ERROR_PRE_RENDER_URL_INVALID,
     * it logs, calls releaseCount, reports failure with that type's error code, calls
     * onPreLoadError, then removes the bundle name.
     */
    private static void onPreRunJsBundleFinish(MRNInstance mrnInstance, String bundleName, IMCPreRenderCallback preRenderCallback,
                                               MCPreRenderErrorType errorType) {
        // Stays empty in the report when there is no instance or the instance has no bundle.
        String bundleVersion = "";
        if (mrnInstance != null) {
            if (mrnInstance.bundle != null) {
                bundleVersion = mrnInstance.bundle.version;
            }
            if (errorType != null) {
                MCLog.i("", "instance not null ,errorType: " + errorType);
                mrnInstance.releaseCount();
            }
        } else if (errorType != null) {
            MCLog.e("", "instance null , errorType: " + errorType);
        }

        if (errorType == null) {
            MCDirectOutputIndicatorReport.reportPreRenderRate(true, bundleName, bundleVersion, "");
        } else {
            MCDirectOutputIndicatorReport.reportPreRenderRate(false, bundleName, bundleVersion, String.valueOf(errorType.getErrorCode()));
        }

        if (preRenderCallback != null) {
            if (errorType == null) {
                preRenderCallback.onPreLoadSuccess();
            } else {
                preRenderCallback.onPreLoadError(errorType);
            }
        }
        // The bundle name is freed last, so a new request for the same bundle is accepted only
        // after the callback has run.
        synchronized (preRenderBundleList) {
            preRenderBundleList.remove(bundleName);
        }
    }

    /**
     * Returns null on success, ERROR_PRE_RENDER_BUNDLE_RUNNING when the instance cannot take a new
     * root view, and ERROR_PRE_RENDER_RENDERING_THROWABLE on any throwable.
     */
    private static MCPreRenderErrorType preRender(MRNInstance mrnInstance, MRNBundle bundle, @NonNull MCPreRenderData preRenderData) {
        try {
            ReactInstanceManager reactInstanceManager = mrnInstance.getReactInstanceManager();
            // Renders only when no root view is attached for this bundle name yet and the current
            // React context has an active catalyst instance.
            if (reactInstanceManager != null &&
                    !ReactInstanceManagerCompat.hasAttachedRootView(reactInstanceManager, bundle.name) &&
                    reactInstanceManager.getCurrentReactContext() != null &&
                    reactInstanceManager.getCurrentReactContext().hasActiveCatalystInstance()) {
                // There is no activity here, so the view gets a themed wrapper around the
                // application context instead.
                ContextThemeWrapper activity = new ContextThemeWrapper(new MCContextWrapper(MCEnviroment.getAppContext()), R.style.Theme_AppCompat_Light_NoActionBar);
                final MCRootView mcRootView = new MCRootView(activity);
                mcRootView.markPreRender();
                final View reactView = mcRootView;
                // Exact measure specs are built from the two values ad gives for the app context,
                // so the root view has a size before it is attached to any window.
                final int measuredWidth = View.MeasureSpec.makeMeasureSpec(ad.a(MCEnviroment.getAppContext()), View.MeasureSpec.EXACTLY);
                final int measuredHeight = View.MeasureSpec.makeMeasureSpec(ad.b(MCEnviroment.getAppContext()), View.MeasureSpec.EXACTLY);
                reactView.measure(measuredWidth, measuredHeight);
                // The caller's initial properties are copied first, so caller values for
                // mrn_component and miniappid win. Defaults only fill missing keys, and miniappid
                // is skipped when the bundle entry is empty.
                Bundle launchArg = new Bundle();
                if (preRenderData.getInitialProperties() != null) {
                    launchArg.putAll(preRenderData.getInitialProperties());
                }
                if (!launchArg.containsKey("mrn_component")) {
                    launchArg.putString("mrn_component", preRenderData.getComponentName());
                }
                if (!launchArg.containsKey("miniappid") && !TextUtils.isEmpty(bundle.entry)) {
                    launchArg.putString("miniappid", bundle.entry);
                }
                // The mini-app environment is registered under the current React context, so code
                // that looks it up by context finds this bundle's id, biz and version.
                MiniAppEnviroment enviroment = new MiniAppEnviroment();
                enviroment.setMiniAppId(bundle.entry);
                enviroment.setBiz(bundle.biz);
                enviroment.setMiniAppVersion(bundle.version);
                enviroment.setContainerType("doraemon");
                enviroment.setThirdParty(false);
                MCMiniAppEnvManager.instance().put(reactInstanceManager.getCurrentReactContext(), enviroment);
                // The exception handler is registered before the application starts, and it is
                // stored with the view, the timeout and the retained instance in the cache entry.
                JSCallExceptionHandler jsCallExceptionHandler = registerJSCallExceptionHandler(mrnInstance, reactInstanceManager.getCurrentReactContext(),
                        preRenderData.getBundleName(), preRenderData.getComponentName());
                mcRootView.startReactApplication(reactInstanceManager, bundle.name, preRenderData.getComponentName(), launchArg, null);
                MCRootViewCacheManager.getInstance().putView(bundle.name,
                        preRenderData.getComponentName(), bundle.version, mcRootView, preRenderData.getTimeOut(),
                        mrnInstance, jsCallExceptionHandler);
                MCLog.logan("", "preRender ok, name: " + bundle.name + " ,version:" + bundle.version);
            } else {
                return MCPreRenderErrorType.ERROR_PRE_RENDER_BUNDLE_RUNNING;
            }
        } catch (Throwable e) {
            BabelUtil.babel("", e);
            MRNCatchReporter.report(e);
            return MCPreRenderErrorType.ERROR_PRE_RENDER_RENDERING_THROWABLE;
        }
        return null;
    }

    /**
     * An instance in the USED state is destructed only when its success-state listener fires; any
     * other state is destructed at once.
     */
    private static void destructInstance(MRNInstance mrnInstance) {
        if (mrnInstance == null) {
            return;
        }
        MCLog.logan("", mrnInstance.toString());

        if (mrnInstance.instanceState == MRNInstanceState.USED) {
            mrnInstance.setOnSuccessStateChangeListener(new MRNInstance.OnSuccessStateChangeListener() {
                @Override
                public void onSuccessStateChange() {
                    mrnInstance.destruct();
                }
            });
        } else {
            mrnInstance.destruct();
        }
    }

    /**
     * Returns additionalPackages unchanged, which may be null, when biz or component is empty.
     * Otherwise it appends to the caller's list in place and returns it.
     */
    private static List<ReactPackage> getRegisterPackages(String bizName, String componentName, List<ReactPackage> additionalPackages) {
        if (TextUtils.isEmpty(bizName) || TextUtils.isEmpty(componentName)) {
            return additionalPackages;
        }
        HashSet<String> registeredClasses = new HashSet<>();
        if (null == additionalPackages) {
            additionalPackages = new ArrayList<>();
        }
        // The class names of packages already present are recorded, so later sources cannot add a
        // second package of the same class.
        for (ReactPackage reactPackage :
                additionalPackages) {
            registeredClasses.add(reactPackage.getClass().getName());
        }
        List<ReactPackage> reactPackageCollection = new ArrayList<>();
        if (!TextUtils.isEmpty(bizName) && !TextUtils.isEmpty(componentName)) {
            if (a.a()) {
                // Only the first returned interface's packages are used, and only when a.a() is
                // true.
                List<MRNReactPackageInterface> reactPackageInterfaces = a.a(MRNReactPackageInterface.class, componentName);
                if (reactPackageInterfaces != null && !reactPackageInterfaces.isEmpty() && reactPackageInterfaces.get(0) != null
                        && reactPackageInterfaces.get(0).getReactPackage() != null) {
                    List<ReactPackage> reactPackages = reactPackageInterfaces.get(0).getReactPackage();
                    reactPackageCollection.addAll(reactPackages);
                }
            }

            List<ReactPackage> businessPackages = MRNConfigManager.getBusinessReactPackageList(bizName, componentName);
            if (businessPackages != null) {
                reactPackageCollection.addAll(businessPackages);
            }
        }
        // Example: the caller has [PkgA] and the collection is [PkgA2, PkgB], where PkgA2 has
        // PkgA's class. The result is [PkgA, PkgB].
        for (ReactPackage reactPackage : reactPackageCollection) {
            if (!registeredClasses.contains(reactPackage.getClass().getName())) {
                additionalPackages.add(reactPackage);
            } else {
                registeredClasses.add(reactPackage.getClass().getName());
            }
        }
        return additionalPackages;
    }

    /**
     * Receives exactly one of the two calls from onPreRunJsBundleFinish: success when the error
     * type is null, otherwise an error.
     */
    public interface IMCPreRenderCallback {
        void onPreLoadSuccess();

        void onPreLoadError(MCPreRenderErrorType errorType);
    }

}
