/*
 * Forwards key events from a view to the fragment's onKeyRegister. Its boolean result tells
 * Android whether the event was consumed.
 */
package com.meituan.epassport.base.signup;

import android.view.KeyEvent;
import android.view.View;

public final class KeyListener implements View.OnKeyListener {

    private final EPassportSignUpFragment fragment;

    public KeyListener(EPassportSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent event) {
        return fragment.onKeyRegister(view, i, event);
    }
}
