/*
 * Builds a static table of platform permission groups once, when the class loads, and answers
 * lookups from a raw permission to its group key or PermissionItem. Which groups are registered
 * depends on the device's API level, so the same permission can resolve differently across Android
 * versions.
 */
package com.meituan.doraemon.permission.internal;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SystemPermissionConstants {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every lookup below; UserPermissionConstants declares its own static field of the
     * same name, which hides this one rather than replacing it.
     */
    public static final PermissionRegisterHelper helper = new PermissionRegisterHelper();
    static {
        helper.addCalender();
        helper.addCamera();
        helper.addLocaiton();
        helper.addMicrophone();
        helper.addStorage();
        // Contacts, phone, SMS and sensors are registered only from Android M, call log from P and
        // activity recognition from Q; on older devices those groups are absent from this table.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            helper.addContacts();
            helper.addPhone();
            helper.addSMS();
            helper.addSensors();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            helper.addCallLog();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            helper.addActivityRecognition();
        }
    }

    /**
     * 根据原始的permission返回对应的权限group
     */
    public static String getPermissonType(String originPermission) {
        if (PatchProxy.isSupport(new Object[]{originPermission}, null, changeQuickRedirect,
                true, "d9e4e6a37f2d23a975d69c4a23563224", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{originPermission}, null,
                    changeQuickRedirect, true, "d9e4e6a37f2d23a975d69c4a23563224");
        }
        return helper.getPermissonType(originPermission);
    }

    public static PermissionItem getPermissonItem(String originPermission) {
        if (PatchProxy.isSupport(new Object[]{originPermission}, null, changeQuickRedirect,
                true, "70149c9981d511377f7c6445763e0f58", 4611686018427387904L)) {
            return (PermissionItem)PatchProxy.accessDispatch(new Object[]{originPermission}, null,
                    changeQuickRedirect, true, "70149c9981d511377f7c6445763e0f58");
        }
        return helper.getPermissonItem(originPermission);
    }
}
