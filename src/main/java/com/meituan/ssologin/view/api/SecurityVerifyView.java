package com.meituan.ssologin.view.api;

import com.meituan.ssologin.retrofit.IBaseView;

/**
 * 安全验证视图接口
 */
public interface SecurityVerifyView extends IBaseView {
    /**
     * 显示加载动画
     */
    void showLoadingView();
    /**
     * 显示错误信息
     * @param errorMessage 错误信息
     */
    void showErrorTip(String errorMessage);
    /**
     * 短信发送成功回调
     * @param message 成功消息
     */
    void onSmsSent(String message);
    /**
     * 邮件发送成功回调
     * @param message 成功消息
     */
    void onEmailSent(String message);
    /**
     * 验证失败
     * @param errorMessage 错误信息
     */
    void onVerifyFailed(String errorMessage);
}
