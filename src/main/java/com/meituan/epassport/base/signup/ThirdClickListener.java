/*
 * Routes a click on its attached view to the sign-up fragment's onLoginClick handler.
 */
package com.meituan.epassport.base.signup;

import android.view.View;

public final class ThirdClickListener implements View.OnClickListener {

    private final EPassportSignUpFragment fragment;

    public ThirdClickListener(EPassportSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onLoginClick(view);
    }
}
