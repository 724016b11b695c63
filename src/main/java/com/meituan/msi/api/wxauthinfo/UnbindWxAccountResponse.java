package com.meituan.msi.api.wxauthinfo;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The response of unbindWXAccount; success carries no fields.
 */
@MsiSupport
public class UnbindWxAccountResponse {
}
