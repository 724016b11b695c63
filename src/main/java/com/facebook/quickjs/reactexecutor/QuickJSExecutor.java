/*
 * Creates a JavaScript executor backed by a native QuickJS runtime and hands the native hybrid
 * object to the base executor class.
 */
package com.facebook.quickjs.reactexecutor;

import com.facebook.RuntimeConfig;
import com.facebook.jni.HybridData;
import com.facebook.react.bridge.JavaScriptExecutor;
import com.meituan.android.paladin.a;

import javax.annotation.Nullable;

public class QuickJSExecutor extends JavaScriptExecutor {
    static {
        a.c(-1844518106367883343L);
    }

    private static native HybridData initHybridDefaultConfig();

    private static native HybridData initHybrid(long heapSize, boolean runtimeES6Proxy);

    QuickJSExecutor(@Nullable RuntimeConfig config) {
        // A null config picks the native default initializer. Otherwise the heap size and ES6
        // proxy flag are passed as they are, so a new RuntimeConfig with no fields set sends 0 and
        // false rather than using the defaults.
        super(config == null ? initHybridDefaultConfig() : initHybrid(config.heapSizeMB, config.es6Proxy));
    }

    public static native boolean canLoadFile(String quickJSBinFile);

    @Override
    public String getName() {
        return "QuickJSExecutor";
    }
}
