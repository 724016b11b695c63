/*
 * Click handler that passes each click straight to RotatePhoneView.onIconClick, after a registered
 * PatchProxy replacement gets the first chance to handle it.
 */
package com.meituan.android.edfu.cardscanner.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RotatePhoneClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RotatePhoneView phoneView;

    public RotatePhoneClickListener(RotatePhoneView phoneView) {
        this.phoneView = phoneView;
    }

    @Override
    public void onClick(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "37339d71175b73c340862e7cabd1e1c9",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "37339d71175b73c340862e7cabd1e1c9");
            return;
        }
        // The clicked view is passed along unchanged; phoneView is set once in the constructor and
        // is not null-checked here.
        phoneView.onIconClick(view);
    }
}
