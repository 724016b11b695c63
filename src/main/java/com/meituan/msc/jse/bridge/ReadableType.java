package com.meituan.msc.jse.bridge;

/**
 * The kind of a value in a {@link ReadableMap} or {@link ReadableArray}.
 */
public enum ReadableType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array
}
