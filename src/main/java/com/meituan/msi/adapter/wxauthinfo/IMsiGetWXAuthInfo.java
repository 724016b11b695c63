package com.meituan.msi.adapter.wxauthinfo;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

import unnamed.MsiCallback;

/**
 * Binds a WeChat account to the signed-in business account and reads the binding; the host implements it.
 */
public interface IMsiGetWXAuthInfo extends IMsiApi {
    @MsiApiMethod(name = "bindWXAccount", response = WXAuthInfoResult.class, isExtendable = true)
    void msiBindWXAccount(MsiCallback callback);

    @MsiApiMethod(name = "getWXAuthInfo", response = WXAuthInfoResult.class, isExtendable = true)
    void msiGetWXAuthInfo(MsiCallback callback);
}
