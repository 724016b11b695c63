/*
 * Maps a failure in the SSO mobile login stream to the presenter's recoverSsoMobileLogin() result.
 * It keeps a parameter map from construction to pass along.
 */
package com.meituan.epassport.base.login;

import unnamed.EPassportLoginPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.functions.Func1;

public final class SsoMobileLoginErrorHandler implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EPassportLoginPresenter presenter;
    /**
     * Fixed at construction and shared by every call, so errors from different requests through
     * one instance all see this map.
     */
    private final Map params;

    public SsoMobileLoginErrorHandler(EPassportLoginPresenter presenter, Map params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public Object call(Object t) {
        Object[] args = {t};
        ChangeQuickRedirect changeQuickRedirect = SsoMobileLoginErrorHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5d3adb6ed6c25ddefe6315d748f427f1", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5d3adb6ed6c25ddefe6315d748f427f1");
        }
        // Requires a Throwable; other types throw ClassCastException here. The presenter decides
        // the value that this function then returns unchanged.
        return presenter.recoverSsoMobileLogin(params, (Throwable)t);
    }
}
