/*
 * Turns an error from the voice code request into the presenter's recoverVoiceRequest() result,
 * using a parameter map fixed at construction. A static Robust hook can override this at run time.
 */
package com.meituan.epassport.base.login;

import unnamed.EPassportLoginPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Func1;

public final class VoiceRequestErrorHandler implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EPassportLoginPresenter presenter;
    /**
     * Held for the handler's lifetime. Each error is passed this same map rather than one taken
     * from the failing item.
     */
    private final Map params;

    public VoiceRequestErrorHandler(EPassportLoginPresenter presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Object call(Object t) {
        Object[] args = {t};
        ChangeQuickRedirect changeQuickRedirect = VoiceRequestErrorHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f4e51289f7121547f8c4341ff60ebcb9", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f4e51289f7121547f8c4341ff60ebcb9");
        }
        // The item must be a Throwable, or the cast throws ClassCastException. The presenter's
        // return value is passed straight back as the mapped result.
        return presenter.recoverVoiceRequest(params, (Throwable)t);
    }
}
