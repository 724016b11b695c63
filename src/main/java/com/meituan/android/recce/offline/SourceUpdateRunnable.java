/*
 * Defers RecceOfflineManagerDivaRule.onSourceUpdated for one callback, business id, version and
 * RecceOfflineSource, so the update notice is delivered on whatever thread later runs it.
 */
package com.meituan.android.recce.offline;

final class SourceUpdateRunnable implements Runnable {

    private final OfflineCallback callback;
    private final String businessId;
    private final String version;
    private final RecceOfflineManagerDivaRule.RecceOfflineSource source;

    private SourceUpdateRunnable(OfflineCallback callback, String businessId, String version, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        this.callback = callback;
        this.businessId = businessId;
        this.version = version;
        this.source = source;
    }

    public static Runnable create(OfflineCallback callback, String businessId, String version, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        return new SourceUpdateRunnable(callback, businessId, version, source);
    }

    /**
     * Arguments reach onSourceUpdated in the order callback, business id, version, source.
     */
    @Override
    public void run() {
        RecceOfflineManagerDivaRule.onSourceUpdated(callback, businessId, version, source);
    }
}
