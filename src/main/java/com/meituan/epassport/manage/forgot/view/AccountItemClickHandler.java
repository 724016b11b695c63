/*
 * Click handler tied to one list row: each instance keeps the adapter and the AccInfo.Account it
 * was built with, so a tap calls the adapter's onAccountClick with that account and the tapped
 * View, unless a Robust patch takes the call first.
 */
package com.meituan.epassport.manage.forgot.view;

import android.view.View;

import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountItemClickHandler implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final EPassportAccountInfoListFragment.AccountAdapter itemListener;
    private final AccInfo.Account account;

    public AccountItemClickHandler(EPassportAccountInfoListFragment.AccountAdapter itemListener,
                            AccInfo.Account account) {
        this.itemListener = itemListener;
        // The account is final, so this handler always reports the same account; a row that shows
        // another account needs a new handler.
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ff498660e54a26c607c655583620d9fc", 4611686018427387904L)) {
            // A patched version handles the click here, and onAccountClick is then not called.
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ff498660e54a26c607c655583620d9fc");
            return;
        }
        itemListener.onAccountClick(account, v);
    }
}
