/*
 * Callbacks a reset-password screen receives for the outcome, plus the loading controls from
 * LoadingHost.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.epassport.base.ui.LoadingHost;

public interface ResetPasswordView extends LoadingHost {

    void onResetPasswordSuccess();

    void onResetPasswordFailed(Throwable throwable);

}
