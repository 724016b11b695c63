/*
 * Registry that maps any key object to its MiniAppEnviroment, with each access synchronized on the
 * singleton. It is backed by a WeakHashMap, so an entry disappears once its key is no longer
 * strongly referenced anywhere else.
 */
package com.meituan.doraemon.sdk.container;

import com.meituan.doraemon.api.basic.MiniAppEnviroment;

import java.util.Map;
import java.util.WeakHashMap;

public class MCMiniAppEnvManager {

    public Map<Object, MiniAppEnviroment> eviromentMap;

    private MCMiniAppEnvManager() {
        eviromentMap = new WeakHashMap<>();
    }

    public static MCMiniAppEnvManager instance() {
        return SingletonInstance.instance;
    }

    private static class SingletonInstance {
        public static final MCMiniAppEnvManager instance = new MCMiniAppEnvManager();
    }

    public synchronized MiniAppEnviroment get(Object key) {
        if (null == key) {
            return null;
        }
        return eviromentMap.get(key);
    }

    public synchronized void put(Object key, MiniAppEnviroment env) {
        // A null key or null environment is ignored rather than stored.
        if (null == key || null == env) {
            return;
        }
        eviromentMap.put(key, env);
    }

    public synchronized void remove(Object key) {
        if (null == key) {
            return;
        }
        eviromentMap.remove(key);
    }
}
