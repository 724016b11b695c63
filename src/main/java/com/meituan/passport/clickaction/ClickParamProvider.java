/*
 * Supplies a typed parameter for a click, limited to the library group.
 */
package com.meituan.passport.clickaction;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ClickParamProvider<T> {
    T getParam();
}
