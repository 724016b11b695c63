package com.meituan.android.recce.common.bridge.request.exception;

/**
 * A request of the Recce bridge that failed; its message is handed back to the page.
 */
public class RecceRequestException extends Exception {

    public RecceRequestException(String message) {
        super(message);
    }
}
