package com.meituan.msc.jse.bridge;

import android.support.annotation.NonNull;

import org.json.JSONObject;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A {@link ReadableMap} over the JSONObject the render commands carry.
 */
public class MSCReadableMap implements ReadableMap {
    protected final JSONObject mData;

    public MSCReadableMap(JSONObject data) {
        mData = data == null ? new JSONObject() : data;
    }

    public JSONObject getRealData() {
        return mData;
    }

    @Override
    public boolean hasKey(@NonNull String name) {
        return mData.has(name);
    }

    @Override
    public boolean isNull(@NonNull String name) {
        return mData.isNull(name);
    }

    @Override
    public boolean getBoolean(@NonNull String name) {
        return JSONValues.toBoolean(mData.opt(name));
    }

    @Override
    public double getDouble(@NonNull String name) {
        return JSONValues.toDouble(mData.opt(name));
    }

    @Override
    public int getInt(@NonNull String name) {
        return (int) getDouble(name);
    }

    @Override
    public String getString(@NonNull String name) {
        return JSONValues.toString(mData.opt(name));
    }

    @Override
    public ReadableArray getArray(@NonNull String name) {
        return JSONValues.toArray(mData.opt(name));
    }

    @Override
    public ReadableMap getMap(@NonNull String name) {
        return JSONValues.toMap(mData.opt(name));
    }

    @NonNull
    @Override
    public Dynamic getDynamic(@NonNull String name) {
        return new DynamicFromObject(mData.opt(name));
    }

    @NonNull
    @Override
    public ReadableType getType(@NonNull String name) {
        return JSONValues.typeOf(mData.opt(name));
    }

    @NonNull
    @Override
    public Iterator<Map.Entry<String, Object>> getEntryIterator() {
        final Iterator<String> keys = mData.keys();
        return new Iterator<Map.Entry<String, Object>>() {
            @Override
            public boolean hasNext() {
                return keys.hasNext();
            }

            @Override
            public Map.Entry<String, Object> next() {
                String key = keys.next();
                return new AbstractMap.SimpleImmutableEntry<>(key, mData.opt(key));
            }
        };
    }

    @NonNull
    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = mData.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, JSONValues.toJava(mData.opt(key)));
        }
        return map;
    }

    @Override
    public int size() {
        return mData.length();
    }

    @Override
    public String toString() {
        return mData.toString();
    }
}
