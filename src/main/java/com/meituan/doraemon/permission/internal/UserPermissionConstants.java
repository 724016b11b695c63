/*
 * Keeps the permission table MCUserAuthManager uses for in-app consent: the platform groups plus
 * account and shop-info groups, with every group but call log registered regardless of API level.
 * Its static fields and methods share names with SystemPermissionConstants, so they hide the
 * parent's instead of overriding them, and calls through this class read its own helper.
 * Initializing this class first runs the parent's static block. Lookups resolve a raw permission
 * to a group key or PermissionItem, and two more calls return all items and the supported
 * permission strings.
 */
package com.meituan.doraemon.permission.internal;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Set;

public class UserPermissionConstants extends SystemPermissionConstants{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A separate table from the parent's; entries added here never show up in
     * SystemPermissionConstants lookups, and the parent's API-level gating does not apply here.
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
        // Call log is the only group gated by API level in this table, registered from Android P.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            helper.addCallLog();
        }
    }
    /**
     * 根据原始的permission返回对应的权限group
     */
    public static String getPermissonType(String originPermission) {
        if (PatchProxy.isSupport(new Object[]{originPermission}, null, changeQuickRedirect,
                true, "3ef962d23318fbc21ed11e477cb107de", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{originPermission}, null,
                    changeQuickRedirect, true, "3ef962d23318fbc21ed11e477cb107de");
        }
        return helper.getPermissonType(originPermission);
    }

    public static PermissionItem getPermissonItem(String originPermission) {
        if (PatchProxy.isSupport(new Object[]{originPermission}, null, changeQuickRedirect,
                true, "52e02cc8307146ee59bf9a044bbcd6c3", 4611686018427387904L)) {
            return (PermissionItem)PatchProxy.accessDispatch(new Object[]{originPermission}, null,
                    changeQuickRedirect, true, "52e02cc8307146ee59bf9a044bbcd6c3");
        }
        return helper.getPermissonItem(originPermission);
    }

    /**
     * Delegates to this class's helper, so the list reflects the user-consent table, including
     * account and shop info, not the platform one.
     */
    public static List<PermissionItem> getAllPermissonItems() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true,
                "1ecdbe44e942a09d4c6773b5cfa66ad3", 4611686018427387904L)) {
            return (List<PermissionItem>) PatchProxy.accessDispatch(new Object[]{}, null,
                    changeQuickRedirect, true, "1ecdbe44e942a09d4c6773b5cfa66ad3");
        }
        return helper.getAllPermissonItems();
    }

    /**
     * Also reads this class's helper, so the set matches what getPermissonType here can resolve
     * rather than the parent's table.
     */
    public static Set<String> getSupportPermissions() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true,
                "9575d2a8437356d1a47a7360c829b32b", 4611686018427387904L)) {
            return (Set<String>) PatchProxy.accessDispatch(new Object[]{}, null,
                    changeQuickRedirect, true, "9575d2a8437356d1a47a7360c829b32b");
        }
        return helper.getSupportPermissions();
    }
}
