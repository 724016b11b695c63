/*
 * Stand-in for React Native's ReadableNativeMap (react-native 0.63.3): a map read from the JS bridge. Its entries are
 * kept in Java (see NativeMap): numbers as doubles, nested maps and arrays as the bridge's own types, as the native
 * map holds them.
 */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReadableNativeMap extends NativeMap implements ReadableMap {

    protected ReadableNativeMap() {
    }

    @Override
    public boolean hasKey(String name) {
        return mLocalMap.containsKey(name);
    }

    @Override
    public boolean isNull(String name) {
        if (!mLocalMap.containsKey(name)) {
            throw new NoSuchKeyException(name);
        }
        return mLocalMap.get(name) == null;
    }

    private <T> T getValue(String name, Class<T> type) {
        if (!mLocalMap.containsKey(name)) {
            throw new NoSuchKeyException(name);
        }
        return getNullableValue(name, type);
    }

    private <T> T getNullableValue(String name, Class<T> type) {
        Object value = mLocalMap.get(name);
        if (value != null && !type.isInstance(value)) {
            throw new UnexpectedNativeTypeException("Value for " + name + " cannot be cast from "
                    + value.getClass().getSimpleName() + " to " + type.getSimpleName());
        }
        return type.cast(value);
    }

    @Override
    public boolean getBoolean(String name) {
        return getValue(name, Boolean.class);
    }

    @Override
    public double getDouble(String name) {
        return getValue(name, Double.class);
    }

    @Override
    public int getInt(String name) {
        return getValue(name, Double.class).intValue();
    }

    @Override
    public String getString(String name) {
        return getNullableValue(name, String.class);
    }

    @Override
    public ReadableArray getArray(String name) {
        return getNullableValue(name, ReadableNativeArray.class);
    }

    @Override
    public ReadableNativeMap getMap(String name) {
        return getNullableValue(name, ReadableNativeMap.class);
    }

    @Override
    public ReadableType getType(String name) {
        if (!mLocalMap.containsKey(name)) {
            throw new NoSuchKeyException(name);
        }
        return ReadableNativeArray.typeOf(mLocalMap.get(name));
    }

    @Override
    public Dynamic getDynamic(String name) {
        return DynamicFromMap.create(this, name);
    }

    @Override
    public Iterator<Map.Entry<String, Object>> getEntryIterator() {
        return toHashMap().entrySet().iterator();
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = new HashMap<>(mLocalMap).keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }

    @Override
    public int hashCode() {
        return mLocalMap.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ReadableNativeMap && mLocalMap.equals(((ReadableNativeMap) obj).mLocalMap);
    }

    /**
     * The entries with nested maps and arrays as HashMaps and ArrayLists.
     */
    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : mLocalMap.entrySet()) {
            map.put(entry.getKey(), ReadableNativeArray.toPlain(entry.getValue()));
        }
        return map;
    }
}
