/*
 * Builds a small React Native runtime synchronously, inside the constructor, on the calling
 * thread. A ReactInstanceManager is built with two packages, a context is created from it, a
 * common bundle can be run from assets, and the UIManagerModule's UI implementation is then
 * replaced by an MBoxUIImplementation. The steps must run in that order, because the UI swap and
 * the JS callback registration both need the context. Each failure is logged instead of thrown, so
 * a constructed engine may still hold a null context or implementation. Callers read the parts
 * through getters and release the runtime with onDestroy.
 */
package com.meituan.android.mrn.lite;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.jscexecutor.MRNLiteJavaScriptExecutorFactory;
import com.facebook.react.uimanager.MBoxUIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.components.boxview.util.BridgeCaller;
import com.meituan.android.mrn.shell.MRNReplaceReactPackage;
import com.meituan.android.mrn.utils.ReflectUtil;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class MRNLiteEngine {
    static {
        a.c(-2255779024479781559L);
    }

    /**
     * The Application passed in; its application context is what the instance manager is built
     * with.
     */
    public Application mContext;
    public ReactInstanceManager mReactInstanceManager;
    public ReactApplicationContext mReactContext;
    public MBoxUIImplementation mImplementation;
    /**
     * Becomes true only in initLiteEngine, after context creation and the UI swap step; nothing
     * here sets it back to false.
     */
    public AtomicBoolean mInitialized;
    /**
     * An asset path, loaded with createAssetLoader; null or empty means no common bundle is run.
     */
    public String mCommonAssetUrl;
    public UIManagerModule mManagerModule;
    public NativeModuleCallExceptionHandler mExceptionHandler;

    /**
     * Static redirect handle that every PatchProxy check in this class receives; when a check
     * reports support, the method body is skipped and the dispatched result is used instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MRNLiteEngine(
            Application application,
            boolean sync,
            String commonAssetUrl,
            ILiteEngineListener listener,
            NativeModuleCallExceptionHandler exceptionHandler
    ) {
        if (PatchProxy.isSupport(new Object[]{application, sync, commonAssetUrl, listener, exceptionHandler}, this, changeQuickRedirect, 6963388)) {
            PatchProxy.accessDispatch(new Object[]{application, sync, commonAssetUrl, listener, exceptionHandler}, this, changeQuickRedirect, 6963388);
            return;
        }
        // Created before initLiteEngine runs, so the flag exists and reads false even if
        // initialization fails.
        mInitialized = new AtomicBoolean();
        mContext = application;
        mCommonAssetUrl = commonAssetUrl;
        mExceptionHandler = exceptionHandler;

        // Blocks until the context exists, the optional bundle has run and the listener has
        // returned.
        initLiteEngine(listener);
    }

    /**
     * The instance manager starts in BEFORE_CREATE and sends native module call exceptions to the
     * handler the caller supplied.
     */
    private ReactInstanceManager buildReactInstanceManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6031931)) {
            return (ReactInstanceManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6031931);
        }
        return ReactInstanceManager.builder()
                .setApplication((Application) mContext.getApplicationContext())
                .setJSMainModulePath("index")
                .addPackages(buildReactPackage())
                .setJavaScriptExecutorFactory(
                        new MRNLiteJavaScriptExecutorFactory(
                                "MRNDemo",
                                "XIAOMI"
                        )
                )
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .setNativeModuleCallExceptionHandler(mExceptionHandler)
                .setJSBundleLoader(JSBundleLoader.createFileLoader(""))
                .build();
    }

    /**
     * The list order sets the order in which getOrCreateViewManagers visits packages, so a name
     * already taken by MRNLitePackage is reported against MRNReplaceReactPackage.
     */
    private List<ReactPackage> buildReactPackage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7938364)) {
            return (List<ReactPackage>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7938364);
        }
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new MRNLitePackage());
        packages.add(new MRNReplaceReactPackage());
        return packages;
    }

    /**
     * Gathers every package's view managers in order and fails on any repeated name, whether
     * within one package or across packages. For example, if the first package returns A and B and
     * the second returns B, the second B throws IllegalStateException naming the second package's
     * class.
     */
    public static List<ViewManager> getOrCreateViewManagers(ReactApplicationContext reactContext, List<ReactPackage> packages) {
        if (PatchProxy.isSupport(new Object[]{reactContext, packages}, null, changeQuickRedirect, 5775406)) {
            return (List<ViewManager>) PatchProxy.accessDispatch(new Object[]{reactContext, packages}, null, changeQuickRedirect, 5775406);
        }
        // initialize all view managers
        List<ViewManager> allViewManagers = new ArrayList<>();
        Set<String> allViewManagerNames = new HashSet<>();
        for (ReactPackage reactPackage : packages) {
            List<ViewManager> viewManagers = reactPackage.createViewManagers(reactContext);
            for (ViewManager viewManager : viewManagers) {
                if (allViewManagerNames.contains(viewManager.getName())) {
                    throw new IllegalStateException("ViewManager has already contained for " + viewManager.getName() + " of " + reactPackage.getClass().toString());
                }
                allViewManagerNames.add(viewManager.getName());
            }
            // Runs only after the whole package has passed the name check.
            allViewManagers.addAll(viewManagers);
        }
        return allViewManagers;
    }

    /**
     * Needs mReactContext to be set already. It reads the manager's private package list by
     * reflection, so every package the manager holds contributes view managers. Any failure,
     * including a duplicate-name exception, is logged, and mImplementation and mManagerModule may
     * then stay null.
     */
    private void initImplementation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 865408)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 865408);
            return;
        }
        try {
            List<ReactPackage> mPackages = (List) ReflectUtil.getInternalState(mReactInstanceManager, "mPackages");
            List<ViewManager> mViewManagers = getOrCreateViewManagers(mReactContext, mPackages);

            mManagerModule = mReactContext.getNativeModule(UIManagerModule.class);

            // replace UIImplementation
            mImplementation = new MBoxUIImplementation(mManagerModule.getUIImplementation(), mViewManagers);
            // Writing the wrapper into the module's private field sends the module's later UI
            // calls through MBoxUIImplementation, which wraps the original implementation.
            ReflectUtil.setInternalState(mManagerModule, "mUIImplementation", mImplementation);
        } catch (Throwable t) {
            FLog.e("MRNLiteEngine", "initImplementation error", t);
        }
    }

    private void initLiteEngine(ILiteEngineListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 10870379)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 10870379);
            return;
        }

        // Building happens at most once per engine; a later call reuses the existing manager.
        if (mReactInstanceManager == null) {
            mReactInstanceManager = buildReactInstanceManager();
        }

        try {
            // 包含 createCatalystInstance 过程，为耗时操作
            mReactContext = mReactInstanceManager.createReactContextSync();
            // TextUtils.isEmpty is true for both null and "", so either value skips the common
            // bundle.
            if (!TextUtils.isEmpty(mCommonAssetUrl)) {
                // 执行公共bundle js文件
                mReactInstanceManager.runCommonJSBundle(JSBundleLoader.createAssetLoader(mContext, mCommonAssetUrl, false));
            }
            // 初始化 MBoxUIImplementation
            initImplementation();

            // Set even when initImplementation failed, because that method catches its own errors;
            // a true value therefore does not guarantee a non-null implementation.
            mInitialized.set(true);

            if (listener != null) {
                // Runs before the constructor returns, on the constructing thread.
                listener.onEngineInitialized(this);
            }

            // The callbacks are only queued here, so they may be registered after the listener has
            // already returned.
            registerJavaCallback();
        } catch (Throwable e) {
            // A failure in context creation, the bundle or the listener ends up here and leaves
            // mInitialized false.
            FLog.e("[MRNLiteEngine@initLiteEngineSync]", "init error: ", e);
        }
    }


    /**
     * Registration runs later on the JS queue thread; getABSync reads mReactContext when it is
     * called, and getTextWidthSync forwards straight to BridgeCaller.
     */
    private void registerJavaCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10815897)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10815897);
            return;
        }

        try {
            if (mReactContext == null) {
                return;
            }

            mReactContext.runOnJSQueueThread(() -> {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2183637)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2183637);
                    return;
                }

                CatalystInstance catalystInstance = mReactContext.getCatalystInstance();
                // Without a catalyst instance, neither callback is registered and nothing is
                // logged.
                if (catalystInstance == null) {
                    return;
                }
                catalystInstance.registerJavaCallback("getABSync", (args) -> {
                    if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, 9219819)) {
                        return (String) PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, 9219819);
                    }
                    return BridgeCaller.getABSync(args, mReactContext);
                });
                catalystInstance.registerJavaCallback("getTextWidthSync", BridgeCaller::getTextWidthSync);
            });
        } catch (Throwable throwable) {
            // This catch only covers posting the task; an exception thrown inside the task on the
            // JS thread does not reach it.
            FLog.e("MRNLiteEngine", "registerJavaCallback error", throwable);
        }
    }

    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14571458)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14571458);
            return;
        }
        // Only the manager is destroyed; the context, implementation and mInitialized keep their
        // values.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
        }
    }

    /**
     * Null if initImplementation failed or initialization never got that far.
     */
    public MBoxUIImplementation getImplementation() {
        return mImplementation;
    }

    public ReactApplicationContext getReactContext() {
        return mReactContext;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public UIManagerModule getUIManagerModule() {
        return mManagerModule;
    }
}
