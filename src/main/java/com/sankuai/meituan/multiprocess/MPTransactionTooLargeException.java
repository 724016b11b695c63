/*
 * Unchecked exception, built with or without a message, so it can be thrown without being
 * declared.
 */
package com.sankuai.meituan.multiprocess;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MPTransactionTooLargeException extends RuntimeException {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1368802520817758966L);
    }

    public MPTransactionTooLargeException() {
    }

    public MPTransactionTooLargeException(String message) {
        super(message);
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Unlike the other constructors, super(message) has already run, and accessDispatch is
        // reached only when isSupport matches.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7287474)) {
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7287474);
    }
}
