package com.meituan.epassport.libcore.modules.loginv2;

import android.support.annotation.StringRes;

import com.meituan.epassport.libcore.modules.loginv2.model.AccountInfoNew;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.libcore.ui.LoadingView;

/**
 * The login screen as LoginPresenterV2 reports to it.
 */
public interface LoginView extends LoadingView {
    void showToast(@StringRes int resId);

    void onSendSmsSuccess();

    void onSendSmsFailed(Throwable e);

    void onLoginSuccess(TokenBaseModel tokenModel);

    /** The phone has several accounts: the user picks one (isAccount tells an account login). */
    void onNeedChooseAccount(MobileInfoNew mobileInfo, MobileSwitchResponse mobileSwitch,
                             boolean isAccount, String mobile, String smsCode);

    /** The account must bind a phone before it can log in; token is the login's access token. */
    void onNeedBindPhone(AccountInfoNew infoNew, String token);

    void onLoginFailed(Throwable e);

    /** No account has this phone. */
    void accountNotExisted(String mobile);
}
