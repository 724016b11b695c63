/*
 * Holds the runtime options that QuickJSExecutor reads when it builds its native runtime.
 */
package com.facebook;

import com.meituan.android.paladin.a;

public final class RuntimeConfig {

    static {
        a.c(117626808167781751L);
    }

    public boolean es6Proxy;
    public long heapSizeMB;
}
