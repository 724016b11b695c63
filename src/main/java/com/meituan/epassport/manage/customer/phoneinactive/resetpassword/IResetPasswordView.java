/*
 * The presenter reports verification success or failure here, and showLoading and hideLoading come
 * from LoadingHost.
 */
package com.meituan.epassport.manage.customer.phoneinactive.resetpassword;

import com.meituan.epassport.base.ui.LoadingHost;

public interface IResetPasswordView extends LoadingHost {

    void onVerifySuccess();

    void onVerifyFailed(Throwable e);
}
