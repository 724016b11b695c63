package com.meituan.doraemon.account;

/**
 * 登出回调
 */
public interface ILogoutCallback {
    /**
     * 登出成功
     */
    void onSuccess();

    /**
     * 登出失败
     */
    void onFail(int code, String msg);
}
