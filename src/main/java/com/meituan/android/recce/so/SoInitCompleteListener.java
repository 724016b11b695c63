/*
 * Turns an init-finished notification into a call to RecceSoManager.onLoadInitFinish. It passes
 * four values captured at creation: a fallback runnable, the shared flags array, the callback to
 * settle, and the download request. The listener stores references, not copies, so changes made to
 * the flags array after creation are visible when onInitFinish runs.
 */
package com.meituan.android.recce.so;

import com.meituan.android.recce.so.RecceSoManager.SoLoadCallback;

import unnamed.DownloadRequest2;
import unnamed.InitFinishListener;

final class SoInitCompleteListener implements InitFinishListener {
    private final SoLoadCallback callback;
    private final Runnable fallback;
    private final boolean[] flags;
    private final DownloadRequest2 initState;

    private SoInitCompleteListener(Runnable runnable, boolean[] flags, SoLoadCallback soLoadCallback, DownloadRequest2 downloadRequest2) {
        this.fallback = runnable;
        this.flags = flags;
        this.callback = soLoadCallback;
        this.initState = downloadRequest2;
    }

    public static InitFinishListener create(Runnable runnable, boolean[] flags, SoLoadCallback soLoadCallback, DownloadRequest2 downloadRequest2) {
        return new SoInitCompleteListener(runnable, flags, soLoadCallback, downloadRequest2);
    }

    @Override // unnamed.InitFinishListener
    public void onInitFinish() {
        RecceSoManager.onLoadInitFinish(this.fallback, this.flags, this.callback, this.initState);
    }
}
