/*
 * Presenter-side entry points for the login screen, extending BasePresenter: asking for an SMS or
 * voice code, logging in with a phone number and code, or with an account and password, each login
 * having a variant that carries an extra string.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.BasePresenter;

public interface LoginListener extends BasePresenter {

    void onSendCode(int interCode, String mobile);

    void onLogin(int interCode, String mobile, String code, String verifyType);

    void onLoginWithExtra(int interCode, String mobile, String code, String verifyType, String extraInfo);

    void onAccountLogin(String username, String pwd, boolean interCode, int type);

    void onAccountLoginWithExtra(String username, String pwd, boolean interCode, int type, String extraInfo);

    void onVoiceCode(int interCode, String phone);
}
