package com.meituan.epassport.libcore.modules.loginbywx;

import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.libcore.ui.LoadingView;
import com.meituan.epassport.libcore.wxapi.WXUserInfo;
import com.meituan.epassport.modules.login.model.User;

/**
 * The screen side of a WeChat login (see WxLoginPresenter).
 */
public interface WxLoginView extends LoadingView {
    void onWxBindSuccess();

    void onWxBindFail(Throwable e);

    /** No WeChat authorization code came back (WeChat missing, or the user backed out). */
    void onWXGetTokenFailed();

    void onWXLoginSuccess(TokenBaseModel tokenBase);

    void onWXUserInfoFail();

    void onWXLoginFail(Throwable e);

    void onWXUserInfoSuccess(WXUserInfo wxUserInfo);

    void onWXLoginSuccess(User user);

    /**
     * The WeChat account has no merchant account yet: the next account or phone login binds it,
     * with openId and unToken. fromAccoutSafe is true when the bind was asked for from account
     * safety rather than from the login screen.
     */
    void onWXLoginNeedBind(String openId, String unToken, boolean fromAccoutSafe);
}
