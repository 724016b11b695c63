package com.meituan.android.mrn.utils.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 配置项管理: 每个 key 对应一个 {@link ValueStorage}, 按注册时给出的 ValueSlot 顺序取值
 */
public class ConfigManager {

    private final Map<String, ValueStorage> mStorageMap = new ConcurrentHashMap<>();

    /**
     * A fresh options object each call, so that a caller may change it for its own keys.
     */
    public static ConfigOptions getDefaultOptions() {
        return new ConfigOptions();
    }

    /**
     * Registers key with its slots in lookup order; a key registered again replaces the earlier one.
     */
    public void register(@NonNull String key, @Nullable String description, @NonNull Type valueType,
                         Object defaultValue, @NonNull List<ValueSlot> slotList, @Nullable ConfigOptions options) {
        ValueStorage storage = new ValueStorage(valueType, description, defaultValue, slotList,
                options != null ? options : getDefaultOptions());
        ValueStorage old = mStorageMap.put(key, storage);
        if (old != null) {
            old.unregister();
        }
        storage.register();
    }

    public void unregister(String key) {
        ValueStorage storage = key == null ? null : mStorageMap.remove(key);
        if (storage != null) {
            storage.unregister();
        }
    }

    public boolean isRegistered(String key) {
        return key != null && mStorageMap.containsKey(key);
    }

    /**
     * The value of a registered key, or null for a key that was never registered.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(String key) {
        ValueStorage storage = key == null ? null : mStorageMap.get(key);
        return storage != null ? (T) storage.getValue() : null;
    }

    /**
     * Like {@link #getValue(String)}, but null where the key is unknown or its value is not of the given class.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValueSafely(String key, Class<T> clazz) {
        try {
            Object value = this.<Object>getValue(key);
            return clazz != null && clazz.isInstance(value) ? (T) value : null;
        } catch (Throwable t) {
            return null;
        }
    }
}
