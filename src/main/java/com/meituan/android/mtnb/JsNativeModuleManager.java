package com.meituan.android.mtnb;

import java.util.HashMap;
import java.util.Map;

/**
 * The set of modules a bridge dispatches to, keyed by module name. An app subclasses it,
 * registers its modules in onInit, and hands the class to MTNB.setJsNativeModuleManagerClass.
 */
public abstract class JsNativeModuleManager {

    private final Map<String, JsAbstractModule> modules = new HashMap<>();

    public JsNativeModuleManager() throws Exception {
        onInit();
    }

    protected abstract void onInit() throws Exception;

    protected void addModule(JsAbstractModule module) {
        modules.put(module.getCurrentName(), module);
    }

    public JsAbstractModule getModule(String name) {
        return modules.get(name);
    }
}
