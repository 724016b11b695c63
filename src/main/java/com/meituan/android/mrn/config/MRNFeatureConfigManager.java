/*
 * Builds an ordered list of value slots for each configuration key and registers it on one shared
 * ConfigManager instance: a debug slot only when the debug flag is on, then a Horn slot, then a
 * custom slot. Each slot kind is backed by one static handler shared by every slot made here. Horn
 * keys get a suffix, either from the options or "_" plus the app name, and the same suffixed key
 * is used for registered slots and for reading raw Horn data that was never registered.
 */
package com.meituan.android.mrn.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.mrn.config.handler.CustomConfigHandler;
import com.meituan.android.mrn.config.handler.CustomValueSlot;
import com.meituan.android.mrn.config.handler.DebugConfigHandler;
import com.meituan.android.mrn.config.handler.DebugValueSlot;
import com.meituan.android.mrn.config.handler.HornConfigHandler;
import com.meituan.android.mrn.config.handler.HornValueSlot;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;
import com.meituan.android.mrn.utils.config.ValueSlot;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class MRNFeatureConfigManager extends ConfigManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6818213616332085115L);
    }

    /**
     * The only instance this class creates; registerKey registers every key on it.
     */
    public static final MRNFeatureConfigManager INSTANCE = new MRNFeatureConfigManager();
    /**
     * One handler per source, shared by all slots built in this class.
     */
    public static final HornConfigHandler HORN_CONFIG_HANDLER = new HornConfigHandler();
    public static final DebugConfigHandler DEBUG_CONFIG_HANDLER = new DebugConfigHandler();
    public static final CustomConfigHandler CUSTOM_CONFIG_HANDLER = new CustomConfigHandler();

    /**
     * 仅实现 contains 的空列表，其余查询均视为空
     */
    public static <T> List<T> createContainList(IContains contains) {
        // When PatchProxy reports support for this method id, its dispatched result is returned
        // instead of running the body; every method in this class starts this way.
        if (PatchProxy.isSupport(new Object[]{contains}, null, changeQuickRedirect, 11109595)) {
            return (List<T>) PatchProxy.accessDispatch(new Object[]{contains}, null, changeQuickRedirect, 11109595);
        }
        // Size is 0 and get returns null, so iteration, isEmpty and indexing all see an empty
        // list, while contains is answered by the given IContains.
        return new AbstractList<T>() {
            @Override
            public T get(int index) {
                return null;
            }

            @Override
            public boolean contains(Object o) {
                return contains.contains(o);
            }

            @Override
            public int size() {
                return 0;
            }
        };
    }

    public static ValueSlot createCustomValueSlot(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, 14134883)) {
            return (ValueSlot) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, 14134883);
        }
        return new CustomValueSlot(CUSTOM_CONFIG_HANDLER, key);
    }

    public static ValueSlot createDebugValueSlot(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, 3230218)) {
            return (ValueSlot) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, 3230218);
        }
        return new DebugValueSlot(DEBUG_CONFIG_HANDLER, key);
    }

    public static ValueSlot createHornValueSlot(String key, String propertyName) {
        if (PatchProxy.isSupport(new Object[]{key, propertyName}, null, changeQuickRedirect, 16494025)) {
            return (ValueSlot) PatchProxy.accessDispatch(new Object[]{key, propertyName}, null, changeQuickRedirect, 16494025);
        }
        return new HornValueSlot(HORN_CONFIG_HANDLER, key, propertyName);
    }

    public static ValueSlot createHornValueSlotWithAppName(String key, String propertyName, ConfigOptions options) {
        if (PatchProxy.isSupport(new Object[]{key, propertyName, options}, null, changeQuickRedirect, 14071615)) {
            return (ValueSlot) PatchProxy.accessDispatch(new Object[]{key, propertyName, options}, null, changeQuickRedirect, 14071615);
        }
        // Only the key is suffixed; propertyName is passed on unchanged.
        String realKey = getRealHornKey(key, options);
        return createHornValueSlot(realKey, propertyName);
    }

    /**
     * 拼接 Horn 多业务key
     */
    public static String getRealHornKey(String keyHorn, ConfigOptions options) {
        if (PatchProxy.isSupport(new Object[]{keyHorn, options}, null, changeQuickRedirect, 667964)) {
            return (String) PatchProxy.accessDispatch(new Object[]{keyHorn, options}, null, changeQuickRedirect, 667964);
        }
        // An explicit keySuffix in options wins, even an empty one; only null options or a null
        // keySuffix fall back to "_" plus the app name.
        String keySuffix = options != null ? options.keySuffix : null;
        keySuffix = keySuffix != null ? keySuffix : "_" + AppProvider.instance().getAppName();
        // Example: keyHorn "feature", no options and app name "demo" give "feature_demo";
        // keySuffix "" gives "feature" unchanged. The fallback always starts with "_", so it is
        // never empty.
        return !TextUtils.isEmpty(keySuffix) ? keyHorn + keySuffix : keyHorn;
    }

    public static void registerKey(@NonNull String key, @NonNull Type type, Object defaultValue, @NonNull String hornKey, String group) {
        if (PatchProxy.isSupport(new Object[]{key, type, defaultValue, hornKey, group}, null, changeQuickRedirect, 2761032)) {
            PatchProxy.accessDispatch(new Object[]{key, type, defaultValue, hornKey, group}, null, changeQuickRedirect, 2761032);
        } else {
            // Passing null options means the Horn key gets the app-name suffix.
            registerKey(key, type, defaultValue, hornKey, group, null);
        }
    }

    public static void registerKey(@NonNull String key, @NonNull Type type, Object defaultValue, @NonNull String hornKey, @Nullable String group, @Nullable ConfigOptions options) {
        if (PatchProxy.isSupport(new Object[]{key, type, defaultValue, hornKey, group, options}, null, changeQuickRedirect, 2602090)) {
            PatchProxy.accessDispatch(new Object[]{key, type, defaultValue, hornKey, group, options}, null, changeQuickRedirect, 2602090);
        } else {
            List<ValueSlot> valueSlotList = new ArrayList<>();
            // The debug flag is read once, here, at registration time.
            if (Environments.getDebug()) {
                valueSlotList.add(createDebugValueSlot(key));
            }
            // The text after the last dot is the Horn property, so "a.b.enableX" gives "enableX";
            // with no dot, lastIndexOf returns -1 and the whole key is used.
            String propertyName = key.substring(key.lastIndexOf('.') + 1);
            // The Horn slot is keyed by the suffixed hornKey, while the debug and custom slots use
            // the plain key.
            valueSlotList.add(createHornValueSlotWithAppName(hornKey, propertyName, options));
            valueSlotList.add(createCustomValueSlot(key));
            INSTANCE.register(key, group, type, defaultValue, valueSlotList, options);
        }
    }

    public JsonObject getUnRegisteredData(String propertyKey, ConfigOptions options) {
        if (PatchProxy.isSupport(new Object[]{propertyKey, options}, this, changeQuickRedirect, 1663285)) {
            return (JsonObject) PatchProxy.accessDispatch(new Object[]{propertyKey, options}, this, changeQuickRedirect, 1663285);
        }
        // Reads straight from the shared Horn handler with the same suffixed key a registered slot
        // would use, with no registered type or default applied.
        String realKey = getRealHornKey(propertyKey, options);
        return HORN_CONFIG_HANDLER.getRawData(realKey);
    }

    public interface IContains {
        boolean contains(Object o);
    }
}
