/*
 * Forwards the end of a captcha countdown from a CountdownButton to the login-or-sign-up fragment,
 * holding no state beyond that fragment reference.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CaptchaCountdownListener implements CountdownButton.CompletionListener {

    /**
     * Set once in the constructor, so every completion goes to this same fragment instance.
     */
    private final EPassportLoginOrSignUpFragment fragment;

    public CaptchaCountdownListener(EPassportLoginOrSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        // Robust hot-patch hook: a loaded patch replaces this method body
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d031a283f269e3cc1721761c4c062cb1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d031a283f269e3cc1721761c4c062cb1");
            return;
        }
        // Reached only when the patch check above did not take the call.
        fragment.handleCaptchaCountdownComplete();
    }

    /**
     * Static, so all instances share it; the isSupport check reads it on each call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
