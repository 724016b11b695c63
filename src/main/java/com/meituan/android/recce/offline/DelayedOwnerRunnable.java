/*
 * Defers RecceOfflineFile3.postCanReadCallback for one owner, keeping the cancel-watch flag and
 * the delay in milliseconds until the runnable is run.
 */
package com.meituan.android.recce.offline;

final class DelayedOwnerRunnable implements Runnable {

    private final RecceOfflineFile3 owner;
    private final boolean cancelWatch;
    private final long delayMillis;

    private DelayedOwnerRunnable(RecceOfflineFile3 owner, boolean cancelWatch, long delayMillis) {
        this.owner = owner;
        this.cancelWatch = cancelWatch;
        this.delayMillis = delayMillis;
    }

    public static Runnable create(RecceOfflineFile3 owner, boolean cancelWatch, long delayMillis) {
        return new DelayedOwnerRunnable(owner, cancelWatch, delayMillis);
    }

    @Override
    public void run() {
        // The delay is not applied here; it is passed through unchanged, so any waiting happens
        // inside postCanReadCallback.
        RecceOfflineFile3.postCanReadCallback(owner, cancelWatch, delayMillis);
    }
}
