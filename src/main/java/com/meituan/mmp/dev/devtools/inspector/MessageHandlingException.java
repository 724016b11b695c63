/*
 * A checked exception for a failed message, built from either a text message or an underlying
 * cause.
 */
package com.meituan.mmp.dev.devtools.inspector;

public class MessageHandlingException extends Exception {
    public MessageHandlingException(String message) {
        super(message);
    }

    public MessageHandlingException(Throwable cause) {
        super(cause);
    }
}
