/*
 * Calls the account login fragment's doLogin() on every RxJava event it receives, ignoring the
 * event's value. A static Robust patch hook can replace this behaviour at run time.
 */
package com.meituan.epassport.base.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class AccountLoginAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EPassportAccountLoginFragment fragment;

    public AccountLoginAction(EPassportAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object unused) {
        Object[] args = {unused};
        ChangeQuickRedirect changeQuickRedirect = AccountLoginAction.changeQuickRedirect;
        // If PatchProxy reports a patch for this method, the patch runs and the method returns
        // before doLogin(), so no login is started.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "73da111488eb32dd23082f9f3aed0d9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "73da111488eb32dd23082f9f3aed0d9c");
            return;
        }
        fragment.doLogin();
    }
}
