/*
 * Runnable that reports success when it runs. It passes the flag array, listener, business id,
 * version and offline source captured at creation to RecceOfflineLoader2.notifySuccessOnce.
 */
package com.meituan.android.recce.offline;

final class PresetSourceRunnable implements Runnable {

    /**
     * The creator's own array instance, so any state that notifySuccessOnce keeps in it is shared
     * with every other holder of the same array.
     */
    private final boolean[] flags;
    private final OfflineCallback listener;
    private final String businessId;
    private final String version;
    /**
     * An enum value, such as RecceOfflineSource.PRESET, that is passed to notifySuccessOnce
     * unchanged.
     */
    private final RecceOfflineManagerDivaRule.RecceOfflineSource source;

    private PresetSourceRunnable(boolean[] flags, OfflineCallback listener, String businessId,
                                 String version, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        this.flags = flags;
        this.listener = listener;
        this.businessId = businessId;
        this.version = version;
        this.source = source;
    }

    public static Runnable create(boolean[] flags, OfflineCallback listener, String businessId,
                                  String version, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        return new PresetSourceRunnable(flags, listener, businessId, version, source);
    }

    @Override
    public void run() {
        RecceOfflineLoader2.notifySuccessOnce(flags, listener, businessId, version, source);
    }
}
