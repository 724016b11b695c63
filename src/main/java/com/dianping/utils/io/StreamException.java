/*
 * Checked exception thrown when the amount available is below a required amount; its message
 * states that amount.
 */
package com.dianping.utils.io;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StreamException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = -3094315121118208113L;

    static {
        a.c(5802680585359183049L);
    }

    public StreamException(int i) {
        // Example: new StreamException(8) carries "StreamException: available is less than 8".
        super("StreamException: available is less than " + i);
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 16385881)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 16385881);
        }
    }
}
