/*
 * Lets JavaScript read and change the developer options of one React Native engine, chosen by
 * engine id. Each call follows the same path: the id is looked up in MRNInstanceManager, then the
 * instance's ReactInstanceManager, then its DevSupportManager, and for reads the
 * DevSupportManager's settings. If any link in that chain is missing, the promise is rejected with
 * code NULL_POINTER. Most setters switch dev support on, apply the option on the UI queue thread
 * and resolve from there, while getters read the settings on the calling thread. getConstants
 * gives JS the storage key names, and getSwitchStatusFromLocal reads a boolean stored under such a
 * key.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.devsupport.DevInternalSettings;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.debug.interfaces.DeveloperSettings;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.common.MRNCIPStorageCenter;
import com.meituan.android.mrn.debug.websocket.MRNDebuggerPanelManager;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstanceManager;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Registered with the bridge under MODULE_NAME, which getName returns. Keeps no instance state, so
 * every call resolves its engine again from the id it is given.
 */
public class DeveloperSettingsModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "DeveloperSettingsModule";

    /**
     * Exposed to JS through getConstants under a STORAGE_KEY_ prefixed name, as are the three keys
     * below.
     */
    public static final String KEY_REMOTE_JS_DEBUG_ENABLED = "debug_RemoteJSDebugEnabled";

    public static final String KEY_FPS_DEBUG_ENABLED = "debug_FpsDebugEnabled";

    public static final String KEY_RELOAD_ON_JS_CHANGE_ENABLED = "debug_ReloadOnJSChangeEnabled";

    public static final String KEY_HOT_MODULE_REPLACEMENT_ENABLED = "debug_HotModuleReplacementEnabled";

    public DeveloperSettingsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Each map key is the name JS sees and each value is the storage key string. A new map is
        // built on every call.
        Map<String, Object> constants = new HashMap<>();
        constants.put("STORAGE_KEY_DEBUG_KIT", "mrn_debug_kit");
        constants.put("STORAGE_KEY_FLIPPER_ENABLE", "flipper_enable");
        constants.put("STORAGE_KEY_FSPDEV_ENABLE", "fsp_dev_enable");
        constants.put("STORAGE_KEY_SHOW_DEBUG_KIT_IN_FRAGMENT", "mrn_show_debug_kit_in_fragment");
        constants.put("STORAGE_KEY_GLOBAL_BUNDLE_DEBUG_HOST_ENABLED", "global_bundle_debug_host_enabled");
        constants.put("STORAGE_KEY_SPECIFIC_BUNDLE_DEBUG_HOST_ENABLED", "specific_bundle_debug_host_enabled");
        constants.put("STORAGE_KEY_GLOBAL_BUNDLE_DEBUG_HOST", "global_bundle_debug_host");
        constants.put("STORAGE_KEY_SERVER_HOST", "debug_http_host");
        constants.put("STORAGE_KEY_REMOTE_JS_DEBUG_ENABLED", KEY_REMOTE_JS_DEBUG_ENABLED);
        constants.put("STORAGE_KEY_FPS_DEBUG_ENABLED", KEY_FPS_DEBUG_ENABLED);
        constants.put("STORAGE_KEY_RELOAD_ON_JS_CHANGE_ENABLED", KEY_RELOAD_ON_JS_CHANGE_ENABLED);
        constants.put("STORAGE_KEY_HOT_MODULE_REPLACEMENT_ENABLED", KEY_HOT_MODULE_REPLACEMENT_ENABLED);
        constants.put("STORAGE_KEY_DISABLE_ENGINE_REUSE", "mrn_disable_engine_reuse");
        return constants;
    }

    @ReactMethod
    public void setDevSupportEnabled(String engineId, final boolean enable, final Promise promise) {
        // Throwable is caught, not just Exception, so any failure while resolving the engine
        // becomes a promise rejection.
        try {
            final DevSupportManager devSupportManager = getDevSupportManager(engineId);
            if (devSupportManager == null) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            // Only a real change is posted to the UI queue thread. For example, if dev support is
            // already on and enable is true, the promise resolves at once and nothing is posted.
            if (devSupportManager.getDevSupportEnabled() != enable) {
                getReactApplicationContext().runOnUiQueueThread(() -> {
                    devSupportManager.setDevSupportEnabled(enable);
                    // Resolving inside the runnable means JS is only answered once the change has
                    // been applied.
                    promise.resolve(true);
                });
            } else {
                promise.resolve(true);
            }
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void isDevSupportEnabled(String engineId, final Promise promise) {
        try {
            final DevSupportManager devSupportManager = getDevSupportManager(engineId);
            if (null == devSupportManager) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            promise.resolve(devSupportManager.getDevSupportEnabled());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void reloadJS(String engineId, final Promise promise) {
        // Unlike the other methods, this one catches Exception rather than Throwable.
        try {
            final DevSupportManager devSupportManager = getDevSupportManager(engineId);
            if (null == devSupportManager) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            // The promise below resolves as soon as this runnable is posted, so JS is answered
            // before the reload runs. A failure inside the runnable does not reach this promise.
            getReactApplicationContext().runOnUiQueueThread(() -> {
                // Dev support is forced on before the reload, so a reload also leaves dev support
                // enabled.
                devSupportManager.setDevSupportEnabled(true);
                devSupportManager.handleReloadJS();
            });
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void setRemoteJSDebugEnabled(String engineId, final boolean enable, final Promise promise) {
        try {
            final DevSupportManager devSupportManager = getDevSupportManager(engineId);
            if (null == devSupportManager) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            // Dev support is switched on first, so turning remote debugging off still leaves dev
            // support enabled.
            getReactApplicationContext().runOnUiQueueThread(() -> {
                devSupportManager.setDevSupportEnabled(true);
                devSupportManager.setRemoteJSDebugEnabled(enable);
                promise.resolve(true);
                // The debugger panel is updated after the promise has resolved, using the engine
                // id captured from the call.
                MRNDebuggerPanelManager.setRNDebuggerEnabled(enable, getReactApplicationContext(), engineId);
            });
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void isRemoteJSDebugEnabled(String engineId, final Promise promise) {
        try {
            // The lookup also fails when the manager exists but has no settings. The rejection
            // message still names DevSupportManager in that case.
            final DeveloperSettings developerSettings = getDeveloperSettings(engineId);
            if (null == developerSettings) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            boolean enabled = developerSettings.isRemoteJSDebugEnabled();
            // This read has a side effect: the debugger panel is synced to the stored flag before
            // the answer is returned.
            MRNDebuggerPanelManager.setRNDebuggerEnabled(enabled, getReactApplicationContext(), engineId);
            promise.resolve(enabled);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void setFpsDebugEnabled(String engineId, final boolean enable, final Promise promise) {
        try {
            final DevSupportManager devSupportManager = getDevSupportManager(engineId);
            if (null == devSupportManager) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            getReactApplicationContext().runOnUiQueueThread(() -> {
                devSupportManager.setDevSupportEnabled(true);
                devSupportManager.setFpsDebugEnabled(enable);
                promise.resolve(true);
            });
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void isFpsDebugEnabled(String engineId, final Promise promise) {
        try {
            final DeveloperSettings developerSettings = getDeveloperSettings(engineId);
            if (null == developerSettings) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            promise.resolve(developerSettings.isFpsDebugEnabled());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void setElementInspectorEnabled(String engineId, final boolean enable, final Promise promise) {
        try {
            final DevSupportManager devSupportManager = getDevSupportManager(engineId);
            if (null == devSupportManager) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            getReactApplicationContext().runOnUiQueueThread(() -> {
                // The served manager only toggles the inspector (setting and JS side together), so it
                // is toggled when its state differs from the one asked for.
                devSupportManager.setDevSupportEnabled(true);
                DeveloperSettings settings = devSupportManager.getDevSettings();
                // With no settings the current state is unknown, so the inspector is toggled
                // anyway. With settings, for example enabled true and enable false, the two
                // differ, so one toggle leaves it off.
                if (settings == null || settings.isElementInspectorEnabled() != enable) {
                    devSupportManager.toggleElementInspector();
                }
                promise.resolve(true);
            });
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void isElementInspectorEnabled(String engineId, final Promise promise) {
        try {
            final DeveloperSettings developerSettings = getDeveloperSettings(engineId);
            if (null == developerSettings) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            promise.resolve(developerSettings.isElementInspectorEnabled());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Both reload-on-change methods reject every call with UnsupportedOperationException, whatever
     * engine id is passed.
     */
    @Deprecated
    @ReactMethod
    public void setReloadOnJSChangeEnabled(String engineId, final boolean enable, final Promise promise) {
        promise.reject(new UnsupportedOperationException());
    }

    @Deprecated
    @ReactMethod
    public void isReloadOnJSChangeEnabled(String engineId, final Promise promise) {
        promise.reject(new UnsupportedOperationException());
    }

    @ReactMethod
    public void setHotModuleReplacementEnabled(String engineId, final boolean enable, final Promise promise) {
        try {
            final DevSupportManager devSupportManager = getDevSupportManager(engineId);
            if (null == devSupportManager) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            // Unlike the other setters, this is applied directly on the thread that invoked the
            // method, not posted to the UI queue, so the promise resolves after the change.
            devSupportManager.setDevSupportEnabled(true);
            devSupportManager.setHotModuleReplacementEnabled(enable);
            promise.resolve(true);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void isHotModuleReplacementEnabled(String engineId, final Promise promise) {
        try {
            // The cast inside getDeveloperSettings throws if the settings are of another type.
            // That throw is caught below and becomes a rejection.
            final DevInternalSettings developerSettings = getDeveloperSettings(engineId);
            if (null == developerSettings) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            boolean enabled = developerSettings.isHotModuleReplacementEnabled();
            promise.resolve(enabled);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void handlePokeSamplingProfiler(String engineId, final Promise promise) {
        // Always rejects, without looking up the engine.
        promise.reject(new UnsupportedOperationException());
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Public and static so code outside the bridge can reach an engine's ReactInstanceManager.
     * Returns null when no instance is registered under engineId.
     */
    public static ReactInstanceManager getReactInstanceManager(String engineId) {
        MRNInstance instance = MRNInstanceManager.getInstance().getInstanceById(engineId);
        if (null == instance) {
            return null;
        }
        return instance.getReactInstanceManager();
    }

    /**
     * 根据 engineId 得到对应引擎的 DevSupportManager
     *
     * @return DevSupportManager，找不到引擎时为 null
     */
    public static DevSupportManager getDevSupportManager(String engineId) {
        // Each step of the lookup returns null as soon as a link is missing. Callers treat that
        // null as the NULL_POINTER case.
        ReactInstanceManager reactInstanceManager = getReactInstanceManager(engineId);
        if (null == reactInstanceManager) {
            return null;
        }
        return reactInstanceManager.getDevSupportManager();
    }

    private static DevInternalSettings getDeveloperSettings(String engineId) {
        DevSupportManager devSupportManager = getDevSupportManager(engineId);
        if (null == devSupportManager) {
            return null;
        }
        // A null from getDevSettings passes through the cast as null. Any settings object that is
        // not a DevInternalSettings throws ClassCastException here.
        return (DevInternalSettings) devSupportManager.getDevSettings();
    }

    public static boolean getSwitchStatusFromLocal(String key, boolean defaultValue) {
        // Reads through the application context, not the React context, so it works without a live
        // engine. defaultValue is returned when nothing is stored under key.
        return MRNCIPStorageCenter.getBoolean(AppContextGetter.getContext(), key, defaultValue);
    }
}
