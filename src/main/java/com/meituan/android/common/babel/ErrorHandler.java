package com.meituan.android.common.babel;

import android.content.Context;
import android.util.Log;

/**
 * Where BabelReporter's background work puts what went wrong: the platform log, and the last
 * failure kept for a look later.
 */
public final class ErrorHandler {

    private static volatile ErrorHandler sInstance;

    private volatile Throwable lastError;

    private ErrorHandler() {
    }

    public static ErrorHandler getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ErrorHandler.class) {
                if (sInstance == null) {
                    sInstance = new ErrorHandler();
                }
            }
        }
        return sInstance;
    }

    public void handle(Throwable e) {
        if (e == null) {
            return;
        }
        lastError = e;
        Log.w("Babel", "background work failed", e);
    }

    public Throwable getLastError() {
        return lastError;
    }
}
