/*
 * Mutable ReadableArray whose writes only append: each push method adds one value after the last
 * element, and null is allowed for strings, arrays and maps.
 */
package com.meituan.msc.jse.bridge;

import android.support.annotation.Nullable;

/**
 * WritableArray and WritableMap are subtypes of the Readable types, so the static type of the
 * argument picks the overload, and a bare null resolves to the Writable overloads.
 */
public interface WritableArray extends ReadableArray {
    /**
     * 在数组的最后插入一个空值
     */
    void pushNull();

    /**
     * 在数组的最后插入一个bool值
     */
    void pushBoolean(boolean value);

    /**
     * 在数组的最后插入一个int值
     */
    void pushInt(int value);

    /**
     * 在数组的最后插入一个double值
     */
    void pushDouble(double value);

    /**
     * 在数组的最后插入一个String值
     */
    void pushString(@Nullable String value);

    /**
     * 在数组的最后插入一个ReadableArray
     */
    void pushArray(@Nullable ReadableArray array);

    /**
     * 在数组的最后插入一个ReadableMap
     */
    void pushMap(@Nullable ReadableMap map);

    /**
     * 在数组的最后插入一个WritableArray
     */
    void pushArray(@Nullable WritableArray array);

    /**
     * 在数组的最后插入一个WritableMap
     */
    void pushMap(@Nullable WritableMap map);
}
