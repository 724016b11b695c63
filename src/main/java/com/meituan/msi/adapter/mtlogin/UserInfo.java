package com.meituan.msi.adapter.mtlogin;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The user info a login adapter returns to a mini program; each account system extends it with its own fields.
 */
@MsiSupport
public class UserInfo {
}
