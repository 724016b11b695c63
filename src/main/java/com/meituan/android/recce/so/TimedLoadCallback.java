/*
 * Wraps a so-load callback together with the time its load began. Each onResult is sent to
 * RecceSoManager.reportLoadResult along with the wrapped callback and startTime. This class never
 * calls the wrapped callback directly.
 */
package com.meituan.android.recce.so;

import com.meituan.android.recce.so.RecceSoManager.SoLoadCallback;
import com.meituan.android.recce.so.RecceSoManager.SoType;

final class TimedLoadCallback implements SoLoadCallback {
    private final SoLoadCallback delegate;
    private final long startTime;

    private TimedLoadCallback(SoLoadCallback soLoadCallback, long startTime) {
        this.delegate = soLoadCallback;
        this.startTime = startTime;
    }

    public static SoLoadCallback wrap(SoLoadCallback soLoadCallback, long startTime) {
        return new TimedLoadCallback(soLoadCallback, startTime);
    }

    @Override // com.meituan.android.recce.so.RecceSoManager.SoLoadCallback
    public void onResult(boolean success, SoType soType, String message) {
        RecceSoManager.reportLoadResult(this.delegate, this.startTime, success, soType, message);
    }
}
