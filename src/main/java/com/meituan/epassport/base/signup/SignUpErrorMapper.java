/*
 * Rx Func1 used as an error mapper. It pairs the Throwable it receives with the parameter map
 * captured at construction, and the caller's stream continues with whatever
 * SignUpPresenter.handleSmsError returns.
 */
package com.meituan.epassport.base.signup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Func1;

public final class SignUpErrorMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final SignUpPresenter presenter;
    private final Map params;

    public SignUpErrorMapper(SignUpPresenter presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Object call(final Object t) {
        Object[] args = {t};
        ChangeQuickRedirect redirect = SignUpErrorMapper.changeQuickRedirect;
        // A matching PatchProxy redirect supplies the return value instead, and the presenter is
        // not consulted.
        if (PatchProxy.isSupport(args, this, redirect, false, "89fe0118836d29f1880c1c7545b0bc67",
                4611686018427387904L)) {
            return PatchProxy.accessDispatch(args, this, redirect, false, "89fe0118836d29f1880c1c7545b0bc67");
        }
        return presenter.handleSmsError(params, (Throwable) t);
    }
}
