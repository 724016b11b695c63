package com.meituan.android.common.weaver.interfaces;

import android.support.annotation.NonNull;

/** Hands woven events to the listeners registered for their type. */
public interface IWeaver {
    <T> void registerListener(@NonNull T listener, Class<T> type);

    <T> void unregisterListener(@NonNull T listener, Class<T> type);

    void weave(@NonNull WeaverEvent event);
}
