/*
 * Rx Action1 that hands each received item to the fragment's handleInitViewSkip, cast to Void.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class InitViewSkipAction implements Action1 {

    /**
     * Fixed at construction; every skip event is routed to this fragment.
     */
    private final EPassportLoginOrSignUpFragment fragment;

    public InitViewSkipAction(EPassportLoginOrSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object param) {
        // Robust hot-patch hook: a loaded patch replaces this method body
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, false, "bfdbe1643de7ae49fb4b59667b8454d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, false, "bfdbe1643de7ae49fb4b59667b8454d6");
            return;
        }
        // A non-null item of any type fails this cast with ClassCastException, so only null items
        // reach the fragment.
        fragment.handleInitViewSkip((Void) param);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
