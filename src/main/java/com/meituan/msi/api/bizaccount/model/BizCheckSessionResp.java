package com.meituan.msi.api.bizaccount.model;

import com.meituan.msi.annotations.MsiSupport;

import java.util.Map;

/**
 * The business account as an MSI response: signed in or not, user name, masked mobile number, login token and
 * extra values of the host.
 */
@MsiSupport
public class BizCheckSessionResp {
    public boolean isLogin;
    public String userName;
    public String maskMobile;
    public String bizLoginToken;
    public Map<String, Object> extra;
}
