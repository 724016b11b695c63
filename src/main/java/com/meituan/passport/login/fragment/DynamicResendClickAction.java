/*
 * Forwards each ClickAction click to a DynamicAccountLoginFragment method, passing only the
 * clicked view. The static create factory and onClick both ask PatchProxy, via the shared
 * changeQuickRedirect field, whether a replacement exists. When it does, they dispatch to it
 * instead of running their own body.
 */
package com.meituan.passport.login.fragment;

import android.view.View;

import com.meituan.passport.clickaction.ClickAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicResendClickAction implements ClickAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    public DynamicResendClickAction(DynamicAccountLoginFragment fragment) {
        this.fragment = fragment;
    }
    
    public static ClickAction create(DynamicAccountLoginFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "db091ca9ac36475b36aea8ebc68f0708", 4611686018427387904L)) {
            // A dispatched result is cast to ClickAction, so a replacement must return an object
            // of that type.
            return (ClickAction) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "db091ca9ac36475b36aea8ebc68f0708");
        }
        return new DynamicResendClickAction(fragment);
    }

    @Override // com.meituan.passport.clickaction.ClickAction
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "64d484dbcf592f6c8baf690b885e1ad5", 4611686018427387904L)) {
            // Returning right after dispatch keeps the fragment method from also running for the
            // same click.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "64d484dbcf592f6c8baf690b885e1ad5");
            return;
        }
        // This differs from DynamicResendClickListener only in the interface it implements and the
        // fragment method it reaches.
        this.fragment._lambda$setResend$101(view);
    }
}
