package com.meituan.android.recce.exception;

/**
 * Receives what goes wrong in a Recce page: exceptions thrown inside the engine, and errors the
 * page itself reports.
 */
public interface RecceExceptionHandler {
    void handleException(int code, String name, Throwable throwable);

    void handleNotifyError(int code, String message, String extraData);
}
