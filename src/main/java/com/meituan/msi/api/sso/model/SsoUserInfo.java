package com.meituan.msi.api.sso.model;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The SSO user now signed in: session id and account.
 */
@MsiSupport
public class SsoUserInfo {
    public String ssoId;
    public String account;
}
