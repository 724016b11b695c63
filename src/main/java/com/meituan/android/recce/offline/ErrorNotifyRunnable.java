/*
 * Wraps a callback and an error message as a Runnable whose run passes both to
 * RecceResourcePathProvider.notifyErrorDirect, so the notification happens on whichever thread
 * executes it.
 */
package com.meituan.android.recce.offline;

/**
 * Error通知Runnable
 */
final class ErrorNotifyRunnable implements Runnable {

    private final OfflineCallback callback;

    private final String errorMessage;

    private ErrorNotifyRunnable(OfflineCallback callback, String errorMessage) {
        this.callback = callback;
        this.errorMessage = errorMessage;
    }

    public static Runnable create(OfflineCallback callback, String errorMessage) {
        return new ErrorNotifyRunnable(callback, errorMessage);
    }

    @Override
    public void run() {
        RecceResourcePathProvider.notifyErrorDirect(callback, errorMessage);
    }
}
