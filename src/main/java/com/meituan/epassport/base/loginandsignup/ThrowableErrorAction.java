/*
 * Rx error action that hands each failure it receives to the LoginPresenter's onSendSmsError,
 * routing SMS-sending errors back to the presenter.
 */
package com.meituan.epassport.base.loginandsignup;

import unnamed.LoginPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ThrowableErrorAction implements Action1 {

    /**
     * Fixed at construction; every error this action sees goes to this presenter.
     */
    private final LoginPresenter target;

    public ThrowableErrorAction(LoginPresenter target) {
        this.target = target;
    }

    @Override
    public void call(Object param) {
        // Robust hot-patch hook: a loaded patch replaces this method body
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, false, "2bac865b9183838335c9217a8be66c41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, false, "2bac865b9183838335c9217a8be66c41");
            return;
        }
        // The cast assumes the item is a Throwable; an item of any other type would throw
        // ClassCastException.
        target.onSendSmsError((Throwable) param);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
