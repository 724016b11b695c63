/*
 * Routes clicks on the captcha field's right-hand view to the login-or-sign-up fragment, passing
 * the clicked View through unchanged.
 */
package com.meituan.epassport.base.loginandsignup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CaptchaRightViewClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so each click is delivered to this one fragment.
     */
    private final EPassportLoginOrSignUpFragment fragment;

    public CaptchaRightViewClickListener(EPassportLoginOrSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View param) {
        // Robust hot-patch hook: a loaded patch replaces this method body
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, false, "3b0980a05e404100ade275438289423b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, false, "3b0980a05e404100ade275438289423b");
            return;
        }
        // Runs only when no patch handled the click; the same View this listener received is
        // handed on.
        fragment.handleCaptchaRightViewClick(param);
    }

    /**
     * Shared by all instances of this listener and read by the isSupport check on every click.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
