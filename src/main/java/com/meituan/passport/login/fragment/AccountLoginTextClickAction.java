/*
 * Adapts a ClickAction click into a call on an AccountLoginFragment, handing it the
 * PassportEditText captured at construction together with the clicked view. The static create
 * factory builds an instance, and onClick forwards each click to the fragment. Both methods first
 * ask PatchProxy, through the shared static changeQuickRedirect field, whether a replacement is
 * registered. If one is, they dispatch to it and skip their own body.
 */
package com.meituan.passport.login.fragment;

import android.view.View;

import com.meituan.passport.clickaction.ClickAction;
import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountLoginTextClickAction implements ClickAction {
    /**
     * Static, so one value is shared by every instance and consulted by both create and onClick.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountLoginFragment fragment;
    private final PassportEditText text;

    public AccountLoginTextClickAction(AccountLoginFragment fragment, PassportEditText text) {
        this.fragment = fragment;
        this.text = text;
    }
    
    public static ClickAction create(AccountLoginFragment fragment, PassportEditText text) {
        Object[] objArr = {fragment, text};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support, the dispatched result is cast to ClickAction and
        // returned, and no new instance is built here.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b21f44e32da69aa347390687b196b512", 4611686018427387904L)) {
            return (ClickAction) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b21f44e32da69aa347390687b196b512");
        }
        return new AccountLoginTextClickAction(fragment, text);
    }

    @Override // com.meituan.passport.clickaction.ClickAction
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fda912c638ab639c107d4d15e5aa1df0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fda912c638ab639c107d4d15e5aa1df0");
            return;
        }
        // The stored text field goes first and the clicked view second, matching the fragment
        // method's parameter order.
        this.fragment._lambda$initViews$85(this.text, view);
    }
}
