/*
 * Presenter contract that sends an account id and a new password for verification.
 */
package com.meituan.epassport.manage.customer.phoneinactive.resetpassword;

import com.meituan.epassport.base.ActionCallback2;

public interface IResetPasswordPresenter extends ActionCallback2 {

    void verifyPassword2(String accountId, String newPasswd);
}
