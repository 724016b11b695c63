/*
 * Rx Action1 that forwards each emitted value, cast to a Map, to SignUpPresenter.signUpAccount.
 * The presenter is held from construction and never replaced.
 */
package com.meituan.epassport.base.signup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Action1;

public final class SendSmsAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final SignUpPresenter presenter;

    public SendSmsAction(SignUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(final Object t) {
        Object[] args = {t};
        ChangeQuickRedirect redirect = SendSmsAction.changeQuickRedirect;
        // When a PatchProxy redirect is installed and matches, the patched code handles the call
        // and the presenter is skipped.
        if (PatchProxy.isSupport(args, this, redirect, false, "62fa3a0f8194996bacd8a3f3996a8307",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "62fa3a0f8194996bacd8a3f3996a8307");
            return;
        }
        presenter.signUpAccount((Map) t);
    }
}
