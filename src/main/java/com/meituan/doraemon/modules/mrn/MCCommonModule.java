/*
 * Bridges React Native JavaScript to a map of native modules through one bridge method, invoke.
 * invoke looks a module up by name, wraps the call in a FunctionTask and lets an
 * MCRuntimeScheduler pick the thread. The map is built in the constructor, its modules get
 * onCreate in initialize, and onCatalystInstanceDestroy shuts the scheduler, destroys the modules
 * and unregisters the listeners. Host resume, pause and destroy reach modules through the shared
 * MCContext, while activity results and new intents go to every module directly. The class also
 * acts as the IModuleContext the modules use for context, current activity, argument factory,
 * mini-app environment and events to JavaScript.
 */
package com.meituan.doraemon.modules.mrn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.UiThread;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.android.mrn.event.MRNEventEmitter;
import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.base.MiniAppEviroment;
import com.meituan.doraemon.container.MCMiniAppEnvManager;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.modules.basic.DefaultModulesFactory;
import com.meituan.doraemon.modules.basic.IModuleContext;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentFactory;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.modules.basic.MCBaseModule;
import com.meituan.doraemon.modules.basic.MCContext;
import com.meituan.doraemon.modules.basic.task.FunctionTask;
import com.meituan.doraemon.modules.basic.task.MCRuntimeScheduler;
import com.meituan.doraemon.api.mrn.ReadableMapWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * The name given here is the one JavaScript uses to find this module, and getName returns the same
 * constant.
 */
@ReactModule(name = MCCommonModule.MODULE_NAME)
public class MCCommonModule extends ReactContextBaseJavaModule implements ActivityEventListener, LifecycleEventListener, IModuleContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared static factory whose maps and arrays are backed by React Native WritableMap and
     * WritableArray. emitEventMessageToJS only unwraps WritableMapWrapper, so event payloads must
     * be built with this factory to reach JavaScript.
     */
    private static IModuleMethodArgumentFactory argFactory = new IModuleMethodArgumentFactory() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public IModuleMethodArgumentMap createMethodArgumentMapInstance() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect1, false, "ee59a27b775908f88576e6b75104c824", 4611686018427387904L)) {
                return new WritableMapWrapper(Arguments.createMap());
            }
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect1, false, "ee59a27b775908f88576e6b75104c824");
        }

        @Override
        public IModuleMethodArgumentArray createMethodArgumentArrayInstance() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect1, false, "73764f1b43cd095925b54717560d7a2e", 4611686018427387904L)) {
                return new WritableArrayWrapper(Arguments.createArray());
            }
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect1, false, "73764f1b43cd095925b54717560d7a2e");
        }
    };
    public static final String MODULE_NAME = "MCCommonModule";
    /**
     * Passed to the module factory and forwarded every host lifecycle call, so modules follow the
     * host through this one object.
     */
    private MCContext mcContext;
    private MCRuntimeScheduler scheduler;
    /**
     * Replaced wholesale by createModules and emptied by destoryModules. invoke, onActivityResult
     * and onNewIntent read it without locking.
     */
    private Map<String, MCBaseModule> moduleMap;
    /**
     * True once onHostCreate has been sent for the current host; onHostDestroy clears it so the
     * next resume sends create again.
     */
    private boolean isHostCreated;
    /**
     * Cached environment for the current activity. It is read and written under this object's
     * monitor, and volatile so the unsynchronised null store in onHostDestroy is seen by other
     * threads.
     */
    private volatile MiniAppEviroment eviroment;

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * super must run first, as Java requires, so the patch check comes after it. The scheduler and
     * mcContext are set before createModules because the factory receives mcContext. Modules are
     * only constructed here and get onCreate later in initialize.
     */
    public MCCommonModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Object[] objArr = new Object[]{reactContext};
        ChangeQuickRedirect changeQuickRedirect = MCCommonModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1c7706eeb9e79a3ca67d0f4769ce4ac2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1c7706eeb9e79a3ca67d0f4769ce4ac2");
            return;
        }
        this.scheduler = MCRuntimeScheduler.instance();
        this.mcContext = new MCContext(this);
        createModules();
    }

    @Override
    public void initialize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCCommonModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3f795d336e741679659c991340eb6b42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3f795d336e741679659c991340eb6b42");
            return;
        }
        // Modules get onCreate before the listeners are added, so no activity or lifecycle
        // callback from this module reaches a module ahead of its onCreate.
        initModules();
        getReactApplicationContext().addActivityEventListener(this);
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCCommonModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3c49f72df5e028fce94e0f49e57a05b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3c49f72df5e028fce94e0f49e57a05b9");
            return;
        }
        // The scheduler's executor is shut down before the modules' onDestory runs. destoryModules
        // then empties the map, so a late invoke finds no module and rejects with code 1001.
        this.scheduler.destory();
        destoryModules();
        getReactApplicationContext().removeActivityEventListener(this);
        getReactApplicationContext().removeLifecycleEventListener(this);
    }

    @Override
    @UiThread
    public void onHostResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCCommonModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9c7be6598bf1e143d90c7c964d318510", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9c7be6598bf1e143d90c7c964d318510");
            return;
        }
        // Sends onHostCreate exactly once per host. For resume, pause, resume the context sees
        // create, resume, pause, resume; after onHostDestroy the next resume starts with create
        // again.
        if (!this.isHostCreated) {
            this.isHostCreated = true;
            this.mcContext.onHostCreate();
        }
        this.mcContext.onHostResume();
    }

    @Override
    @UiThread
    public void onHostPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCCommonModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b249eb003960fd81d965c07749954555", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b249eb003960fd81d965c07749954555");
            return;
        }
        this.mcContext.onHostPause();
    }

    @Override
    @UiThread
    public void onHostDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCCommonModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f563935527dc7c48eab1998337a7a848", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f563935527dc7c48eab1998337a7a848");
            return;
        }
        this.mcContext.onHostDestroy();
        // Clearing the flag before the environment is dropped means a resume after this point
        // re-sends onHostCreate.
        this.isHostCreated = false;
        // Removing the activity's environment from the manager and dropping the cache under the
        // same lock as getMiniAppEvn means a concurrent reader sees either the old value or a
        // fresh lookup, never a half-cleared state.
        synchronized (this) {
            MCMiniAppEnvManager.instance().remove(getActivity());
            this.eviroment = null;
        }
    }

    @Override
    public synchronized MiniAppEviroment getMiniAppEvn() {
        MiniAppEviroment miniAppEviroment;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCCommonModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b834571bfb75a9fbf16563be6378e938", 4611686018427387904L)) {
            return (MiniAppEviroment) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b834571bfb75a9fbf16563be6378e938");
        }
        if (this.eviroment == null) {
            this.eviroment = MCMiniAppEnvManager.instance().get(getActivity());
        }
        if (this.eviroment == null) {
            miniAppEviroment = new MiniAppEviroment();
        } else {
            miniAppEviroment = this.eviroment;
        }
        return miniAppEviroment;
    }

    @Override
    public Context getContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCCommonModule.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8d9d16355815ec82b94dbe8fc9c14c78", 4611686018427387904L)) {
            // Returns the React application context, not the activity; modules needing an activity
            // call getActivity, which may be null when none is current.
            return getReactApplicationContext();
        }
        return (Context) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8d9d16355815ec82b94dbe8fc9c14c78");
    }

    @Override
    public Activity getActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCCommonModule.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ec9dab4592899b24d7491b1dde2649d6", 4611686018427387904L)) {
            return getCurrentActivity();
        }
        return (Activity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ec9dab4592899b24d7491b1dde2649d6");
    }

    @Override
    public IModuleMethodArgumentFactory getModuleArgumentFactory() {
        return argFactory;
    }

    @Override
    public boolean emitEventMessageToJS(String event, IModuleMethodArgumentMap params) {
        Object[] objArr = new Object[]{event, params};
        ChangeQuickRedirect changeQuickRedirect = MCCommonModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3be45a3ce0fbfd1bf7bb41fbdd4cc311", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3be45a3ce0fbfd1bf7bb41fbdd4cc311");
        }
        // A params object of any other type, or null, is sent as a null payload. The return value
        // is whatever MRNEventEmitter reports for the emit.
        return MRNEventEmitter.emitEvent(getReactApplicationContext(), event, params instanceof WritableMapWrapper ? ((WritableMapWrapper) params).getBaseValue() : null);
    }

    /**
     * Bridge entry point. With mode 0, the module method runs on whichever thread the bridge used
     * to call invoke; otherwise it runs later on the thread the scheduler picks.
     */
    @ReactMethod
    public void invoke(String moduleName, String methodName, ReadableMap jsParams, Promise promise) {
        Object[] objArr = {moduleName, methodName, jsParams, promise};
        ChangeQuickRedirect changeQuickRedirect = MCCommonModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e89ff4d7916a17ba15bed2d1031daac3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e89ff4d7916a17ba15bed2d1031daac3");
            return;
        }
        FunctionTask mt;
        MCBaseModule module = this.moduleMap.get(moduleName);
        // Only the module name and a non-null method name are checked here; whether the module
        // knows the method is left to the module's own invoke.
        if (module == null || methodName == null) {
            if (promise != null) {
                // With no promise from JavaScript, the failure is only logged and the caller gets
                // no rejection.
                promise.reject(String.valueOf(1001), ErrorCodeMsg.getMsg(1001));
            }
            MCLog.codeLog(MODULE_NAME, "不存在ModuleName:" + moduleName + " methodName:" + methodName);
        } else {
            mt = new FunctionTask();
            mt.baseModule = module;
            // Null arguments and a null promise pass through as null, so module methods must
            // accept a null params map and a null callback.
            mt.params = jsParams == null ? null : new ReadableMapWrapper(jsParams);
            mt.callback = promise != null ? new MRNPromiseWrapper(promise) : null;
            mt.methodKey = methodName;
            this.scheduler.scheduleTask(mt);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Object[] objArr = new Object[]{activity, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect = MCCommonModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1f11c210d363e48a62f90f59ad0b6a31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1f11c210d363e48a62f90f59ad0b6a31");
            return;
        }
        // Every module gets every activity result regardless of requestCode, so each module
        // filters for its own request codes.
        for (MCBaseModule module : this.moduleMap.values()) {
            module.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Object[] objArr = new Object[]{intent};
        ChangeQuickRedirect changeQuickRedirect = MCCommonModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6d857aeccb0de7075ac558af6d0e510f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6d857aeccb0de7075ac558af6d0e510f");
            return;
        }
        for (MCBaseModule module : this.moduleMap.values()) {
            module.onNewIntent(intent);
        }
    }

    /**
     * Order matters here: the scheduler is reset, the old modules get onDestory and are cleared,
     * then a new map is built and each new module gets onCreate.
     */
    private void resetStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCCommonModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "785d7287fbbb2d53cf23da2be6233e14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "785d7287fbbb2d53cf23da2be6233e14");
            return;
        }
        this.scheduler.reset();
        destoryModules();
        createModules();
        initModules();
    }

    private void createModules() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCCommonModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fd5edfa2a28253979cb0741c6bb08ade", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fd5edfa2a28253979cb0741c6bb08ade");
            return;
        }
        // Replaces the map reference without destroying the old modules, so callers must run
        // destoryModules first when a map already exists, as resetStatus does.
        this.moduleMap = new DefaultModulesFactory().createModules(this.mcContext);
    }

    private void initModules() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCCommonModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f032f9f6b8cbdff38b01485bb769d52b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f032f9f6b8cbdff38b01485bb769d52b");
            return;
        }
        // Calls onCreate on each module in the current map; with an empty map nothing runs.
        for (MCBaseModule module : this.moduleMap.values()) {
            module.onCreate();
        }
    }

    private void destoryModules() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCCommonModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a8fbd75b75c84eb9cdebdbc652d152db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a8fbd75b75c84eb9cdebdbc652d152db");
            return;
        }
        for (MCBaseModule module : this.moduleMap.values()) {
            module.onDestory();
        }
        // Emptying the map after onDestory makes later lookups return null, so invoke rejects with
        // 1001 rather than reaching a destroyed module. This assumes the factory returned a
        // mutable map.
        this.moduleMap.clear();
    }
}
