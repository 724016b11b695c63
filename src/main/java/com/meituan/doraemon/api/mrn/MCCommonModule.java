/*
 * Exposes one React Native native module that routes JS calls, each naming a module, a method and
 * a params map, to a map of MCBaseModule instances built by DefaultModulesFactory. Each call is
 * wrapped in a FunctionTask and handed to the MCRuntimeScheduler. Results come back through a
 * chain of callbacks: ProxyModuleResultCallback with the metric monitor, then ProxyCallback, which
 * settles the JS promise and notifies MCFilterMethodManager. The class also listens for host
 * lifecycle and activity events, forwarding them to MCContext or to every module, and lazily
 * resolves the mini-app environment shared with the modules. The constructor creates the modules,
 * initialize() runs their onCreate and registers the listeners, and onCatalystInstanceDestroy
 * undoes all of it.
 */
package com.meituan.doraemon.api.mrn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.mrn.container.MRNBaseFragment;
import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstanceManager;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.DefaultModulesFactory;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.AbsAPIEnviroment;
import com.meituan.doraemon.api.basic.DefaultMiniAppEnviroment;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IMCContext;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentFactory;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.MiniAppEnviroment;
import com.meituan.doraemon.api.basic.ProxyModuleResultCallback;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.monitor.MCAPICallMetricMonitor;
import com.meituan.doraemon.api.task.FunctionTask;
import com.meituan.doraemon.api.task.MCRuntimeScheduler;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

@ReactModule(name = MCCommonModule.MODULE_NAME)
public class MCCommonModule extends ReactContextBaseJavaModule implements IMCContext, ActivityEventListener, LifecycleEventListener {

    public static final String MODULE_NAME = "MCCommonModule";
    /**
     * Logged by the constructor when APIEnviroment has not been initialized through initAPIEnv;
     * construction still goes on after the log.
     */
    public static final String NON_INITIALIZED_ERROR_MSG = "未初始化环境变量，必须在创建MCCommonModule对象前先调用MCCommonModule.init()方法";
    /**
     * Robust hot-patch hook checked at the top of most methods here; when PatchProxy reports a
     * patch for a method id, the patched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keyed by module name and read by invokeWithTag. createModules replaces it and destroyModules
     * empties it, so after catalyst destroy every invoke is rejected with code 3600.
     */
    public Map<String, MCBaseModule> moduleMap;

    /**
     * Wraps every task callback to record call metrics; its biz and mini-app fields are refreshed
     * on each host resume, and it reports once on catalyst destroy.
     */
    public MCAPICallMetricMonitor mcAPICallMetricMonitor;
    /**
     * Makes onHostCreate fire once per cycle: set on the first resume, cleared on host destroy.
     */
    public boolean isHostCreated;

    /**
     * Fallback environment, used when APIEnviroment has none registered for this React context; it
     * is created at most once per module instance and then reused.
     */
    public volatile DefaultMiniAppEnviroment defaultMiniAppEnviroment;

    static {
        a.c(-4958273994953175143L);
    }

    /**
     * Shared by all instances; modules use it to build result containers as IModuleMethodArgument
     * wrappers, each backed by a fresh React Native WritableArray or WritableMap.
     */
    public static IModuleMethodArgumentFactory argFactory = new IModuleMethodArgumentFactory() {
        @Override
        public IModuleMethodArgumentArray createMethodArgumentArrayInstance() {
            return new WritableArrayWrapper(Arguments.createArray());
        }

        @Override
        public IModuleMethodArgumentMap createMethodArgumentMapInstance() {
            return new WritableMapWrapper(Arguments.createMap());
        }
    };

    /**
     * Must run before the module is constructed; otherwise the constructor only logs
     * NON_INITIALIZED_ERROR_MSG.
     */
    public static void initAPIEnv(AbsAPIEnviroment apiEnviroment) {
        if (PatchProxy.isSupport(new Object[]{apiEnviroment}, null, changeQuickRedirect, 7982048)) {
            PatchProxy.accessDispatch(new Object[]{apiEnviroment}, null, changeQuickRedirect, 7982048);
            return;
        }
        APIEnviroment.getInstance().init(apiEnviroment);
    }

    /**
     * Resolves the MRNInstance behind the current screen. It uses the activity's delegate when the
     * activity is an MRNBaseActivity, otherwise the first MRNBaseFragment found. It returns null
     * when neither exists or the delegate is null. emitEventMessageToJS uses it as its last
     * fallback.
     */
    private MRNInstance getCurrentMRNInstance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16762663)) {
            return (MRNInstance) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16762663);
        }
        MRNSceneCompatDelegate delegate;
        if (getActivity() instanceof MRNBaseActivity) {
            delegate = ((MRNBaseActivity) getActivity()).getMRNDelegate();
        } else {
            MRNBaseFragment fragment = getMRNBaseFragment();
            if (fragment != null) {
                delegate = fragment.getMRNDelegate();
            } else {
                delegate = null;
            }
        }
        if (delegate != null) {
            return delegate.getMRNInstance();
        }
        return null;
    }

    /**
     * Scans only the fragments registered directly with the activity's support FragmentManager and
     * returns the first MRNBaseFragment in list order. It returns null for a non-FragmentActivity,
     * a null activity, or an empty or null fragment list.
     */
    private MRNBaseFragment getMRNBaseFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 97644)) {
            return (MRNBaseFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 97644);
        }
        Activity activity = getActivity();
        if (activity instanceof FragmentActivity) {
            FragmentManager mngr = ((FragmentActivity) activity).getSupportFragmentManager();
            if (mngr != null) {
                List<Fragment> list = mngr.getFragments();
                if (list != null && !list.isEmpty()) {
                    for (Fragment fragment : list) {
                        if (fragment instanceof MRNBaseFragment) {
                            return (MRNBaseFragment) fragment;
                        }
                    }
                }
            }
        }
        return null;
    }
    /**
     * Obtained from MCRuntimeScheduler.instance(); it runs every FunctionTask built in
     * invokeWithTag and is destroyed in onCatalystInstanceDestroy.
     */
    public MCRuntimeScheduler scheduler;
    /**
     * Cached environment for this React context; cleared under the instance lock on host destroy,
     * so the next getMiniAppEvn looks it up again.
     */
    public volatile MiniAppEnviroment eviroment;
    /**
     * Adapts this module as the IMCContext handed to the module factory, and receives the host
     * lifecycle callbacks.
     */
    public MCContext mcContext;

    public MCCommonModule(ReactApplicationContext context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11326311)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11326311);
            return;
        }
        // Only the first constructed module fills the global application context; later instances
        // leave it unchanged.
        if (MCEnviroment.appContext == null) {
            MCEnviroment.appContext = context.getApplicationContext();
        }
        if (!APIEnviroment.getInstance().isInitialized()) {
            MCLog.logan(MODULE_NAME, NON_INITIALIZED_ERROR_MSG);
        }
        scheduler = MCRuntimeScheduler.instance();
        // Must exist before createModules, because the factory receives it.
        mcContext = new MCContext(this);
        createModules();
        mcAPICallMetricMonitor = new MCAPICallMetricMonitor();
        MCLog.logan(MODULE_NAME, "调用MCCommonModule构造函数");
    }

    @Override
    public void initialize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11986552)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11986552);
            return;
        }
        // Modules run onCreate before the listeners are registered, so no activity or lifecycle
        // callback reaches a module that has not been created.
        initModules();
        getReactApplicationContext().addActivityEventListener(this);
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public Activity getActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7836228)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7836228);
        }
        // May be null when no activity is attached; callers such as invokeWithTag check for that.
        return getCurrentActivity();
    }

    @Override
    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4884386)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4884386);
        }
        return getReactApplicationContext();
    }

    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4232888)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4232888);
        }
        return MODULE_NAME;
    }

    @ReactMethod
    public void invoke(final String moduleName, String methodName,
                       ReadableMap data, final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{moduleName, methodName, data, promise}, this, changeQuickRedirect, 5820471)) {
            PatchProxy.accessDispatch(new Object[]{moduleName, methodName, data, promise}, this, changeQuickRedirect, 5820471);
            return;
        }
        // Passes -1 as the scene tag; that value reaches the filter manager and ProxyCallback
        // unchanged.
        invokeWithTag(-1, moduleName, methodName, data, promise);
    }

    @ReactMethod
    public void invokeWithTag(final int sceneTag, final String moduleName, String methodKey,
                       ReadableMap data, final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sceneTag), moduleName, methodKey, data, promise}, this, changeQuickRedirect, 12706205)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(sceneTag), moduleName, methodKey, data, promise}, this, changeQuickRedirect, 12706205);
            return;
        }
        // When the filter returns true it has taken over the call, and this method neither
        // schedules a task nor touches the promise.
        if (MCFilterMethodManager.instance().filterMethod(getReactApplicationContext(), sceneTag, moduleName,
                methodKey, data, promise)) {
            return;
        }
        MCBaseModule baseModule = moduleMap.get(moduleName);
        // An unknown module name or a null method key rejects the promise with the code "3600" and
        // the message ErrorCodeMsg gives for it; a null promise is allowed and only the log is
        // written.
        if (baseModule == null || methodKey == null) {
            if (promise != null) {
                promise.reject(String.valueOf(3600), ErrorCodeMsg.getMsg(3600)); // finish rn promise
            }
            MCLog.codeLog(MODULE_NAME, "不存在ModuleName:" + moduleName + " methodName:" + methodKey);
            return;
        }
        // The environment is attached lazily and only while an activity exists; without one the
        // module keeps a null environment and gets another chance on a later call.
        if (baseModule.getMiniAppEvn() == null && getActivity() != null) {
            baseModule.setMiniAppEnviroment(getMiniAppEvn());
        }

        FunctionTask task = new FunctionTask();
        task.baseModule = baseModule;
        // Null data stays null instead of becoming an empty map, so modules must handle missing
        // params.
        task.params = data == null ? null : new ReadableMapWrapper(data);
        IModuleResultCallback wrapper = promise == null ? null : new MRNPromiseWrapper(promise);
        // The result passes outward in this order: ProxyModuleResultCallback records metrics for
        // methodKey, ProxyCallback notifies the filter manager, and MRNPromiseWrapper settles the
        // JS promise. For example, invoke("m", "k", data, p) yields a ProxyCallback with tag -1,
        // module "m" and method "k".
        task.callback = new ProxyModuleResultCallback(methodKey, new ProxyCallback(sceneTag, moduleName, methodKey, wrapper), mcAPICallMetricMonitor);  // init proxy callback
        task.methodKey = methodKey;
        // The result reaches JS only through task.callback; this method returns nothing to the
        // caller.
        scheduler.scheduleTask(task);
    }

    // jsMetric
    @ReactMethod
    public void invokeStart(String operationKey) {
        if (PatchProxy.isSupport(new Object[]{operationKey}, this, changeQuickRedirect, 11630763)) {
            PatchProxy.accessDispatch(new Object[]{operationKey}, this, changeQuickRedirect, 11630763);
            return;
        }
        // The operationKey is what ties this call to the matching invokeEnd call.
        mcAPICallMetricMonitor.jsAPICallInvokeStart(operationKey);
    }

    // jsMetric
    @ReactMethod
    public void invokeEnd(String operationKey, boolean isSuccess, String errorType) {
        if (PatchProxy.isSupport(new Object[]{operationKey, new Byte(isSuccess ? (byte) 1 : (byte) 0), errorType}, this, changeQuickRedirect, 4050439)) {
            PatchProxy.accessDispatch(new Object[]{operationKey, new Byte(isSuccess ? (byte) 1 : (byte) 0), errorType}, this, changeQuickRedirect, 4050439);
            return;
        }
        // Ends the JS-side measurement for operationKey, along with its outcome and error type.
        mcAPICallMetricMonitor.jsAPICallInvokeEnd(operationKey, isSuccess, errorType);
    }

    @UiThread
    @Override
    public void onHostResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6912426)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6912426);
            return;
        }
        // env is not null here, because getMiniAppEvn falls back to a default environment; the
        // monitor's metadata is refreshed on every resume.
        MiniAppEnviroment env = getMiniAppEvn();
        mcAPICallMetricMonitor.setBiz(env.getBiz());
        mcAPICallMetricMonitor.setMiniAppId(env.getMiniAppId());
        mcAPICallMetricMonitor.setMiniAppVersion(env.getMiniAppVersion());
        mcAPICallMetricMonitor.setType(env.getEngineType());
        // The host-create callback fires once, on the first resume after creation or destroy
        if (!isHostCreated) {
            isHostCreated = true;
            mcContext.onHostCreate();
        }
        // Runs on every resume, and on the first one right after onHostCreate.
        mcContext.onHostResume();
    }

    @UiThread
    @Override
    public void onHostPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3126366)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3126366);
            return;
        }
        mcContext.onHostPause();
    }

    @UiThread
    @Override
    public void onHostDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5052617)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5052617);
            return;
        }
        mcContext.onHostDestroy();
        // Cleared so that the next resume fires onHostCreate again.
        isHostCreated = false;
        // Uses the same lock as the synchronized getMiniAppEvn, so a concurrent lookup cannot
        // re-cache the environment between its removal and the clearing of the field.
        synchronized (this) {
            APIEnviroment.getInstance().removeMiniAppEviroment(getReactApplicationContext());
            eviroment = null;
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13369874)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13369874);
            return;
        }
        // Afterwards moduleMap is empty and the listeners are detached, so this instance handles
        // no further module calls or host events.
        scheduler.destory();
        destroyModules();
        getReactApplicationContext().removeActivityEventListener(this);
        getReactApplicationContext().removeLifecycleEventListener(this);
        // Metrics are reported once, at the end of the instance's life.
        mcAPICallMetricMonitor.report();
        // Drops the filter state kept for this React context.
        MCFilterMethodManager.instance().remove(getReactApplicationContext());
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 15095091)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 15095091);
            return;
        }
        // Broadcast to every module, in the map's iteration order.
        for (MCBaseModule module : moduleMap.values()) {
            module.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 5701917)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 5701917);
            return;
        }
        for (MCBaseModule module : moduleMap.values()) {
            module.onActivityResult(activity, requestCode, resultCode,
                    data);
        }
    }

    @Override
    public IModuleMethodArgumentFactory getModuleArgumentFactory() {
        // Has no patch hook; it returns the static shared factory.
        return argFactory;
    }

    @Override
    public boolean emitEventMessageToJS(String eventName, IModuleMethodArgumentMap params) {
        if (PatchProxy.isSupport(new Object[]{eventName, params}, this, changeQuickRedirect, 2496972)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{eventName, params}, this, changeQuickRedirect, 2496972);
        }
        // Only a WritableMapWrapper is unwrapped; any other implementation, or null, sends the
        // event with a null payload.
        WritableMap writableMap = null;
        if (params instanceof WritableMapWrapper) {
            writableMap = ((WritableMapWrapper) params).getBaseValue();
        }
        // Tries three targets in turn: this module's own context if its catalyst instance is
        // active, then the environment's tag if it is a ReactApplicationContext with an active
        // instance, then the current MRNInstance from the activity or fragment. If all fail it
        // logs and returns false.
        if (getReactApplicationContext().hasActiveCatalystInstance()) {
            return MRNInstanceManager.emitDeviceEventMessage(getReactApplicationContext(), eventName, writableMap);
        }
        if (getMiniAppEvn().getTag() instanceof ReactApplicationContext) {
            ReactContext context = (ReactApplicationContext) getMiniAppEvn().getTag();
            if (context != null && context.hasActiveCatalystInstance()) {
                return MRNInstanceManager.emitDeviceEventMessage(context, eventName, writableMap);
            }
        }
        MRNInstance instance = getCurrentMRNInstance();
        if (instance != null) {
            return MRNInstanceManager.emitDeviceEventMessage(instance, eventName, writableMap);
        }
        MCLog.codeLog("emitEventMessageToJS", "出现了异常情况");
        return false;
    }

    @Override
    public synchronized MiniAppEnviroment getMiniAppEvn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8837141)) {
            return (MiniAppEnviroment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8837141);
        }
        if (eviroment == null) {
            eviroment = APIEnviroment.getInstance().getMiniAppEviroment(getReactApplicationContext());
        }
        if (eviroment != null) {
            return eviroment;
        }

        if (defaultMiniAppEnviroment == null) {
            defaultMiniAppEnviroment = new DefaultMiniAppEnviroment(getReactApplicationContext());
        }

        return defaultMiniAppEnviroment;
    }

    private void createModules() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 368104)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 368104);
            return;
        }
        // Replaces the whole map; only the factory decides which modules exist.
        moduleMap = new DefaultModulesFactory().createModules(mcContext);
    }

    private void destroyModules() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2690868)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2690868);
            return;
        }
        // Each module gets onDestroy before the map is cleared; the map object stays in place,
        // empty.
        for (MCBaseModule module : moduleMap.values()) {
            module.onDestroy();
        }
        moduleMap.clear();
    }

    private void initModules() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3857253)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3857253);
            return;
        }
        // Called from initialize() and resetStatus(), each time after createModules.
        for (MCBaseModule module : moduleMap.values()) {
            module.onCreate();
        }
    }

    private void resetStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13093035)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13093035);
            return;
        }
        // Full rebuild: reset the scheduler, destroy and recreate the modules, then run their
        // onCreate, in the same order as first start-up.
        scheduler.reset();
        destroyModules();
        createModules();
        initModules();
    }

    /**
     * Passes each module result to the promise wrapper when there is one, and always reports the
     * outcome to MCFilterMethodManager with the scene tag, module name and method name.
     */
    private class ProxyCallback implements IModuleResultCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * ModuleName
         */
        public String moduleName;
        /**
         * 请求api的方法名
         */
        public String methodName;
        /**
         * 请求成功/失败回调
         */
        public IModuleResultCallback mrnPromiseWrapper;

        /**
         * The sceneTag from invokeWithTag; -1 when the call came through invoke.
         */
        public int tagId;

        public ProxyCallback(int tagId, String moduleName, String methodName, IModuleResultCallback mrnPromiseWrapper) {
            if (PatchProxy.isSupport(new Object[]{MCCommonModule.this, new Integer(tagId), moduleName, methodName, mrnPromiseWrapper}, this, changeQuickRedirect, 14559992)) {
                PatchProxy.accessDispatch(new Object[]{MCCommonModule.this, new Integer(tagId), moduleName, methodName, mrnPromiseWrapper}, this, changeQuickRedirect, 14559992);
                return;
            }
            this.tagId = tagId;
            this.moduleName = moduleName;
            this.methodName = methodName;
            this.mrnPromiseWrapper = mrnPromiseWrapper;
        }

        @Override
        public void fail(int code, String msg) {
            if (PatchProxy.isSupport(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, 9997869)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, 9997869);
                return;
            }
            // Null when JS passed no promise; the filter manager is still told about the failure,
            // along with its code.
            if (mrnPromiseWrapper != null) {
                mrnPromiseWrapper.fail(code, msg);
            }
            MCFilterMethodManager.instance().onMethodInvokeFail(getReactApplicationContext(), tagId, moduleName,
                    methodName, code);
        }

        @Override
        public void success(IModuleMethodArgumentMap data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 15965586)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 15965586);
                return;
            }
            // The promise is settled before the filter manager is notified, as in fail.
            if (mrnPromiseWrapper != null) {
                mrnPromiseWrapper.success(data);
            }
            MCFilterMethodManager.instance().onMethodInvokeSuccess(getReactApplicationContext(), tagId, moduleName,
                    methodName);
        }
    }
}
