package com.meituan.msc.jse.bridge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A mutable ReadableMap
 */

public interface WritableMap extends ReadableMap {
    /**
     * put a null value into map with given key
     */
    void putNull(@NonNull String key);

    /**
     * put a bool value into map with given key
     */
    void putBoolean(@NonNull String key, boolean value);

    /**
     * put a double value into map with given key
     */
    void putDouble(@NonNull String key, double value);

    /**
     * put a int value into map with given key
     */
    void putInt(@NonNull String key, int value);

    /**
     * put a string value into map with given key
     */
    void putString(@NonNull String key, @Nullable String value);

    /**
     * put a ReadableArray into map with given key
     */
    void putArray(@NonNull String key, @Nullable ReadableArray value);

    /**
     * put a ReadableMap into map with given key
     */
    void putMap(@NonNull String key, @Nullable ReadableMap value);

    /**
     * put a WritableArray into map with given key
     */
    @Deprecated
    void putArray(@NonNull String key, @Nullable WritableArray value);

    /**
     * put a WritableMap into map with given key
     */
    @Deprecated
    void putMap(@NonNull String key, @Nullable WritableMap value);

    /**
     * 将other中的键值对插入
     */
    void merge(@NonNull ReadableMap other);

    /**
     * 复制一份当前的值
     */
    WritableMap copy();
}
