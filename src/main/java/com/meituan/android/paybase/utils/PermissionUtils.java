/*
 * Answers whether a runtime permission is granted. Below API 23 every permission counts as
 * granted. Otherwise the context's self-check result is turned into a boolean by the second
 * method, which the first one calls. Both methods first ask PatchProxy whether it supports the
 * call, and when it does, its dispatched result replaces the method body.
 */
package com.meituan.android.paybase.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 权限检查工具
 * 支持检查单个权限
 */

public final class PermissionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("ab15c3f46c08aaf5be501a30eb16fcf5");
    }

    /**
     * check权限是否赋予,
     * 在SDK < 23的时候，默认所有权限都已经赋予了
     *
     * @param context    判断的上下文
     * @param permission 权限
     * @return 权限是否已经允许
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        Object[] args = {context, permission};
        // When PatchProxy reports support, its dispatched result is returned and none of the
        // checks below run.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "ba4a82396c01a780a353092a46777c49",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "ba4a82396c01a780a353092a46777c49");
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // This null check comes after the SDK check, so a null context still yields true below API
        // 23.
        if (context == null) {
            return false;
        }

        return isPermissionResultGranted(context.checkSelfPermission(permission));
    }

    /**
     * 判断权限检查结果是否为已授权
     *
     * @param result 权限检查结果
     * @return 是否已授权
     */
    public static boolean isPermissionResultGranted(int result) {
        Object[] args = {Integer.valueOf(result)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "dba8af05ae961f9cf37887df86ba6350",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "dba8af05ae961f9cf37887df86ba6350");
        }

        // The version rule is repeated here, so callers passing a result code directly also get
        // true below API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Any code other than PERMISSION_GRANTED, including unrecognised values, counts as not
        // granted.
        if (PackageManager.PERMISSION_GRANTED == result) {
            return true;
        } else if (PackageManager.PERMISSION_DENIED == result) {
            return false;
        } else {
            return false;
        }

    }
}
