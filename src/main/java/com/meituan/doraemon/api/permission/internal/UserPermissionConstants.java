/*
 * Holds the registry behind user-authorization checks. It registers account and shop info
 * alongside the device groups, and every group on every version except call log, which needs
 * Android P.
 */
package com.meituan.doraemon.api.permission.internal;

import android.os.Build;

import com.meituan.android.paladin.b;

import java.util.List;
import java.util.Set;

public class UserPermissionConstants extends SystemPermissionConstants {

    static {
        b.a("0056cea4a7f81de466107d0f6be3725f");
    }

    /**
     * Hides the parent's helper field, so these static methods read this registry while
     * SystemPermissionConstants keeps its own. Initializing this class initializes the parent
     * first, so both registries get built.
     */
    public static final PermissionRegisterHelper helper = new PermissionRegisterHelper();

    static {

        helper.addAccount();
        helper.addShopInfo();
        helper.addCalender();
        helper.addCamera();
        helper.addLocaiton();
        helper.addMicrophone();
        helper.addStorage();
        helper.addContacts();
        helper.addPhone();
        helper.addSMS();
        helper.addSensors();
        helper.addActivityRecognition();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            helper.addCallLog();
        }

    }

    /**
     * 返回一级标题
     */
    public static String getPermissonType(String permission) {
        // Calls made through UserPermissionConstants resolve to this method, not to the parent's
        // method of the same name.
        return helper.getPermissonType(permission);
    }


    /**
     * 返回具体条目
     */
    public static PermissionItem getPermissonItem(String permission) {
        return helper.getPermissonItem(permission);
    }

    /**
     * 返回所有权限条目
     */
    public static List<PermissionItem> getAllPermissonItems() {
        return helper.getAllPermissonItems();
    }

    /**
     * 返回所有权限名称
     */
    public static Set<String> getSupportPermissions() {
        return helper.getSupportPermissions();
    }

}
