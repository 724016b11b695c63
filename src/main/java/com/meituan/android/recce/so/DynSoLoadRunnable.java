/*
 * Settles a so-load callback after a successful dynamic download. If flags[0] is already set it
 * does nothing; otherwise it claims the flag first, so no later task with the same array can call
 * back again. It then reports UnKnown success if the library is already flagged loaded, or tries
 * loading wasai_platform_dyn and reports Remote success. If that load also fails, it reports
 * dynSoLoadFail.
 */
package com.meituan.android.recce.so;

import com.meituan.android.recce.so.RecceSoManager.SoLoadCallback;
import com.meituan.android.recce.so.RecceSoManager.SoType;

final class DynSoLoadRunnable implements Runnable {
    private final SoLoadCallback callback;
    private final boolean[] flags;

    private DynSoLoadRunnable(boolean[] flags, SoLoadCallback soLoadCallback) {
        this.flags = flags;
        this.callback = soLoadCallback;
    }

    public static Runnable create(boolean[] flags, SoLoadCallback soLoadCallback) {
        return new DynSoLoadRunnable(flags, soLoadCallback);
    }

    @Override
    public void run() {
        // The shared flag makes sure the callback is delivered only once.
        if (!this.flags[0]) {
            this.flags[0] = true;
            // The loaded flag is checked before loadSo, so a library that is already loaded is not
            // loaded a second time.
            if (RecceSoManager.getLoadedFlag().get()) {
                this.callback.onResult(true, SoType.UnKnown, "");
            } else if (RecceSoManager.loadSo("wasai_platform_dyn")) {
                this.callback.onResult(true, SoType.Remote, "");
            } else {
                this.callback.onResult(false, null, "dynSoLoadFail");
            }
        }
    }
}
