package com.meituan.msi.api.wxauthinfo;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The request of unbindWXAccount; it carries no fields.
 */
@MsiSupport
public class UnbindWxAccountParam {
}
