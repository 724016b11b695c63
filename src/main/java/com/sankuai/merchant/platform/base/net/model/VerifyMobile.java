package com.sankuai.merchant.platform.base.net.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/** The answer to sending or checking a mobile verification code; only its success or error is read. */
@NoProGuard
public class VerifyMobile {
}
