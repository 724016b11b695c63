/*
 * Converts mini-app permission names such as "camera" into one-element lists of the identifiers
 * that the permission layer uses, and checks whether a name is one of the ten known names.
 * "notification" is a known name but has no mapping. For it, getSystemPermissionInfo returns null,
 * the same as for an unknown name, so callers use isNotificationPermission to tell the two cases
 * apart.
 */
package com.meituan.doraemon.api.permission;

import java.util.Collections;
import java.util.List;

public class MCPermissionTransfer {
    private static class Permission {
        public static final String STORAGE = "storage";
        public static final String CAMERA = "camera";
        public static final String STORAGE_READ = "storageRead";
        public static final String REMINDER = "reminder";
        public static final String STORAGE_WRITE = "storageWrite";
        public static final String LOCATION_CONTINUOUS = "locationContinuous";
        public static final String CONTACT = "contact";
        public static final String MICROPHONE = "microphone";
        public static final String LOCATION = "location";
        public static final String NOTIFICATION = "notification";

        /**
         * isValidPermissionName scans only this array, so any new constant must also be added here
         * to count as valid.
         */
        public static final String PERMISSIONS[] = {NOTIFICATION, REMINDER, LOCATION, LOCATION_CONTINUOUS, CONTACT, STORAGE, STORAGE_READ, STORAGE_WRITE, MICROPHONE, CAMERA};
    }

    /**
     * 将小程序的权限名称转换为系统权限名称。
     *
     * @param miniapPermission 小程序的权限名称，如camera
     * @return 返回系统权限，如果是notification等不存在的权限，那么就返回null
     */
    public static List<String> getSystemPermissionInfo(String miniapPermission) {
        if (miniapPermission == null) {
            return null;
        }
        // The String switch compares with equals, so matching is case-sensitive: "Camera" falls
        // through to null. Both "storage" and "storageWrite" map to "Storage". The returned
        // singleton lists cannot be modified.
        switch (miniapPermission) {
            case Permission.STORAGE:
            case Permission.STORAGE_WRITE: {
                return Collections.singletonList("Storage");
            }
            case Permission.STORAGE_READ: {
                return Collections.singletonList("Storage.read");
            }
            case Permission.LOCATION: {
                return Collections.singletonList("Locate.once");
            }
            case Permission.LOCATION_CONTINUOUS: {
                return Collections.singletonList("Locate.continuous");
            }
            case Permission.CONTACT: {
                return Collections.singletonList("Contacts");
            }
            case Permission.REMINDER: {
                return Collections.singletonList("Calendar");
            }
            case Permission.CAMERA: {
                return Collections.singletonList("Camera");
            }
            case Permission.MICROPHONE: {
                return Collections.singletonList("Microphone");
            }
        }
        return null;
    }

    public static boolean isValidPermissionName(String miniappPermission) {
        for (String permission : Permission.PERMISSIONS) {
            // Calling equals on the constant means a null argument just compares false, and the
            // method returns false.
            if (permission.equals(miniappPermission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotificationPermission(String miniappPermission) {
        return Permission.NOTIFICATION.equals(miniappPermission);
    }
}
