/*
 * String constants naming the shop-info and account-info permissions and their matching permission
 * groups, under the mc.permission and mc.permission-group prefixes.
 */
package com.meituan.doraemon.api.permission;

import com.meituan.android.paladin.a;

public class MCPermissionConstants {
    //store permission
    public static final String MC_READ_SHOPS_INFO = "mc.permission.READ_SHOP_INFO";
    public static final String MC_READ_ACCOUNT_INFO = "mc.permission.READ_ACCOUNT_INFO";

    // store group
    public static final String MC_GROUP_ACCOUNT_INFO = "mc.permission-group.READ_ACCOUNT_INFO";
    public static final String MC_GROUP_SHOPS_INFO = "mc.permission-group.READ_SHOP_INFO";

    static {
        a.c(3285592459759478296L);
    }
}
