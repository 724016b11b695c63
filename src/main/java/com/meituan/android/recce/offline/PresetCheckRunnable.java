/*
 * Runnable that, when run, calls RecceOfflineLoader2.notifyFailOnce with the flag array, listener
 * and business id captured at creation.
 */
package com.meituan.android.recce.offline;

final class PresetCheckRunnable implements Runnable {

    /**
     * The caller's array is passed on unchanged, so notifyFailOnce works on state shared with the
     * creator.
     */
    private final boolean[] flags;
    private final OfflineCallback listener;
    private final String businessId;

    private PresetCheckRunnable(boolean[] flags, OfflineCallback listener, String businessId) {
        this.flags = flags;
        this.listener = listener;
        this.businessId = businessId;
    }

    public static Runnable create(boolean[] flags, OfflineCallback listener, String businessId) {
        return new PresetCheckRunnable(flags, listener, businessId);
    }

    @Override
    public void run() {
        RecceOfflineLoader2.notifyFailOnce(flags, listener, businessId);
    }
}
