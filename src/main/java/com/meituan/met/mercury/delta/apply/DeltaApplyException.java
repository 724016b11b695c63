/*
 * Unchecked exception thrown by FileDeltaApplier for bad arguments and for wrapped I/O failures,
 * so DeltaApplier.apply can signal errors without declaring them.
 */
package com.meituan.met.mercury.delta.apply;

import com.meituan.robust.ChangeQuickRedirect;

public class DeltaApplyException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("57d9de07532783301c50d8a848897d79");
    }

    public DeltaApplyException() {
        super();
    }

    public DeltaApplyException(String detailMessage) {
        super(detailMessage);
    }

    public DeltaApplyException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DeltaApplyException(Throwable throwable) {
        super(throwable);
    }

}
