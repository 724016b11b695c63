/*
 * Moves download events for the dynamic library onto RecceSoManager's handler. For either outcome
 * it first removes the pending timeout task from that handler, then posts a runnable that settles
 * the callback through the shared flags array. After a failure it posts a download-result check,
 * and after a success it posts a load attempt.
 */
package com.meituan.android.recce.so;

import unnamed.DownloadListener2;

class DynSoListener implements DownloadListener2 {
    final RecceSoManager.SoLoadCallback callback;
    final boolean[] flags;
    final Runnable timeoutTask;

    DynSoListener(Runnable runnable, boolean[] flags, RecceSoManager.SoLoadCallback soLoadCallback) {
        this.timeoutTask = runnable;
        this.flags = flags;
        this.callback = soLoadCallback;
    }

    @Override // unnamed.DownloadListener2
    public void onDynDownloadFailure() {
        RecceSoManager.getHandler().removeCallbacks(this.timeoutTask);
        RecceSoManager.getHandler().post(DynSoDownloadRunnable.create(this.flags, this.callback));
    }

    @Override // unnamed.DownloadListener2
    public void onDynDownloadSuccess() {
        RecceSoManager.getHandler().removeCallbacks(this.timeoutTask);
        RecceSoManager.getHandler().post(DynSoLoadRunnable.create(this.flags, this.callback));
    }
}
