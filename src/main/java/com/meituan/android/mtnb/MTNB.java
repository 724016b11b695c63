package com.meituan.android.mtnb;

import com.meituan.android.mtnb.util.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Process-wide state of the native bridge: the module manager class every bridge dispatches
 * to, bridges parked while their screen is recreated, and listener objects handed to another
 * screen under a code (an Intent can only carry the code).
 */
public class MTNB {

    private static Class<? extends JsNativeModuleManager> managerClass;
    private static JsNativeModuleManager manager;
    private static final Map<String, JsBridge> bridges = new HashMap<>();
    private static final Map<String, Object> listeners = new HashMap<>();

    public static synchronized void setJsNativeModuleManagerClass(Class<? extends JsNativeModuleManager> cls) {
        if (cls != managerClass) {
            managerClass = cls;
            manager = null;
        }
    }

    /**
     * Made on first use from the class last set; null when none is set or it can't be made.
     */
    public static synchronized JsNativeModuleManager getJsNativeModuleManager() {
        if (manager == null && managerClass != null) {
            try {
                manager = managerClass.newInstance();
            } catch (Exception e) {
                LogUtils.log(MTNB.class, e);
            }
        }
        return manager;
    }

    public static synchronized void addJsBridge(String id, JsBridge bridge) {
        if (id != null && bridge != null) {
            bridges.put(id, bridge);
        }
    }

    public static synchronized JsBridge getAndRemoveJsBridge(String id) {
        return id == null ? null : bridges.remove(id);
    }

    /**
     * Returns the code under which the listener can be taken back once.
     */
    public static synchronized String addListenerObject(Object listener) {
        String code = UUID.randomUUID().toString();
        listeners.put(code, listener);
        return code;
    }

    public static synchronized Object getAndRemoveListenerObject(String code) {
        return code == null ? null : listeners.remove(code);
    }
}
