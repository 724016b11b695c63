/*
 * A JavaScript executor whose native peer is built by initHybrid from a JSC config map. The
 * constructor passes the resulting HybridData to JavaScriptExecutor.
 */
package com.facebook.react.jscexecutor;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.JavaScriptExecutor;
import com.facebook.react.bridge.ReadableNativeMap;
import com.meituan.android.paladin.Paladin;

public class MRNJSCExecutor extends JavaScriptExecutor {
    static {
        Paladin.record(-8266624195189762005L);
    }
    protected MRNJSCExecutor(ReadableNativeMap jscConfig) {
        super(initHybrid(jscConfig));
    }

    private static native HybridData initHybrid(ReadableNativeMap jscConfig);

    @Override
    public String getName() {
        // This fixed string identifies the executor through getName.
        return "MRNJSCExecutor";
    }
}
