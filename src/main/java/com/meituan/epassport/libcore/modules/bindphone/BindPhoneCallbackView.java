package com.meituan.epassport.libcore.modules.bindphone;

import com.meituan.epassport.libcore.modules.customerplatform.manager.byaccount.CustomerAcctDelegate;

import java.util.Map;

/**
 * The bind and rebind phone screens as BindPhonePresenter reports to them: the SMS codes to the
 * old and the new phone, the old phone's check, the binding itself, and (through
 * CustomerAcctDelegate) the recovery of an account whose bound phone is no longer in use.
 */
public interface BindPhoneCallbackView extends CustomerAcctDelegate {

    void onSendSMSCaptchaSuccess();

    void onSendSMSCaptchaFailed(Throwable e);

    void onSendSMSCaptchaToOldPhoneSuccess();

    void onSendSMSCaptchaToOldPhoneFailed(Throwable e);

    void onVerifyOldPhoneBySmsSuccess();

    void onVerifyOldPhoneBySmsFailed(Throwable e);

    /** The values are the request's interCode and phone. */
    void onBindPhoneSuccess(String interCode, String phone);

    void onBindPhoneFailed(Throwable e);

    /**
     * The phone is bound to another account already: params is the bind request, which a forced
     * bind sends again, and message the server's text.
     */
    void onCurrentAccountAlreadyBinded(Map<String, String> params, String message);

    /** The change was submitted for the legal person's confirmation (server code 1056). */
    void onHaveQualificationBindSubmit(Throwable e);
}
