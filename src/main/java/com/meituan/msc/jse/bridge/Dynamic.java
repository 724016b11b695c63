package com.meituan.msc.jse.bridge;

/**
 * One value of a {@link ReadableMap} or {@link ReadableArray} whose type is read at run time.
 */
public interface Dynamic {
    boolean isNull();

    boolean asBoolean();

    double asDouble();

    int asInt();

    String asString();

    ReadableArray asArray();

    ReadableMap asMap();

    ReadableType getType();

    void recycle();
}
