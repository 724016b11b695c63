/*
 * Bridges a View click into the owning AccountLoginView; the listener keeps nothing but the final
 * view reference from its constructor, so every click reaches that same view.
 */
package com.sankuai.merchant.user.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Routes a click to AccountLoginView.onForgetClick with the clicked view.
 */
public final class AccountLoginClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountLoginView accountLoginView;

    public AccountLoginClickListener2(AccountLoginView accountLoginView) {
        this.accountLoginView = accountLoginView;
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A patch registered in changeQuickRedirect takes over the click here, and the return
        // keeps onForgetClick from also running.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bd7dbd16ebfd4e3c9f365f37a6071b53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bd7dbd16ebfd4e3c9f365f37a6071b53");
            return;
        }
        this.accountLoginView.onForgetClick(v);
    }
}
