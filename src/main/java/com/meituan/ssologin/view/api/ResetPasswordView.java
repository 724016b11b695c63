package com.meituan.ssologin.view.api;

import com.meituan.ssologin.retrofit.IBaseView;

/**
 * 重置密码视图接口
 */
public interface ResetPasswordView extends IBaseView {
    /**
     * 显示重置密码界面
     */
    void showResetForm();
    /**
     * 显示错误信息
     * @param errorMessage 错误信息
     */
    void showResetError(String errorMessage);

    /**
     * 密码重置成功回调
     *
     * @param phone
     */
    void onResetSuccess(String phone);
}
