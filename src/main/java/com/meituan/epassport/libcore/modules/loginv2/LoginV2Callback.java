/*
 * Receives a successful login's token id, user id, sub-account flag and source.
 */
package com.meituan.epassport.libcore.modules.loginv2;

public interface LoginV2Callback {
    /**
     * 登录成功
     */
    void onLoginResult(String tokenId, String userId, boolean isSubAccAccossMerchant, int source);
}
