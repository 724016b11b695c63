package com.meituan.msi.api.sso;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.sso.model.GetSsoAccountListResp;
import com.meituan.msi.api.sso.model.RefreshSsoIdResp;
import com.meituan.msi.api.sso.model.SsoLoginResp;
import com.meituan.msi.api.sso.model.SsoUserInfo;
import com.meituan.msi.api.sso.model.SwitchSsoAccountReq;

import unnamed.MsiCallback;

/**
 * Signs in with the company single sign-on (SSO).
 */
public interface ISsoLoginApi extends IMsiApi {
    @MsiApiMethod(name = "ssoLogin", response = SsoLoginResp.class, onUiThread = true, isExtendable = true)
    void ssoLogin(MsiCallback msiCallback);
}
