package com.meituan.msi.api.sso.model;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The account to switch the SSO user to.
 */
@MsiSupport
public class SwitchSsoAccountReq {
    @MsiParamChecker(required = true)
    public String accountId;
}
