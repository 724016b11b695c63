package com.meituan.msi.api.wxauthinfo;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

import unnamed.MsiCallback;

/**
 * Unbinds the WeChat account from the signed-in business account; the host implements it.
 */
public interface IUnbindWxAccount extends IMsiApi {
    @MsiApiMethod(name = "unbindWXAccount", request = UnbindWxAccountParam.class, response = UnbindWxAccountResponse.class, isExtendable = true)
    void unbindWxAccount(UnbindWxAccountParam param, MsiCallback msiCallback);
}
