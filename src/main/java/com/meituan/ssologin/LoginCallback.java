package com.meituan.ssologin;

/**
 * 登录结果回调接口
 */
public interface LoginCallback {
    /**
     * 登录成功回调
     * 
     * @param accessToken 用户访问令牌
     */
    void onSuccess(String accessToken);
    
    /**
     * 登录失败回调
     * 
     * @param errorCode 错误代码
     * @param message 错误信息
     */
    void onError(int errorCode, String message);
}
