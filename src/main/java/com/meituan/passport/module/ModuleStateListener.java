/*
 * Library-internal callback that receives a module's enabled or disabled state as a single
 * boolean.
 */
package com.meituan.passport.module;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ModuleStateListener {

    void setEnabled(boolean enabled);
}
