package com.meituan.ssologin.view.api;

import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.IBaseView;

/**
 * 登录视图接口
 * 定义登录UI的交互方法
 */
public interface LoginView extends IBaseView {
    /**
     * 显示登录进度
     */
    void showProgress();
    
    /**
     * 登录成功回调
     *
     * @param loginResponse 登录响应数据
     */
    void onLoginSuccess(LoginResponse loginResponse);
    
    /**
     * 显示错误提示
     * @param errorMessage 错误信息
     */
    void showToast(String errorMessage);

    /**
     * 显示错误信息提示
     * @param errorMessage 错误信息
     * @param errorCode 错误码
     */
    void showErrorMessage(String errorMessage, int errorCode);
    
    /**
     * 显示错误码提示
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    void showErrorCode(int errorCode, String errorMsg);
    
    /**
     * 隐藏加载动画
     */
    void dismissLoading();

    /**
     * 验证成功回调
     *
     * @param loginResponse 登录响应数据
     */
    void onVerifySuccess(LoginResponse loginResponse);

    /**
     * 显示通用消息提示
     *
     * @param message 消息内容
     */
    void showMessage(String message);

    /**
     * 显示提示信息
     *
     * @param message 提示内容
     */
    void showHint(String message);
}
