package com.facebook.react.jscexecutor;

import com.facebook.react.bridge.JavaScriptExecutor;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * Makes the JSC executor of the MRN lite engine, identified to JSC by the app and device names.
 */
public class MRNLiteJavaScriptExecutorFactory implements JavaScriptExecutorFactory {
    private final String mAppName;
    private final String mDeviceName;

    public MRNLiteJavaScriptExecutorFactory(String appName, String deviceName) {
        mAppName = appName;
        mDeviceName = deviceName;
    }

    @Override
    public JavaScriptExecutor create() throws Exception {
        WritableNativeMap jscConfig = new WritableNativeMap();
        jscConfig.putString("OwnerIdentity", "ReactNative");
        jscConfig.putString("AppIdentity", mAppName);
        jscConfig.putString("DeviceIdentity", mDeviceName);
        return new MRNJSCExecutor(jscConfig);
    }

    @Override
    public void startSamplingProfiler() {
        throw new UnsupportedOperationException("Starting sampling profiler not supported on " + toString());
    }

    @Override
    public void stopSamplingProfiler(String filename) {
        throw new UnsupportedOperationException("Stopping sampling profiler not supported on " + toString());
    }

    @Override
    public String toString() {
        return "MRNLiteJSIExecutor";
    }
}
