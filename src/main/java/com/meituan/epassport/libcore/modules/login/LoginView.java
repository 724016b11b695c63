package com.meituan.epassport.libcore.modules.login;

import com.meituan.epassport.libcore.ui.LoadingView;
import com.meituan.epassport.libcore.wxapi.WXUserInfo;
import com.meituan.epassport.modules.login.model.User;

/**
 * The login screen as LoginPresenter reports to it: the SMS code, the account or phone login, and
 * the WeChat login (whose failure turns the screen into binding an existing account).
 */
public interface LoginView extends LoadingView {

    void onSendSmsSuccess();

    void onSendSmsFailed(Throwable throwable);

    void onLoginSuccess(User user);

    void onLoginFailed(Throwable throwable);

    /** Whether the third-party (WeChat) login row is offered. */
    void onWXIconVisible(boolean isShow);

    void onWXGetTokenSuccess(String code);

    void onWXGetTokenFailed();

    void onWXLoginFail(Throwable throwable);

    void onWXUserInfoSuccess(WXUserInfo userInfo);

    void onWXUserInfoFail();
}
