package com.meituan.epassport.libcore.modules.loginandsignup;

import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.libcore.ui.LoadingView;

/**
 * The phone login-or-sign-up screen as its presenter (stableMenus) reports to it.
 */
public interface EnvRepository extends LoadingView {

    void onSendSmsSuccess();

    void onSendSmsFailed(Throwable throwable);

    void onLoginOrSignUpSuccess(TokenBaseModel baseModel);

    void onLoginOrSignUpFailed(Throwable throwable);

    /**
     * The phone has several accounts: the user picks one. supportWxLogin tells that the login
     * carries a WeChat account to bind (wxOpenId and wxUnionId).
     */
    void onNeedChooseAccount(MobileInfoNew mobileInfo, MobileSwitchResponse mobileSwitchResponse,
            boolean supportWxLogin, String wxOpenId, String wxUnionId);
}
