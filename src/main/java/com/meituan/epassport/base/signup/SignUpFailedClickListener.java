/*
 * Dialog listener that forwards the dialog and the index of the pressed button or item to the
 * fragment's onGoLoginClick.
 */
package com.meituan.epassport.base.signup;

import android.content.DialogInterface;

public final class SignUpFailedClickListener implements DialogInterface.OnClickListener {
    
    private final EPassportSignUpFragment fragment;
    
    public SignUpFailedClickListener(EPassportSignUpFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.onGoLoginClick(dialogInterface, i);
    }
}
