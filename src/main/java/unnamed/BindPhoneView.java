/*
 * Callbacks a phone-binding screen receives: results of binding, of sending SMS captchas to the
 * new and old phone, and of verifying the old phone. It also covers an account already bound and
 * the qualification check on submit.
 */
package unnamed;

import java.util.Map;

public interface BindPhoneView extends LoadingView3, CustomerAccountView {

    void onBindPhoneSuccess(String loginToken, String bindCode);

    void onBindPhoneFailed(Throwable e);

    void onCurrentAccountAlreadyBinded(Map<String, String> loginInfo, String phone);

    void onSendSMSCaptchaSuccess();

    void onSendSMSCaptchaFailed(Throwable e);

    void onSendSMSCaptchaToOldPhoneSuccess();

    void onSendSMSCaptchaToOldPhoneFailed(Throwable e);

    void onVerifyOldPhoneBySmsFailed(Throwable e);

    void onVerifyOldPhoneBySmsSuccess();

    void onHaveQualificationBindSubmit(Throwable e);
}
