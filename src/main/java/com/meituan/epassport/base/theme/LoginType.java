package com.meituan.epassport.base.theme;

/**
 * The login pages of the passport login screen and their order: account only, mobile only, or
 * both with the first named shown first.
 */
public enum LoginType {
    ACCOUNT,
    MOBILE,
    ACCOUNT_MOBILE,
    MOBILE_ACCOUNT
}
