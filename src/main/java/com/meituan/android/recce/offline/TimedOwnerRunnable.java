/*
 * Defers RecceOfflineFile3.notifyReadCallback for one owner with its cancel-watch flag until the
 * runnable is run.
 */
package com.meituan.android.recce.offline;

final class TimedOwnerRunnable implements Runnable {
    private final RecceOfflineFile3 owner;
    private final boolean cancelWatch;

    private TimedOwnerRunnable(RecceOfflineFile3 owner, boolean cancelWatch) {
        this.owner = owner;
        this.cancelWatch = cancelWatch;
    }

    /**
     * The only way to build one, since the constructor is private; values are stored without
     * checks.
     */
    public static Runnable create(RecceOfflineFile3 owner, boolean cancelWatch) {
        return new TimedOwnerRunnable(owner, cancelWatch);
    }

    @Override
    public void run() {
        RecceOfflineFile3.notifyReadCallback(owner, cancelWatch);
    }
}
