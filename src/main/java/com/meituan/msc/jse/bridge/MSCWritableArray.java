package com.meituan.msc.jse.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A {@link WritableArray} that writes into a JSONArray.
 */
public class MSCWritableArray extends MSCReadableArray implements WritableArray {
    public MSCWritableArray() {
        super(new JSONArray());
    }

    public MSCWritableArray(JSONArray data) {
        super(data);
    }

    @Override
    public void pushNull() {
        mData.put(JSONObject.NULL);
    }

    @Override
    public void pushBoolean(boolean value) {
        mData.put(value);
    }

    @Override
    public void pushInt(int value) {
        mData.put(value);
    }

    @Override
    public void pushDouble(double value) {
        mData.put(JSONValues.toJson(value));
    }

    @Override
    public void pushString(String value) {
        mData.put(value == null ? JSONObject.NULL : value);
    }

    @Override
    public void pushArray(ReadableArray array) {
        mData.put(JSONValues.toJson(array));
    }

    @Override
    public void pushMap(ReadableMap map) {
        mData.put(JSONValues.toJson(map));
    }

    @Override
    public void pushArray(WritableArray array) {
        pushArray((ReadableArray) array);
    }

    @Override
    public void pushMap(WritableMap map) {
        pushMap((ReadableMap) map);
    }
}
