/*
 * Unchecked exception that wraps only a cause, so its message comes from RuntimeException's
 * cause-based constructor; afterwards the argument is offered to PatchProxy, which may run a
 * dispatched body.
 */
package com.meituan.android.mrn.exception;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UIViewOperationQueueException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6792268489199772830L);
    }

    public UIViewOperationQueueException(Throwable cause) {
        super(cause);
        Object[] args = {cause};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11660085)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11660085);
        }
    }
}
