package com.meituan.epassport.libcore.modules.register;

import com.meituan.epassport.libcore.ui.LoadingView;
import com.meituan.epassport.modules.login.model.User;

/**
 * The register screen as RegisterPresenter reports to it: the SMS code and the registration each
 * succeed or fail on their own.
 */
public interface RegisterView extends LoadingView {

    void onSendSmsSuccess();

    void onSendSmsFailed(Throwable e);

    void onRegisterSuccess(User user);

    void onRegisterFailed(Throwable e);
}
