/*
 * Forwards a view click to the sign-up fragment's onCaptchaClick, passing the clicked view along
 * unchanged.
 */
package com.meituan.epassport.base.signup;

import android.view.View;

public final class InitViewClickListener implements View.OnClickListener {

    private final EPassportSignUpFragment fragment;

    public InitViewClickListener(EPassportSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onCaptchaClick(view);
    }
}
