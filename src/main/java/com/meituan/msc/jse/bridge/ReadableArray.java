package com.meituan.msc.jse.bridge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

/**
 * Primitive getters cannot signal null, so check isNull() or getType() first. getString, getArray
 * and getMap may return null; getDynamic, getType and toArrayList are declared non-null.
 */
public interface ReadableArray {
    /**
     * @return 数组的size
     */
    int size();

    /**
     * @return 数组在index位置为null
     */
    boolean isNull(int index);

    /**
     * @return 数组在index位置的double值
     */
    double getDouble(int index);

    /**
     * @return 数组在index位置的bool值
     */
    boolean getBoolean(int index);

    /**
     * @return 数组在index位置的int值
     */
    int getInt(int index);

    /**
     * @return 数组在index位置的string值
     */
    @Nullable
    String getString(int index);

    /**
     * @return 返回数组index位置的ReadableArray
     */
    @Nullable
    ReadableArray getArray(int index);

    /**
     * @return 返回数组index位置的ReadableMap
     */
    @Nullable
    ReadableMap getMap(int index);

    /**
     * @return 返回数组index位置的原始值
     */
    @NonNull
    Dynamic getDynamic(int index);

    /**
     * @return 返回数组index位置的类型
     */
    @NonNull
    ReadableType getType(int index);

    /**
     * @return 转换得到的ArrayList
     */
    @NonNull
    ArrayList<Object> toArrayList();
}
