/*
 * Defers RecceOfflineManagerDivaRule.onSourceRemoved for one OfflineCallback and business id until
 * the runnable is run, on whatever thread executes it.
 */
package com.meituan.android.recce.offline;

final class SourceRemovalRunnable implements Runnable {

    private final OfflineCallback callback;
    private final String businessId;

    private SourceRemovalRunnable(OfflineCallback callback, String businessId) {
        this.callback = callback;
        this.businessId = businessId;
    }

    /**
     * Arguments are stored as given, with no null checks.
     */
    public static Runnable create(OfflineCallback callback, String businessId) {
        return new SourceRemovalRunnable(callback, businessId);
    }

    @Override
    public void run() {
        RecceOfflineManagerDivaRule.onSourceRemoved(callback, businessId);
    }
}
