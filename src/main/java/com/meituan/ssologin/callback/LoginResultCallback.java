package com.meituan.ssologin.callback;

/**
 * 登录结果回调接口
 */
public interface LoginResultCallback {
    
    /**
     * 登录成功回调
     * 
     * @param token 访问令牌
     * @param userId 用户标识
     */
    void onSuccess(String token, String userId);
    
    /**
     * 登录失败回调
     * 
     * @param code 错误码
     * @param message 错误描述信息
     */
    void onFailure(int code, String message);
    
}
