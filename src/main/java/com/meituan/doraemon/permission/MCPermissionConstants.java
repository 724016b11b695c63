/*
 * Names for the mini-app account-info and shop-info permissions, each given both as a
 * permission-group string and as a single-permission string.
 */
package com.meituan.doraemon.permission;

import com.meituan.robust.ChangeQuickRedirect;

public class MCPermissionConstants {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String MC_GROUP_ACCOUNT_INFO = "mc.permission-group.READ_ACCOUNT_INFO";//用户信息
    public static final String MC_GROUP_SHOPS_INFO = "mc.permission-group.READ_SHOP_INFO"; //商户信息
    public static final String MC_READ_ACCOUNT_INFO = "mc.permission.READ_ACCOUNT_INFO"; //用户信息
    public static final String MC_READ_SHOPS_INFO = "mc.permission.READ_SHOP_INFO"; //商户信息
}
