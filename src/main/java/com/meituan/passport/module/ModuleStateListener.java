package com.meituan.passport.module;

import android.support.annotation.RestrictTo;

@RestrictTo
public interface ModuleStateListener {

    void setEnabled(boolean enabled);
}
