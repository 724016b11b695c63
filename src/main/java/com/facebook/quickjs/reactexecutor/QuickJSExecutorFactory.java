/*
 * Builds a new QuickJSExecutor on every create call, all sharing one optional RuntimeConfig.
 */
package com.facebook.quickjs.reactexecutor;

import com.facebook.RuntimeConfig;
import com.facebook.react.bridge.JavaScriptExecutor;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.meituan.android.paladin.a;

public class QuickJSExecutorFactory implements JavaScriptExecutorFactory {
    static {
        a.c(-8906447516928049214L);
    }

    private static final String TAG = "QuickJS";
    private final RuntimeConfig mConfig;

    /**
     * Uses a null config, so each executor is built with the native default configuration.
     */
    public QuickJSExecutorFactory() {
        this(null);
    }

    public QuickJSExecutorFactory(RuntimeConfig config) {
        // The reference is stored, not copied, so field changes made later apply to executors
        // created afterwards.
        mConfig = config;
    }

    @Override
    public JavaScriptExecutor create() {
        return new QuickJSExecutor(mConfig);
    }

    /**
     * Both profiler hooks are empty, so calling them has no effect.
     */
    @Override
    public void startSamplingProfiler() {
    }

    @Override
    public void stopSamplingProfiler(String title) {
    }

    @Override
    public String toString() {
        // Returns a fixed label whatever config is held.
        return "JSIExecutor+QuickJSRuntime";
    }
}
