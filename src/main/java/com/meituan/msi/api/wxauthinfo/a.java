package com.meituan.msi.api.wxauthinfo;

/**
 * Base of the host's implementation of unbindWXAccount.
 */
public abstract class a extends com.meituan.msi.extend.c<UnbindWxAccountParam, UnbindWxAccountResponse> {
}
