package com.meituan.passport.module;

import android.support.annotation.RestrictTo;

@RestrictTo
public interface ModuleRegistrar {
    void setStateListener(ModuleStateListener moduleStateListener);
}
