/*
 * Declares one feature-config key that holds a list of bundle names and answers whether a given
 * bundle is in that list. The constructor registers the key with MRNFeatureConfigManager under
 * this class's Horn key, with an empty list as the default. The static initializer builds the
 * shared instance when the class loads, so registration has run before getInstance can return
 * anything.
 */
package com.meituan.android.mrn.config;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.Paladin;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class MRNRuntimeGcConfig {
    public static MRNRuntimeGcConfig sInstance;

    public static final String HORN_KEY = "mrn_runtime_gc_config_android";
    public static final String KEY_MRNLIST_DESTROY_JS_VAR = "MRNRuntimeGc.destroyJSVarBundleList";

    static {
        Paladin.record(6269984857076548211L);
        // Building the instance here runs the constructor, and so the key registration, once per
        // class load.
        sInstance = new MRNRuntimeGcConfig();
    }

    public MRNRuntimeGcConfig() {
        registerKey(KEY_MRNLIST_DESTROY_JS_VAR
                , new TypeToken<List<String>>() {
                }.getType()
                , Collections.emptyList()
                , "MRNRuntime 前端GC bundle 白名单"
        );
    }

    public static MRNRuntimeGcConfig getInstance(){
        return sInstance;
    }

    private void registerKey(String key, Type t, Object defaultValue, String keyDesc) {
        MRNFeatureConfigManager.registerKey(key, t, defaultValue, HORN_KEY, keyDesc);
    }

    /**
     * Reads the current list from the manager on each call, so later config changes take effect.
     * Returns true only when the list is non-null, non-empty and contains bundleName by equals;
     * with the default empty list, every bundle gets false.
     */
    public boolean shouldBundleDestroyJSVar(String bundleName){
        List<String> destroyList =
                (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MRNLIST_DESTROY_JS_VAR);
        if(destroyList == null || destroyList.isEmpty()){
            return false;
        }
        return destroyList.contains(bundleName);
    }
}
