/*
 * Forwards a view click to AccountScanConfirmLoginActivity.onConfirmClick, with a PatchProxy check
 * in front that can take over the call.
 */
package com.sankuai.merchant.user;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler bound to one activity. Each click goes to its
 * onConfirmClick.
 */
public final class AccountScanConfirmSecondClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction, so every click the local body handles reaches this same activity
     * instance.
     */
    private final AccountScanConfirmLoginActivity activity;

    public AccountScanConfirmSecondClickListener(AccountScanConfirmLoginActivity accountScanConfirmLoginActivity) {
        this.activity = accountScanConfirmLoginActivity;
    }

    @Override
    public void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If isSupport returns true, accessDispatch receives the same one-element params array and
        // onConfirmClick is not called for that click.
        if (PatchProxy.isSupport(params, this, redirect, false, "f2a9c1b06d174a974e29d64c72c7ba32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "f2a9c1b06d174a974e29d64c72c7ba32");
        } else {
            this.activity.onConfirmClick(view);
        }
    }
}
