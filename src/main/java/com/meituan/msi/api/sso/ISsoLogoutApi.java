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
 * Signs out of the single sign-on.
 */
public interface ISsoLogoutApi extends IMsiApi {
    @MsiApiMethod(name = "ssoLogout", isExtendable = true)
    void ssoLogout(MsiCallback msiCallback);
}
