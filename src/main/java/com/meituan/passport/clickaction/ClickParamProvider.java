package com.meituan.passport.clickaction;

import android.support.annotation.RestrictTo;

/**
 * Supplies a parameter of type T on demand.
 */
@RestrictTo
public interface ClickParamProvider<T> {
    T getParam();
}
