/*
 * Simulates denied permissions: a caller passes the permission names to treat as not granted, and
 * one anonymous IPermissionManager is built and appended by reflection to the manager list that
 * the MCPermissionManager singleton keeps for that activity. The mock answers both requests and
 * checks through checkNonGrantedPermissions, which maps each listed name through
 * MCPermissionTransfer to system permissions and matches them against the ones asked for. The list
 * is volatile and read on every call, so a later mockPermissionsNonGranted call changes what an
 * installed mock answers, and after destroy clears it the mock reports everything as granted.
 */
package com.meituan.doraemon.debugpanel.mock.permission;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.permission.APIPermissionsManager;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.permission.IPermissionManager;
import com.meituan.doraemon.api.permission.MCPermissionManager;
import com.meituan.doraemon.api.permission.MCPermissionTransfer;
import com.meituan.doraemon.debugpanel.mock.IMockService;
import com.meituan.doraemon.debugpanel.mock.log.MockLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.WeakHashMap;

public class MockPermissionService implements IMockService {
    /**
     * Read by the mock manager on every request or check and replaced as a whole by each call, so
     * an update needs no re-injection.
     */
    public volatile List<String> nonGrantedPermissions;
    /**
     * Stays non-null after a successful injection, so later calls only swap the list instead of
     * adding a second mock.
     */
    public volatile IPermissionManager mockPermissionManager;

    public boolean mockPermissionsNonGranted(Activity activity, List<String> nonGrantedPermissions) {
        if (activity == null) {
            MockLog.e("\u9875\u9762\u4e0d\u5b58\u5728");
            return false;
        }
        this.nonGrantedPermissions = nonGrantedPermissions;
        // Build and inject only when no mock exists yet and the list is non-empty; a null or empty
        // list just clears what is denied, leaving an existing mock to grant everything.
        if (mockPermissionManager == null && nonGrantedPermissions != null && nonGrantedPermissions.size() > 0) {
            mockPermissionManager = new IPermissionManager() {
                @Override
                public void requestAPIPermissons(Activity activity, String api, String[] permissions, String addition, @NonNull IPermissionCallback callback) {
                    if (checkNonGrantedPermissions(permissions)) {
                        // Denies the whole request with code 5001 and its ErrorCodeMsg text if any
                        // requested permission matches a denied name; otherwise it grants by api
                        // name.
                        callback.onDenied(5001, ErrorCodeMsg.getMsg(5001));
                    } else {
                        callback.onGranted(api);
                    }
                }

                // 0: denied, 1: granted
                @Override
                public int checkPermission(Context activity, List<String> apis, String addition) {
                    // A null or empty apis list reports granted (1); the api strings themselves
                    // are matched as permissions.
                    if (apis != null && apis.size() > 0
                            && checkNonGrantedPermissions(apis.toArray(new String[apis.size()]))) {
                        return 0;
                    }
                    return 1;
                }

                @Override
                public void onDestory() {

                }
            };
            // Reset on failure so the next call builds and tries to inject again.
            if (!addMockPermissionManager(activity)) {
                mockPermissionManager = null;
                return false;
            }
        }
        return true;
    }

    /**
     * True at the first match: with nonGrantedPermissions ["x"], getSystemPermissionInfo("x")
     * giving [A, B] and permissions [C, B], it returns true on B. Names whose mapping is null or
     * empty are skipped, and null or empty inputs give false.
     */
    public boolean checkNonGrantedPermissions(String[] permissions) {
        if (nonGrantedPermissions == null || nonGrantedPermissions.size() == 0
                || permissions == null || permissions.length == 0) {
            return false;
        }
        for (String permission : nonGrantedPermissions) {
            List<String> systemPermissions = MCPermissionTransfer.getSystemPermissionInfo(permission);
            if (systemPermissions != null && systemPermissions.size() > 0) {
                for (String systemPermission : permissions) {
                    if (systemPermissions.contains(systemPermission)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Injects the mock manager into the activity's internal permission manager list via reflection
    private boolean addMockPermissionManager(Activity activity) {
        try {
            // The field names must match exactly; if one is missing, NoSuchFieldException is
            // caught below and the method returns false.
            Field field = MCPermissionManager.class.getDeclaredField("permissionMap");
            field.setAccessible(true);
            WeakHashMap<Activity, APIPermissionsManager> permissionMap = (WeakHashMap<Activity, APIPermissionsManager>) field.get(MCPermissionManager.instance());
            APIPermissionsManager apiPermissionsManager = permissionMap.get(activity);
            // The activity must already have its own manager registered in the singleton's map
            // before the mock can be added.
            if (apiPermissionsManager == null) {
                MockLog.e("PermissionManager\u6ca1\u6709\u521d\u59cb\u5316");
                return false;
            }
            field = APIPermissionsManager.class.getDeclaredField("permissionManagers");
            field.setAccessible(true);
            List<IPermissionManager> permissionManagerList = (List<IPermissionManager>) field.get(apiPermissionsManager);
            if (permissionManagerList == null) {
                MockLog.e("\u5185\u90e8\u7684permissionManagerList\u6ca1\u6709\u521d\u59cb\u5316");
                return false;
            }
            // Appended at the end, so managers already in the list keep their order.
            permissionManagerList.add(mockPermissionManager);
            return true;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            MockLog.e(e);
            return false;
        }
    }

    @Override
    public void destroy() {
        // Only the list is cleared; the injected mock stays and now grants everything.
        nonGrantedPermissions = null;
    }

    @Override
    public String getName() {
        return "MockPermissionService";
    }
}
