/*
 * Callbacks a forgot-password screen implements: sending an SMS, verifying and fetching a masked
 * mobile number each report success or failure with the error.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

public interface ForgotPasswordView extends LoadingView3, CustomerAccountView {
    void onSendSms();

    void onSendSmsFail(Throwable error);

    void onVerifySuccess();

    void onVerifyFail(Throwable error);

    void onRequestMaskMobile(String s);

    void onRequestMaskMobileFail(Throwable e);

    @Override
    FragmentActivity getFragmentActivity();


}
