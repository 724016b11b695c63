/*
 * Unchecked exception that wraps another Throwable as its cause, so code can rethrow a failure
 * without declaring it.
 */
package com.meituan.msc;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UIViewOperationQueueException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8569786029236711067L);
    }

    public UIViewOperationQueueException(Throwable th) {
        // Java requires super(th) first, so the cause is already set before the PatchProxy check
        // runs, and a redirect cannot skip it.
        super(th);
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3170332)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3170332);
        }
    }
}
