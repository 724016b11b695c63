/*
 * Forwards a view click to AccountScanConfirmLoginActivity.onCancelClick, with a PatchProxy check
 * in front that can take over the call.
 */
package com.sankuai.merchant.user;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler bound to one activity. Each click goes to its
 * onCancelClick.
 */
public final class AccountScanConfirmFirstClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction, so every click the local body handles reaches this same activity
     * instance.
     */
    private final AccountScanConfirmLoginActivity activity;

    public AccountScanConfirmFirstClickListener(AccountScanConfirmLoginActivity accountScanConfirmLoginActivity) {
        this.activity = accountScanConfirmLoginActivity;
    }

    @Override
    public void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If isSupport returns true, accessDispatch receives the same one-element params array and
        // onCancelClick is not called for that click.
        if (PatchProxy.isSupport(params, this, redirect, false, "46993f46abd942f9fc244f36a352c993", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "46993f46abd942f9fc244f36a352c993");
        } else {
            this.activity.onCancelClick(view);
        }
    }
}
