package com.meituan.android.mrn.user;

/**
 * @Description: 设置用户登录状态监听
 */
public interface IUserLoginListener {
    /**
     * @param isLogin 用户是否登录
     */
   void onLogin(boolean isLogin);
}
