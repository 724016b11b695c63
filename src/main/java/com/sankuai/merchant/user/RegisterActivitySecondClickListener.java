/*
 * Forwards a view click to RegisterActivityV2.onGetCaptchaClicked, with a PatchProxy check in
 * front that can take over the call.
 */
package com.sankuai.merchant.user;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler bound to one registration activity. Each click goes to
 * onGetCaptchaClicked.
 */
public final class RegisterActivitySecondClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction, so every click the local body handles reaches this same activity.
     */
    private final RegisterActivityV2 registerActivity;

    public RegisterActivitySecondClickListener(RegisterActivityV2 registerActivityV2) {
        this.registerActivity = registerActivityV2;
    }

    @Override
    public void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If isSupport returns true, accessDispatch handles the click and onGetCaptchaClicked is
        // not called.
        if (PatchProxy.isSupport(params, this, redirect, false, "beb6fb8e0e77e7fcedd6e883a1c69b8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "beb6fb8e0e77e7fcedd6e883a1c69b8d");
        } else {
            this.registerActivity.onGetCaptchaClicked(view);
        }
    }
}
