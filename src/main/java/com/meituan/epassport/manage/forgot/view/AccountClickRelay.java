/*
 * Adapts the account list's AccountClickListener callback by passing each tapped AccInfo.Account
 * to the fragment's onAccountSelected, but a Robust PatchProxy check can divert the call first.
 */
package com.meituan.epassport.manage.forgot.view;

import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountClickRelay implements EPassportAccountInfoListFragment.AccountClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final EPassportAccountInfoListFragment fragment;

    public AccountClickRelay(EPassportAccountInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(AccInfo.Account account) {
        // When PatchProxy.isSupport reports a patch for this method, accessDispatch runs that
        // patch and the return skips onAccountSelected.
        if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect, false, "bdee435c78d8ee96f63c62cd0341db92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect, false, "bdee435c78d8ee96f63c62cd0341db92");
            return;
        }
        fragment.onAccountSelected(account);
    }
}
