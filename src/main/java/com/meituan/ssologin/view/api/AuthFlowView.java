package com.meituan.ssologin.view.api;

import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.IBaseView;

import java.util.List;

/**
 * The SMS code screen as its presenter sees it: results of sending the code, of verifying it
 * and of logging in with it.
 */
public interface AuthFlowView extends IBaseView {

    /** A message the user must confirm (offers changing the password). */
    void showMessage(String message);

    /** A warning shown with a single acknowledge button. */
    void onFailure(String message);

    /** A notice shown with a call-service action. */
    void onSuccess(String message);

    /** The code was sent: the resend countdown starts again. */
    void onReset();

    /** Sending the code failed. */
    void showErrorMessage(String message);

    /** The code was verified: go on to reset the password. */
    void onVerify();

    /** The code was wrong. */
    void showTipOne(String message);

    /** An image captcha is needed before the code can be sent. */
    void onSkip();

    /** An image captcha is needed before the code can be verified. */
    void onCancel();

    /** A page (URL) to open in the web view. */
    void showTipTwo(String message);

    void onLoginSuccess(LoginResponse result);

    /** Logging in with the code failed. */
    void showTipThree(String message);

    /** Login passed but needs a second factor. */
    void onAuthFactors(List<String> authTicket, List<AuthFactor> authFactorList);
}
