/*
 * Holds a RecceOfflineFile3, a load listener and a cancel-watch flag so that a later run, on
 * whatever thread executes it, calls RecceOfflineFile3.notifyCanRead with them.
 */
package com.meituan.android.recce.offline;

import unnamed.OfflineLoadListener;

final class CallbackOwnerRunnable implements Runnable {

    private final RecceOfflineFile3 owner;
    private final OfflineLoadListener callback;
    private final boolean cancelWatch;

    private CallbackOwnerRunnable(RecceOfflineFile3 owner, OfflineLoadListener callback, boolean cancelWatch) {
        this.owner = owner;
        this.callback = callback;
        this.cancelWatch = cancelWatch;
    }

    /**
     * The constructor is private, so this factory is the only way to build one; arguments are
     * stored as given, with no null checks.
     */
    public static Runnable create(RecceOfflineFile3 owner, OfflineLoadListener callback, boolean cancelWatch) {
        return new CallbackOwnerRunnable(owner, callback, cancelWatch);
    }

    @Override
    public void run() {
        RecceOfflineFile3.notifyCanRead(owner, callback, cancelWatch);
    }
}
