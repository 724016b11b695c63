/*
 * Carries a ready result from InternalResourceCallback.dispatchReady to the main thread, where run
 * passes the callback, business id, path and source to InternalResourceCallback.notifyReady.
 */
package com.meituan.android.recce.offline;

/**
 * 准备成功Runnable
 */
final class ResourceReadyRunnable implements Runnable {

    /**
     * Never null when created by dispatchReady, which returns early on null; notifyReady does no
     * null check of its own.
     */
    private final OfflineCallback callback;

    private final String businessId;

    private final String path;

    private final RecceOfflineManagerDivaRule.RecceOfflineSource source;

    private ResourceReadyRunnable(OfflineCallback callback, String businessId, String path, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        this.callback = callback;
        this.businessId = businessId;
        this.path = path;
        this.source = source;
    }

    public static Runnable create(OfflineCallback callback, String businessId, String path, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        return new ResourceReadyRunnable(callback, businessId, path, source);
    }

    @Override
    public void run() {
        InternalResourceCallback.notifyReady(callback, businessId, path, source);
    }
}
