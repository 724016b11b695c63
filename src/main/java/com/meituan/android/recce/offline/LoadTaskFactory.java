package com.meituan.android.recce.offline;

import android.content.Context;

/**
 * Makes the task that resolves a bundle path off the main thread: it runs
 * RecceResourcePathProvider.getRecceResourcePathInWorkerThread with the values fixed at creation.
 */
final class LoadTaskFactory implements Runnable {

    private final RecceOfflineBundleInfo bundleInfo;
    private final Context context;
    private final String businessName;
    private final OfflineCallback callback;
    private final long startTime;

    private LoadTaskFactory(RecceOfflineBundleInfo bundleInfo, Context context, String businessName,
                            OfflineCallback callback, long startTime) {
        this.bundleInfo = bundleInfo;
        this.context = context;
        this.businessName = businessName;
        this.callback = callback;
        this.startTime = startTime;
    }

    public static Runnable create(RecceOfflineBundleInfo bundleInfo, Context context, String businessName,
                                  OfflineCallback callback, long startTime) {
        return new LoadTaskFactory(bundleInfo, context, businessName, callback, startTime);
    }

    @Override
    public void run() {
        RecceResourcePathProvider.getRecceResourcePathInWorkerThread(bundleInfo, context, businessName, callback, startTime);
    }
}
