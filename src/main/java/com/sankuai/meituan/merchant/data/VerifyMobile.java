package com.sankuai.meituan.merchant.data;

/**
 * The data of the answer to sending a mobile verification code; only its success or error is
 * read.
 */
public class VerifyMobile {
}
