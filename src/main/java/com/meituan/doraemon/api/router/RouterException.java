/*
 * Unchecked exception that MCPageRouter.build throws for an empty path or Uri. The message goes to
 * RuntimeException first, because the super call must come before the redirect check.
 */
package com.meituan.doraemon.api.router;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RouterException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RouterException(String msg) {
        super(msg);
        Object[] objs = new Object[]{msg};
        ChangeQuickRedirect localchangeQuickRedirect = RouterException.changeQuickRedirect;
        if (PatchProxy.isSupport(objs, this, localchangeQuickRedirect, 16162979)) {
            PatchProxy.accessDispatch(objs, this, localchangeQuickRedirect, 16162979);
        }
    }

    static {
        a.c(6888603551858970325L);
    }
}
