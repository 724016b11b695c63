/*
 * Unchecked exception signalling that requests arrive too often; the no-argument form supplies a
 * default message, and both constructors offer their arguments to a redirect hook once the message
 * is set.
 */
package com.sankuai.meituan.trafficcontroller.exception;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TooFrequentException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("518701cbcaa04a37935f44e1f5fa2e62");
    }

    public TooFrequentException() {
        // The chained constructor sets the message before the hook check, so a dispatch cannot
        // leave the exception without one.
        this("Requests are too frequent");
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TooFrequentException.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14736346)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14736346);
            return;
        }
    }

    public TooFrequentException(String s) {
        super(s);
        Object[] os = {s};
        ChangeQuickRedirect changeQuickRedirect = TooFrequentException.changeQuickRedirect;
        // If the hook supports this id, the message array is forwarded to it and the constructor
        // returns early.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1988926)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1988926);
            return;
        }
    }

}
