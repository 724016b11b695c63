/*
 * Implements IWeaver with methods that do nothing: listeners are neither stored nor removed, and
 * events passed to weave are dropped.
 */
package com.meituan.android.common.weaver.interfaces;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;

public class EmptyWeaver implements IWeaver {
    static {
        Paladin.register(-3043531369911020776L);
    }

    @Override
    public <T> void registerListener(@NonNull final T t, final Class<T> aClass) {

    }

    @Override
    public <T> void unregisterListener(@NonNull final T t, final Class<T> aClass) {

    }

    @Override
    public void weave(@NonNull final WeaverEvent weaverEvent) {

    }
}
