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
 * Renews the SSO id before it expires.
 */
public interface IRefreshSsoIdApi extends IMsiApi {
    @MsiApiMethod(name = "refreshSsoId", response = RefreshSsoIdResp.class, isExtendable = true)
    void refreshSsoId(MsiCallback msiCallback);
}
