/*
 * Callback passed to JniMultiInspector's superclass to receive a MultiInspectResult.
 */
package com.meituan.android.edfu.cardscanner.inspect.multiinspect;

public interface MultiInspectCallback {
    void onResult(MultiInspectResult multiInspectResult);
}
