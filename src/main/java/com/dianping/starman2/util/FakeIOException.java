/*
 * Wraps any Exception in an IOException so it can be thrown where only IOException is allowed. The
 * wrapped exception is kept in realException for whoever catches it.
 */
package com.dianping.starman2.util;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class FakeIOException extends IOException {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is the only place the wrapped exception is held. The implicit super() call sets no
     * message or cause from it.
     */
    public Exception realException;

    static {
        Paladin.record(-4536316694658940041L);
    }

    public FakeIOException(Exception realException) {
        Object[] args = {realException};
        ChangeQuickRedirect redirect = FakeIOException.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5435584)) {
            PatchProxy.accessDispatch(args, this, redirect, 5435584);
            return;
        }
        // Skipped when a patch handles the constructor, which leaves realException null.
        this.realException = realException;
    }
}
