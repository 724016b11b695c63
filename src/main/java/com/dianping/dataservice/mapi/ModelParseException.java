/*
 * Checked exception that holds only the message passed to Exception. After super runs, the
 * constructor hands its argument to PatchProxy.accessDispatch whenever PatchProxy.isSupport
 * accepts method id 433490 on changeQuickRedirect.
 */
package com.dianping.dataservice.mapi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Model parsing exception.
 */

public class ModelParseException extends Exception {

    static {
        com.meituan.android.paladin.b.a(-8485456756885957849L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public ModelParseException(String message) {
        super(message);
        Object[] objArr = {message};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 433490)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 433490);
        }
    }
}
