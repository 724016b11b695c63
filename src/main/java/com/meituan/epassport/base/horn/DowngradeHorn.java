/*
 * Keeps a map of named downgrade switches taken from the remote Horn config "epassport_common" and
 * answers whether a switch is on for Android. registerHorn first loads the copy cached in
 * CIPStorage under the same name, then registers for remote updates. Each update passes through
 * onHornUpdate into loadDowngrades, which replaces the static downgrades map and writes the raw
 * JSON back to storage. isOpen reads that map, or parses the cached JSON when no map has been
 * loaded yet. The static map is the shared state, and the code here only replaces it whole.
 */
package com.meituan.epassport.base.horn;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.horn.Horn;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import com.meituan.epassport.base.RequiredParams;
import unnamed.EPassportLogger;

public class DowngradeHorn {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a cached or remote config parses to a non-null map; a failed parse leaves the
     * previous map in place.
     */
    public static Map<String, EpassportDowngradeBean> downgrades;

    static {
        com.meituan.android.paladin.a.c(7191521581657235157L);
        downgrades = null;
    }

    /**
     * Expects a JSON object that maps each switch name to an object with androidOpen and iosOpen
     * booleans, e.g. {"a":{"androidOpen":true}}; malformed JSON makes Gson throw.
     */
    private static Map<String, EpassportDowngradeBean> parseDowngrades(String json) {
        Object[] params = {json};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 6171169)) {
            return (Map) PatchProxy.accessDispatch(params, null, redirect, 6171169);
        }
        return (Map) new GsonBuilder().serializeNulls().create().fromJson(json, new TypeToken<Map<String, EpassportDowngradeBean>>() {
        }.getType());
    }

    private static void initDowngrades(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 7652682)) {
            PatchProxy.accessDispatch(params, null, redirect, 7652682);
        } else {
            // fromCache is true, so the JSON just read from storage is not written straight back.
            loadDowngrades(true, getString(context, "epassport_common", ""), context, true);
        }
    }

    /**
     * A null context or empty key returns defaultValue without opening storage.
     */
    public static String getString(Context context, String key, String defaultValue) {
        Object[] params = {context, key, defaultValue};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 11988861)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, 11988861);
        } else if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        } else {
            return getStorage(context).getString(key, defaultValue);
        }
    }

    public static void registerHorn(final Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 10585132)) {
            PatchProxy.accessDispatch(params, null, redirect, 10585132);
            return;
        }
        // The cached config is applied before registering, so isOpen has data before the first
        // remote callback. Any exception, including one from getRequiredParams, ends registration
        // silently.
        try {
            initDowngrades(context);
            RequiredParams requiredParams = ParamsManager.INSTANCE.getRequiredParams();
            // Sent with the registration: the host's appKey and this SDK's version string.
            Map hashMap = new HashMap();
            hashMap.put("appKey", requiredParams.getAppKey());
            hashMap.put("sdkVersion", "7.22.0");
            Horn.register("epassport_common", (enabled, config) -> onHornUpdate(context, enabled, config), hashMap);
        } catch (Exception ignored) {
        }
    }

    /**
     * A null context or empty key is silently ignored.
     */
    public static void putString(Context context, String key, String value) {
        Object[] params = {context, key, value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 7475633)) {
            PatchProxy.accessDispatch(params, null, redirect, 7475633);
        } else if (context != null && !TextUtils.isEmpty(key)) {
            getStorage(context).setString(key, value);
        }
    }

    // fromCache: the config was read from local storage, so it is not written back.
    private static void loadDowngrades(boolean enabled, String config, Context context, boolean fromCache) {
        Object[] params = {new Byte(enabled ? (byte) 1 : 0), config, context, new Byte(fromCache ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 14588290)) {
            PatchProxy.accessDispatch(params, null, redirect, 14588290);
        } else if (enabled) {
            Map<String, EpassportDowngradeBean> map = null;
            try {
                map = parseDowngrades(config);
            } catch (Exception e) {
                try {
                    EPassportLogger.logError("EpassportCommonHorn", e);
                } catch (Exception ignored) {
                    return;
                }
            }
            try {
                // Only a non-null map replaces downgrades, and only then is the JSON stored, so a
                // config that fails to parse never overwrites the cached copy.
                if (map != null) {
                    downgrades = map;
                    if (!fromCache) {
                        putString(context, "epassport_common", config);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isOpen(Context context, String key) {
        Object[] params = {context, key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 10416135)) {
            return ((Boolean) PatchProxy.accessDispatch(params, null, redirect, 10416135)).booleanValue();
        } else if (TextUtils.isEmpty(key)) {
            return false;
        } else {
            // While downgrades is null, each call parses the cached JSON again without storing the
            // result; a parse exception here propagates to the caller.
            Map<String, EpassportDowngradeBean> map = downgrades;
            if (map == null) {
                map = parseDowngrades(getString(context, "epassport_common", ""));
            }
            // A missing switch counts as off. For example, with {"a":{"androidOpen":true}},
            // isOpen(ctx, "a") is true and isOpen(ctx, "b") is false.
            if (map != null && map.containsKey(key)) {
                return map.get(key).isAndroidOpen();
            }
            return false;
        }
    }

    public static CIPStorageCenter getStorage(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 12944162)) {
            return (CIPStorageCenter) PatchProxy.accessDispatch(params, null, redirect, 12944162);
        }
        // The storage channel and the cached key both use the name epassport_common.
        return CIPStorageCenter.instance(context, "epassport_common");
    }

    /**
     * Remote updates pass fromCache as false, so an accepted config is stored for the next
     * registerHorn to load.
     */
    private static void onHornUpdate(Context context, boolean enabled, String config) {
        Object[] params = {context, new Byte(enabled ? (byte) 1 : 0), config};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 2880068)) {
            PatchProxy.accessDispatch(params, null, redirect, 2880068);
        } else {
            loadDowngrades(enabled, config, context, false);
        }
    }
}
