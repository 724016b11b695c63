package com.meituan.doraemon.api.account;

import android.support.annotation.NonNull;

public interface IAccountProvider {
    /**
     * 登录
     */
    void login(@NonNull ILoginCallback loginCallback);

    /**
     * 登出
     *
     * @param param          退出登录需要的附加参数
     * @param logoutCallback 登出回调接口
     */
    void logout(int param, @NonNull ILogoutCallback logoutCallback);

    /**
     * 判断是否登录
     */
    boolean isLogin();

    /**
     * 获取账号系统登录信息 token
     *
     * @return token
     */
    String getLoginToken();

    /**
     * 获取用户信息
     *
     * @param userInfoCallback 获取用户信息回调接口
     */
    void getUserInfo(@NonNull IGetUserInfoCallback userInfoCallback);

    /**
     * 获取账号系统的账号标识
     *
     * @return 账号类型
     */
    String accountType();

    /**
     * 获取用户 id
     */
    String getUserId();
}
