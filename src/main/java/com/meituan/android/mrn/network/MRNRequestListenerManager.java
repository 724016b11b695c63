/*
 * Finds request listeners in two ways: by payload, where lists are registered and unregistered
 * explicitly, and by module name, where one listener per module is loaded from MetaServiceLoader
 * and then cached. Every method is static synchronized on the class, and that lock is the only
 * guard for the two plain HashMaps.
 */
package com.meituan.android.mrn.network;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MetaServiceLoader;

public class MRNRequestListenerManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6903884927671332789L);
    }

    /**
     * Module name to listener cache, filled only by getMRNRequestListener and never cleared in
     * this class.
     */
    public static Map<String, MRNRequestListener> mrnRequestListenerMap = new HashMap<>();

    /**
     * Payload to listeners; register keeps each list free of duplicates.
     */
    public static Map<String, List<MRNRequestListener>> mrnPathRequestListenerMap = new HashMap<>();

    /**
     * Result order is payload listeners first, then at most one module listener. For example,
     * payload "p" with [L1, L2] and module "m" cached as M gives [L1, L2, M]. Each call builds a
     * new list.
     */
    public static synchronized List<MRNRequestListener> getMRNRequestListener(String moduleName, String payload) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{moduleName, payload}, null, changeQuickRedirect, 9583088)) {
            return (List<MRNRequestListener>) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{moduleName, payload}, null, changeQuickRedirect, 9583088);
        }

        List<MRNRequestListener> listeners = new ArrayList<>();

        if (!TextUtils.isEmpty(payload)) {
            for (Map.Entry<String, List<MRNRequestListener>> listenerEntry : mrnPathRequestListenerMap.entrySet()) {
                // The scan stops at the first matching key, which can match at most one entry in a
                // map.
                if (payload.equals(listenerEntry.getKey()) && listenerEntry.getValue() != null) {
                    listeners.addAll(listenerEntry.getValue());
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(moduleName)) {
            if (mrnRequestListenerMap.containsKey(moduleName)) {
                listeners.add(mrnRequestListenerMap.get(moduleName));
            } else if (MetaServiceLoader.isLoaded()) {
                List<MRNRequestListener> instances = MetaServiceLoader.loadServices(MRNRequestListener.class, moduleName);

                if (instances != null && instances.size() > 0) {
                    MRNRequestListener instance = instances.get(0);
                    mrnRequestListenerMap.put(moduleName, instance);
                    listeners.add(instance);
                }
            }
        }

        return listeners;
    }

    public static synchronized void register(String payload, MRNRequestListener listener) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{payload, listener}, null, changeQuickRedirect, 6695425)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{payload, listener}, null, changeQuickRedirect, 6695425);
            return;
        }

        if (TextUtils.isEmpty(payload) || listener == null) {
            return;
        }

        List<MRNRequestListener> mrnRequestListeners;
        // The list for a payload is created on its first registration.
        if (!mrnPathRequestListenerMap.containsKey(payload)) {
            mrnRequestListeners = new ArrayList<>();
            mrnPathRequestListenerMap.put(payload, mrnRequestListeners);
        } else {
            mrnRequestListeners = mrnPathRequestListenerMap.get(payload);
        }

        // Registering the same listener twice under one payload leaves a single entry.
        if (!mrnRequestListeners.contains(listener)) {
            mrnRequestListeners.add(listener);
        }
    }

    public static synchronized void unRegister(String payload, MRNRequestListener listener) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{payload, listener}, null, changeQuickRedirect, 8431595)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{payload, listener}, null, changeQuickRedirect, 8431595);
            return;
        }

        if (TextUtils.isEmpty(payload) || listener == null) {
            return;
        }

        List<MRNRequestListener> mrnRequestListeners = mrnPathRequestListenerMap.get(payload);

        if (mrnRequestListeners != null) {
            // An emptied list stays in the map; only unRegisterAll removes the payload key.
            mrnRequestListeners.remove(listener);
        }
    }

    public static synchronized void unRegisterAll(String payload) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{payload}, null, changeQuickRedirect, 9844212)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{payload}, null, changeQuickRedirect, 9844212);
            return;
        }

        if (TextUtils.isEmpty(payload)) {
            return;
        }

        mrnPathRequestListenerMap.remove(payload);
    }
}
