/*
 * Defers an error notification: run passes the callback and the stored string to
 * InternalResourceCallback.notifyError, which delivers the string held in the field named
 * businessId as the error message.
 */
package com.meituan.android.recce.offline;

/**
 * Error通知Runnable
 */
final class ResourceErrorRunnable implements Runnable {

    private final OfflineCallback callback;

    private final String businessId;
    
    private ResourceErrorRunnable(OfflineCallback callback, String businessId) {
        this.callback = callback;
        this.businessId = businessId;
    }

    public static Runnable create(OfflineCallback callback, String businessId) {
        return new ResourceErrorRunnable(callback, businessId);
    }

    @Override
    public void run() {
        InternalResourceCallback.notifyError(callback, businessId);
    }
    
}
