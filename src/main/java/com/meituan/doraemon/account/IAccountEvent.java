/*
 * Listener notified when a user logs in or logs out.
 */
package com.meituan.doraemon.account;

/**
 * 登录态变化监听
 */
public interface IAccountEvent {

    String CACHE_KEY = "AccountInfo";
    /**
     * 登录
     */
    void onLogin();

    /**
     * 退出登录
     */
    void onLogout();
}
