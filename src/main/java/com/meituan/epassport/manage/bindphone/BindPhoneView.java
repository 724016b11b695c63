/*
 * Callback contract for the bind-phone flow: sending SMS to the new and the old phone, verifying
 * the old phone, and binding each report success or a failing Throwable.
 */
package com.meituan.epassport.manage.bindphone;

import com.meituan.epassport.base.ui.LoadingHost;
import com.meituan.epassport.manage.customer.find.byaccount.AccountFindView;

import java.util.Map;

public interface BindPhoneView extends LoadingHost, AccountFindView {

    void onSendSMSCaptchaSuccess();
    void onHaveQualificationBindSubmit(Throwable t);

    void onBindPhoneSuccess(String sessionId, String bizToken);

    void onBindPhoneFailed(Throwable t);

    /**
     * Receives a string-to-string info map together with the session id.
     */
    void onCurrentAccountAlreadyBinded(Map<String, String> hideInfo, String sessionId);

    void onSendSMSCaptchaFailed(Throwable t);

    void onSendSMSCaptchaToOldPhoneSuccess();

    void onSendSMSCaptchaToOldPhoneFailed(Throwable t);

    void onVerifyOldPhoneBySmsSuccess();

    void onVerifyOldPhoneBySmsFailed(Throwable t);
}
