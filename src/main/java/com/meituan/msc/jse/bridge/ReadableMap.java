package com.meituan.msc.jse.bridge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A map of values handed over from the JS side (style props, event data).
 */
public interface ReadableMap {
    boolean hasKey(@NonNull String name);

    boolean isNull(@NonNull String name);

    boolean getBoolean(@NonNull String name);

    double getDouble(@NonNull String name);

    int getInt(@NonNull String name);

    @Nullable
    String getString(@NonNull String name);

    @Nullable
    ReadableArray getArray(@NonNull String name);

    @Nullable
    ReadableMap getMap(@NonNull String name);

    @NonNull
    Dynamic getDynamic(@NonNull String name);

    @NonNull
    ReadableType getType(@NonNull String name);

    @NonNull
    Iterator<Map.Entry<String, Object>> getEntryIterator();

    @NonNull
    HashMap<String, Object> toHashMap();

    int size();
}
