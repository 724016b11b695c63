/*
 * Converts an error from the SMS code request into the presenter's recoverSmsRequest() result. It
 * supplies the parameter map held since construction.
 */
package com.meituan.epassport.base.login;

import unnamed.EPassportLoginPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Func1;

public final class SmsRequestErrorHandler implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EPassportLoginPresenter presenter;
    /**
     * The same map instance is reused for every error this handler sees. Building a new handler is
     * the only way to pass different parameters.
     */
    private final Map params;

    public SmsRequestErrorHandler(EPassportLoginPresenter presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Object call(Object t) {
        Object[] args = {t};
        ChangeQuickRedirect changeQuickRedirect = SmsRequestErrorHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a5df6cfbf9213e34298dd097a991f7c4", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a5df6cfbf9213e34298dd097a991f7c4");
        }
        // The value must be a Throwable, or the cast throws. Whatever recoverSmsRequest() returns,
        // including null, becomes this function's output.
        return presenter.recoverSmsRequest(params, (Throwable)t);
    }
}
