package com.meituan.doraemon.account;

import android.support.annotation.NonNull;

/**
 * 账户的接口类
 */
public interface IAccountProvider {

    /**
     * 获取账号类型
     */
    String accountType();

    /**
     * 获取用户信息
     *
     * @param callback 用户信息回调
     */
    void getUserInfo(@NonNull IGetUserInfoCallback callback);

    /**
     * 获取用户的ID
     *
     * @return 用户ID
     */
    String getUserId();

    /**
     * 获取用户Token，如果未登录，则返回空；登录则返回具体Token
     *
     * @return 用户Token
     */
    String getLoginToken();

    /**
     * 用户是否登录
     *
     * @return 返回true 登录，false 未登录
     */
    boolean isLogin();

    /**
     * The outcome is reported only through the callback, never as a return value.
     */
    void logout(@NonNull ILogoutCallback callback);

}
