package com.meituan.msc.jse.bridge;

/**
 * A {@link Dynamic} over a value already read out of a map or array.
 */
public class DynamicFromObject implements Dynamic {
    private final Object mObject;

    public DynamicFromObject(Object obj) {
        mObject = obj;
    }

    @Override
    public boolean isNull() {
        return JSONValues.isNull(mObject);
    }

    @Override
    public boolean asBoolean() {
        return JSONValues.toBoolean(mObject);
    }

    @Override
    public double asDouble() {
        return JSONValues.toDouble(mObject);
    }

    @Override
    public int asInt() {
        return (int) asDouble();
    }

    @Override
    public String asString() {
        return JSONValues.toString(mObject);
    }

    @Override
    public ReadableArray asArray() {
        return JSONValues.toArray(mObject);
    }

    @Override
    public ReadableMap asMap() {
        return JSONValues.toMap(mObject);
    }

    @Override
    public ReadableType getType() {
        return JSONValues.typeOf(mObject);
    }

    @Override
    public void recycle() {
    }

    @Override
    public String toString() {
        return String.valueOf(mObject);
    }
}
