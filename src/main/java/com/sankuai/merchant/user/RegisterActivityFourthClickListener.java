/*
 * Forwards a view click to RegisterActivityV2.onLoginLinkClicked, with a PatchProxy check in front
 * that can take over the call.
 */
package com.sankuai.merchant.user;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler bound to one registration activity. Each click goes to
 * onLoginLinkClicked.
 */
public final class RegisterActivityFourthClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction, so every click the local body handles reaches this same activity.
     */
    private final RegisterActivityV2 registerActivity;

    public RegisterActivityFourthClickListener(RegisterActivityV2 registerActivityV2) {
        this.registerActivity = registerActivityV2;
    }

    @Override
    public void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If isSupport returns true, accessDispatch handles the click and onLoginLinkClicked is
        // not called.
        if (PatchProxy.isSupport(params, this, redirect, false, "8234c78633b13aae4148b10c350a836c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "8234c78633b13aae4148b10c350a836c");
        } else {
            this.registerActivity.onLoginLinkClicked(view);
        }
    }
}
