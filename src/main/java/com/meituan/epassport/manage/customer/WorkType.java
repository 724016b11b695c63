package com.meituan.epassport.manage.customer;

/**
 * Why the customer (account-owner) flow runs: a plain lookup, rebinding the account's phone, or
 * resetting a forgotten password.
 */
public enum WorkType {
    NORMAL,
    REBIND,
    FORGET_PASSWORD
}
