package com.meituan.ssologin.view.api;

import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.IBaseView;

/**
 * 用户登录状态视图接口
 */
public interface LoginStatusView extends IBaseView {
    /**
     * 用户登录结果回调
     *
     * @param loginResponse 登录响应数据
     */
    void onLoginResult(LoginResponse loginResponse);
    /**
     * 显示警告信息
     * @param cmd
     */
    void showWarning(String cmd);
    /**
     * 显示错误信息
     * @param statusCode 错误码
     * @param message 错误信息
     */
    void showLoginError(int statusCode, String message);
    /**
     * 显示提示信息
     * @param message 提示信息
     */
    void showTip(String message);
    /**
     * 显示用户登录结果
     * @param loginStatusCode 错误码
     * @param message 错误信息
     */
    void showAlert(int loginStatusCode, String message);

}
