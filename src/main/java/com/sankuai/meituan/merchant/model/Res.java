package com.sankuai.meituan.merchant.model;

/**
 * The data of the answer to changing the password; only its success or error is read.
 */
public class Res {
}
