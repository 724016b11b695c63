package com.meituan.msc.jse.bridge;

import android.support.annotation.NonNull;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * A {@link ReadableArray} over the JSONArray the render commands carry.
 */
public class MSCReadableArray implements ReadableArray {
    protected final JSONArray mData;

    public MSCReadableArray(JSONArray data) {
        mData = data == null ? new JSONArray() : data;
    }

    public JSONArray getRealData() {
        return mData;
    }

    @Override
    public int size() {
        return mData.length();
    }

    @Override
    public boolean isNull(int index) {
        return mData.isNull(index);
    }

    @Override
    public double getDouble(int index) {
        return JSONValues.toDouble(mData.opt(index));
    }

    @Override
    public boolean getBoolean(int index) {
        return JSONValues.toBoolean(mData.opt(index));
    }

    @Override
    public int getInt(int index) {
        return (int) getDouble(index);
    }

    @Override
    public String getString(int index) {
        return JSONValues.toString(mData.opt(index));
    }

    @Override
    public ReadableArray getArray(int index) {
        return JSONValues.toArray(mData.opt(index));
    }

    @Override
    public ReadableMap getMap(int index) {
        return JSONValues.toMap(mData.opt(index));
    }

    @NonNull
    @Override
    public Dynamic getDynamic(int index) {
        return new DynamicFromObject(mData.opt(index));
    }

    @NonNull
    @Override
    public ReadableType getType(int index) {
        return JSONValues.typeOf(mData.opt(index));
    }

    @NonNull
    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < mData.length(); i++) {
            list.add(JSONValues.toJava(mData.opt(i)));
        }
        return list;
    }

    @Override
    public String toString() {
        return mData.toString();
    }
}
