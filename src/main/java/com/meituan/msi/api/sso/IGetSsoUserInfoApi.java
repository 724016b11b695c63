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
 * The SSO user now signed in.
 */
public interface IGetSsoUserInfoApi extends IMsiApi {
    @MsiApiMethod(name = "getSsoUserInfo", response = SsoUserInfo.class, isExtendable = true)
    void getSsoUserInfo(MsiCallback msiCallback);

    @MsiApiMethod(name = "getSsoUserInfoSync", response = SsoUserInfo.class, isExtendable = true)
    SsoUserInfo getSsoUserInfoSync(MsiCallback msiCallback);
}
