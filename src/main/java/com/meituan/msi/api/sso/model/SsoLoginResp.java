package com.meituan.msi.api.sso.model;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The signed-in SSO session: its id, the client it was issued to, the account and how it first signed in.
 */
@MsiSupport
public class SsoLoginResp {
    public String ssoId;
    public String baClientId;
    public String account;
    public String firstLoginType;
}
