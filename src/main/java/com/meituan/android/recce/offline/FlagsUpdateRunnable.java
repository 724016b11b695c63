/*
 * Defers RecceOfflineLoader2.onResourceTimeout for a flag array and an OfflineCallback until the
 * runnable is run.
 */
package com.meituan.android.recce.offline;

final class FlagsUpdateRunnable implements Runnable {

    /**
     * The array reference is stored, not copied, so flag changes made before run are seen by
     * onResourceTimeout.
     */
    private final boolean[] flags;
    private final OfflineCallback callback;

    private FlagsUpdateRunnable(boolean[] flags, OfflineCallback callback) {
        this.flags = flags;
        this.callback = callback;
    }

    public static Runnable create(boolean[] flags, OfflineCallback callback) {
        return new FlagsUpdateRunnable(flags, callback);
    }

    @Override
    public void run() {
        RecceOfflineLoader2.onResourceTimeout(flags, callback);
    }
}
