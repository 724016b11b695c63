/*
 * Routes a click on the view it is attached to into the sign-up fragment's onRegisterClick
 * handler.
 */
package com.meituan.epassport.base.signup;

import android.view.View;

public final class SecondClickListener implements View.OnClickListener {

    private final EPassportSignUpFragment fragment;

    public SecondClickListener(EPassportSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onRegisterClick(view);
    }
}
