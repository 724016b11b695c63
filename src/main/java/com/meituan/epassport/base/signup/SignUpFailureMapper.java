/*
 * Rx Func1 that turns a failure into the presenter's response. The received Throwable and the
 * parameter map captured at construction go to SignUpPresenter.handleSignUpError, whose result is
 * returned to the stream.
 */
package com.meituan.epassport.base.signup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Func1;

public final class SignUpFailureMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final SignUpPresenter presenter;
    /**
     * The map is kept by reference, so any change made to it after construction is what the
     * presenter sees when an error arrives.
     */
    private final Map params;

    public SignUpFailureMapper(SignUpPresenter presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Object call(final Object t) {
        Object[] args = {t};
        ChangeQuickRedirect redirect = SignUpFailureMapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "142a21b9695e7fe0ebbea686d3fc6738",
                4611686018427387904L)) {
            return PatchProxy.accessDispatch(args, this, redirect, false, "142a21b9695e7fe0ebbea686d3fc6738");
        }
        return presenter.handleSignUpError(params, (Throwable) t);
    }
}
