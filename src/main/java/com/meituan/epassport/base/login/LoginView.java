/*
 * Callbacks a login screen receives with the results of login work: success with a token, failure
 * with its Throwable, SMS send results, Wx binding results, and the cases where the number has
 * several accounts, has no account, or has an account that still needs a bound phone.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.BaseView2;

public interface LoginView extends BaseView2 {

    void onNeedChooseAccount(MobileInfoNew mobileInfo, MobileSwitchResponse mobileSwitchModels, boolean multiple, String mobileNum);

    void accountNotExisted(String mobileNum);

    void onLoginSuccess(TokenBaseModel token);

    void onLoginFailed(Throwable e);

    void onSendSmsSuccess();

    void onSendSmsFailed(Throwable e);

    void onWxBindSuccess();

    void onWxBindFail(Throwable e);

    void onNeedBindPhone(AccountInfoNew accountInfoNew, String mobileNum);
}
