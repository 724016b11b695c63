package com.meituan.ssologin.entity;

/**
 * The sign-in result another login page hands back as JSON ("login_result"): the SSO id and the
 * TGC with its cookie, the account and when the SSO id expires.
 */
public class SSOInfo {
    private String ssoid;
    private String tgc;
    private int tgcCookieExpireTime;
    private String tgcCookieName;
    private String account;
    private String firstLoginType;
    private long ssoIdExpireTime;

    public String getSsoid() {
        return ssoid;
    }

    public String getTgc() {
        return tgc;
    }

    public int getTgcCookieExpireTime() {
        return tgcCookieExpireTime;
    }

    public String getTgcCookieName() {
        return tgcCookieName;
    }

    public String getAccount() {
        return account;
    }

    public String getFirstLoginType() {
        return firstLoginType;
    }

    public long getSsoIdExpireTime() {
        return ssoIdExpireTime;
    }
}
