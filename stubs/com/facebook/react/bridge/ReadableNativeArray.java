/*
 * Stand-in for React Native's ReadableNativeArray (react-native 0.63.3): an array read from the JS bridge, its items
 * kept in Java (see NativeArray): numbers as doubles, nested maps and arrays as the bridge's own types.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;

public class ReadableNativeArray extends NativeArray implements ReadableArray {

    protected ReadableNativeArray() {
    }

    private <T> T getValue(int index, Class<T> type) {
        Object value = mLocalArray.get(index);
        if (value != null && !type.isInstance(value)) {
            throw new UnexpectedNativeTypeException("Value at " + index + " cannot be cast from "
                    + value.getClass().getSimpleName() + " to " + type.getSimpleName());
        }
        return type.cast(value);
    }

    @Override
    public int size() {
        return mLocalArray.size();
    }

    @Override
    public boolean isNull(int index) {
        return mLocalArray.get(index) == null;
    }

    @Override
    public boolean getBoolean(int index) {
        return getValue(index, Boolean.class);
    }

    @Override
    public double getDouble(int index) {
        return getValue(index, Double.class);
    }

    @Override
    public int getInt(int index) {
        return getValue(index, Double.class).intValue();
    }

    @Override
    public String getString(int index) {
        return getValue(index, String.class);
    }

    @Override
    public ReadableNativeArray getArray(int index) {
        return getValue(index, ReadableNativeArray.class);
    }

    @Override
    public ReadableNativeMap getMap(int index) {
        return getValue(index, ReadableNativeMap.class);
    }

    @Override
    public ReadableType getType(int index) {
        return typeOf(mLocalArray.get(index));
    }

    @Override
    public Dynamic getDynamic(int index) {
        return DynamicFromArray.create(this, index);
    }

    @Override
    public int hashCode() {
        return mLocalArray.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ReadableNativeArray && mLocalArray.equals(((ReadableNativeArray) obj).mLocalArray);
    }

    /**
     * The items with nested maps and arrays as HashMaps and ArrayLists.
     */
    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : mLocalArray) {
            list.add(toPlain(value));
        }
        return list;
    }

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Double) {
            return ReadableType.Number;
        } else if (value instanceof String) {
            return ReadableType.String;
        } else if (value instanceof ReadableMap) {
            return ReadableType.Map;
        }
        return ReadableType.Array;
    }

    static Object toPlain(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        } else if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }
}
