/*
 * Wraps a GIF decoding failure as an IOException by mapping an integer error code to a GifError
 * reason, optionally paired with a system error message that getMessage appends. fromCode turns a
 * status code into an exception, or into null when the code means no error.
 */
package com.dianping.imagemanager.animated.gif;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class GifIOException extends IOException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8286213514250851045L);
    }

    @NonNull
    public GifError reason;
    public String mErrnoMessage;

    /**
     * Stores the GifError resolved from errorCode; mErrnoMessage may be null, and then getMessage
     * reports only the reason's description.
     */
    public GifIOException(int errorCode, String mErrnoMessage) {
        Object[] objArr =
                {Integer.valueOf(errorCode), mErrnoMessage};
        ChangeQuickRedirect changeQuickRedirect = GifIOException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9914187)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9914187);
            return;
        }
        this.reason = GifError.fromCode(errorCode);
        this.mErrnoMessage = mErrnoMessage;
    }

    public static GifIOException fromCode(int errorCode) {
        Object[] objArr =
                new Object[]{Integer.valueOf(errorCode)};
        ChangeQuickRedirect changeQuickRedirect = GifIOException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14620809)) {
            return (GifIOException) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14620809);
        }
        // For the NO_ERROR code callers get null rather than an exception, so they must null-check
        // the result before throwing it.
        if (errorCode == GifError.NO_ERROR.errorCode) {
            return null;
        }
        return new GifIOException(errorCode, null);
    }


    public static final long serialVersionUID = 13038402904505L;

    @Override
    public String getMessage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GifIOException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3263080)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3263080);
        }
        if (this.mErrnoMessage == null) {
            return this.reason.getFormattedDescription();
        }
        // Example: with mErrnoMessage "EOF" the message is the reason's formatted description
        // followed by ": EOF".
        return this.reason.getFormattedDescription() + ": " + this.mErrnoMessage;
    }
}
