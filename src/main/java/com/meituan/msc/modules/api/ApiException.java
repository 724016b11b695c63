/*
 * Checked exception for API failures that carries a numeric error code alongside the message.
 */
package com.meituan.msc.modules.api;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ApiException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays 0 when the one-argument constructor is used. It also stays 0 when a patch handles the
     * two-argument constructor, because the assignment is in its else branch.
     */
    public int errorCode;

    public int getErrorCode() {
        return this.errorCode;
    }

    public ApiException(String str) {
        super(str);
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6364940)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6364940);
        }
    }

    public ApiException(int i, String str) {
        super(str);
        Object[] objArr = {new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 166618)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 166618);
        } else {
            this.errorCode = i;
        }
    }

    static {
        Paladin.register(1122520180189492573L);
    }
}
