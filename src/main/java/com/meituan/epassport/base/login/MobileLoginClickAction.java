/*
 * Passes each RxJava event to the mobile login fragment's onLoginClick() handler. A static Robust
 * hook can take over the call at run time.
 */
package com.meituan.epassport.base.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class MobileLoginClickAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EPassportMobileLoginFragment fragment;

    public MobileLoginClickAction(EPassportMobileLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object unused) {
        Object[] args = {unused};
        ChangeQuickRedirect changeQuickRedirect = MobileLoginClickAction.changeQuickRedirect;
        // Once a patch is dispatched, the method returns early and the fragment is never called.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "dc04b44f2409dbc44bd7443eacf42234", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "dc04b44f2409dbc44bd7443eacf42234");
            return;
        }
        // The emitted value must be null or a Void, as a click stream gives. Any other type throws
        // ClassCastException before the fragment runs.
        fragment.onLoginClick((Void)unused);
    }
}
