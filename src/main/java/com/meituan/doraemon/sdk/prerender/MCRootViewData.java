/*
 * Holds the state of one cached pre-rendered React Native root view for a bundle and component:
 * the view, its bundle version, a pre-render status label with start time, a weak MRN instance
 * reference and a queue of deferred native module calls. registerFilterModuleMethodInvoke installs
 * a filter listener that, while checkPreRendering holds, records every call and queues those
 * matching blackAPIRules. invokeRecordedModuleMethod later replays the queue in arrival order on
 * the native modules queue thread through MCCommonModule. updateAppProperties re-renders with new
 * URI query parameters, and clear tears the entry down on the UI thread. bundleCompareUri checks
 * whether a URI matches stored launch properties, ignoring the blackUriKey keys.
 */
package com.meituan.doraemon.sdk.prerender;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.meituan.android.mrn.engine.JSCallExceptionHandler;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.module.MRNExceptionsManagerModule;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.mrn.IMCFilterMethodListener;
import com.meituan.doraemon.api.mrn.MCCommonModule;
import com.meituan.doraemon.api.mrn.MCFilterMethodManager;
import com.meituan.doraemon.api.thread.MCThreadUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MCRootViewData {
    public static final String PRE_RENDER_CLEAR = "渲染清空";
    public static final String PRE_RENDER_UPDATE = "渲染更新";
    public static final String PRE_RENDER_SUCCESS = "渲染成功";
    public static final String PRE_RENDER_NO = "没有渲染";
    /**
     * Query keys that bundleCompareUri and uriFilterKey skip when matching a URI against stored
     * properties.
     */
    public static final String[] blackUriKey = {"mc_component", "mrn_component", "displayStartTime", "predictionStatus"};
    /**
     * Entries are either a whole module name or "module$method"; addMethodInvoke defers a call
     * matching either form. The static block adds only one whole-module entry.
     */
    private static HashSet<String> blackAPIRules = new HashSet<>();

    static {
        blackAPIRules.add("MCStatisticsModule");
    }

    private JSCallExceptionHandler jsExceptionHandler;
    @NonNull
    private String bundleName;
    @NonNull
    private String componentName;
    private String bundleVersion;
    @NonNull
    private MCRootView rootView;
    /**
     * volatile so a listener written by setListener on one thread is seen by threads that read it
     * later.
     */
    private volatile IMCFilterMethodListener listener;
    @NonNull
    private MCRootViewCacheManager.RemoveRunnable removeRunnable;
    private String preRenderStatus;
    private long preRenderStartTime;
    /**
     * Module name to every method name the filter has seen; nothing in this class ever empties it,
     * unlike the task queue.
     */
    private Map<String, Set<String>> nativeAPIRecordMap;
    /**
     * Held weakly so this entry does not keep the instance alive; releaseMRNInstanceCount clears
     * it after releasing the count.
     */
    private WeakReference<MRNInstance> mrnInstanceWeakReference;

    /**
     * A new entry reports the no-render status with a zero start time until setRootView marks it
     * successful.
     */
    public MCRootViewData() {
        preRenderStatus = PRE_RENDER_NO;
        preRenderStartTime = 0;
    }

    @NonNull
    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(@NonNull String bundleName) {
        this.bundleName = bundleName;
    }

    @NonNull
    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(@NonNull String componentName) {
        this.componentName = componentName;
    }


    /**
     * A null argument is ignored, so any earlier reference stays in place.
     */
    public void setMrnInstance(MRNInstance mrnInstance) {
        if (mrnInstance != null) {
            this.mrnInstanceWeakReference = new WeakReference<>(mrnInstance);
        }
    }

    public JSCallExceptionHandler getJsExceptionHandler() {
        return jsExceptionHandler;
    }

    public void setJsExceptionHandler(JSCallExceptionHandler jsExceptionHandler) {
        this.jsExceptionHandler = jsExceptionHandler;
    }

    /**
     * Looks up MRNExceptionsManagerModule in the root view's current context and detaches the
     * handler. The field is nulled only when the module was found, so a later call can retry.
     * Exceptions are logged, not rethrown.
     */
    public void removeJSCallExceptionHandler() {
        if (jsExceptionHandler == null) {
            return;
        }
        try {
            ReactInstanceManager reactInstanceManager = getRootView().getReactInstanceManager();
            if (reactInstanceManager != null && reactInstanceManager.getCurrentReactContext() != null) {
                MRNExceptionsManagerModule exceptionsManagerModule = reactInstanceManager.getCurrentReactContext().getNativeModule(MRNExceptionsManagerModule.class);
                if (exceptionsManagerModule != null) {
                    exceptionsManagerModule.removeJSCallExceptionHandler(jsExceptionHandler);
                    jsExceptionHandler = null;
                }
            }
        }catch (Exception e){
            MCLog.babel("MCRootViewCacheManager", e);
        }
    }

    /**
     * Restarts the React application on the existing instance manager, passing every query
     * parameter as a string property. If there is no manager, nothing changes, including the
     * status.
     */
    public void updateAppProperties(Uri uri) {
        ReactInstanceManager reactInstanceManager = rootView.getReactInstanceManager();
        if (reactInstanceManager != null) {
            preRenderStatus = PRE_RENDER_UPDATE;
            Bundle properties = new Bundle();
            for (String key : uri.getQueryParameterNames()) {
                properties.putString(key, uri.getQueryParameter(key));
            }
            rootView.setPageUri(uri);
            // One-shot listener: it unregisters itself after the first bundle run. Queued tasks
            // are dropped only when the bundle loaded without throwing.
            rootView.setRunningJSBundleListener(new OnRunningJSBundleListener() {
                @Override
                public void onRunJSBundle(boolean isLoad, boolean isLoadThrowException) {
                    if (isLoad && !isLoadThrowException) {
                        clearAllMethodInvokeTasks();
                    }
                    rootView.setRunningJSBundleListener(null);
                }
            });
            rootView.startReactApplication(reactInstanceManager, bundleName, componentName, properties, null);
        }
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    /**
     * True only when the bundle is known and its version equals the recorded one; TextUtils.equals
     * treats two nulls as equal, and an unknown bundle gives false.
     */
    public boolean compareBundleVersion() {
        MRNBundle bundle = MRNBundleManager.sharedInstance().getBundle(bundleName);
        if (bundle != null) {
            return TextUtils.equals(bundleVersion, bundle.version);
        }
        return false;
    }

    /**
     * The pending removal is cancelled first so it cannot fire for this cleared entry.
     * removeFilterMethodListener runs before setListener(null) because it needs the current
     * listener to unregister it.
     */
    @UiThread
    public void clear() {
        preRenderStatus = PRE_RENDER_CLEAR;
        MCThreadUtil.cancelUiThreadRunnable(getRemoveRunnable());

        removeFilterMethodListener();
        getRootView().unmountReactApplication();
        removeJSCallExceptionHandler();
        clearAllMethodInvokeTasks();
        setListener(null);
        setRemoveRunnable(null);
        releaseMRNInstanceCount();
    }

    /**
     * Releases at most once: the reference is nulled before releaseCount, so repeat calls do
     * nothing.
     */
    public void releaseMRNInstanceCount() {
        if (mrnInstanceWeakReference != null) {
            MRNInstance mrnInstance = mrnInstanceWeakReference.get();
            mrnInstanceWeakReference = null;
            if (mrnInstance != null) {
                mrnInstance.releaseCount();
            }
        }
    }

    private IMCFilterMethodListener getListener() {
        return listener;
    }

    private void setListener(IMCFilterMethodListener listener) {
        this.listener = listener;
    }

    @NonNull
    public MCRootView getRootView() {
        return rootView;
    }

    /**
     * Setting a view marks the render successful and stamps the start time in epoch milliseconds.
     */
    public void setRootView(@NonNull MCRootView rootView) {
        this.rootView = rootView;
        preRenderStatus = PRE_RENDER_SUCCESS;
        preRenderStartTime = System.currentTimeMillis();
    }

    @NonNull
    public MCRootViewCacheManager.RemoveRunnable getRemoveRunnable() {
        return removeRunnable;
    }

    public void setRemoveRunnable(MCRootViewCacheManager.RemoveRunnable removeRunnable) {
        this.removeRunnable = removeRunnable;
    }

    /**
     * Map and sets are created lazily. Example: ("A","x") then ("A","y") leaves A mapped to {x,
     * y}; the put after add just stores the same set again.
     */
    private void recordAllNativeAPIInvokeNames(String moduleName, String methodName) {
        if (nativeAPIRecordMap == null) {
            nativeAPIRecordMap = new HashMap<>(4);
        }
        Set<String> methodNameSet = nativeAPIRecordMap.get(moduleName);
        if (methodNameSet == null) {
            methodNameSet = new HashSet<String>(4);
        }
        methodNameSet.add(methodName);
        nativeAPIRecordMap.put(moduleName, methodNameSet);
    }

    /**
     * An empty method name asks only whether the module was called at all. Example with A→{x}:
     * (A,"") and (A,x) give true; (B,x) and ("",x) give false.
     */
    public boolean hasInvokedNativeAPI(String moduleName, String methodName) {
        if (nativeAPIRecordMap == null || nativeAPIRecordMap.isEmpty() || TextUtils.isEmpty(moduleName)) {
            return false;
        }
        if (TextUtils.isEmpty(methodName)) {
            return nativeAPIRecordMap.containsKey(moduleName);
        }
        Set<String> nativeAPISet = nativeAPIRecordMap.get(moduleName);
        if (nativeAPISet == null || nativeAPISet.isEmpty()) {
            return false;
        }
        return nativeAPISet.contains(methodName);
    }

    /**
     * FIFO queue of deferred calls, touched only through synchronized methods so the filter and
     * replay threads can share it.
     */
    private ArrayList<MethodInvokeTask> methodInvoke;

    /**
     * Records every call, but queues it only when its module, or its "module$method" pair, is
     * listed. Example: any method of MCStatisticsModule is queued and returns true, while other
     * calls return false and are not queued. Both branches build the same task.
     */
    public synchronized boolean addMethodInvoke(String moduleName, String methodName, ReadableMap readableMap, Promise promise) {
        recordAllNativeAPIInvokeNames(moduleName, methodName);
        if (methodInvoke == null) {
            methodInvoke = new ArrayList<>(4);
        }
        if (blackAPIRules.contains(moduleName)) {
            MethodInvokeTask methodInvokeTask = new MethodInvokeTask();
            methodInvokeTask.methodName = methodName;
            methodInvokeTask.moduleName = moduleName;
            methodInvokeTask.readableMap = readableMap;
            methodInvokeTask.promise = promise;
            methodInvoke.add(methodInvokeTask);
            return true;
        } else if (blackAPIRules.contains(moduleName + "$" + methodName)) {
            MethodInvokeTask methodInvokeTask = new MethodInvokeTask();
            methodInvokeTask.methodName = methodName;
            methodInvokeTask.moduleName = moduleName;
            methodInvokeTask.readableMap = readableMap;
            methodInvokeTask.promise = promise;
            methodInvoke.add(methodInvokeTask);
            return true;
        }

        return false;
    }

    /**
     * Does nothing when the queue is null or already empty.
     */
    public synchronized void clearAllMethodInvokeTasks() {
        if (methodInvoke != null && methodInvoke.size() > 0) {
            methodInvoke.clear();
        }
    }

    /**
     * Takes from the head, so replay keeps arrival order; returns null when nothing is queued.
     */
    private synchronized MethodInvokeTask getAndRemoveMethodInvokeTask() {
        if (methodInvoke == null || methodInvoke.isEmpty()) {
            return null;
        }
        return methodInvoke.remove(0);
    }

    public synchronized boolean isMethodInvokeTasksEmpty() {
        return methodInvoke == null || methodInvoke.isEmpty();
    }

    /**
     * The listener is registered under the root view's current context, so the view must already
     * have one for filtering to take effect.
     */
    public void registerFilterModuleMethodInvoke() {
        setListener(new IMCFilterMethodListener() {
            @Override
            public boolean filter(ReactApplicationContext reactContext, int instanceId, String moduleName, String methodName, ReadableMap readableMap, Promise promise) {
                // Once the context is no longer pre-rendering, the listener removes itself and
                // lets the call through by returning false.
                if (MCRootViewData.checkPreRendering(reactContext)) {
                    return addMethodInvoke(moduleName, methodName, readableMap, promise);
                }
                MCFilterMethodManager.instance().remove(reactContext, this);
                return false;
            }

            @Override
            public void onMethodInvokeFail(ReactApplicationContext reactContext, int instanceId, String moduleName, String methodName, int code) {
                // Evicts this bundle's cached view on either listed code, or on any failure from
                // MCNetworkModule.
                if (code == 3200
                        || code == 5005
                        || "MCNetworkModule".equals(moduleName)) {//MCNetworkModule 相关请求失败也需要清理View
                    MCRootViewCacheManager.getInstance().clearView(bundleName, componentName);
                    MCLog.logan("MCPageRootViewData", moduleName + ", " + methodName + " 调用失败清除View缓存");
                }
            }
        });
        MCFilterMethodManager.instance().put(getReactContext(rootView), getListener());
    }

    /**
     * If replay cannot be scheduled, pending tasks are dropped so a stale replay cannot happen
     * later.
     */
    public void invokeRecordedModuleMethod() {
        if (!invokeRecordedModuleMethodInternal()) {
            clearAllMethodInvokeTasks();
        }
    }

    /**
     * Returns true once the replay runnable is posted, not when the calls finish. Returns false
     * with no listener, no tasks, no live catalyst instance, no queue configuration or thread, or
     * on an exception.
     */
    private boolean invokeRecordedModuleMethodInternal() {
        if (getListener() == null || isMethodInvokeTasksEmpty()) {
            return false;
        }
        try {
            final CatalystInstance catalystInstance = getCatalystInstance(rootView);
            if (catalystInstance == null || catalystInstance.isDestroyed() || catalystInstance.getReactQueueConfiguration() == null) {
                return false;
            }
            MessageQueueThread nativeModulesQueueThread = catalystInstance.getReactQueueConfiguration().getNativeModulesQueueThread();
            if (nativeModulesQueueThread != null) {
                // Drains the queue one task at a time through MCCommonModule.invoke on the native
                // modules thread, passing each task's original promise.
                nativeModulesQueueThread.runOnQueue(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MCCommonModule commonModule = catalystInstance.getNativeModule(MCCommonModule.class);
                            while (!catalystInstance.isDestroyed() && commonModule != null) {
                                MethodInvokeTask methodInvokeTask = getAndRemoveMethodInvokeTask();
                                if (methodInvokeTask == null) {
                                    return;
                                }
                                commonModule.invoke(methodInvokeTask.moduleName, methodInvokeTask.methodName, methodInvokeTask.readableMap, methodInvokeTask.promise);
                                // Returning here skips the clear below, which is reached only when
                                // the loop stops because the instance was destroyed or
                                // MCCommonModule is missing.
                                if (isMethodInvokeTasksEmpty()) {
                                    return;
                                }
                            }
                            clearAllMethodInvokeTasks();
                        } catch (Exception e) {
                            MCLog.babel("MCRootViewCacheManager", e);
                        }
                    }
                });
                return true;
            }
        } catch (Exception e) {
            MCLog.babel("MCRootViewCacheManager", e);
        }
        return false;
    }

    /**
     * Null when the root view has no context or the context has no catalyst instance.
     */
    public CatalystInstance getCatalystInstance(ReactRootView reactRootView) {
        ReactContext reactApplicationContext = getReactContext(reactRootView);
        if (reactApplicationContext != null && reactApplicationContext.hasCatalystInstance()) {
            return reactApplicationContext.getCatalystInstance();
        }
        return null;
    }

    /**
     * Casts the current context to ReactApplicationContext; null when the view, its instance
     * manager or the context is missing.
     */
    public ReactApplicationContext getReactContext(ReactRootView reactRootView) {
        if (reactRootView == null) {
            return null;
        }
        ReactInstanceManager reactInstanceManager = reactRootView.getReactInstanceManager();
        if (reactInstanceManager != null) {
            return (ReactApplicationContext) reactInstanceManager.getCurrentReactContext();
        }
        return null;
    }

    /**
     * An entry is valid only while a live, undestroyed catalyst instance stands behind its root
     * view.
     */
    public boolean isValid() {
        CatalystInstance catalystInstance = getCatalystInstance(getRootView());
        if (catalystInstance == null || catalystInstance.isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * False when no listener was registered; otherwise the manager's own result.
     */
    public boolean removeFilterMethodListener() {
        if (getListener() == null) {
            return false;
        }
        return MCFilterMethodManager.instance().remove(getReactContext(rootView), getListener());
    }

    public String getPreRenderStatus() {
        return preRenderStatus;
    }

    public long getPreRenderStartTime() {
        return preRenderStartTime;
    }

    /**
     * Pre-rendering means an active catalyst instance, no attached activity, and the cache manager
     * still holding a view for this context.
     */
    private static boolean checkPreRendering(ReactApplicationContext reactContext) {
        return reactContext != null && reactContext.hasActiveCatalystInstance() && reactContext.getCurrentActivity() == null && MCRootViewCacheManager.getInstance().containsView(reactContext);
    }

    /**
     * Works on a copy, so the caller's bundle is left unchanged. Each non-ignored query key must
     * equal the bundle's string value, and every URI key is removed; ignored keys are removed too,
     * so any leftover means extra properties. Example: ?a=1&mc_component=X with {a:"1",
     * displayStartTime:"5"} gives true; with {a:"1", b:"2"} it gives false.
     */
    public static boolean bundleCompareUri(Uri uri, Bundle bundle) {
        if (uri == null || bundle == null) {
            return false;
        }
        bundle = new Bundle(bundle);
        for (String urlKey : uri.getQueryParameterNames()) {
            if (!TextUtils.isEmpty(urlKey) && !uriFilterKey(urlKey)) {
                String uV = uri.getQueryParameter(urlKey);
                String bV = bundle.getString(urlKey);
                if (!TextUtils.equals(uV, bV)) {
                    return false;
                }
            }
            bundle.remove(urlKey);
        }
        for (String filterKey : blackUriKey) {
            bundle.remove(filterKey);
        }
        return bundle.isEmpty();
    }

    public static boolean uriFilterKey(@NonNull String key) {
        for (String filterKey : blackUriKey) {
            if (TextUtils.equals(filterKey, key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the success and update statuses count as usable; cleared and no-render do not.
     */
    public static boolean isPreRenderOK(String preRenderStatus) {
        return PRE_RENDER_SUCCESS.equals(preRenderStatus) || PRE_RENDER_UPDATE.equals(preRenderStatus);
    }

    /**
     * Plain holder for the arguments of one deferred native call, replayed later with its original
     * promise.
     */
    public static class MethodInvokeTask {
        public String moduleName;
        public String methodName;
        public ReadableMap readableMap;
        public Promise promise;
    }
}
