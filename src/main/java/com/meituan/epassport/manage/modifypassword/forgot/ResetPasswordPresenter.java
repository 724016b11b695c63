/*
 * Declares the reset-password request a presenter offers, alongside the lifecycle callbacks of
 * ActionCallback2.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.epassport.base.ActionCallback2;

public interface ResetPasswordPresenter extends ActionCallback2 {
    void resetPassword( int partType, String token, String password);
}
