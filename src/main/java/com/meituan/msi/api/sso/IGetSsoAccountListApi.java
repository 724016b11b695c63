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
 * The accounts the SSO user may switch between.
 */
public interface IGetSsoAccountListApi extends IMsiApi {
    @MsiApiMethod(name = "getSsoAccountList", response = GetSsoAccountListResp.class, onUiThread = true, isExtendable = true)
    void getSsoAccountList(MsiCallback msiCallback);
}
