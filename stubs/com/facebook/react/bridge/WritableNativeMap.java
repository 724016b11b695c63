/*
 * Stand-in for React Native's WritableNativeMap (react-native 0.63.3): a map written for the JS bridge, kept in Java
 * (see NativeMap) instead of the bridge's native library. Maps and arrays put into it are copied, as the native map
 * copies them.
 */
package com.facebook.react.bridge;

public class WritableNativeMap extends ReadableNativeMap implements WritableMap {

    public WritableNativeMap() {
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mLocalMap.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        mLocalMap.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mLocalMap.put(key, (double) value);
    }

    @Override
    public void putNull(String key) {
        mLocalMap.put(key, null);
    }

    @Override
    public void putString(String key, String value) {
        mLocalMap.put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
        mLocalMap.put(key, value == null ? null : copyOf(value));
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        mLocalMap.put(key, value == null ? null : WritableNativeArray.copyOf(value));
    }

    @Override
    public void merge(ReadableMap source) {
        ReadableMapKeySetIterator keys = source.keySetIterator();
        while (keys.hasNextKey()) {
            String key = keys.nextKey();
            switch (source.getType(key)) {
                case Null:
                    putNull(key);
                    break;
                case Boolean:
                    putBoolean(key, source.getBoolean(key));
                    break;
                case Number:
                    putDouble(key, source.getDouble(key));
                    break;
                case String:
                    putString(key, source.getString(key));
                    break;
                case Map:
                    putMap(key, source.getMap(key));
                    break;
                case Array:
                    putArray(key, source.getArray(key));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public WritableMap copy() {
        return copyOf(this);
    }

    static WritableNativeMap copyOf(ReadableMap source) {
        WritableNativeMap map = new WritableNativeMap();
        map.merge(source);
        return map;
    }
}
