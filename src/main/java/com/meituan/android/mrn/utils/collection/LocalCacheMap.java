package com.meituan.android.mrn.utils.collection;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.cipstorage.CIPStorageCenter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 存在 CIP 键值存储里的 Map: 首次访问时读回, 改动后 (节流地) 写回; 全部内容作为一个 JSON 对象存在一个键下
 */
public class LocalCacheMap<K, V> extends MapWrapper<K, V> {

    private final CIPStorageCenter mStorage;
    private final String mStorageKey;
    private final IStringConverter<K> mKeyConverter;
    private final IStringConverter<V> mValueConverter;
    private final LocalCacheObject mCache = new LocalCacheObject() {
        @Override
        public void readFromLocal() {
            load();
        }

        @Override
        public void saveToLocal() {
            save();
        }
    };

    /**
     * Entries of initial (put before storage was at hand) are kept over the stored ones.
     */
    public LocalCacheMap(@Nullable Map<K, V> initial, Context context, CIPStorageCenter storage, String storageKey,
                         IStringConverter<K> keyConverter, IStringConverter<V> valueConverter) {
        super(new ConcurrentHashMap<K, V>());
        mStorage = storage;
        mStorageKey = storageKey;
        mKeyConverter = keyConverter;
        mValueConverter = valueConverter;
        mCache.read();
        if (initial != null && !initial.isEmpty()) {
            mMap.putAll(initial);
            mCache.write();
        }
    }

    private void load() {
        String json = mStorage == null ? null : mStorage.getString(mStorageKey, null);
        if (json == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                K k = mKeyConverter.fromString(key);
                V v = mValueConverter.fromString(object.optString(key, null));
                if (k != null && v != null) {
                    mMap.put(k, v);
                }
            }
        } catch (JSONException ignored) {
            // a damaged entry starts the map afresh
        }
    }

    private void save() {
        if (mStorage == null) {
            return;
        }
        JSONObject object = new JSONObject();
        for (Map.Entry<K, V> entry : mMap.entrySet()) {
            try {
                object.put(mKeyConverter.toString(entry.getKey()), mValueConverter.toString(entry.getValue()));
            } catch (JSONException ignored) {
            }
        }
        mStorage.setString(mStorageKey, object.toString());
    }

    @Override
    public V put(@NonNull K key, @NonNull V value) {
        V old = super.put(key, value);
        mCache.write();
        return old;
    }

    @Override
    public void putAll(@NonNull Map<? extends K, ? extends V> pairs) {
        super.putAll(pairs);
        mCache.write();
    }

    @Override
    public V remove(@Nullable Object key) {
        V old = super.remove(key);
        mCache.write();
        return old;
    }

    @Override
    public void clear() {
        super.clear();
        mCache.write();
    }
}
