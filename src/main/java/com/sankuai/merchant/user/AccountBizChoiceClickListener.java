/*
 * Forwards each click to AccountBizChoiceActivity.onConfirmClick, passing the BizSelectGroupView
 * stored at construction along with the clicked view, unless PatchProxy takes over the call.
 */
package com.sankuai.merchant.user;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.user.widget.BizSelectGroupView;

public final class AccountBizChoiceClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountBizChoiceActivity activity;
    /**
     * Captured once at construction; every click the local body handles passes this same group as
     * the first argument.
     */
    private final BizSelectGroupView groupView;

    public AccountBizChoiceClickListener(AccountBizChoiceActivity activity, BizSelectGroupView groupView) {
        this.activity = activity;
        this.groupView = groupView;
    }

    @Override
    public void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When isSupport returns true, accessDispatch gets the one-element params array and
        // onConfirmClick is skipped for that click.
        if (PatchProxy.isSupport(params, this, redirect, false, "1677e2a04da0b5334f397cde61afa50a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "1677e2a04da0b5334f397cde61afa50a");
        } else {
            this.activity.onConfirmClick(this.groupView, view);
        }
    }
}
