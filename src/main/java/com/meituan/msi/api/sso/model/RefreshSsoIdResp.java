package com.meituan.msi.api.sso.model;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The renewed SSO session id.
 */
@MsiSupport
public class RefreshSsoIdResp {
    public String ssoId;
}
