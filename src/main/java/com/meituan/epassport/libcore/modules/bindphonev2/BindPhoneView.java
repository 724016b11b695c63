package com.meituan.epassport.libcore.modules.bindphonev2;

import com.meituan.epassport.libcore.modules.loginv2.model.AccountInfoNew;
import com.meituan.epassport.libcore.ui.LoadingView;

/**
 * The screen that binds a phone to an account that logged in without one.
 */
public interface BindPhoneView extends LoadingView {
    void onInitBindInfo(AccountInfoNew accountInfo, String errorMsg);

    void onSendSMSSuccess();

    void onSendSMSException(Throwable exception);

    void onBindPhoneSuccess(String result, String phone);

    void onBindPhoneException(Throwable exception);

    void onSkipBind();
}
