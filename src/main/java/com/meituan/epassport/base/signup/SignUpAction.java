/*
 * Rx Action1 that forwards each emitted value, cast to a Map, to
 * SignUpPresenter.requestSmsCodeMap, so the presenter receives the request parameters from the
 * stream.
 */
package com.meituan.epassport.base.signup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Action1;

public final class SignUpAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final SignUpPresenter presenter;

    public SignUpAction(SignUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(final Object t) {
        Object[] args = {t};
        ChangeQuickRedirect redirect = SignUpAction.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0a6e673261028c4880d93c6815f8860b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0a6e673261028c4880d93c6815f8860b");
            return;
        }
        // A value that is not a Map fails here with ClassCastException, while a null value passes
        // the cast and reaches the presenter as null.
        presenter.requestSmsCodeMap((Map) t);
    }
}
