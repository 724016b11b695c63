package com.dianping.horaibase.permission;

import android.content.pm.PackageManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One queued permission request of {@link PermissionCheckHelper}: the listener, its request code,
 * the permissions still to ask for with the explanation shown for each, and the result known so
 * far for every permission first asked for. The listener always hears about all the permissions of
 * the original request, in their original order.
 */
public class PermissionRequestInfo {

    private final PermissionCheckHelper.PermissionCallbackListener listener;
    private final int requestCode;
    private String[] permissionArray;
    private String[] messageArray;
    private final Map<String, Integer> results = new LinkedHashMap<>();

    public PermissionRequestInfo(PermissionCheckHelper.PermissionCallbackListener listener, int requestCode,
                                 String[] permissions, String[] explainMessages) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.permissionArray = permissions;
        this.messageArray = explainMessages;
        if (permissions != null) {
            for (String permission : permissions) {
                results.put(permission, PackageManager.PERMISSION_DENIED);
            }
        }
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String[] getPermissionArray() {
        return permissionArray;
    }

    public void setPermissionArray(String[] permissionArray) {
        this.permissionArray = permissionArray;
    }

    public String[] getMessageArray() {
        return messageArray;
    }

    public void setMessageArray(String[] messageArray) {
        this.messageArray = messageArray;
    }

    /** Records the outcome (PackageManager.PERMISSION_GRANTED or _DENIED) for one permission. */
    public void updateRequestResult(String permission, int result) {
        results.put(permission, result);
    }

    /** Every permission still asked for has been granted: tells the listener so. */
    public void grantedCallback() {
        if (permissionArray != null) {
            for (String permission : permissionArray) {
                results.put(permission, PackageManager.PERMISSION_GRANTED);
            }
        }
        doCallback();
    }

    /** Tells the listener the outcome recorded so far; a permission with none counts as denied. */
    public void doCallback() {
        if (listener == null) {
            return;
        }
        String[] permissions = results.keySet().toArray(new String[0]);
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = results.get(permissions[i]);
        }
        listener.onPermissionCheckCallback(requestCode, permissions, grantResults);
    }
}
