package com.dianping.jscore;

/**
 * Thrown when a script fails while the JS engine evaluates it or calls one of its functions.
 */
public class JSRuntimeException extends Exception {

    public JSRuntimeException(String message) {
        super(message);
    }

    public JSRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
