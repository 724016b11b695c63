/*
 * Forwards check-state changes of a compound button to
 * AccountLoginView.onPasswordVisibilityChanged, passing the button and its new state through
 * unchanged; the only state held is the view given to the constructor.
 */
package com.sankuai.merchant.user.widget;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountLoginView accountLoginView;

    public AccountCheckedChangeListener(AccountLoginView accountLoginView) {
        this.accountLoginView = accountLoginView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The boolean is boxed as a Byte of 1 or 0 so it can sit in the argument array handed to
        // PatchProxy.
        Object[] objArr = {buttonView, new Byte(isChecked ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a patch through changeQuickRedirect, accessDispatch
        // runs in place of the forwarding call.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2d930f06011b33ec5a39c92dfe47fe0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2d930f06011b33ec5a39c92dfe47fe0a");
        } else {
            this.accountLoginView.onPasswordVisibilityChanged(buttonView, isChecked);
        }
    }
}
