/*
 * Settles a so-load callback once a dynamic download has failed, on whatever thread runs it. If
 * the library is already flagged as loaded, it still reports success with type UnKnown; otherwise
 * it reports failure with the message dynSoDownloadFail. The flags array is shared with other
 * tasks for the same request, so this task does nothing when flags[0] is already set.
 */
package com.meituan.android.recce.so;

import com.meituan.android.recce.so.RecceSoManager.SoLoadCallback;
import com.meituan.android.recce.so.RecceSoManager.SoType;

final class DynSoDownloadRunnable implements Runnable {
    private final SoLoadCallback callback;
    private final boolean[] flags;

    private DynSoDownloadRunnable(boolean[] flags, SoLoadCallback soLoadCallback) {
        this.flags = flags;
        this.callback = soLoadCallback;
    }

    public static Runnable create(boolean[] flags, SoLoadCallback soLoadCallback) {
        return new DynSoDownloadRunnable(flags, soLoadCallback);
    }

    @Override
    public void run() {
        // The shared flag makes sure the callback is delivered only once.
        if (!this.flags[0]) {
            this.flags[0] = true;
            if (RecceSoManager.getLoadedFlag().get()) {
                this.callback.onResult(true, SoType.UnKnown, "");
            } else {
                this.callback.onResult(false, null, "dynSoDownloadFail");
            }
        }
    }
}
