/*
 * View contract the bind flow drives: initial account data, skipping the bind, and the SMS-send
 * and phone-bind steps, each of which has a success and an exception callback.
 */
package com.meituan.epassport.manage.loginbind;

import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.ui.BaseView;

public interface LoginBindView extends BaseView {
    void onInitBindInfo(AccountInfoNew accountInfo, String total);

    void onSkipBind();

    void onSendSMSSuccess();

    void onSendSMSException(Throwable throwable);

    void onBindPhoneSuccess(String phone, String smsCode);

    void onBindPhoneException(Throwable throwable);
}
