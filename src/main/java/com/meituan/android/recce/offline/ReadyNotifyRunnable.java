/*
 * Captures a callback, business id, path and source so the success notification can run later on
 * whatever thread executes it; run passes all four to
 * RecceResourcePathProvider.notifySuccessDirect.
 */
package com.meituan.android.recce.offline;

/**
 * 准备就绪Runnable
 */
final class ReadyNotifyRunnable implements Runnable {

    private final OfflineCallback callback;

    private final String businessId;

    private final String path;

    private final RecceOfflineManagerDivaRule.RecceOfflineSource source;

    private ReadyNotifyRunnable(OfflineCallback callback, String businessId, String path, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        this.callback = callback;
        this.businessId = businessId;
        this.path = path;
        this.source = source;
    }

    public static Runnable create(OfflineCallback callback, String businessId, String path, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        return new ReadyNotifyRunnable(callback, businessId, path, source);
    }

    @Override
    public void run() {
        // All fields are final and set once, so the values delivered are exactly those given to
        // create.
        RecceResourcePathProvider.notifySuccessDirect(callback, businessId, path, source);
    }
}
