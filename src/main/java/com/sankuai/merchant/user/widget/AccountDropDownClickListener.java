/*
 * Forwards a click to AccountLoginView.onDropDownClick together with the OneLevelDropDown fixed at
 * construction, so the view learns which drop-down the click belongs to without looking it up
 * itself.
 */
package com.sankuai.merchant.user.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.dropdown.OneLevelDropDown;

public final class AccountDropDownClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountLoginView accountLoginView;
    private final OneLevelDropDown dropDown;

    public AccountDropDownClickListener(AccountLoginView accountLoginView, OneLevelDropDown dropDown) {
        this.accountLoginView = accountLoginView;
        this.dropDown = dropDown;
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy.isSupport reports a replacement through changeQuickRedirect,
        // accessDispatch handles the click and the early return skips the forwarding below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8e1a5d72c6329910d1c19cc4484cb170", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8e1a5d72c6329910d1c19cc4484cb170");
            return;
        }
        this.accountLoginView.onDropDownClick(this.dropDown, v);
    }
}
