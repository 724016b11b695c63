/*
 * Wraps an already built Request2 as a Call2: the constructor stores it and execute returns that
 * same object, doing no work of its own.
 */
package com.sankuai.meituan.retrofit2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RequestDelegateHolder implements Call2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and mutable, so execute returns whatever was last assigned.
     */
    public Request2 delegate;

    public RequestDelegateHolder(Request2 delegate) {
        Object[] args = {delegate};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14799784)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14799784);
            return;
        }
        this.delegate = delegate;
    }


    @Override
    public Request2 execute() {
        return delegate;
    }

}
