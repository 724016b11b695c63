/*
 * Maps a nullable call-site value to a nullable value of the same type.
 */
package com.meituan.android.mrn.component.list.turbo;

import android.support.annotation.Nullable;

public interface ValueAccessor<T> {

    @Nullable
    T value(@Nullable T callsite);
}
