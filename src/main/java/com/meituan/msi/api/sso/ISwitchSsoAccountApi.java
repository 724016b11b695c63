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
 * Switches the SSO user to another of its accounts.
 */
public interface ISwitchSsoAccountApi extends IMsiApi {
    @MsiApiMethod(name = "switchSsoAccount", request = SwitchSsoAccountReq.class, response = SsoLoginResp.class, onUiThread = true, isExtendable = true)
    void switchSsoAccount(SwitchSsoAccountReq switchSsoAccountReq, MsiCallback msiCallback);
}
