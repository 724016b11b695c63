/*
 * Finds the exception callback for a bundle or channel. A callback registered for the bundle name
 * wins, then one cached for the channel, then the first IMRNExceptionCallback service
 * MetaServiceLoader returns for that channel, which is then cached. Registration and lookup
 * synchronize on the class.
 */
package com.meituan.android.mrn.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MetaServiceLoader;

public class MRNExceptionManager {

    public static Map<String, IMRNExceptionCallback> bizExceptionCallbackMap = new HashMap<>();
    public static Map<String, IMRNExceptionCallback> bundleExceptionCallbackMap = new HashMap<>();

    public synchronized static IMRNExceptionCallback getMRNExceptionCallback(String bundleName, String channel) {
        if (!TextUtils.isEmpty(bundleName) && bundleExceptionCallbackMap.containsKey(bundleName)) {
            return bundleExceptionCallbackMap.get(bundleName);
        }

        if (TextUtils.isEmpty(channel)) {
            return null;
        }

        if (bizExceptionCallbackMap.containsKey(channel)) {
            return bizExceptionCallbackMap.get(channel);
        }

        // A lookup that finds nothing, or that runs before the loader is ready, caches nothing, so
        // the next call asks the loader again.
        IMRNExceptionCallback exceptionCallback = null;

        if (MetaServiceLoader.isLoaded()) {
            List<IMRNExceptionCallback> callbackList = MetaServiceLoader.loadServices(IMRNExceptionCallback.class, channel);
            if (callbackList != null && callbackList.size() > 0) {
                exceptionCallback = callbackList.get(0);
                bizExceptionCallbackMap.put(channel, exceptionCallback);
            }
        }

        return exceptionCallback;
    }

    public synchronized static void registerMRNExceptionCallback(String bundleName, IMRNExceptionCallback callback) {
        if (TextUtils.isEmpty(bundleName) || callback == null) {
            return;
        }

        // Replaces any callback already registered for the bundle; null callbacks are refused, so
        // this method never stores null.
        bundleExceptionCallbackMap.put(bundleName, callback);
    }

    public synchronized static void unRegisterMRNExceptionCallback(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return;
        }

        bundleExceptionCallbackMap.remove(bundleName);
    }
}
