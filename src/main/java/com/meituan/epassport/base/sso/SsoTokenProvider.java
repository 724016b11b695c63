package com.meituan.epassport.base.sso;

/**
 * SSO Token
 */
public interface SsoTokenProvider {
    /**
     * 获取token
     */
    String getToken();

    /**
     * token过期时间
     */
    int getTokenExpireTime();
}
