/*
 * Adapts an RxJava Action1 to forward each emitted value to the fragment's forgot-old-password
 * handler.
 */
package com.meituan.epassport.manage.modifypassword;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ViewCreatedAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EPassportModifyPasswordFragment fragment;

    public ViewCreatedAction(EPassportModifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The value is cast to Void, so only null or a Void passes; any other type throws
     * ClassCastException. With a redirect, the handler is not called.
     */
    public void call(Object value) {
        Object[] objects = new Object[]{value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirect, false, "c6b688685126005d05f9d60e7085f45f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, redirect, false, "c6b688685126005d05f9d60e7085f45f");
        } else {
            this.fragment.onForgotOldPasswordClick((Void) value);
        }
    }
}
