package com.meituan.android.mrn.engine;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.meituan.android.mrn.utils.BabelUtil;

/**
 * Handles exceptions thrown by native module calls of an MRN instance: logs them and reports them
 * under the instance's bundle, instead of letting them crash the app.
 */
public class MRNNativeModuleCallExceptionHandler implements NativeModuleCallExceptionHandler {
    private static final String TAG = "MRNNativeModuleCallExceptionHandler";

    private final MRNInstance mInstance;

    public MRNNativeModuleCallExceptionHandler(MRNInstance instance) {
        this.mInstance = instance;
    }

    @Override
    public void handleException(Exception e) {
        String bundleName = mInstance == null ? null : mInstance.currentBundleName;
        MRNBundle bundle = mInstance == null ? null : mInstance.bundle;
        String bundleVersion = bundle == null ? null : bundle.version;
        FLog.e(TAG, "native module call failed in " + bundleName + "@" + bundleVersion, e);
        BabelUtil.babel("mrn_native_module_error", bundleName + "@" + bundleVersion + ": " + (e == null ? "" : String.valueOf(e)));
    }
}
