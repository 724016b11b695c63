/*
 * Callbacks for the phone verification screen: each of three operations, loading phone info,
 * sending an SMS and verifying the code, has one success and one failure method, alongside the
 * loading controls from LoadingHost.
 */
package com.meituan.epassport.manage.modifypassword.forgot;

import com.meituan.epassport.manage.forgot.model.BizInfoResult;

import com.meituan.epassport.base.ui.LoadingHost;

public interface VerifySmsView extends LoadingHost {

    void onGetPhoneInfoSuccess(BizInfoResult info);

    void onGetPhoneInfoFailed(Throwable throwable);

    void onSendSmsSuccess();

    void onSendSmsFailed(Throwable throwable);

    void onVerifySmsSuccess();

    void onVerifySmsFailed(Throwable throwable);
}
