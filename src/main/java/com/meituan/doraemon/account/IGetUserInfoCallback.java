package com.meituan.doraemon.account;

import android.support.annotation.NonNull;

/**
 * 用户信息回调
 */
public interface IGetUserInfoCallback {

    /**
     * 获取用户信息成功
     *
     * @param user 用户信息
     */
    void onSuccess(@NonNull MCUserInfo user);

    /**
     * 获取用户信息失败
     */
    void onFail(int code, String msg);
}
