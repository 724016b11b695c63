/*
 * Forwards a view click to RegisterActivityV2.openCustomService, with a PatchProxy check in front
 * that can take over the call.
 */
package com.sankuai.merchant.user;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler bound to one registration activity. Each click goes to
 * openCustomService.
 */
public final class RegisterActivityFirstClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction, so every click the local body handles reaches this same activity.
     */
    private final RegisterActivityV2 registerActivity;

    public RegisterActivityFirstClickListener(RegisterActivityV2 registerActivityV2) {
        this.registerActivity = registerActivityV2;
    }

    @Override
    public void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If isSupport returns true, accessDispatch handles the click and openCustomService is not
        // called.
        if (PatchProxy.isSupport(params, this, redirect, false, "7856ca2a9685e302027a4a0a47a5fd88", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "7856ca2a9685e302027a4a0a47a5fd88");
        } else {
            this.registerActivity.openCustomService(view);
        }
    }
}
