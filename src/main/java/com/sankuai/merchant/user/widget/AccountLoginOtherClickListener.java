/*
 * Turns a click on whatever view it is attached to into a call to AccountLoginView.onLoginClick,
 * passing the clicked view along.
 */
package com.sankuai.merchant.user.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountLoginOtherClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountLoginView accountLoginView;

    public AccountLoginOtherClickListener(AccountLoginView accountLoginView) {
        this.accountLoginView = accountLoginView;
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // With a patch present, accessDispatch handles the click and the return prevents
        // onLoginClick from also running.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fbf2f47586f85cdc2cb3915c3062c071", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fbf2f47586f85cdc2cb3915c3062c071");
            return;
        }
        this.accountLoginView.onLoginClick(v);
    }
}
