package com.meituan.msc.jse.bridge;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * A {@link WritableMap} that writes into a JSONObject, as events and results go to the JS side.
 */
public class MSCWritableMap extends MSCReadableMap implements WritableMap {
    public MSCWritableMap() {
        super(new JSONObject());
    }

    public MSCWritableMap(JSONObject data) {
        super(data);
    }

    private void put(String key, Object value) {
        try {
            mData.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void putNull(@NonNull String key) {
        put(key, JSONObject.NULL);
    }

    @Override
    public void putBoolean(@NonNull String key, boolean value) {
        put(key, value);
    }

    @Override
    public void putDouble(@NonNull String key, double value) {
        put(key, value);
    }

    @Override
    public void putInt(@NonNull String key, int value) {
        put(key, value);
    }

    @Override
    public void putString(@NonNull String key, String value) {
        put(key, value == null ? JSONObject.NULL : value);
    }

    @Override
    public void putArray(@NonNull String key, ReadableArray value) {
        put(key, JSONValues.toJson(value));
    }

    @Override
    public void putMap(@NonNull String key, ReadableMap value) {
        put(key, JSONValues.toJson(value));
    }

    @Override
    public void putArray(@NonNull String key, WritableArray value) {
        putArray(key, (ReadableArray) value);
    }

    @Override
    public void putMap(@NonNull String key, WritableMap value) {
        putMap(key, (ReadableMap) value);
    }

    @Override
    public void merge(@NonNull ReadableMap other) {
        Iterator<Map.Entry<String, Object>> it = other.getEntryIterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            put(entry.getKey(), JSONValues.toJson(entry.getValue()));
        }
    }

    @Override
    public WritableMap copy() {
        MSCWritableMap copy = new MSCWritableMap();
        copy.merge(this);
        return copy;
    }
}
