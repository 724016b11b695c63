/*
 * Exposes engine inspection and control to JavaScript debug tools: listing running MRN engines,
 * reading one engine's details, destroying one or all pooled engines, getting and setting the
 * recycle timeout, switching a page's engine to debuggable, and reading or collecting JS engine
 * memory. Engines are found by id through the MRNInstanceManager singleton, by name through
 * DeveloperSettingsModule, or in bulk through the MRNInstancePool queue. getRunningEngines and
 * getEngineInfoById share convertEngineInfoToWritableMap, so both return the same map shape for an
 * engine. Each method settles the Promise it receives, some of them later on the UI thread or from
 * a callback.
 */
package com.meituan.android.mrn.debug.module;

import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.container.IMRNScene;
import com.meituan.android.mrn.debug.BundleDebugServerHostManager;
import com.meituan.android.mrn.engine.MRNJSBundleLoader;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstanceHelper;
import com.meituan.android.mrn.engine.MRNInstanceManager;
import com.meituan.android.mrn.engine.MRNInstancePool;
import com.meituan.android.mrn.engine.MRNInstanceState;
import com.meituan.android.mrn.utils.Callback;
import com.meituan.android.mrn.utils.MRNSceneUtils;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.android.paladin.b;

import java.util.Collection;
import java.util.List;
import java.util.Queue;

public class MRNEngineModule extends ReactContextBaseJavaModule {

    /**
     * Name under which JavaScript reaches this module, returned by getName.
     */
    public static final String MODULE_NAME = "MRNEngineModule";

    static {
        b.a(8555357196762856353L);
    }

    public MRNEngineModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * 获取列表中所有的 MRN 引擎实例 MRNInstance
     */
    @ReactMethod
    public void getRunningEngines(Promise promise) {
        // Walks every instance known to MRNInstanceManager. Null entries are skipped, so the
        // resolved array can be shorter than the manager's list.
        try {
            WritableArray engineArray = Arguments.createArray();
            List<MRNInstance> instances = MRNInstanceManager.getInstance().getAllInstances();
            for (MRNInstance mrnInstance : instances) {
                if (mrnInstance == null) {
                    continue;
                }
                engineArray.pushMap(convertEngineInfoToWritableMap(mrnInstance));
            }

            promise.resolve(engineArray);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void destroyEngineById(String id, boolean isForceDestroy, Promise promise) {
        try {
            // An unknown id rejects with MISSING before the engine state is ever checked.
            MRNInstance mrnInstance = MRNInstanceManager.getInstance().getInstanceById(id);
            if (mrnInstance == null) {
                promise.reject("MISSING", "未找到指定 id 的引擎");
                return;
            }
            // Only an engine in USED state is protected, and only when isForceDestroy is false.
            // USED with false rejects with WRONG_OPERATION, and USED with true is destructed. Any
            // other state is destructed whatever the flag.
            if (mrnInstance.instanceState == MRNInstanceState.USED && !isForceDestroy) {
                promise.reject("WRONG_OPERATION", "引擎正在使用，不可销毁");
                return;
            }
            mrnInstance.destruct();
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void destroyAllInstance(Promise promise) {
        try {
            // Works only on the engines held in the MRNInstancePool queue, not on every instance
            // MRNInstanceManager lists, so engines outside the pool are not touched here.
            List<MRNInstance> mrnInstance = MRNInstancePool.getPool().getQueue();
            // A null or empty queue counts as success.
            if (mrnInstance == null || mrnInstance.size() == 0) {
                promise.resolve(true);
                return;
            }
            for (MRNInstance instance: mrnInstance){
                if (instance == null){
                    continue;
                }
                instance.destruct();
            }

            // The queue is fetched again and emptied only after every entry is destructed, so the
            // pool holds none of the destroyed engines. If a destruct call throws midway, the
            // clear is skipped and the remaining entries stay queued.
            MRNInstancePool.getPool().getQueue().clear();
            promise.resolve(true);

        }catch (Exception e){
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the map for one engine, or returns null for a null instance. The bundle part comes
     * from MRNBundleManagerModule and falls back to an empty map. Its name falls back to
     * currentBundleName when the converted bundle has no non-null name. Timestamps are sent as
     * strings.
     */
    private WritableMap convertEngineInfoToWritableMap(MRNInstance instance) {
        if (instance == null) {
            return null;
        }

        WritableMap engineMap = Arguments.createMap();
        engineMap.putString("id", instance.getId());
        WritableMap bundleMap = MRNBundleManagerModule.convertBundleToWritableMap(instance.bundle);
        if (bundleMap == null) {
            bundleMap = Arguments.createMap();
        }
        if (!bundleMap.hasKey("name") || bundleMap.getString("name") == null) {
            bundleMap.putString("name", instance.currentBundleName);
        }
        engineMap.putMap("bundle", bundleMap);
        // An engine without a base bundle reports "" as mrn_base_version.
        engineMap.putString("mrn_base_version", instance.baseBundle == null ? "" : instance.baseBundle.version);
        engineMap.putString("currentBundleName", instance.currentBundleName);
        engineMap.putString("currentModuleName", instance.currentModuleName);
        engineMap.putString("latestUsedTime", String.valueOf(instance.lastestUsedTime));
        engineMap.putString("fetchBridgeType", getBridgeType(instance));
        engineMap.putString("startInitTime", String.valueOf(instance.startInitTime));
        engineMap.putString("status", instance.instanceState.name());
        engineMap.putInt("referenceCount", instance.getReferenceCount());
        engineMap.putBoolean("isDevSupportEnabled", instance.isDevSupportEnabled());
        // Native module names and loaded bundles can only be read from a live React context, so an
        // engine without one has neither key in its map.
        if (instance.getReactInstanceManager() != null && instance.getReactInstanceManager().getCurrentReactContext() != null) {
            // The catalyst instance is cast to CatalystInstanceImpl to reach its module list and
            // loaded JS list. Any other implementation throws ClassCastException, which the
            // callers' catch blocks turn into a rejection.
            CatalystInstanceImpl catalystInstanceImpl = (CatalystInstanceImpl) instance.getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
            Collection<NativeModule> nativeModules = catalystInstanceImpl.getNativeModules();
            WritableArray moduleList = Arguments.createArray();
            for (NativeModule module : nativeModules) {
                moduleList.pushString(module.getName());
            }

            engineMap.putArray("nativeModules", moduleList);
            List<String> loadedJsList = MRNJSBundleLoader.getLoadedJSList(catalystInstanceImpl);
            // loadedBundles is omitted, not sent empty, when the loader reports no list or an
            // empty one.
            if (loadedJsList != null && loadedJsList.size() > 0) {
                WritableArray loadedBundleList = Arguments.createArray();
                for (String jsBundle : loadedJsList) {
                    loadedBundleList.pushString(jsBundle);
                }
                engineMap.putArray("loadedBundles", loadedBundleList);
            }
        }

        return engineMap;
    }

    /**
     * 0：预初始化引擎
     * 1：新引擎
     * 2：复用引擎
     * 3：业务预加载引擎
     * 4：深度预加载引擎
     */
    private String getBridgeType(MRNInstance instance) {
        switch (instance.fetch_bridge_type) {
            case 0:
                return "预初始化引擎";
            case 1:
                return "新引擎";
            case 2:
                return "复用引擎";
            case 3:
                return "业务预加载引擎";
            case 4:
                return "深度预加载引擎";
            default:
                if (instance.isDevSupportEnabled()) {
                    return "Debug引擎";
                }
                return "其他";
        }
    }

    @ReactMethod
    public void getEngineInfoById(String instanceId, Promise promise) {
        try {
            // Resolves with the same map shape as each entry of getRunningEngines, or rejects with
            // NOT_FOUND when no engine has this id.
            MRNInstance mrnInstance = MRNInstanceManager.getInstance().getInstanceById(instanceId);
            if (mrnInstance == null) {
                promise.reject("NOT_FOUND", "引擎没有运行");
                return;
            }
            promise.resolve(convertEngineInfoToWritableMap(mrnInstance));
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void setRecycleTimeOut(int second, Promise promise) {
        try {
            // The value is passed to MRNInstance unchanged; any Throwable, not just Exception,
            // becomes a rejection here.
            MRNInstance.setRecycleTimeOut(second);
            promise.resolve(true);
        } catch (Throwable t) {
            promise.reject(t);
        }
    }

    @ReactMethod
    public void getRecycleTimeOut(Promise promise) {
        try {
            // Resolves with whatever MRNInstance.getRecycleTimeOut returns.
            promise.resolve(MRNInstance.getRecycleTimeOut());
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void makeEngineDebuggable(final String instanceId, String pageId, String debugServerHost, Promise promise) {
        try {
            // Checks run in order, each rejecting with NOT_FOUND: first an empty host, then an
            // unknown engine, then a page missing from that engine.
            if (TextUtils.isEmpty(debugServerHost)) {
                promise.reject("NOT_FOUND", "debugServerHost 为空");
                return;
            }
            MRNInstance mrnInstance = MRNInstanceManager.getInstance().getInstanceById(instanceId);
            if (mrnInstance == null) {
                promise.reject("NOT_FOUND", "引擎没有运行");
                return;
            }
            // pageId must be a decimal integer root tag. A value like "abc" makes parseInt throw
            // NumberFormatException, which the outer catch turns into a rejection.
            final IMRNScene page = mrnInstance.findPageByRootTag(Integer.parseInt(pageId));
            if (page == null) {
                promise.reject("NOT_FOUND", "指定的页面不存在");
                return;
            }

            // The default debug host is set on the calling thread before the switch is posted, so
            // it is already in place when the UI-thread task runs.
            BundleDebugServerHostManager.INSTANCE.setDefaultDebugHost(debugServerHost);
            final Promise finalPromise = promise;
            // 在 UI 线程中将页面所在引擎切换为可调试
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Failures here happen after makeEngineDebuggable has returned, so the outer
                    // catch cannot see them; this catch rejects the promise instead.
                    try {
                        MRNSceneUtils.getMRNSceneCompatDelegate(page).makeMRNInstanceDebuggable();
                        finalPromise.resolve(true);
                    } catch (Throwable e) {
                        finalPromise.reject(e);
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getJSEMemoryUsage(String instanceId, Promise promise) {
        try {
            // The engine is resolved through DeveloperSettingsModule rather than
            // MRNInstanceManager. A missing manager and a manager with no current React context
            // both reject with NOT_FOUND.
            ReactInstanceManager instanceManager = DeveloperSettingsModule.getReactInstanceManager(instanceId);
            if (instanceManager == null) {
                promise.reject("NOT_FOUND", "引擎没有运行");
                return;
            }

            final ReactContext reactContext = instanceManager.getCurrentReactContext();
            if (reactContext == null) {
                promise.reject("NOT_FOUND", "引擎没有运行");
                return;
            }

            final Promise finalPromise = promise;
            // The promise is settled from the callback, not before this call returns; helper
            // failures arrive through onFailure rather than the catch below.
            MRNInstanceHelper.getJSEMemoryUsage(reactContext, new Callback<Long>() {
                @Override
                public void onSuccess(Long result) {
                    // The Long is sent as a double because numbers cross the React Native bridge
                    // as JavaScript doubles.
                    finalPromise.resolve(result.doubleValue());
                }

                @Override
                public void onFailure(Throwable e) {
                    finalPromise.reject(e);
                }
            });
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void jseGarbageCollect(String instanceId, Promise promise) {
        try {
            // Uses the same lookup and the same NOT_FOUND rejections as getJSEMemoryUsage.
            ReactInstanceManager instanceManager = DeveloperSettingsModule.getReactInstanceManager(instanceId);
            if (instanceManager == null) {
                promise.reject("NOT_FOUND", "引擎没有运行");
                return;
            }

            final ReactContext reactContext = instanceManager.getCurrentReactContext();
            if (reactContext == null) {
                promise.reject("NOT_FOUND", "引擎没有运行");
                return;
            }

            final Promise finalPromise = promise;
            // Settles the promise from the callback, resolving with the Long the helper reports,
            // converted to a double like the memory usage value.
            MRNInstanceHelper.jseGarbageCollect(reactContext, new Callback<Long>() {
                @Override
                public void onSuccess(Long result) {
                    finalPromise.resolve(result.doubleValue());
                }

                @Override
                public void onFailure(Throwable e) {
                    finalPromise.reject(e);
                }
            });
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }
}
