/*
 * Turns an init-finished notification into a call to RecceSoManager.onDownloadInitFinish for the
 * single download request captured at creation. It carries no callback or flags array, so nothing
 * is reported to a caller from here.
 */
package com.meituan.android.recce.so;

import unnamed.DownloadRequest2;
import unnamed.InitFinishListener;

final class SoInitRetryListener implements InitFinishListener {
    private final DownloadRequest2 initState;

    private SoInitRetryListener(DownloadRequest2 downloadRequest2) {
        this.initState = downloadRequest2;
    }

    public static InitFinishListener create(DownloadRequest2 downloadRequest2) {
        return new SoInitRetryListener(downloadRequest2);
    }

    @Override // unnamed.InitFinishListener
    public void onInitFinish() {
        RecceSoManager.onDownloadInitFinish(this.initState);
    }
}
