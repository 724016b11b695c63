package com.meituan.msi.adapter.wxauthinfo;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The WeChat authorization of the signed-in account: a code ("0" when bound) and the WeChat nickname.
 */
@MsiSupport
public class WXAuthInfoResult {
    public String code;
    public String nickName;
}
