/*
 * Turns the two-argument failure callback into an argument-free one, so subclasses implement
 * onFailure() and never see the code or reason.
 */
package com.sankuai.xm.base.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class DBCallback<T> implements Callback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onFailure(int code, String reason) {
        Object[] params = {Integer.valueOf(code), reason};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If PatchProxy reports a redirect, it handles the call and the abstract onFailure() is
        // not reached.
        if (PatchProxy.isSupport(params, this, redirect, false, "1a8a43649e66906b444fa3ee5c236c9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "1a8a43649e66906b444fa3ee5c236c9c");
        } else {
            onFailure();
        }
    }

    public abstract void onFailure();
}
