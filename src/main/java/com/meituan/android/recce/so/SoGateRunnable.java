/*
 * Defers a call to RecceSoManager.onLoadTimeout for one load request. It carries the flags array
 * shared with that request's other tasks and the callback to settle. The constructor is private,
 * so create is the only entry point.
 */
package com.meituan.android.recce.so;

import com.meituan.android.recce.so.RecceSoManager.SoLoadCallback;

final class SoGateRunnable implements Runnable {
    private final SoLoadCallback callback;
    private final boolean[] flags;

    private SoGateRunnable(boolean[] flags, SoLoadCallback soLoadCallback) {
        this.flags = flags;
        this.callback = soLoadCallback;
    }

    public static Runnable create(boolean[] flags, SoLoadCallback soLoadCallback) {
        return new SoGateRunnable(flags, soLoadCallback);
    }

    @Override
    public void run() {
        RecceSoManager.onLoadTimeout(this.flags, this.callback);
    }
}
