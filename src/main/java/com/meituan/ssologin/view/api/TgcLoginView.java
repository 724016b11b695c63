package com.meituan.ssologin.view.api;

import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.meituan.ssologin.retrofit.IBaseView;

import java.util.List;

/**
 * TGC登录视图接口
 */
public interface TgcLoginView extends IBaseView {
    
    /**
     * 显示错误信息
     * @param errorMessage 错误信息
     */
    void showError(String errorMessage);

    /**
     * TGC登录成功回调
     *
     * @param loginResponse 登录响应数据
     */
    void onTgcLoginSuccess(TgcLoginResponse loginResponse);

    /**
     * 登录失败回调
     *
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    void onLoginFailed(int errorCode, String errorMessage);
    
    /**
     * 需要二次认证的回调
     *
     * @param errCode 错误码
     * @param errors 错误信息
     * @param tempToken 临时Token
     * @param authTypes 支持的认证类型
     * @param mobile 手机号
     * @param email 邮箱
     * @param authFactors 认证因子列表
     */
    void onNeedAuth(int errCode,
                   String errors,
                   String tempToken,
                   List<String> authTypes,
                   String mobile,
                   String email,
                   List<AuthFactor> authFactors);
}
