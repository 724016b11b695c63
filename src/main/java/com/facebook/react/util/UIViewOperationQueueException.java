/*
 * Unchecked exception that only wraps a cause; its message comes from that cause.
 */
package com.facebook.react.util;

import com.meituan.android.paladin.b;

public class UIViewOperationQueueException extends RuntimeException {
    static {
        b.a("881d255fa7c014ec3be7f76993431600");
    }

    public UIViewOperationQueueException(Throwable cause) {
        super(cause);
    }
}
