/*
 * Defines the callback that receives a non-null MultiInspectResult through onResult.
 */
package com.meituan.android.edfu.cardscanner.inspect.multiinspect;

import android.support.annotation.NonNull;

public interface InspectCallback {
    void onResult(@NonNull MultiInspectResult result);
}
